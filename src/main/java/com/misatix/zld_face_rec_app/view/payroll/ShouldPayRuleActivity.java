/*
 * Shows how one payroll entry's payable amount is made up for a billing month: a list of amount
 * details, a month heading and the summed total. open() puts the entry and the month into the
 * Intent, and initView() reads them back under the same keys. initView() then fills the
 * RecyclerView adapter, builds the heading and adds up the amounts. A toolbar option labelled '规则'
 * calls showRuleDialog(), which builds the rules dialog on first use and reuses it afterwards.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.model.payroll.PayrollDetailListEntity;
import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.util.StringFormatUtil;
import com.cytelio.util.UiUtil;

import io.reactivex.Observable;

public class ShouldPayRuleActivity extends BaseAnalyticsActivity {

    @BindView(R.id.tv_month_tag)
    TextView tvMonthTag;
    @BindView(R.id.tv_money_total)
    TextView tvMoneyTotal;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ContractListAdapter adapter;

    /**
     * 应发规则弹窗
     */
    private Dialog ruleDialog;

    /**
     * Keys intent_01 and intent_02 must match the ones initView() reads; the bean is read back
     * with getSerializableExtra and cast, so it has to travel as a Serializable extra.
     */
    public static void open(Context context, PayrollDetailListEntity.PayRollDetailsBean payRollDetailsBean, String billingMonth) {
        Intent intent = new Intent(context, ShouldPayRuleActivity.class);
        intent.putExtra("intent_01", payRollDetailsBean);
        intent.putExtra("intent_02", billingMonth);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        ToolbarUtils.initOptionToolbar(this, "应发金额", "规则", view -> showRuleDialog());

        // The cast expects the Activity to have been started through open(), which is where this
        // extra is set.
        PayrollDetailListEntity.PayRollDetailsBean payRollDetailsBean = (PayrollDetailListEntity.PayRollDetailsBean) getIntent().getSerializableExtra("intent_01");
        adapter = new ContractListAdapter(this, payRollDetailsBean.getRef_amount_detail());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        String billingMonth = getIntent().getStringExtra("intent_02");
        String newBillingMonth = "";
        // Keeps only the part after the first '-' as the month label: 'A-07' splits to ['A','07']
        // and shows '07月应发金额统计'. With no '-', or nothing after it ('07-' splits to ['07']), the
        // whole string is shown.
        if (billingMonth.contains("-")) {
            String[] billingMonthArr = billingMonth.split("-");
            if (billingMonthArr.length > 1) {
                newBillingMonth = billingMonthArr[1];
            }
        }
        if (TextUtils.isEmpty(newBillingMonth)) {
            tvMonthTag.setText(String.format("%s月应发金额统计", billingMonth));
        } else {
            tvMonthTag.setText(String.format("%s月应发金额统计", newBillingMonth));
        }

        double shouldTotal;
        // reduce() on an empty source completes without a value, so blockingGet() would return
        // null and unboxing it into the double would throw; this check avoids that.
        if (payRollDetailsBean.getRef_amount_detail() != null && !payRollDetailsBean.getRef_amount_detail().isEmpty()) {
            shouldTotal = Observable.fromIterable(payRollDetailsBean.getRef_amount_detail()).map(PayrollDetailListEntity.PayRollDetailsBean.RefAmountDetailBean::getAmount).reduce((sum, item) -> sum + item).blockingGet();
        } else {
            shouldTotal = 0;
        }
        String newTotal = NumberFormatUtil.formatPoint(shouldTotal);
        newTotal = String.format("¥%s", newTotal);
        // Splits the formatted text at the dot and passes the digits after the last dot, with 21sp
        // converted to pixels, to formatStringSize; '¥300.50' gives endNumber '50'. Text without a
        // fraction part is set as it is.
        if (newTotal.contains(".")) {
            String[] temp = newTotal.split("\\.");
            if (temp.length > 1) {
                String endNumber = temp[temp.length - 1];
                tvMoneyTotal.setText(StringFormatUtil.formatStringSize(newTotal, endNumber, UiUtil.sp2px(this, 21.0F)));
            } else {
                tvMoneyTotal.setText(newTotal);
            }
        } else {
            tvMoneyTotal.setText(newTotal);
        }
    }

    private void showRuleDialog() {
        // The layout is inflated and the dialog created only once; the button's listener reads
        // ruleDialog when clicked, and by then the field has been assigned.
        if (ruleDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_shoul_pay_rule, null);
            View btnKnow = view.findViewById(R.id.btn_know);
            btnKnow.setOnClickListener(v -> ruleDialog.dismiss());
            builder.setView(view);
            ruleDialog = builder.create();
        }
        ruleDialog.show();
        VdsAgent.showDialog(ruleDialog);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_should_pay_rule;
    }
}
