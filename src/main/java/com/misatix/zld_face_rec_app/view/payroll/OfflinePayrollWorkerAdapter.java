/*
 * Shows one row per worker in an offline payroll list: name, formatted amount and a payout status
 * label. onCreateViewHolder inflates the worker row layout, and onBindViewHolder fills it from the
 * item at that position.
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
import com.misatix.zld_face_rec_app.model.payroll.OfflinePayrollDetailListEntity;
import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class OfflinePayrollWorkerAdapter extends BaseRecyclerAdapter<OfflinePayrollWorkerAdapter.ViewHolder, OfflinePayrollDetailListEntity.ResultsBean> {
    public OfflinePayrollWorkerAdapter(Context context, List<OfflinePayrollDetailListEntity.ResultsBean> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public OfflinePayrollWorkerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OfflinePayrollWorkerAdapter.ViewHolder(inflater.inflate(R.layout.adapter_payroll_worker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OfflinePayrollWorkerAdapter.ViewHolder holder, int position) {
        OfflinePayrollDetailListEntity.ResultsBean resultsBean = listData.get(position);

        // The amount arrives as a string and goes through Double.parseDouble, so it must hold a
        // number; null or non-numeric text throws while the row is bound.
        holder.tvMoney.setText(NumberFormatUtil.formatPoint(Double.parseDouble(listData.get(position).getAmount())));
        holder.tvName.setText(resultsBean.getAcc_name());
        String text = "";
        // Status codes: 0 pending payout, 1 paid, 2 payout failed, 3 awaiting review, 4 paying
        // out; any other value leaves text empty.
        switch (resultsBean.getStatus()) {
            case 0://待发放
                text = "待发放";
                break;
            case 1:
                text = "发放成功";
                break;
            case 2:
                text = "发放失败";
                break;
            case 3:
                text = "待审核";
                break;
            case 4:
                text = "发放中";
                break;
        }

        // An unknown status, such as 5, shows the hint "未签名" (not signed); the text is cleared so
        // that a recycled row does not keep an older label.
        if (TextUtils.isEmpty(text)) {
            holder.tvStatus.setHint("未签名");
            holder.tvStatus.setText("");
        } else {
            holder.tvStatus.setText(text);
        }
    }


    /**
     * Holder whose three TextViews ButterKnife binds from the row view; onBindViewHolder writes to
     * them.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_status)
        TextView tvStatus;

      public ViewHolder(View itemView) {
        super(itemView);
          ButterKnife.bind(this, itemView);
        }
    }
}
