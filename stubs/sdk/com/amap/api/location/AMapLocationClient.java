// Stand-in for the AMap location SDK's AMapLocationClient: fixes come from Android's LocationManager
// (the newest last known fix, delivered on the next main-loop turn after start, then
// requestLocationUpdates at the option's interval), converted from GPS to AMap coordinates. With no
// permission, no enabled provider or no fix yet, a failure (error code, latitude/longitude 0) is
// delivered instead.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * The real AMap client can also locate through its own network positioning service; this class
 * uses only Android's LocationManager providers.
 */
public class AMapLocationClient {

    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;
    private static final int ERROR_MOCK_LOCATION = 15;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener updateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        List<String> providers = locationManager == null ? null : locationManager.getProviders(true);
        if (providers == null || providers.isEmpty()) {
            fail(ERROR_NO_FIX, "no location provider is enabled");
            return;
        }
        try {
            Location newest = null;
            for (String provider : providers) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
            for (String provider : providers) {
                // the passive provider only repeats the other providers' fixes
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider) || providers.size() == 1) {
                    locationManager.requestLocationUpdates(provider, option.interval, 0, updateListener, Looper.getMainLooper());
                }
            }
            Location first = newest;
            mainHandler.post(() -> {
                if (!started) {
                    return;
                }
                if (first != null) {
                    deliver(first);
                } else {
                    fail(ERROR_NO_FIX, "no location fix yet");
                }
            });
        } catch (SecurityException e) {
            fail(ERROR_NO_PERMISSION, "location permission missing");
        }
    }

    public void stopLocation() {
        started = false;
        if (locationManager != null) {
            locationManager.removeUpdates(updateListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location fix) {
        if (!option.mockEnable && fix.isFromMockProvider()) {
            fail(ERROR_MOCK_LOCATION, "mock location refused");
            return;
        }
        LatLng converted = new CoordinateConverter(context)
                .from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(fix.getLatitude(), fix.getLongitude()))
                .convert();
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(fix, converted.latitude, converted.longitude));
        }
    }

    /** Reported on the next main-loop turn, unless stopped by then. */
    private void fail(int errorCode, String errorInfo) {
        mainHandler.post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(new AMapLocation(errorCode, errorInfo));
            }
        });
    }
}
