/*
 * Shows one worker's payroll record that is passed in through the intent. The header total is
 * formatted with its decimal part sized differently, the status code is mapped to a label and a
 * colour, and two amounts are shown: the record's own amount and the sum of its referenced
 * amounts. Name, team, phone and bank number go into text views that have watchers attached. The
 * signature is loaded as an image from the server, or a placeholder text is shown when there is
 * none. open() stores the bean under "intent_01", and initView() reads it back with
 * getSerializableExtra, so both must use the same key.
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
import com.misatix.zld_face_rec_app.model.payroll.PayrollDetailListEntity;
import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.BankNoTextWatcher;
import com.misatix.zld_face_rec_app.widget.PhoneNumberTextWatcher;
import com.cytelio.util.StringFormatUtil;
import com.cytelio.util.UiUtil;

import io.reactivex.Observable;

/**
 * 个人工资明细
 */
public class PersonalPayrollDetailActivity extends BaseAnalyticsActivity {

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

    /**
     * The key "intent_01" must match the one read in initView; the bean is read back as a
     * Serializable.
     */
    public static void open(Context context, PayrollDetailListEntity.PayRollDetailsBean entity) {
        Intent intent = new Intent(context, PersonalPayrollDetailActivity.class);
        intent.putExtra("intent_01", entity);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Binding must happen before any of the annotated view fields are touched, including by
        // the watchers and fillData below.
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "个人工资明细", true);
        // The watchers are attached before fillData calls setText, so they also see the initial
        // phone and bank number values.
        tvPhone.addTextChangedListener(new PhoneNumberTextWatcher(tvPhone));
        tvBankNo.addTextChangedListener(new BankNoTextWatcher(tvBankNo));
        // A missing extra gives a null bean, and fillData reads bean.getAmount() without a null
        // check.
        fillData((PayrollDetailListEntity.PayRollDetailsBean)getIntent().getSerializableExtra("intent_01"));
    }

    private void fillData(PayrollDetailListEntity.PayRollDetailsBean bean){
        String formatTotal = NumberFormatUtil.formatPoint(bean.getAmount());
        String text = String.format("¥%s", formatTotal);
        // Only the part after the last dot gets the 21sp size. For example, if formatPoint gives
        // "1234.50", text is "¥1234.50" and "50" is passed to formatStringSize.
        if(formatTotal.contains(".")){
            String[] strings = formatTotal.split("\\.");
            if(strings.length > 1){
                String str = strings[strings.length - 1];
                tvMoneyTotal.setText(StringFormatUtil.formatStringSize(text, str, UiUtil.sp2px(this,21)));
            }else{
                tvMoneyTotal.setText(text);
            }
        }else{
            tvMoneyTotal.setText(text);
        }
        // A status code outside 0 to 4 leaves the label empty. Only codes 1 and 2 change the
        // colour; the others keep the layout's colour.
        String status = "";
        switch (bean.getStatus()){
            case 0:
                status = "待发放";
                break;
            case 1:
                status = "发放成功";
                tvStatus.setTextColor(0xFF23C59A);
                break;
            case 2:
                status = "发放失败";
                tvStatus.setTextColor(0xFFFB684F);
                break;
            case 3:
                status = "待审核";
                break;
            case 4:
                status = "发放中";
                break;
        }
        tvStatus.setText(status);

        tvThisMonthMoney.setText(NumberFormatUtil.formatTwoDecimal(bean.getAmount()));
        // Guarded because reduce over an empty source yields an empty Maybe, and blockingGet then
        // returns null, which cannot unbox to double. A null or empty list therefore shows 0.
        double totalMoney = 0;
        if(bean.getRef_amount_detail() != null && !bean.getRef_amount_detail().isEmpty()){
            // Sums the referenced amounts; for example, details of 100.0 and 50.5 give 150.5
            // before formatting.
            totalMoney = Observable.fromIterable(bean.getRef_amount_detail())
                    .map(PayrollDetailListEntity.PayRollDetailsBean.RefAmountDetailBean::getAmount)
                    .reduce((aDouble, aDouble2) -> aDouble + aDouble2).blockingGet();
        }
        tvShouldPayMoney.setText(NumberFormatUtil.formatTwoDecimal(totalMoney));

        tvName.setText(bean.getAcc_name());
        tvTeam.setText(bean.getTeam());
        tvPhone.setText(bean.getPhone());
        tvBankNo.setText(bean.getAcc_no());
        // A null or empty signature keeps the image hidden as laid out. Otherwise the text is
        // hidden and the image is loaded from the HTTP base URL plus "/" plus the stored path.
        if(TextUtils.isEmpty(bean.getSignature())){
            tvSignature.setText("未签名");
        }else{
            tvSignature.setVisibility(View.GONE);
            imgSignature.setVisibility(View.VISIBLE);
            String url = Environment.getInstance().getHttpUrl() + "/" + bean.getSignature();
            Glide.with(this).load(url)
                    .apply(GlideUtil.getNoCacheOption())
                    .into(imgSignature);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_payroll_detail;
    }
}
