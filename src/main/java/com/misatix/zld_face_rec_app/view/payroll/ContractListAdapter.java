/*
 * Shows one row per contract amount detail of a payroll in a RecyclerView. onCreateViewHolder
 * inflates the row layout into a ViewHolder whose views ButterKnife binds. onBindViewHolder then
 * fills them from the list item at that position and shows the pay amount only for time-based
 * contracts.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.payroll.PayrollDetailListEntity;
import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class ContractListAdapter extends BaseRecyclerAdapter<ContractListAdapter.ViewHolder, PayrollDetailListEntity.PayRollDetailsBean.RefAmountDetailBean> {
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.ll_pay_amount)
    FrameLayout llPayAmount;
    @BindView(R.id.tv_amount)
    TextView tvAmount;

    public ContractListAdapter(Context context, List<PayrollDetailListEntity.PayRollDetailsBean.RefAmountDetailBean> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_contract_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // listData and inflater are inherited from BaseRecyclerAdapter.
        PayrollDetailListEntity.PayRollDetailsBean.RefAmountDetailBean refAmountDetailBean=listData.get(position);
        // Only a contract type exactly equal to "计时" (time-based) shows the pay amount row;
        // TextUtils.equals also accepts a null type, which hides the row.
        if (TextUtils.equals("计时",refAmountDetailBean.getContract_type())){
            holder.llPayAmount.setVisibility(View.VISIBLE);
            holder.tvPayAmount.setText(NumberFormatUtil.formatPoint(refAmountDetailBean.getPay_amount()));
        } else {
          // Set to GONE explicitly because holders are recycled; a row reused from a time-based
          // contract would otherwise keep showing its pay amount.
          holder.llPayAmount.setVisibility(View.GONE);
        }

        holder.tvType.setText(refAmountDetailBean.getContract_type());
        // Shows the period as start day, "至" (to), finish day.
        holder.tvDate.setText(String.format("%s至%s",refAmountDetailBean.getStart_day(), refAmountDetailBean.getFinish_day()));


        holder.tvAmount.setText(NumberFormatUtil.formatPoint(refAmountDetailBean.getAmount()));

    }
    /**
     * Holder for one row; ButterKnife.bind fills its five view fields from the inflated item view,
     * and onBindViewHolder writes to them.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_pay_amount)
        TextView tvPayAmount;
        @BindView(R.id.ll_pay_amount)
        FrameLayout llPayAmount;
        @BindView(R.id.tv_amount)
        TextView tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
