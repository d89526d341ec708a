/*
 * Shows one offline payroll record handed over through an Intent. open() stores the record as a
 * serializable extra under "intent_01", and initView reads it back under the same key. initView
 * binds the views through ButterKnife and attaches the phone and bank-number text watchers before
 * fillData writes any text, so the watchers see those values. fillData then fills in the total
 * amount, the status label, the two formatted amounts, the account fields and the signature.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.image.GlideUtil;
import com.misatix.zld_face_rec_app.model.payroll.OfflinePayrollDetailListEntity;
import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.BankNoTextWatcher;
import com.misatix.zld_face_rec_app.widget.PhoneNumberTextWatcher;
import com.cytelio.util.StringFormatUtil;
import com.cytelio.util.UiUtil;

/**
 * 离线 个人工资详情
 */

public class OfflinePersonalPayrollDetailActivity extends BaseAnalyticsActivity {

    @BindView(R.id.tv_money_total)
    TextView tvMoneyTotal;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_this_month_money)
    TextView tvThisMonthMoney;
    @BindView(R.id.tv_should_pay_money)
    TextView tvShouldPayMoney;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_bank_no)
    TextView tvBankNo;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.img_signature)
    ImageView imgSignature;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_offline_personal_payroll_detail;
    }

    /**
     * The extra key must stay identical to the one read in initView, or the detail screen receives
     * no record.
     */
    public static void open(Context context, OfflinePayrollDetailListEntity.ResultsBean item) {
        Intent intent = new Intent(context, OfflinePersonalPayrollDetailActivity.class);
        intent.putExtra("intent_01", item);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "个人工资明细", true);
        // The watchers are attached before fillData sets the text, so they process the values
        // written there.
        tvPhone.addTextChangedListener(new PhoneNumberTextWatcher(tvPhone));
        tvBankNo.addTextChangedListener(new BankNoTextWatcher(tvBankNo));

        // If the activity was started without this extra, item is null and the first getter call
        // in fillData throws a NullPointerException.
        OfflinePayrollDetailListEntity.ResultsBean item = (OfflinePayrollDetailListEntity.ResultsBean) getIntent().getSerializableExtra("intent_01");

        fillData(item);
    }

    private void fillData(OfflinePayrollDetailListEntity.ResultsBean item) {
        // parseDouble throws on a null or non-numeric amount, so the screen relies on the amount
        // always being a number string.
        String amountFormat = NumberFormatUtil.formatPoint(Double.parseDouble(item.getAmount()));
        String amountStr = String.format("¥%s", amountFormat);
        // For a formatted value like "1234.56", splitting on the literal dot gives ["1234", "56"].
        // The last piece "56" is then sized to 21sp inside "¥1234.56".
        if (amountFormat.contains(".")) {
            // show the decimal part in a smaller font
            String[] temp = amountFormat.split("\\.");
            // A string ending in a dot, such as "12.", splits to a single element because trailing
            // empty strings are dropped, so the plain text is shown.
            if (temp.length > 1) {
                String s = temp[temp.length - 1];
                tvMoneyTotal.setText(StringFormatUtil.formatStringSize(amountStr, s, UiUtil.sp2px(this, 21.0F)));
            } else {
                tvMoneyTotal.setText(amountStr);
            }
        } else {
            tvMoneyTotal.setText(amountStr);
        }

        String status = "";
        // Only codes 1 and 2 change the text colour; the others keep the layout colour. Any code
        // outside 0–4 leaves the status text empty.
        switch (item.getStatus()) {
            case 0:
                status = "待发放";
                break;
            case 1:
                status = "发放成功";
                tvStatus.setTextColor(0xff23c59a);
                break;
            case 2:
                status = "发放失败";
                tvStatus.setTextColor(0xfffb684f);
                break;
            case 3:
                status = "待审核";
                break;
            case 4:
                status = "发放中";
                break;
            default:
                break;
        }
        tvStatus.setText(status);

        // The amount is parsed a second time here and shown with two decimals, next to the
        // reference amount in the same format.
        tvThisMonthMoney.setText(NumberFormatUtil.formatTwoDecimal(Double.parseDouble(item.getAmount())));
        double refAmount = Double.parseDouble(item.getRef_amount());
        tvShouldPayMoney.setText(NumberFormatUtil.formatTwoDecimal(refAmount));

        tvName.setText(item.getAcc_name());
        tvBankNo.setText(item.getAcc_no());

        // Team and phone are always shown as "-". The phone watcher still receives this value.
        tvTeam.setText("-");
        tvPhone.setText("-");

        // TextUtils.isEmpty treats null and "" alike, so either one shows the unsigned label.
        // Otherwise the label is hidden and the image is loaded from the base HTTP URL plus "/"
        // plus the signature path, bypassing the cache.
        if (TextUtils.isEmpty(item.getSignature())) {
            tvSignature.setText("未签名");
        } else {
            tvSignature.setVisibility(View.GONE);
            imgSignature.setVisibility(View.VISIBLE);
            Glide.with(this).load(Environment.getInstance().getHttpUrl() + "/" + item.getSignature()).apply(GlideUtil.getNoCacheOption()).into(imgSignature);
        }
    }
}
