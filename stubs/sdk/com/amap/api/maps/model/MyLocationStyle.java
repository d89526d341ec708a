// Stand-in for the AMap map SDK's MyLocationStyle: how the map shows and follows the device position.
package com.amap.api.maps.model;

public class MyLocationStyle {

    /** Locate once and move the camera there. */
    public static final int LOCATION_TYPE_LOCATE = 1;
    /** Keep locating and keep the camera on the position. */
    public static final int LOCATION_TYPE_FOLLOW = 2;

    private long interval = 1000;
    private boolean showMyLocation = true;
    private int myLocationType = LOCATION_TYPE_FOLLOW;
    private int strokeColor;
    private int radiusFillColor;
    private float strokeWidth;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
