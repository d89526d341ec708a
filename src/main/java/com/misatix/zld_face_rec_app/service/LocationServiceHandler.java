/*
 * Keeps one app-wide AMap location client and fans each fix out to registered listeners, caching
 * the latest one for getLocation. The client is created once in the private constructor, reports
 * to this object, and is stopped whenever the app-lifecycle handler reports that the app has gone
 * to the background. Nothing here restarts it on return to the foreground; callers do that through
 * startLocation.
 */
package com.misatix.zld_face_rec_app.service;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.misatix.zld_face_rec_app.common.ActivityLifecycleCallbacksHandler;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.cytelio.ZldLog.ZldLog;

import java.util.ArrayList;
import java.util.List;

public class LocationServiceHandler implements AMapLocationListener, ActivityLifecycleCallbacksHandler.OnApplicationLifeChangedListener {

    private static final String TAG = "LocationServiceHandler";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static LocationServiceHandler mInstance;

    private final List<AMapLocationListener> listenerList = new ArrayList<>();

    private AMapLocationClient mLocationClient;
    private AMapLocation mLastLocation;

    public static LocationServiceHandler getInstance() {
	if (mInstance == null) {
	    synchronized (LocationServiceHandler.class) {
		if (mInstance == null) {
		    mInstance = new LocationServiceHandler();
		}
	    }
	}
	return mInstance;
    }

    private LocationServiceHandler() {
	// If building the client throws, mLocationClient stays null and startLocation and stopLocation
	// do nothing, while the lifecycle listener is still registered.
	try {
	    mLocationClient = new AMapLocationClient(ZLDApplication.getInstance());
	    mLocationClient.setLocationListener(this);
	    mLocationClient.setLocationOption(getLocationOption());
	} catch (Exception e) {
	    e.printStackTrace();
	}
	ActivityLifecycleCallbacksHandler.getInstance()
		.addLifeListener(this);
    }

    private AMapLocationClientOption getLocationOption() {
	AMapLocationClientOption option = new AMapLocationClientOption();
	option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
	// Fixes are requested every 2000 ms in high-accuracy mode, with cached and mock locations
	// turned off.
	option.setInterval(2000);
	option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
	option.setLocationCacheEnable(false);
	option.setMockEnable(false);
	return option;
    }

    public void startLocation() {
	if (mLocationClient != null && !mLocationClient.isStarted()) {
	    mLocationClient.startLocation();
	}
    }

    public void stopLocation() {
	if (mLocationClient != null) {
	    mLocationClient.stopLocation();
	}
    }

    public void addListener(AMapLocationListener listener) {
	synchronized (listenerList) {
	    listenerList.add(listener);
	}
    }

    public void removeListener(AMapLocationListener listener) {
	// This first emptiness check runs without the lock, and it is repeated inside the lock before
	// removing.
	if (listener == null || listenerList.isEmpty()) {
	    return;
	}
	synchronized (listenerList) {
	    if (!listenerList.isEmpty()) {
		listenerList.remove(listener);
	    }
	}
    }

    public AMapLocation getLocation() {
	return mLastLocation;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
	mLastLocation = aMapLocation;
	ZldLog.i(TAG, "获取到定位数据：" + aMapLocation.getDescription());
	// Listeners must not add or remove listeners from inside onLocationChanged, because the list
	// is iterated directly while its lock is held.
	if (!listenerList.isEmpty()) {
	    synchronized (listenerList) {
		for (AMapLocationListener listener : listenerList) {
		    listener.onLocationChanged(aMapLocation);
		}
	    }
	}
    }

    @Override
    public void onApplicationLifeChanged(boolean isBackground) {
	if (isBackground) {
	    stopLocation();
	}
    }

}
