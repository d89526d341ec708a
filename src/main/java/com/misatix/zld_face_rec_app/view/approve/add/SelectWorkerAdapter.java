/*
 * Renders SelectWorkerEntity rows for the worker picker: each row shows a radio-style marker for
 * the selection state, the worker name and a description line. The base adapter is given the row
 * layout and calls convert for each position, and the ViewHolder binds its views with ButterKnife.
 */
package com.misatix.zld_face_rec_app.view.approve.add;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.base.CustomViewHolderRecyclerAdapter;
import com.misatix.zld_face_rec_app.util.StringUtil;

import java.util.List;

/**
 *  选择工人
 */

public class SelectWorkerAdapter extends CustomViewHolderRecyclerAdapter<SelectWorkerEntity, SelectWorkerAdapter.ViewHolder> {

    public SelectWorkerAdapter(Context mContext, @Nullable List<SelectWorkerEntity> data, int emptyResId) {
        super(mContext, data, R.layout.adapter_select_worker_list);
    }

    /**
     * A null entry returns early and leaves the recycled row's views as they were. The description
     * goes through StringUtil.getSafeTxt before display.
     */
    @Override
    protected void convert(SelectWorkerAdapter.ViewHolder viewHolder, SelectWorkerEntity entity, int position,List<Object> payloads) {
        if (entity == null) return;
        viewHolder.imgSelectTag.setImageResource(entity.selected() ? R.mipmap.radio_btn_selected : R.mipmap.radio_btn_non);
        viewHolder.tvName.setText(entity.getName());
        viewHolder.tvDescription.setText(StringUtil.getSafeTxt(entity.getContent()));
    }

    class ViewHolder extends CustomBaseViewHolder {
        @BindView(R.id.img_select_tag)
        ImageView imgSelectTag;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_description)
        TextView tvDescription;

        /**
         * The views must be bound here, before convert reads the fields.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
