// Stand-in for the AMap location SDK's AMapLocation: a fix from Android's LocationManager in AMap
// (GCJ-02) coordinates, or a failure with latitude/longitude 0 and a non-zero error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(Location fix, double latitude, double longitude) {
        super(fix);
        setLatitude(latitude);
        setLongitude(longitude);
    }

    public AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** Where the fix came from (provider and coordinates), or the failure text. */
    public String getDescription() {
        if (errorCode != 0) {
            return errorInfo;
        }
        return getProvider() + " " + getLatitude() + "," + getLongitude();
    }
}
