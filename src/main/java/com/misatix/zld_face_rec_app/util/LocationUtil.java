/*
 * Wraps an AMap location client that is configured once for sign-in use and reports through the
 * listener passed in, plus static map geometry helpers. startLocation, stopLocation and onDestroy
 * share the isLocationing flag, and onDestroy uses it to decide whether a stop is needed. After
 * onDestroy the client is null, so the start and stop calls do nothing. The static helpers compute
 * great-circle distance, the centre of a set of points, coordinate conversion into AMap's system,
 * camera updates that fit points, and a zoom level for a distance.
 */
package com.misatix.zld_face_rec_app.util;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.cytelio.util.UiUtil;

import java.util.List;

public class LocationUtil {
    private final static String TAG = "LocationUtil";
    /**
     * This stays null if construction throws, so every method checks it before use.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private Context mContext;
    private boolean isLocationing = false;     // 是否正在定位


    public LocationUtil(Context mContext, AMapLocationListener mAMapLocationListener) {
        try {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationClient.setLocationListener(mAMapLocationListener);
            // Any exception from the client or its options is only printed, which leaves the
            // object usable but inert.
            initOption();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOption() {
        mLocationOption = new AMapLocationClientOption();
        /*
         * 设置定位场景为签到
         */
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        //设置发起定位请求的时间间隔，单位毫秒
        mLocationOption.setInterval(300000);
        /*
         * 每隔5分钟自动发起一次定位
         */
        //设置关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否启用模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 启动定位
     */
    public void startLocation() {
        if (mLocationClient == null) {
            return;
        }
        // The flag is set before starting, so onDestroy knows to stop the client first.
        isLocationing = true;
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // The flag is cleared even when no client exists, so isLocationing() reports false
        // afterwards.
        isLocationing = false;
        if (mLocationClient == null) {
            return;
        }
        mLocationClient.stopLocation();
    }

    public boolean isLocationing(){
        return isLocationing;
    }

    public void onDestroy() {
        if (null != mLocationClient) {
            if (isLocationing) {
                mLocationClient.stopLocation();
            }
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Equatorial earth radius in metres, so distances come out in metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 根据两点间经纬度坐标(double值)，计算两点间距离(米)
     *
     * @param lng1 第一个点的经度
     * @param lat1 第一个点的纬度
     * @param lng2 第二个点的经度
     * @param lat2 第二个点的纬度
     * @return 返回的距离(米)
     */
    public static double getDistanceFromLatLng(double lng1, double lat1, double lng2, double lat2) {
        // The arguments take longitude before latitude for each point.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        // Haversine formula: s is the central angle in radians between the two points.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places, e.g. 123.456789 → 1234567.89 → 1234568 → 123.4568.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * 计算一组坐标的中心点
     *
     * @param latLngList
     * @return
     */
    public static LatLng getCoordinatesCenter(List<LatLng> latLngList) {
        // Each point becomes a unit vector on the sphere, and the vectors are averaged, which
        // handles the ±180° longitude wrap. For example, (0°,0°) and (0°,90°E) give (1,0,0) and
        // (0,1,0), whose average (0.5,0.5,0) maps back to 0° latitude and 45° longitude.
        double X = 0;
        double Y = 0;
        double Z = 0;
        int len = latLngList.size();
        for (LatLng latLng : latLngList) {
            // 经度(弧度)
            double lon = latLng.longitude * Math.PI / 180;
            // 纬度(弧度)
            double lat = latLng.latitude * Math.PI / 180;

            double x = Math.cos(lat) * Math.cos(lon);
            double y = Math.cos(lat) * Math.sin(lon);
            double z = Math.sin(lat);
            X += x;
            Y += y;
            Z += z;
        }

        // An empty list makes len 0, and every average becomes NaN.
        X = X / len;
        Y = Y / len;
        Z = Z / len;

        // 经度(弧度)
        double Lon = Math.atan2(Y, X);
        // 纬度(弧度)
        double Lat = Math.atan2(Z, Math.sqrt(X * X + Y * Y));


        return new LatLng(Lat * 180 / Math.PI, Lon * 180 / Math.PI);
    }


    /**
     * 把原始的经纬度，转化成高德的经纬度
     *
     * @param latLng
     * @param coodType baidu gaode shijie
     * @return
     */
    public static LatLng convertLatLngToGaode(LatLng latLng, String coodType) {

        // A null or empty type leaves the point unchanged.
        if (TextUtils.isEmpty(coodType)) {
            return latLng;
        }

        CoordinateConverter converter = new CoordinateConverter(ZLDApplication.getInstance());
        // "gaode" and any unknown type return the input as is; only "baidu" and "shijie" (treated
        // as GPS) go through the converter.
        switch (coodType) {
            case "gaode":
                return latLng;
            case "baidu":
                converter.from(CoordinateConverter.CoordType.BAIDU);
                break;
            case "shijie":
                converter.from(CoordinateConverter.CoordType.GPS);
                break;
            default:
                return latLng;
        }

        converter.coord(latLng);
        return converter.convert();
    }


    public static CameraUpdate processMapZoomAndCenter(List<List<LatLng>> points) {
        // With any groups present, every point in them is fitted with 30 dp padding; with no
        // groups the camera only zooms to level 13 and keeps its centre.
        if (!points.isEmpty()) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (List<LatLng> itemPoints : points) {
                for (LatLng point : itemPoints) {
                    builder.include(point);
                }
            }
            return CameraUpdateFactory.newLatLngBounds(builder.build(), UiUtil.dip2px(ZLDApplication.getInstance(), 30));
        } else {
            return CameraUpdateFactory.zoomTo(13f);
        }
    }

    /**
     * There is no empty check here, unlike processMapZoomAndCenter.
     */
    public static CameraUpdate processMapZoomAndCenterSingle(List<LatLng> itemPoints) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : itemPoints) {
            builder.include(point);
        }

        return CameraUpdateFactory.newLatLngBounds(builder.build(), UiUtil.dip2px(ZLDApplication.getInstance(), 30));
    }

    /**
     * 根据distance取合适的地图比例尺
     *
     * @param distance
     * @return
     */
    public static int getZoomLevel(double distance) {
        // Each band is half-open, e.g. 2500 lies in [1000, 5000) and gives 12. Larger distances
        // give smaller zoom levels, and 1,000,000 or more gives 3.
        if (distance < 100) {
            return 17;
        } else if (distance < 1000) {
            return 14;
        } else if (distance < 5000) {
            return 12;
        } else if (distance < 10000) {
            return 11;
        } else if (distance < 20000) {
            return 10;
        } else if (distance < 30000) {
            return 9;
        } else if (distance < 50000) {
            return 8;
        } else if (distance < 100000) {
            return 7;
        } else if (distance < 200000) {
            return 6;
        } else if (distance < 500000) {
            return 5;
        } else if (distance < 1000000) {
            return 4;
        } else {
            return 3;
        }
    }
}
