/*
 * Edits one worker's entry in a payroll (card number, bank name and amount paid) and collects that
 * worker's signature for it. initView reads the payroll id, payroll name, month and detail from
 * the intent, fills the views and keeps the original card number, bank name and amount as the
 * baseline that checkInputHasChanged compares against. It also loads the worker's saved card
 * numbers into the autocomplete list and asks the bank search presenter for a bank name as the
 * card number changes. Save and delete requests go out over the WebSocket, and save replies come
 * back through onProcessedMessage. A signature from the signing screen is uploaded over HTTP,
 * after a save when fields changed. Once the entry is signed, the card and amount fields become
 * read-only and save is hidden.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.HTML.BankCardActivity;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.payroll.BankListEntity;
import com.misatix.zld_face_rec_app.model.payroll.PayrollDetailListEntity;
import com.misatix.zld_face_rec_app.model.payroll.PayrollSignatureEntity;
import com.misatix.zld_face_rec_app.presenter.bank.BankSearchContract;
import com.misatix.zld_face_rec_app.presenter.bank.BankSearchPresenter;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
import com.misatix.zld_face_rec_app.util.NumberUtil;
import com.misatix.zld_face_rec_app.util.SimpleTextWatcher;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.bank.BankSelectActivity;
import com.misatix.zld_face_rec_app.view.contract.ElectricSignActivity;
import com.misatix.zld_face_rec_app.widget.BankNoTextWatcher;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.DecimalDigitsInputFilter;
import com.misatix.zld_face_rec_app.widget.PhoneNumberTextWatcher;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements BankSearchContract.View so the presenter can hand a bank name back through
 * updateBankName.
 */
public class PersonalPayrollEditActivity extends BaseAnalyticsWebSocketActivity implements BankSearchContract.View {

