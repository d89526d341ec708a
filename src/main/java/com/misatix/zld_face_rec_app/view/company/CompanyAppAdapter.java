/*
 * Shows app icons (LabItem) as grid cells, each cell with an image from resId and the title text,
 * and reports a tap on a cell to a single OnAppItemClickListener. CompanyAdapter creates one for
 * its tab row and maps the reported LabItem id to page actions.
 */
package com.misatix.zld_face_rec_app.view.company;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.view.companyboard.LabItem;

import java.util.List;

public class CompanyAppAdapter extends CustomBaseRecyclerAdapter<LabItem> {
    /**
     * The layoutId argument is ignored; cells always use adapter_item_company_appitem.
     */
    public CompanyAppAdapter(Context context, @Nullable List<LabItem> list, int layoutId) {
        super(context, list, R.layout.adapter_item_company_appitem);
    }

    private OnAppItemClickListener onAppItemClickListener;

    public interface OnAppItemClickListener {
        void onAppItemClick(LabItem labItem);
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void addOnAppItemClickListener(OnAppItemClickListener onAppItemClickListener) {
        this.onAppItemClickListener = onAppItemClickListener;
    }

    @Override
    protected void convert(CustomBaseViewHolder holder, LabItem labItem, int position, List<Object> payloads) {
        // A null item is skipped, leaving the recycled cell's previous image, title and click
        // listener as they were.
        if (labItem != null) {
            ImageView iv_img = holder.getView(R.id.iv_img);
            LinearLayout ll_item = holder.getView(R.id.ll_item);
            TextView tv_iteme = holder.getView(R.id.tv_company_lab);
            iv_img.setImageResource(labItem.resId);
            tv_iteme.setText(labItem.title);
            // The listener is set again on each bind and captures this cell's labItem; it is read
            // at tap time, so taps before a listener is added do nothing.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onAppItemClickListener != null) {
                        onAppItemClickListener.onAppItemClick(labItem);
                    }
                }
            });
        }
    }
}
