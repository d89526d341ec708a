/*
 * Builds the AMap marker info window from one layout, inflated once and reused for every marker,
 * and fills in a title and an optional snippet line. Returning null from getInfoContents leaves
 * the whole window to getInfoWindow. Each call rebinds the click listener to the marker being
 * shown, so a click reports the current marker.
 */
package com.misatix.zld_face_rec_app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.misatix.zld_face_rec_app.R;

public class CustomInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context context;
    private View infoWindow = null;
    private boolean showRightArrow = true;
    private OnWindowClickListener onWindowClickListener;

    public CustomInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindow == null) {
            // The layout is inflated only on the first call; later markers overwrite the text of
            // this same view.
            infoWindow = LayoutInflater.from(context).inflate(
                    R.layout.custom_info_window, null);
        }
        TextView title = infoWindow.findViewById(R.id.tv_title);
        TextView desc = infoWindow.findViewById(R.id.tv_desc);

        String titleStr = marker.getTitle();
        // Titles over six characters are cut: "ABCDEFGH" becomes "ABCDEF...", and then
        // "ABCDEF...>" when the arrow is on.
        if (titleStr.length() > 6) {
            titleStr  = titleStr .substring(0,6)+"...";
        }

        title.setText(showRightArrow ? titleStr + ">" : titleStr);
        // With no snippet the description line is hidden, so the window shows the title alone.
        if (TextUtils.isEmpty(marker.getSnippet())) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            desc.setText(marker.getSnippet());
        }
        infoWindow.setOnClickListener(view -> {
            if (null != onWindowClickListener) {
                onWindowClickListener.onClick(marker);
            }
        });
        return infoWindow;
    }

    public void setShowRightArrow(boolean showRightArrow) {
        this.showRightArrow = showRightArrow;
    }

    public void setOnWindowClickListener(OnWindowClickListener l) {
        this.onWindowClickListener = l;
    }

    public interface OnWindowClickListener {
        void onClick(Marker marker);
    }
}
