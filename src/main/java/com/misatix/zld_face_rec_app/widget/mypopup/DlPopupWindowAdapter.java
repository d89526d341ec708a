/*
 * Binds DLHorizontalItem rows into the common_dl_popupwindow_item layout for the popup grid. Each
 * row's text view shows the item name. A click passes the name and id to the single registered
 * listener and then refreshes all rows.
 */
package com.misatix.zld_face_rec_app.widget.mypopup;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;

import java.util.List;

public class DlPopupWindowAdapter extends CustomBaseRecyclerAdapter<DLHorizontalItem> {

    private OnItemClickListener onItemClick;

    /**
     * Every row uses the common_dl_popupwindow_item layout.
     */
    public DlPopupWindowAdapter(Context context, @Nullable List<DLHorizontalItem> list, int mType) {
        super(context, list, R.layout.common_dl_popupwindow_item);
    }

    /**
     * Replaces any earlier listener rather than adding to a list; null turns click delivery off.
     */
    public void addOnItemClickListener(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected void convert(CustomBaseViewHolder holder, final DLHorizontalItem item, int position, List<Object> payloads) {
        // A null item leaves the recycled row's text and click handler as its previous binding set
        // them.
        if (item != null) {
            TextView itemView = (TextView) holder.getView(R.id.tv_item);
            itemView.setText(item.name);
            // The handler captures this item, which is why the parameter is final. A click reports
            // the item bound at that time, and rebinding installs a new handler.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemClick != null) {
                        onItemClick.onItemClick(item.name, item.id);
                    }
                    // Runs even with no listener, rebinding every visible row.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String name, int id);
    }
}
