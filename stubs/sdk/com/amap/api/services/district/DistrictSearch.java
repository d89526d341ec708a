// Stand-in for the AMap search SDK's DistrictSearch: finds the cities and districts of the stand-in
// place list whose name contains the keywords (or is contained in them) and answers on the main thread.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.Places;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) throws AMapException {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        // The search runs on the calling thread before anything is posted, unlike the SDK's
        // asynchronous search, which works in the background; only the listener call waits for the
        // main thread.
        DistrictResult result = search();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onDistrictSearched(result);
            }
        });
    }

    /** The older spelling of searchDistrictAsyn. */
    public void searchDistrictAnsy() {
        searchDistrictAsyn();
    }

    private DistrictResult search() {
        ArrayList<DistrictItem> items = new ArrayList<>();
        String keywords = query == null || query.keywords == null ? "" : query.keywords.trim();
        if (keywords.isEmpty()) {
            return new DistrictResult(items, new AMapException(1800, "empty keywords"));
        }
        for (Places.Place place : Places.ALL) {
            if (Places.POI.equals(place.kind)) {
                continue;
            }
            if (place.name.contains(keywords) || keywords.contains(place.name)) {
                items.add(new DistrictItem(place.name, new LatLonPoint(place.latitude, place.longitude)));
            }
        }
        return new DistrictResult(items, new AMapException(AMapException.CODE_AMAP_SUCCESS, "success"));
    }
}
