package com.misatix.zld_face_rec_app.HTML;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;

/**
 * 确认银行卡号
 * <p>
 * Shows the number BankCardActivity recognised (a BaiduOCREntity under "intent_01") for the user
 * to check and correct. Confirming returns result code 1098 with the number, spaces removed,
 * under "intent_01"; retaking just closes this page and the camera is still open.
 */
public class ConfirmBankCardActivity extends BaseAnalyticsActivity {

    /**
     * BankCardActivity passes the data of this result on as its own OCR result.
     */
    public static final int CONFIRM_RESULT_CODE = 1098;

    private EditText etBankNo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_bank_card;
    }

    @Override
    protected void initView() {
        ToolbarUtils.initToolbar(this, "确认卡号", true);
        etBankNo = findViewById(R.id.et_bank_no);
        BaiduOCREntity entity = (BaiduOCREntity) getIntent().getSerializableExtra("intent_01");
        if (entity != null && entity.getResult() != null) {
            etBankNo.setText(entity.getResult().getBank_card_number());
        }
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
        findViewById(R.id.tv_retake).setOnClickListener(v -> finish());
    }

    private void confirm() {
        String bankNo = etBankNo.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(bankNo)) {
            showToastMessage("请输入银行卡号");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("intent_01", bankNo);
        setResult(CONFIRM_RESULT_CODE, intent);
        finish();
    }
}