    /**
     * Request codes matched in onActivityResult; the card-scan request uses the literal 10021 both
     * when opening and when matching.
     */
    public static final int REQUEST_SIGNATURE = 12930;
    public static final int REQUEST_SELECT_BANK = 23408;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.img_signature_tag)
    ImageView imgSignatureTag;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.img_bank_tag)
    ImageView imgBankTag;
    @BindView(R.id.et_bank_no)
    AutoCompleteTextView etBankNo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.et_real_pay)
    EditText etRealPay;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.img_need_pay_tag)
    ImageView imgNeedPayTag;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Created in initView and destroyed and nulled in onDestroy; the card text watcher checks for
     * null so a late text change does not reach a destroyed presenter.
     */
    private BankSearchContract.Presenter mBankSearchPresenter;

    /**
     * True when the loaded detail already has a signature or after an upload succeeds; it blocks
     * bank selection, card scanning and signing again, and skips the unsaved-changes prompt.
     */
    private boolean signatured;
    /**
     * Holds the signature image path between savePayBill and the save reply, used only when
     * needUploadImage is true.
     */
    private String tmpImagePath;
    /**
     * Decides in onProcessedMessage whether a save reply starts the signature upload or closes the
     * screen.
     */
    private boolean needUploadImage = false;
    /**
     * The three origin fields are the baseline for checkInputHasChanged; originBankNo and
     * originBankName stay null when the detail has none.
     */
    private String originBankNo;
    private String originBankName;
    private double originAmount;

    /**
     * Full server URL of the signature image, built as the HTTP base URL plus "/" plus the stored
     * path, and opened when the signed signature row is tapped.
     */
    private String signatureImagePath;

    /**
     * Set to -1 when the intent carries no payroll id.
     */
    private int payrollId;
    private String payRollName;
    private String month;
    private PayrollDetailListEntity.PayRollDetailsBean payRollDetail;
    private BankNoAutoAdapter<String> autoAdapter;
    /**
     * List handed to the autocomplete adapter as its data.
     */
    private List<String> bankList = new ArrayList<>();
    /**
     * Sum of the detail's reference amounts, left at 0 when there are none; a non-zero value lets
     * the should-pay row open the rule screen.
     */
    private double needPayAmount = 0;

    /**
     * Extras use the keys intent_01 to intent_04, which initView reads back; initView reads the
     * detail with getSerializableExtra, so it must travel as a Serializable.
     */
    public static void open(Activity activity, int payrollId, String payRollName, String month,
                            PayrollDetailListEntity.PayRollDetailsBean payRollDetail) {
        Intent intent = new Intent(activity, PersonalPayrollEditActivity.class);
        intent.putExtra("intent_01", payrollId);
        intent.putExtra("intent_02", payRollName);
        intent.putExtra("intent_03", month);
        intent.putExtra("intent_04", payRollDetail);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_payroll_edit;
    }

    /**
     * The presenter is created before fillViewWithData because that method may call
     * onBankNoChanged when the detail has a card number but no bank name.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "个人工资单明细",
                v -> {
                    // The toolbar back arrow uses the same unsaved-changes check as the system
                    // back button.
                    if (checkFinishPage()) {
                        finish();
                    }
                });

        Intent intent = getIntent();
        payrollId = intent.getIntExtra("intent_01", -1);
        payRollName = intent.getStringExtra("intent_02");
        month = intent.getStringExtra("intent_03");
        payRollDetail = (PayrollDetailListEntity.PayRollDetailsBean) intent.getSerializableExtra("intent_04");

        mBankSearchPresenter = new BankSearchPresenter(this);

        // The formatting watchers are attached before the fields are filled, so the loaded phone
        // and card numbers are formatted too; later checks strip spaces from the card number.
        tvPhone.addTextChangedListener(new PhoneNumberTextWatcher(tvPhone));
        etBankNo.addTextChangedListener(new BankNoTextWatcher(etBankNo));

        // The search watcher further down is not attached yet, so setting the loaded card number
        // here does not trigger a bank lookup by itself.
        fillViewWithData(payRollDetail);

        autoAdapter = new BankNoAutoAdapter<>(this,
                android.R.layout.simple_list_item_1,
                bankList);
        etBankNo.setAdapter(autoAdapter);
        // Focusing the card field opens the suggestion list; posting defers showDropDown until the
        // focus change has been handled.
        etBankNo.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !etBankNo.isPopupShowing()) {
                etBankNo.post(() -> etBankNo.showDropDown());
            }
        });
        InputFilter[] filters = {new DecimalDigitsInputFilter(7,2)};
        etRealPay.setFilters(filters);

        // Posted to the main looper so the progress dialog is shown after initView returns; the
        // request fetches the worker's cards by user id, and both outcomes close the dialog.
        new Handler(Looper.getMainLooper()).post(() -> {
            showRoundProgressDialog();
            AppClient.getApiStores().wageCardList("SID " + AppDataCache.getUserInfo().getSid(),
                    1, 3, payRollDetail.getUser_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<BankListEntity>() {
                        @Override
                        protected void onErrorResponse(String errMsg) {
                            closeRoundProgressDialog();
                        }

                        @Override
                        protected void onSuccessResponse(BankListEntity bankListEntity) {
                            closeRoundProgressDialog();
                            // Old suggestions are cleared before new ones are added, so a reload
                            // does not duplicate them.
                            if (!bankList.isEmpty()) {
                                autoAdapter.clear();
                            }
                            // Only non-empty card numbers are kept; results with card numbers "A",
                            // "" and "B" add two suggestions. blockingGet returns at once because
                            // fromIterable is synchronous.
                            if (bankListEntity != null && bankListEntity.getResults() != null && !bankListEntity.getResults().isEmpty()) {
                                autoAdapter.addAll(Observable.fromIterable(bankListEntity.getResults())
                                        .filter(resultsBean -> !TextUtils.isEmpty(resultsBean.getCard_num()))
                                        .map(BankListEntity.ResultsBean::getCard_num)
                                        .toList()
                                        .blockingGet());
                            }
                            // Notified even when nothing was added, so a cleared list is shown
                            // empty.
                            autoAdapter.notifyDataSetChanged();
                        }
                    });
        });

        // Each non-empty edit asks the presenter for a bank name; clearing the field sends
        // nothing, so the previous bank name stays.
        etBankNo.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (mBankSearchPresenter != null && !TextUtils.isEmpty(s)) {
                    mBankSearchPresenter.onBankNoChanged(s.toString());
                }
            }
        });

    }

    /**
     * Fills every view from the detail and records the baseline values; it also decides the
     * initial signed or unsigned state.
     */
    private void fillViewWithData(PayrollDetailListEntity.PayRollDetailsBean payRollDetail) {
        tvName.setText(payRollDetail.getAcc_name());
        tvTeam.setText(payRollDetail.getTeam());
        tvPhone.setText(payRollDetail.getPhone());
        if (!TextUtils.isEmpty(payRollDetail.getAcc_no())) {
            etBankNo.setText(payRollDetail.getAcc_no());
            // Stored as received, while checkInputHasChanged compares it with the field text after
            // spaces are removed.
            originBankNo = payRollDetail.getAcc_no();
        }
        if (!TextUtils.isEmpty(payRollDetail.getBank_name())) {
            originBankName = payRollDetail.getBank_name();
            tvBankName.setHint("");
            tvBankName.setText(originBankName);
        } else {
            // With no bank name stored, the name is looked up from the card number, and the reply
            // arrives through updateBankName.
            if (!TextUtils.isEmpty(originBankNo)) {
                mBankSearchPresenter.onBankNoChanged(originBankNo);
            }
        }
        originAmount = payRollDetail.getAmount();
        // An amount of 0 is shown as an empty field, so checkInputComplete asks for an amount
        // before saving or signing.
        if (NumberUtil.equals(originAmount, 0)) {
            etRealPay.setText("");
        } else {
            etRealPay.setText(NumberFormatUtil.formatPoint(originAmount));
        }

        if (payRollDetail.getRef_amount_detail() != null && !payRollDetail.getRef_amount_detail().isEmpty()) {
            // Adds up the reference amounts; entries of 300 and 200.5 give 500.5. The list is
            // known to be non-empty here, so reduce yields a value.
            needPayAmount = Observable.fromIterable(payRollDetail.getRef_amount_detail())
                    .map(PayrollDetailListEntity
                            .PayRollDetailsBean.RefAmountDetailBean::getAmount)
                    .reduce((aDouble, aDouble2) -> aDouble + aDouble2)
                    .blockingGet();
        }
        // A zero amount shows "0", hides the arrow and moves the text to the margin used by rows
        // without an arrow, since the row will not open anything.
        if (NumberUtil.equals(needPayAmount, 0)) {
            tvNeedPay.setText("0");
            imgNeedPayTag.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) tvNeedPay.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_margin_right);
        } else {
            tvNeedPay.setText(NumberFormatUtil.formatPoint(needPayAmount));
        }

        // A stored signature puts the screen into the locked signed state straight away.
        if (!TextUtils.isEmpty(payRollDetail.getSignature())) {
            signatureImagePath = Environment.getInstance().getHttpUrl() + "/" + payRollDetail.getSignature();
            changeToSignatured();
            signatured = true;
        } else {
            signatured = false;
        }
    }

    /**
     * Makes the card and amount fields read-only, marks the signature row as signed, hides save
     * and the bank arrow, and moves delete to the end of its row; delete stays available.
     */
    private void changeToSignatured() {
        setETCantInput(etBankNo);
        setETCantInput(etRealPay);
        signatured = true;
        int marginRight = getResources().getDimensionPixelSize(R.dimen.default_margin_right);
        imgSignatureTag.setVisibility(View.GONE);
        tvSignature.setText("已签名");
        ((ViewGroup.MarginLayoutParams) tvSignature.getLayoutParams()).rightMargin = marginRight;
        btnSave.setVisibility(View.GONE);
        FrameLayout.LayoutParams deleteParams = (FrameLayout.LayoutParams) btnDelete.getLayoutParams();
        deleteParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        imgBankTag.setVisibility(View.GONE);
        ((ViewGroup.MarginLayoutParams) tvBankName.getLayoutParams()).rightMargin = marginRight;
    }

    /**
     * Taps can no longer focus or edit the field, while code can still set its text.
     */
    private void setETCantInput(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    /**
     * Empty names are ignored so an existing bank name is not wiped; the view update runs on the
     * UI thread because the caller's thread is not fixed here.
     */
    @Override
    public void updateBankName(String bankName) {
        if (TextUtils.isEmpty(bankName)) {
            return;
        }
        runOnUiThread(() -> {
            tvBankName.setHint("");
            tvBankName.setText(bankName);
        });
    }

    @OnClick({R.id.btn_delete, R.id.btn_save,
            R.id.fl_bank_name,
            R.id.fl_should_pay,
            R.id.fl_signature,
            R.id.img_bank_icon})
    public void onViewClick(View v) {
        // Single handler for every bound click target, told apart by view id.
        switch (v.getId()) {
            case R.id.btn_delete:
                // Deletion only happens after the user confirms the dialog.
                new BaseSimpleDialog(this).setMessage("确定删除此工资单？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialog, i) -> {
                            deleteWorkerFromPayBill(payRollDetail);
                        })
                        .create().show();
                break;
            case R.id.btn_save:
                // Saves only when the input is complete and differs from the baseline; complete
                // input that has not changed does nothing.
                if (checkInputComplete() && checkInputHasChanged()) {
                    savePayBill();
                }
                break;
            case R.id.fl_bank_name:
                if (!signatured) {
                    BankSelectActivity.open(this, REQUEST_SELECT_BANK);
                }
                break;
            case R.id.fl_should_pay:
                if (!NumberUtil.equals(needPayAmount, 0.0)) {
                    ShouldPayRuleActivity.open(this, payRollDetail, month);
                }
                break;
            // Unsigned entries need complete input before the signing screen opens; signed ones
            // show the stored signature image when a URL exists.
            case R.id.fl_signature:
                if (!signatured) {
                    if (checkInputComplete()) {
                        ElectricSignActivity.open(this, REQUEST_SIGNATURE);
                    }
                } else {
                    if (!TextUtils.isEmpty(signatureImagePath)) {
                        ShowImageActivity.open(this, signatureImagePath);
                    }

                }
                break;
            case R.id.img_bank_icon:
                // Card scanning needs the camera permission and is offered only before signing;
                // its result comes back with request code 10021.
                if (!signatured) {
                    requestPermission(() -> BankCardActivity.open(this, 10021, false),
                            Manifest.permission.CAMERA);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back closes the screen only when checkFinishPage allows it.
     */
    @Override
    public void onBackPressed() {
        if (checkFinishPage()) {
            super.onBackPressed();
        }
    }

    /**
     * Releases the presenter so it stops calling back into this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBankSearchPresenter != null) {
            mBankSearchPresenter.destroy();
            mBankSearchPresenter = null;
        }
    }

    /**
     * Returns true when the caller may finish at once; otherwise it shows a dialog whose positive
     * button finishes directly, while the negative button keeps the screen open.
     */
    private boolean checkFinishPage() {
        if (signatured || !checkInputHasChanged()) {
            return true;
        } else {
            new BaseSimpleDialog(this).setMessage("内容尚未保存，是否保存？")
                    .setNegativeButton("点错了", null)
                    .setPositiveButton("放弃", (dialog, i) -> finish())
                    .create().show();
            return false;
        }
    }

    /**
     * Compares card number, bank name and amount in that order and returns true at the first
     * difference. A field reading "6222 0000" matches an original of "62220000" once spaces are
     * removed, and an empty amount matches an original of 0.
     */
    private boolean checkInputHasChanged() {
        boolean isSame;
        if (TextUtils.isEmpty(etBankNo.getText())) {
            isSame = TextUtils.isEmpty(originBankNo);
        } else {
            // 去除空格
            String careNo = etBankNo.getText().toString().replaceAll(" ", "");
            isSame = TextUtils.equals(originBankNo, careNo);
        }
        if (!isSame) {
            return true;
        }

        // An empty bank name counts as a change only when there was an original name.
        if (TextUtils.isEmpty(tvBankName.getText())) {
            if (!TextUtils.isEmpty(originBankName)) {
                return true;
            }
        } else {
            if (!TextUtils.equals(tvBankName.getText(), originBankName)) {
                return true;
            }
        }

        if (TextUtils.isEmpty(etRealPay.getText())) {
            isSame = NumberUtil.equals(originAmount, 0);
        } else {
            isSame = NumberUtil.equals(Double.valueOf(etRealPay.getText().toString()), originAmount);
        }

        return !isSame;
    }

    /**
     * Checks card number, bank name and amount in order and toasts the first problem; for example
     * a card number of 15 digits after removing spaces is rejected, and an amount of "0" or "0.00"
     * counts as missing.
     */
    private boolean checkInputComplete() {
        if (TextUtils.isEmpty(etBankNo.getText())) {
            showToastMessage("请输入银行卡号");
            return false;
        } else if (TextUtils.isEmpty(tvBankName.getText())) {
            showToastMessage("请选择开户银行");
            return false;
        } else {
            // 去除空格
            String input = etBankNo.getText().toString().replaceAll(" ", "");
            if (input.length() < 16 || input.length() > 19) {
                showToastMessage("请输入正确的银行卡号");
                return false;
            }
        }
        if (TextUtils.isEmpty(etRealPay.getText())
                || NumberUtil.equals(Double.valueOf(etRealPay.getText().toString()), 0)) {
            showToastMessage("请输入发放金额");
            return false;
        }
        return true;
    }

    /**
     * Writes the field values into the detail object before sending it; the progress dialog is
     * closed when the save reply arrives or when sending fails.
     */
    private void savePayBill() {
        payRollDetail.setAcc_no(etBankNo.getText().toString().replace(" ", ""));
        payRollDetail.setBank_name(tvBankName.getText().toString());
        payRollDetail.setAmount(Double.valueOf(etRealPay.getText().toString()));
        WebSocketHandler.getDefault().send(WSHelperUtils.updateWorkerFromPayRoll(payrollId, payRollName, month,
                Collections.singletonList(payRollDetail)).toJSONString());
        showRoundProgressDialog();
    }

    /**
     * Sends only the detail id. The WebSocket send failure handler closes the progress dialog and
     * shows the error.
     */
    private void deleteWorkerFromPayBill(PayrollDetailListEntity.PayRollDetailsBean payRollDetail) {
        WebSocketHandler.getDefault().send(WSHelperUtils.deleteWorkerFromPayRoll(payrollId, payRollName, month,
                Collections.singletonList(payRollDetail.getId())).toJSONString());
        showRoundProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With incomplete input the signature result is dropped. If fields changed, the entry is
        // saved first and the image is uploaded when the save reply arrives; if not, it is
        // uploaded straight away.
        if (requestCode == REQUEST_SIGNATURE && resultCode == ElectricSignActivity.SIGN_SUCCESS_RESULT_CODE) {
            String imagePath = data.getStringExtra("intent_01");
            if (checkInputComplete()) {
                if (checkInputHasChanged()) {
                    needUploadImage = true;
                    tmpImagePath = imagePath;
                    savePayBill();
                } else {
                    needUploadImage = false;
                    showRoundProgressDialog();
                    uploadSignature(imagePath);
                }
            }

        } else if (requestCode == 10021 && resultCode == BankCardActivity.OCR_SUCCESS_RESULT_CODE) {
            String bankNo = data.getStringExtra("intent_01");
            etBankNo.setText(bankNo);
        } else {
            // A bank picked from the list replaces the name; clearing the hint keeps the row from
            // showing placeholder text.
            try {
                if (requestCode == REQUEST_SELECT_BANK && resultCode == BankSelectActivity.RESULT_SELECT_OK
                        && data.hasExtra("intent_01")) {
                    String bankName = data.getStringExtra("intent_01");
                    tvBankName.setHint("");
                    tvBankName.setText(bankName);
                }
            }catch (Exception e){
                ZldLog.e(TAG,e);
            }
        }
    }

    /**
     * Builds a multipart request with the session id, the detail id and the compressed signature
     * image, then posts it to the signature endpoint.
     */
    private void uploadSignature(String imagePath) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put("sid", RequestBody.create(MediaType.parse("text/plain"), AppDataCache.getUserInfo().getSid()));
        requestBodyMap.put("payroll_detail_id", RequestBody.create(MediaType.parse("text/plain"),
                String.valueOf(payRollDetail.getId())));
        // 压缩图片后再上传
        Bitmap bitmap1 = ImageLoader.decodeFile(imagePath);
        Bitmap bitmap2 = BitmapUtil.compressBitmapToTargetSize(bitmap1, 1500);
        byte[] byteArray = BitmapUtil.getByteArray(bitmap2);
        // Both bitmaps are recycled only after their bytes have been copied into the array.
        BitmapUtil.recycleBitmap(bitmap2);
        BitmapUtil.recycleBitmap(bitmap1);
        // The key carries a filename, so the image part goes out named image.jpg.
        requestBodyMap.put("signatureImg\"; filename=\"image.jpg",
                RequestBody.create(MediaType.parse("image/jpg"),
                        byteArray));

        AppClient.getApiStores().updatePayRollDetailSignature(requestBodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<PayrollSignatureEntity>() {
                    // On failure the pending flag is cleared, so a later save reply closes the
                    // screen instead of retrying the upload.
                    @Override
                    protected void onErrorResponse(String errMsg) {
                        closeRoundProgressDialog();
                        showToastMessage(errMsg);
                        needUploadImage = false;
                    }

                    // On success the screen switches to the signed state and asks for the payroll
                    // detail list, whose reply closes the progress dialog and refreshes the
                    // signature URL.
                    @Override
                    protected void onSuccessResponse(PayrollSignatureEntity payrollSignatureEntity) {
                        signatured = true;
                        needUploadImage = false;
                        changeToSignatured();
                        WebSocketHandler.getDefault().send(WSHelperUtils.getPayrollDetailList(payrollId).toJSONString());
                    }
                });
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        // A save reply either continues to the pending signature upload or ends the screen with a
        // success message.
        if (TextUtils.equals(path, "project.consumer.PayRollAddOrUpdate")) {
            if (needUploadImage) {
                uploadSignature(tmpImagePath);
            } else {
                closeRoundProgressDialog();
                showToastMessage("操作成功");
                finish();
            }
        } else if (TextUtils.equals(path, "project.consumer.PayRollDetailsList")) {
            closeRoundProgressDialog();
            PayrollDetailListEntity detailListEntity = JSON.parseObject(commonEntity.getData(), new TypeReference<PayrollDetailListEntity>() {
            });
            if (detailListEntity.getPay_roll_details() != null && !detailListEntity.getPay_roll_details().isEmpty()) {
                for (PayrollDetailListEntity.PayRollDetailsBean payRollDetailsBean : detailListEntity.getPay_roll_details()) {
                    // The entry is matched by its detail id, and the signature URL is rebuilt.
                    // Tapping the signature row then shows the image just uploaded.
                    if (payRollDetailsBean.getId() == payRollDetail.getId()) {
                        signatureImagePath = Environment.getInstance().getHttpUrl() + "/" + payRollDetailsBean.getSignature();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Any failed WebSocket send closes the progress dialog and shows the server's description.
     */
    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        closeRoundProgressDialog();
        showToastMessage(errorResponse.getDescription());
    }

}
