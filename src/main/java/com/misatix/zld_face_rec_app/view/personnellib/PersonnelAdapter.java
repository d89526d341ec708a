/*
 * Binds each PersonnelItem to one row of the adapter_personal_item layout, putting its project
 * name in tv_title and its name in tv_name. A tap on the row's constraintlayout passes that row's
 * item to the single listener registered through addOnListItemClockListener.
 */
package com.misatix.zld_face_rec_app.view.personnellib;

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

public class PersonnelAdapter extends CustomBaseRecyclerAdapter<PersonnelItem>{

    /**
     * Only one listener is held. Each call to addOnListItemClockListener replaces the previous
     * one, and while it is null, row taps do nothing.
     */
    private OnListItemClockListener onListItemClockListener;

    public void addOnListItemClockListener(OnListItemClockListener onListItemClockListener) {
        this.onListItemClockListener = onListItemClockListener;
    }

    public interface OnListItemClockListener {
        void onCLick(PersonnelItem personnelItem);
    }

    public PersonnelAdapter(Context context, @Nullable List<PersonnelItem> data, int type) {
        super(context, data, R.layout.adapter_personal_item);
    }

    @Override
    protected void convert(CustomBaseViewHolder helper, final PersonnelItem item, int position, List<Object> payloads) {
        // A null item leaves the row's views exactly as they were last bound.
        if(item==null){
            return;
        }
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        // The click listener is set again on every bind, so a recycled row always reports the item
        // it currently shows, not the item it held before.
        helper.getView(R.id.constraintlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onListItemClockListener != null) {
                    onListItemClockListener.onCLick(item);
                }
            }
        });
        ((TextView)helper.getView(R.id.tv_title)).setText(item.projectName);
        tvName.setText(item.name);
        tvName.setText(item.name);
    }
}
