/*
 * Shows one stock item's details and lets the user start an inbound or outbound operation on it.
 * The item arrives as a serializable extra and fills the read-only views. A tap on either button
 * opens a dialog for quantity, unit price and a note, with a live total. Confirming checks the
 * input, writes the values into the same item object and starts StoreCreateInOrOutActivity for a
 * result. A positive result from that screen closes this one and passes result code 2000 back to
 * the caller.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreStockEntity;
import com.misatix.zld_face_rec_app.util.SimpleTextWatcher;
import com.misatix.zld_face_rec_app.util.StoreUnitHelper;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.widget.CustomDialog;
import com.misatix.zld_face_rec_app.widget.DecimalDigitsInputFilter;
import com.cytelio.util.StringFormatUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 库存操作详情页
 */
public class StoreGoodsDetailActivity extends BaseAnalyticsActivity {

    @BindView(R.id.tv_store_detail_name)
    TextView tvStoreDetailName;
    @BindView(R.id.tv_store_detail_model)
    TextView tvStoreDetailModel;
    @BindView(R.id.tv_store_detail_brand)
    TextView tvStoreDetailBrand;
    @BindView(R.id.tv_store_detail_count)
    TextView tvStoreDetailCount;
    @BindView(R.id.tv_store_detail_unit)
    TextView tvStoreDetailUnit;
    @BindView(R.id.btn_store_out)
    TextView btnStoreOut;
    @BindView(R.id.ll_bottom_btn)
    LinearLayout llBottomBtn;

    /**
     * Read from the intent in initView and shown by fillData. A confirmed dialog then sets its
     * num, price, amount and desc, and the same object is sent to the next screen, so it holds the
     * last confirmed values.
     */
    private StoreStockEntity.ResultsBean mResultsBean;
    /**
     * True when the parsed stock is zero or less. The outbound button and the outbound dialog use
     * it to refuse the operation.
     */
    private boolean isNotAllowOut;

