/*
 * Shows a list of approval content entries, each row a title line above a content line. The
 * constructor hands the base adapter the fixed row layout adapter_approve_content. For each row,
 * convert receives the holder, the item and its position, and copies the entity's title and
 * content into the two TextViews that ButterKnife bound in ViewHolder.
 */
package com.misatix.zld_face_rec_app.view.approve.process.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.base.CustomViewHolderRecyclerAdapter;
import com.misatix.zld_face_rec_app.model.approve.ApproveContentEntity;

import java.util.List;

/**
 * 审批内容
 */

public class ApproveDetailContentAdapter extends CustomViewHolderRecyclerAdapter<ApproveContentEntity,ApproveDetailContentAdapter.ViewHolder> {
    public ApproveDetailContentAdapter(Context context, @Nullable List<ApproveContentEntity> data, int mLayoutResId) {
        super(context, data, R.layout.adapter_approve_content);
    }

    @Override
    protected void convert(ViewHolder helper, ApproveContentEntity item, int position, List<Object> payloads) {

        // A null item leaves the row's earlier text in place, because convert does not clear a
        // reused holder.
        if (item!=null){
            helper.tvApproveItemTitle.setText(item.getTitle());
            helper.tvApproveItemContent.setText(item.getContent());
        }
    }



    /**
     * ButterKnife.bind fills both TextViews in the constructor, so they are ready before convert
     * runs.
     */
    class ViewHolder extends CustomBaseViewHolder {
        @BindView(R.id.tv_approve_item_title)
        TextView tvApproveItemTitle;
        @BindView(R.id.tv_approve_item_content)
        TextView tvApproveItemContent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
