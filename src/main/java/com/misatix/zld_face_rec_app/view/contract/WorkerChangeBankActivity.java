/*
 * Edits the wage card on a worker's contract and returns the updated contract to the caller.
 * initView fills the card number and bank from the passed contract and watches the number field so
 * the bank search presenter can suggest a bank, which arrives through updateBankName. The bank can
 * also come from camera scanning or manual selection, and both report back through
 * onActivityResult. The toolbar's confirm action validates the input and sends a WorkerInEdit
 * request. The reply writes the new card into the contract, sets RESULT_CHANGE_BANK and finishes.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.HTML.BankCardActivity;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.contract.WorkerBankEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.presenter.bank.BankSearchContract;
import com.misatix.zld_face_rec_app.presenter.bank.BankSearchPresenter;
import com.misatix.zld_face_rec_app.util.SimpleTextWatcher;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.bank.BankSelectActivity;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

public class WorkerChangeBankActivity extends BaseAnalyticsWebSocketActivity implements BankSearchContract.View {

    public static final int REQUEST_CHANGE_BANK = 5555; //跳转至修改银行页面请求码
    public static final int RESULT_CHANGE_BANK = 6666; //修改银行卡成功返回码


    //银行卡号
    @BindView(R.id.et_bank_no)
    AutoCompleteTextView etBankNo;
    //开户银行
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;


    private WorkerContractEntity.WorkerContractBean contractBean;
    /* 自动匹配银行 */
    private BankSearchContract.Presenter mBankSearchPresenter;

    public static void start(Activity activity,WorkerContractEntity.WorkerContractBean contractBean){
        Intent intent = new Intent(activity,WorkerChangeBankActivity.class);
        intent.putExtra("contractBean",contractBean);
        // Launches for a result, so the caller receives the updated contract in onActivityResult
        // under this request code.
        activity.startActivityForResult(intent,REQUEST_CHANGE_BANK);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_worker_change_bank;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // A missing extra is handled just below by a toast and finish, after the toolbar has been
        // set up.
        contractBean = (WorkerContractEntity.WorkerContractBean)getIntent().getSerializableExtra("contractBean");
        ToolbarUtils.initOptionToolbar(this, "修改银行卡", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });


        if(contractBean == null){
            ToastUtils.showToast("数据加载失败,请重试!");
            finish();
            return;
        }

        // A contract with no wage card leaves both fields empty for the user to fill in.
        if(contractBean.getWagecard() != null){
            tvBankName.setText(StringUtil.getSafeTxt(contractBean.getWagecard().getBank_name()));
            etBankNo.setText(StringUtil.getSafeTxt(contractBean.getWagecard().getCard_num()));
        }

        /* 自动匹配银行 */
        mBankSearchPresenter = new BankSearchPresenter(this);
        etBankNo.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Every non-empty edit passes the number to the presenter for bank matching.
                // Clearing the field sends nothing, so the current bank label stays.
                if (mBankSearchPresenter != null && !TextUtils.isEmpty(s)) {
                    mBankSearchPresenter.onBankNoChanged(s.toString());
                }
            }
        });
    }

    private boolean checkInputComplete() {
        if(TextUtils.isEmpty(etBankNo.getText())){
            showToastMessage("请输入银行卡号");
            return false;
        }

        // The bank name is checked before the length rule that follows, so an empty bank gives the
        // bank prompt even when the number is also malformed.
        if (TextUtils.isEmpty(tvBankName.getText())) {
            showToastMessage("请选择开户银行");
            return false;
        }

        //校验银行卡号长度
        if (!TextUtils.isEmpty(tvBankName.getText())) {
            //校验银行卡号
            String bankno = etBankNo.getText().toString().replaceAll(" ", "");
            // Spaces are removed before counting. Four groups of four digits typed with spaces, 19
            // characters in all, count as 16 and pass, while 15 digits or 20 digits are rejected.
            if (bankno.length() < 16 || bankno.length() > 19) {
                showToastMessage("请输入正确的银行卡号");
                return false;
            }
        }
        return true;
    }

    public void commit() {
        if (!checkInputComplete()) {
            return;
        }

        JSONObject command = new JSONObject();
        command.put("path" , "project.consumer.WorkerInEdit");

        JSONObject parameters = new JSONObject();
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("contract_id", contractBean.getId());
        JSONObject wagecard = new JSONObject();
        // The card number is sent exactly as typed, spaces included. Only the length check above
        // works on the stripped form.
        if(StringUtil.isNotNull(etBankNo.getText().toString())){
            wagecard.put("card_num", etBankNo.getText().toString());
        }
        if(StringUtil.isNotNull(tvBankName.getText().toString())){
            wagecard.put("bank_name", tvBankName.getText().toString());
        }
        parameters.put("wagecard", wagecard);

        JSONObject data = new JSONObject();
        data.put("command", command);
        data.put("parameters", parameters);

        WebSocketHandler.getDefault().send(data.toJSONString());
        // The dialog stays up until a reply finishes the screen or onSendDataError closes it.
        showRoundProgressDialog();
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        // Any reply on this path writes the typed bank and number into contractBean as a new
        // WorkerBankEntity. The same bean is returned under "data" with RESULT_CHANGE_BANK, and
        // the screen then closes.
        if (TextUtils.equals("project.consumer.WorkerInEdit",path)) {
            Intent intent = new Intent();
            intent.putExtra("data", contractBean);
            WorkerBankEntity bank = new WorkerBankEntity();
            bank.setBank_name(tvBankName.getText().toString());
            bank.setCard_num(etBankNo.getText().toString());
            contractBean.setWagecard(bank);

            setResult(RESULT_CHANGE_BANK,intent);
            finish();
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        showToastMessage(error.getDescription());
        closeRoundProgressDialog();
    }

    @OnClick({R.id.fl_bank_name, R.id.img_bank_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_bank_icon://扫描添加银行卡
                goBankCard();
                break;
            case R.id.fl_bank_name://手动选择银行卡
                // Request code 23408 must match the check in onActivityResult.
                BankSelectActivity.open(this, 23408);
                break;
            case R.id.btn_commit:
                commit();
                break;
            default:
                break;
        }
    }

    private void goBankCard() {
        // The scanner opens only after camera permission is granted. Request code 10021 must match
        // the check in onActivityResult.
        requestPermission(() -> BankCardActivity.open(this, 10021, false), Manifest.permission.CAMERA);
    }

    @Override
    public void updateBankName(final String bankName) {
        if (TextUtils.isEmpty(bankName)) {
            return;
        }
        // Empty names are ignored, so a number with no match keeps the current bank. The update is
        // posted to the UI thread so this callback works from any thread.
        runOnUiThread(() -> {
            tvBankName.setHint("");
            tvBankName.setText(bankName);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanned number replaces the field text. That triggers the text watcher again, so the
        // presenter looks up the bank for the scanned number.
        if (requestCode == 10021 && resultCode == BankCardActivity.OCR_SUCCESS_RESULT_CODE) {
            //扫描银行卡
            String cardNo = data.getStringExtra("intent_01");
            etBankNo.setText(cardNo);
        } else {
            try {
                // A selected bank replaces the label and clears its hint, the same as a match from
                // updateBankName. Exceptions in this branch are logged, not rethrown.
                if (requestCode == 23408 && resultCode == BankSelectActivity.RESULT_SELECT_OK) {
                    if (data.hasExtra("intent_01")) {
                        String bank_name = data.getStringExtra("intent_01");
                        tvBankName.setHint("");
                        tvBankName.setText(bank_name);
                    }
                }
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }
        }
    }

}
