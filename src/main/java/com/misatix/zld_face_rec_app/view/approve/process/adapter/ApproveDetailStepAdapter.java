/*
 * Renders the steps of one approval request as a timeline, one row per task. convert treats the
 * first row as the submitter's own step with a fixed label. Each later row gets its label, color
 * and icon from setStateShow, based on the task status and its approval flag. Every row also gets
 * a divider unless it is the last, a creation time trimmed to minutes, a remark line and the
 * handler's name. The last-row check reads getList().size(), so that list must be the one the
 * adapter displays.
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
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.cytelio.util.DateUtil;

import java.util.List;

public class ApproveDetailStepAdapter extends CustomViewHolderRecyclerAdapter<ApproveListEntity.RequestBean.TaskBean,ApproveDetailStepAdapter.ViewHolder> {

    public ApproveDetailStepAdapter(Context context, @Nullable List<ApproveListEntity.RequestBean.TaskBean> data, int mLayoutResId) {
        super(context, data, R.layout.adapter_approve_step);
    }

    @Override
    protected void convert(ViewHolder helper, ApproveListEntity.RequestBean.TaskBean item, int position, List<Object> payloads) {
        if (item!=null){
            // Position 0 is always shown as the request submission, whatever the task's status. It
            // gets the ic_step_me icon, the label '发起申请' (submit request) in color_666666, and no
            // remark.
            if (position == 0) {
                helper.ivApproveStepIcon.setImageResource(R.mipmap.ic_step_me);
                helper.tvApproveStepState.setText("发起申请");
                helper.tvApproveStepState.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                helper.tvApproveStepReason.setVisibility(View.GONE);
            } else {
                // A task still '处理中' (in progress) hides its remark; every other status shows it.
                if ("处理中".equals(item.getStatus())) {
                    helper.tvApproveStepReason.setVisibility(View.GONE);
                } else {
                    helper.tvApproveStepReason.setVisibility(View.VISIBLE);
                }
                setStateShow(helper.tvApproveStepState, helper.ivApproveStepIcon, item);
            }
            // The divider links a step to the next one, so only the last row hides it. For
            // example, with 3 tasks, positions 0 and 1 show it and position 2 hides it. Both
            // branches set visibility because holders are reused.
            if (position==getList().size()-1){
                helper.viewApproveStepSplit.setVisibility(View.GONE);
            }else {
                helper.viewApproveStepSplit.setVisibility(View.VISIBLE);

            }
            // The time is parsed as yyyy-MM-dd HH:mm:ss and shown as yyyy-MM-dd  HH:mm, with two
            // spaces and no seconds.
            helper.tvApproveStepTime.setText(DateUtil.formatString(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd  HH:mm"));
            // The remark text is set even when the row hides it, with '无' (none) passed to
            // StringUtil.getSafeTxt as the fallback for a missing comment.
            helper.tvApproveStepReason.setText("备注:"+ StringUtil.getSafeTxt(item.getComment(),"无"));
            helper.tvApproveStepName.setText(StringUtil.getSafeTxt(item.getUser__employee__realname()));
        }
    }
    /**
     * Maps a task's status to a label, a text color and a circle icon, starting from the rejected
     * defaults. '处理中' gives '审批中' (in review) with color_ffb721 and the wait icon. '完成' gives
     * '审批通过' (approved) with color_23c59a and the success icon when isApprove() is true; otherwise
     * it gives '审批驳回' (rejected) with color_f0614e and the reject icon. '取消' gives the rejected
     * look. Any other status, null included, shows an empty label with the wait color and icon.
     */
    public void setStateShow(TextView tvApproveState, ImageView imgApproveType, ApproveListEntity.RequestBean.TaskBean approveEntity){

        String stateTitle= "";
        int textBgColor = R.color.color_f0614e;
        int bgResourceId = R.mipmap.ic_approve_reject_cycle;
        if ("处理中".equals(approveEntity.getStatus())) {
            stateTitle = "审批中";
            textBgColor = R.color.color_ffb721;
            bgResourceId = R.mipmap.ic_approve_wait_cycle;

        } else if ("完成".equals(approveEntity.getStatus())) {//结束
            if (!approveEntity.isApprove()){
                stateTitle= "审批驳回";
                textBgColor = R.color.color_f0614e;
                bgResourceId = R.mipmap.ic_approve_reject_cycle;
            }else {
                stateTitle= "审批通过";
                textBgColor = R.color.color_23c59a;
                bgResourceId = R.mipmap.ic_approve_success_cycle;
            }
        } else if ("取消".equals(approveEntity.getStatus())) {
            stateTitle= "审批驳回";
            textBgColor = R.color.color_f0614e;
            bgResourceId = R.mipmap.ic_approve_reject_cycle;
        } else{
            textBgColor = R.color.color_ffb721;
            bgResourceId = R.mipmap.ic_approve_wait_cycle;
        }
        tvApproveState.setText(stateTitle);
        tvApproveState.setTextColor(ZLDApplication.getInstance().getResources().getColor(textBgColor));
        imgApproveType.setImageResource(bgResourceId);
    }


    /**
     * Holder for one step row; ButterKnife.bind fills all six views in the constructor, so convert
     * can use them directly.
     */
    class ViewHolder extends CustomBaseViewHolder {
        @BindView(R.id.iv_approve_step_icon)
        ImageView ivApproveStepIcon;
        @BindView(R.id.tv_approve_step_name)
        TextView tvApproveStepName;
        @BindView(R.id.tv_approve_step_time)
        TextView tvApproveStepTime;
        @BindView(R.id.view_approve_step_split)
        View viewApproveStepSplit;
        @BindView(R.id.tv_approve_step_state)
        TextView tvApproveStepState;
        @BindView(R.id.tv_approve_step_reason)
        TextView tvApproveStepReason;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
