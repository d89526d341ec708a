// Stand-in for the AMap search SDK's Inputtips: suggests the places of the stand-in place list whose
// name or district contains the keyword (within the query's city when limited), answering on the
// main thread with code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.Places;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        List<Tip> tips = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        for (Places.Place place : Places.ALL) {
            if (keyword.isEmpty()) {
                break;
            }
            if (query.cityLimit && query.city != null && !place.district.contains(query.city)
                    && !place.name.contains(query.city)) {
                continue;
            }
            if (place.name.contains(keyword) || place.district.contains(keyword)) {
                tips.add(new Tip(place.name, place.district, new LatLonPoint(place.latitude, place.longitude)));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
