/*
 * Shows one row per payroll detail entry: the worker's name, the amount formatted by
 * NumberFormatUtil, and a status label. The edit flag chosen at construction decides whether the
 * label reflects signing or payment state. In edit mode only a non-empty signature yields a label.
 * Otherwise status codes 0 to 4 each map to a payment-state label.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.payroll.PayrollDetailListEntity;
import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class PayrollWorkerAdapter extends BaseRecyclerAdapter<PayrollWorkerAdapter.ViewHolder, PayrollDetailListEntity.PayRollDetailsBean> {
    /**
     * Fixed for the adapter's lifetime; it switches the status column between signature state and
     * payment state.
     */
    private boolean edit;

    public PayrollWorkerAdapter(Context context, List<PayrollDetailListEntity.PayRollDetailsBean> listData, boolean edit) {
        super(context, listData);
        this.edit = edit;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_payroll_worker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PayrollDetailListEntity.PayRollDetailsBean payRollDetailsBean = listData.get(position);
        holder.tvMoney.setText(NumberFormatUtil.formatPoint(listData.get(position).getAmount()));
        holder.tvName.setText(payRollDetailsBean.getAcc_name());
        // Stays empty when no rule below matches, which makes the row show the hint instead.
        String statusDesc = "";
        // In edit mode the payment status is ignored; only a non-empty signature produces a label.
        if (edit) {
            if (!TextUtils.isEmpty(payRollDetailsBean.getSignature())) {
                statusDesc = "已签名";
            }
        } else {
            //根据发放状态显示，0待发放,1发放成功，2发放失败,3待审核，4发放中
            switch (payRollDetailsBean.getStatus()) {
                case 0:
                    statusDesc = "待发放";
                    break;
                case 1:
                    statusDesc = "发放成功";
                    break;
                case 2:
                    statusDesc = "发放失败";
                    break;
                case 3:
                    statusDesc = "待审核";
                    break;
                case 4:
                    statusDesc = "发放中";
                    break;
            }
        }
        // Text is cleared so a recycled row does not keep the previous label, and the hint becomes
        // visible, e.g. status 7 or an unsigned row in edit mode both show the hint.
        if (TextUtils.isEmpty(statusDesc)) {
            holder.tvStatus.setHint("未签名");
            holder.tvStatus.setText("");
        } else {
            holder.tvStatus.setText(statusDesc);
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