    /**
     * Used as the request code for the next screen and also as the result code set before this
     * activity finishes.
     */
    private static final int REQUEST_CODE = 2000;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_goods_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "物料详情", true);
        // Once the project is finished, both action buttons are hidden, so no inbound or outbound
        // dialog can be opened.
        if (ProjectStatusChangedHelper.isProjectFinish()) {
            llBottomBtn.setVisibility(View.GONE);
        }

        // If the extra is missing, fillData returns early and the views keep their layout
        // defaults.
        mResultsBean = (StoreStockEntity.ResultsBean) getIntent().getSerializableExtra("intent_01");

        fillData(mResultsBean);
    }

    private void fillData(StoreStockEntity.ResultsBean bean) {
        if (bean == null) {
            return;
        }

        tvStoreDetailName.setText(bean.getName());
        tvStoreDetailModel.setText(TextUtils.isEmpty(bean.getModel()) ? "无" : bean.getModel());
        tvStoreDetailBrand.setText(TextUtils.isEmpty(bean.getBrand()) ? "未知" : bean.getBrand());
        tvStoreDetailCount.setText(bean.getStock());
        tvStoreDetailUnit.setText(StoreUnitHelper.convertUnit2Str(bean.getUnit()));
        // The stock text is parsed as a double, so "0" or "-3" blocks outbound operations here and
        // "0.5" allows them.
        isNotAllowOut = Double.parseDouble(bean.getStock()) <= 0;
    }

    @OnClick({R.id.btn_store_in, R.id.btn_store_out})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.btn_store_in:
                showInputDialog(true);
                break;
            case R.id.btn_store_out:
                // Only outbound is blocked by empty stock. Inbound always opens the dialog.
                if (isNotAllowOut) {
                    showToastMessage("库存数量不足");
                    return;
                }
                showInputDialog(false);
                break;
        }
    }

    private void jumpToDetail(boolean isIn) {
        Intent intent = new Intent(this, StoreCreateInOrOutActivity.class);
        // "intent_01" carries the direction (true for inbound), and "intent_06" carries the item
        // with the values just confirmed.
        intent.putExtra("intent_01", isIn);
        intent.putExtra("intent_06", mResultsBean);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned intent whose "intent_04" flag is true closes this screen. A cancelled or
        // flag-less return leaves it open.
        if (requestCode == REQUEST_CODE && data != null) {
            boolean resultStatus = data.getBooleanExtra("intent_04", false);
            if (resultStatus) {
                setResult(REQUEST_CODE);
                finish();
            }
        }
    }


    /**
     * These fields belong to the activity, not to one dialog. They live across every dialog opened
     * here and are reset through clearInput.
     */
    CustomDialog customDialog;
    String currCountInput = "";
    String currPriceInput = "";
    /**
     * Floats used only for the live total in the dialog. The stored values are parsed again as
     * doubles when the user confirms.
     */
    float mInputPrice = 0, mInputCount = 0;
    float totalPrice = 0;

    /**
     * Called on every confirm outcome and on cancel, so the next dialog starts with empty strings
     * and zero values and not with the last total.
     */
    private void clearInput() {
        currCountInput = "";
        currPriceInput = "";
        mInputPrice = 0;
        mInputCount = 0;
        totalPrice = 0;
    }

    private void showInputDialog(boolean isIn) {
        // A new dialog and view are built on each tap, so its EditTexts start empty while the
        // shared fields were cleared on the last exit.
        customDialog = new CustomDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_input,null);

        TextView tvTitleGoodsName = dialogView.findViewById(R.id.tv_title_goods_name);
        TextView tvTitleGoodsPrice = dialogView.findViewById(R.id.tv_title_goods_price);
        TextView tvTitleAmount = dialogView.findViewById(R.id.tv_title_amount);
        final TextView tvAmount = dialogView.findViewById(R.id.tv_total_amount);
        String inOrOutStr = isIn ? "入" : "出";
        // The helper colours only the leading "*" red, marking quantity and price as required. The
        // amount title has no asterisk.
        SpannableStringBuilder goodsNameSS = StringFormatUtil.formatStringColor(String.format("*%s库数量", inOrOutStr),"*", Color.parseColor("#f0614e"));
        SpannableStringBuilder goodsPriceSS = StringFormatUtil.formatStringColor(String.format("*%s库单价", inOrOutStr),"*", Color.parseColor("#f0614e"));
        tvTitleGoodsName.setText(goodsNameSS);
        tvTitleGoodsPrice.setText(goodsPriceSS);
        tvTitleAmount.setText(String.format("%s库金额", inOrOutStr));

        final EditText etInputNum = dialogView.findViewById(R.id.et_input_num);
        final EditText etInputPrice = dialogView.findViewById(R.id.et_input_price);
        EditText etInputContent = dialogView.findViewById(R.id.et_input_content);

        // Count changes are handled in onTextChanged. The total is rebuilt from both current
        // strings. An empty count resets the count to 0. Text that starts with "." is not parsed
        // and the last parsed value stays. Example: count "12.5" with price "3" gives 37.5 in the
        // total view.
        etInputNum.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currCountInput = s.toString();
                if (!TextUtils.isEmpty(currPriceInput)) {
                    if (!(currPriceInput.substring(0,1)).equals(".")) {//前缀不可以是 .
                        mInputPrice = Float.parseFloat(currPriceInput);
                    }
                }

                if (!TextUtils.isEmpty(currCountInput)) {
                    if (!(currCountInput.substring(0,1)).equals(".")) {
                        mInputCount = Float.parseFloat(currCountInput);
                    }
                } else {
                    mInputCount = 0;
                }
                totalPrice = mInputCount * mInputPrice;
                tvAmount.setText(String.valueOf(formatDouble2(totalPrice)));
            }
        });

        // Price changes are handled in afterTextChanged and use the same rules as the count
        // watcher. An empty price keeps the last parsed price, while an empty count here also
        // keeps its last value.
        etInputPrice.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                currPriceInput = s.toString();
                if (!TextUtils.isEmpty(currPriceInput)) {
                    if (!(currPriceInput.substring(0,1)).equals(".")) {
                        mInputPrice = Float.parseFloat(currPriceInput);
                    }
                }
                if (!TextUtils.isEmpty(currCountInput)) {
                    if (!(currCountInput.substring(0,1)).equals(".")) {
                        mInputCount = Float.parseFloat(currCountInput);
                    }
                }
                totalPrice = mInputCount * mInputPrice;
                tvAmount.setText(String.valueOf(formatDouble2(totalPrice)));
            }
        });

        customDialog.setTitle("物料详情");
        // One filter array is shared by both fields, so count and price take the same digit
        // limits.
        InputFilter[] inputFilters = new InputFilter[]{new DecimalDigitsInputFilter(6,2)};
        etInputNum.setFilters(inputFilters);
        etInputPrice.setFilters(inputFilters);
        // The checks run in this order: empty count, leading-dot count, empty price, leading-dot
        // price, count range, stock limit, then price range. The first failure shows a message,
        // clears the shared input and stops.
        customDialog.setPositiveButton("确定",(dialog, which) -> {
            String sNum = etInputNum.getText().toString();
            String sPrice = etInputPrice.getText().toString();
            if (TextUtils.isEmpty(sNum)) {
                Toast.makeText(this,"数量不能为空",Toast.LENGTH_SHORT).show();

                clearInput();
                return;
            }
            if (sNum.substring(0,1).equals(".")) {
                Toast.makeText(this,"请输入正确数量格式",Toast.LENGTH_SHORT).show();

                clearInput();
                return;
            }
            if (TextUtils.isEmpty(sPrice)) {
                Toast.makeText(this,"请输入单价(元)",Toast.LENGTH_SHORT).show();

                clearInput();
                return;
            }
            if (sPrice.substring(0,1).equals(".")) {
                Toast.makeText(this,"请输入正确单价格式",Toast.LENGTH_SHORT).show();

                clearInput();
                return;
            }
            double num_d = Double.parseDouble(sNum);
            // The count must lie within 0.01 to 999999.99. "0" or "0.00" is rejected.
            if (num_d < INPUT_MIN_COUNT_VALUE || num_d > INPUT_MAX_COUNT_VALUE) {
                showToastMessage(String.format("数量范围 %s ~ %s", INPUT_MIN_COUNT_VALUE, INPUT_MAX_COUNT_VALUE));

                clearInput();
                return;
            }

            // Only outbound counts are limited by the stock, and a count equal to the stock
            // passes. With stock "5", a count of 5 is accepted and 5.01 is rejected.
            if (!isIn&&num_d > Double.parseDouble(mResultsBean.getStock())){
                showToastMessage("库存数量不足");
                clearInput();
                return;
            }
            double price_d = Double.parseDouble(sPrice);
            // A price of 0 is accepted. The upper bound reuses the count maximum, 999999.99.
            if (price_d < INPUT_MIN_PRICE_VALUE || price_d > INPUT_MAX_COUNT_VALUE) {
                showToastMessage(String.format("单价范围 %s ~ %s", INPUT_MIN_PRICE_VALUE, INPUT_MAX_COUNT_VALUE));

                clearInput();
                return;
            }

            // With US grouping, large values are formatted with commas, which are stripped before
            // parsing. A count of 1000 at price 2.5 gives "2,500", which is stored as 2500.0. The
            // price itself is stored without rounding.
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            nf.setMaximumFractionDigits(2);

            String fixed_num = nf.format(num_d);
            mResultsBean.setNum(Double.parseDouble(fixed_num.replace(",","")));
            mResultsBean.setPrice(price_d);

            String fixed_amount = nf.format(price_d * num_d);
            mResultsBean.setAmount(Double.parseDouble(fixed_amount.replace(",","")));
            mResultsBean.setDesc(etInputContent.getText().toString());

            // The next screen is started first and the shared input is then cleared. The values it
            // needs are already on mResultsBean.
            jumpToDetail(isIn);
            clearInput();
        });
        customDialog.setNegativeButton("取消",(dialog, which) -> {
            clearInput();
        });

        customDialog.setView(dialogView);
        customDialog.show();
    }

    /**
     * Bounds used only by the confirm handler: the count runs from 0.01 to 999999.99, and the
     * price from 0 up to the same maximum.
     */
    private static final double INPUT_MAX_COUNT_VALUE = 999999.99;
    private static final double INPUT_MIN_COUNT_VALUE = 0.01;
    private static final double INPUT_MIN_PRICE_VALUE = 0;

    /**
     * double 保留两位小数
     */
    public static double formatDouble2(double d) {
        // RoundingMode.HALF_EVEN rounds to the nearest cent like NumberFormat, so 7.501 becomes 7.5.
        // This value is only shown in the dialog; the stored amount comes from NumberFormat.
        BigDecimal bg = BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_EVEN);
        return bg.doubleValue();
    }
}
