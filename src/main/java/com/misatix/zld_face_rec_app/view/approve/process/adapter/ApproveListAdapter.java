/*
 * Lists approval requests, one row per request, showing a title, a creation date and a state
 * badge, with an optional selection mode. convert reads the adapter-wide isSelectMode flag and
 * each item's selected() state, so switching the mode through setSelectMode redraws every row. The
 * state badge comes from setStateShow, which looks only at the request's status string.
 */
package com.misatix.zld_face_rec_app.view.approve.process.adapter;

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
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.model.approve.ApproveListEntity;
import com.cytelio.util.DateUtil;

import java.util.List;

public class ApproveListAdapter extends CustomViewHolderRecyclerAdapter<ApproveListEntity.RequestBean, ApproveListAdapter.ViewHolder> {

    private boolean isSelectMode;
    public ApproveListAdapter(Context context, @Nullable List<ApproveListEntity.RequestBean> data, int mLayoutResId) {
        super(context, data, R.layout.adapter_approve_list);
    }

    @Override
    protected void convert(ViewHolder helper, ApproveListEntity.RequestBean item, int position, List<Object> payloads) {
        if (item != null) {
            // Both branches set visibility because a reused holder keeps its last state.
            if (isSelectMode){
                helper.imgApproveSelect.setVisibility(View.VISIBLE);

            }else {
                helper.imgApproveSelect.setVisibility(View.GONE);

            }
            // The radio image follows the item's selected() state even while hidden.
            helper.imgApproveSelect.setImageResource(item.selected()?R.mipmap.radio_btn_selected:R.mipmap.radio_btn_non);
            // The title reads '<requester name>的<process name>'; String.format prints a null part
            // as 'null'.
            helper.tvApproveTitle.setText(String.format("%s的%s", item.getRequester__employee__realname(), item.getProcess_name()));
            // Only the yyyy-MM-dd part of the yyyy-MM-dd HH:mm:ss creation time is kept.
            helper.tvApproveDate.setText(DateUtil.formatString(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

            setStateShow(helper.tvApproveState, helper.imgApproveType,item.getStatus());
        }
    }

    /**
     * Unlike the step adapter's mapping, this one ignores any approval flag. '完成' always shows
     * '审批通过' (approved) in color_23c59a, and '取消' shows '审批驳回' (rejected) in color_f0614e. '处理中'
     * shows '审批中' with the wait icon and color_ffb721. Any unmatched or null status keeps that
     * wait icon and color but with an empty label.
     */
    public void setStateShow(TextView tvApproveState, ImageView imgApproveType, String  state){

        String stateTitle= "";
        int textBgColor = R.color.color_ffb721;
        int bgResourceId = R.mipmap.ic_approve_wait;
        if ("处理中".equals(state)) {
            stateTitle = "审批中";
            textBgColor = R.color.color_ffb721;
            bgResourceId = R.mipmap.ic_approve_wait;

        } else if ("完成".equals(state)) {//结束
            stateTitle= "审批通过";
            textBgColor = R.color.color_23c59a;
            bgResourceId = R.mipmap.ic_approve_success;
        } else if ("取消".equals(state)) {
            stateTitle= "审批驳回";
            textBgColor = R.color.color_f0614e;
            bgResourceId = R.mipmap.ic_approve_reject;
        }
        tvApproveState.setText(stateTitle);
        tvApproveState.setTextColor(ZLDApplication.getInstance().getResources().getColor(textBgColor));
        imgApproveType.setImageResource(bgResourceId);
    }


    public boolean isSelectMode() {
        return isSelectMode;
    }

    /**
     * Changing the mode redraws the whole list, so every visible row shows or hides its radio at
     * once.
     */
    public void setSelectMode(boolean selectMode) {
        this.isSelectMode = selectMode;
        notifyDataSetChanged();
    }

    class ViewHolder extends CustomBaseViewHolder {
        @BindView(R.id.img_approve_select)
        ImageView imgApproveSelect;
        @BindView(R.id.img_approve_type)
        ImageView imgApproveType;
        @BindView(R.id.tv_approve_title)
        TextView tvApproveTitle;
        @BindView(R.id.tv_approve_date)
        TextView tvApproveDate;
        @BindView(R.id.tv_approve_state)
        TextView tvApproveState;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
