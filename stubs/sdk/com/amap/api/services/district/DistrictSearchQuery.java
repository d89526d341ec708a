// Stand-in for the AMap search SDK's DistrictSearchQuery: the district name to look for.
package com.amap.api.services.district;

public class DistrictSearchQuery {

    String keywords;
    boolean showBoundary = true;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }
}
