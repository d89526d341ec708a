/*
 * Lets the user create either a supplier or a vehicle from one shared form, with the mode chosen
 * by the boolean extra "intent_01". initView sets the toolbar title and field labels for that
 * mode. The toolbar confirm button checks the name, opens a progress dialog, and posts a JSON body
 * to the matching endpoint; the body holds the cached project id and the three inputs, and the
 * request carries the cached session id. On success the created record is put on the launching
 * intent and returned with a result code for that mode, then the activity finishes. A 400 status
 * is shown as an "already exists" message, whether it reaches the error callback or the success
 * callback.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.storehouse.StoreSupplierOrCarEntity;
import com.misatix.zld_face_rec_app.util.HttpObserverWithCode;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.util.StringFormatUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class StoreCreateSupplierAndCarActivity extends BaseAnalyticsActivity {

    /**
     * Result codes the caller receives: 2001 after a vehicle is created and 2000 after a supplier,
     * so the code alone tells the caller which kind of record came back.
     */
    private static final int RESULT_CODE_CAR = 2001;
    private static final int RESULT_CODE_SUPPLIER = 2000;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    @BindView(R.id.et_content_name)
    EditText etContentName;
    @BindView(R.id.et_content_person)
    EditText etContentPerson;
    @BindView(R.id.et_content_phone)
    EditText etContentPhone;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_title_person)
    TextView tvTitlePerson;
    /**
     * Mode flag, read once in initView; it picks the validation, the endpoint and every message.
     * True means supplier.
     */
    boolean isSupplier;

    @Override
    protected void initView() {
        // Binding must come before any @BindView field is used, or those fields are still null.
        ButterKnife.bind(this);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("确定");
        // When the extra is missing, the default of true opens the form in supplier mode.
        isSupplier = getIntent().getBooleanExtra("intent_01", true);

        if (isSupplier) {
            ToolbarUtils.initToolbar(this, "新建供应商", true);
            // Only the name label gets the colored asterisk that marks it as required; the person
            // label stays plain.
            SpannableStringBuilder spannableStringBuilder = StringFormatUtil.formatStringColor("*供应商名称",
                    "*", Color.parseColor("#f0614e"));
            tvTitleName.setText(spannableStringBuilder);
            tvTitlePerson.setText("联系人");
        } else {
            ToolbarUtils.initToolbar(this, "新建车辆", true);
            SpannableStringBuilder spannableStringBuilder = StringFormatUtil.formatStringColor("*车牌号",
                    "*", Color.parseColor("#f0614e"));
            tvTitleName.setText(spannableStringBuilder);
            tvTitlePerson.setText("驾驶员");

        }

    }

    @OnClick(R.id.tv_toolbar_right)
    public void onConfirmClick(View view) {

        String name = etContentName.getText().toString();
        String person = etContentPerson.getText().toString();
        String phone = etContentPhone.getText().toString();
        // Only the name is required. Contact and phone may be empty and are then sent as empty
        // strings. The check is on the raw text, so a name made only of spaces passes.
        if (TextUtils.isEmpty(name)) {
            showToastMessage(String.format("%s不能为空", isSupplier ? "供应商名称" : "车牌号"));
            return;
        }

        // The 8-character cap applies only to plates. An 8-character entry passes, and a
        // 9-character one is rejected here before any request is sent. Supplier names have no
        // length limit.
        if (!isSupplier && name.length() > 8) {
            showToastMessage("车牌号长度不能超过8位");
            return;

        }
        // The dialog opens only after validation, because each network callback closes it and the
        // early returns above never reach those callbacks.
        showRoundProgressDialog();
        if (isSupplier) {
            createNewSupplier(name, person, phone);
        } else {
            createNewCar(name, person, phone);

        }

    }

    private void createNewCar(String name, String person, String phone) {
        // Vehicle body keys are project, number (the plate), contact and phone; the supplier
        // request uses name in place of number.
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("project", AppDataCache.getProjectBean().getId());
        stringObjectMap.put("number", name);
        stringObjectMap.put("contact", person);
        stringObjectMap.put("phone", phone);

        String jsonStr = new Gson().toJson(stringObjectMap);
        // The map is serialized with Gson and sent as a UTF-8 JSON body, so non-ASCII input is
        // encoded correctly.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // The request runs on the io scheduler and the callbacks on the main thread. This is
        // required because the callbacks touch dialogs, toasts and finish(). The header value is
        // the session id prefixed with "SID ".
        AppClient.getApiStores().
                createNewCar("SID " + AppDataCache.getUserInfo().getSid(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<Response<StoreSupplierOrCarEntity.ResultsBean>>() {
                    @Override
                    protected void onErrorResponse(String msg, int code) {

                        closeRoundProgressDialog();
                        // A 400 status is read as a duplicate plate; any other failure shows the
                        // message passed in.
                        if (code == 400) {
                            showToastMessage("该车辆已存在");
                        } else {

                            showToastMessage(msg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(Response<StoreSupplierOrCarEntity.ResultsBean> resultsBeanResponse) {

                        closeRoundProgressDialog();

                        // The success path checks for 400 as well, so a 400 that arrives here
                        // still gives the duplicate message instead of a result.
                        if (resultsBeanResponse.code() == 400) {

                            showToastMessage("该车辆已存在");


                        } else {

                            showToastMessage("新建车辆成功");

                            StoreSupplierOrCarEntity.ResultsBean resultsBean = resultsBeanResponse.body();

                            // The launching intent is reused as the result. putExtra replaces the
                            // boolean mode flag under intent_01 with the created record, and
                            // intent_02 = true marks it as a vehicle.
                            Intent intent = getIntent().putExtra("intent_01", resultsBean);

                            intent.putExtra("intent_02", true);

                            setResult(RESULT_CODE_CAR, intent);
                            finish();
                        }
                    }

                });

    }

    private void createNewSupplier(String name, String person, String phone) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("project", AppDataCache.getProjectBean().getId());
        stringObjectMap.put("name", name);
        stringObjectMap.put("contact", person);
        stringObjectMap.put("phone", phone);

        String jsonStr = new Gson().toJson(stringObjectMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        AppClient.getApiStores().
                createNewSupplier("SID " + AppDataCache.getUserInfo().getSid(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<Response<StoreSupplierOrCarEntity.ResultsBean>>() {
                    @Override
                    protected void onErrorResponse(String msg, int code) {

                        closeRoundProgressDialog();
                        if (code == 400) {
                            showToastMessage("该供应商已存在");
                        } else {

                            showToastMessage(msg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(Response<StoreSupplierOrCarEntity.ResultsBean> resultsBeanResponse) {

                        closeRoundProgressDialog();

                        if (resultsBeanResponse.code() == 400) {

                            showToastMessage("该供应商已存在");


                        } else {

                            showToastMessage("新建供应商成功");

                            StoreSupplierOrCarEntity.ResultsBean resultsBean = resultsBeanResponse.body();

                            // The supplier result carries the record under intent_01 and adds no
                            // intent_02 flag.
                            Intent intent = getIntent().putExtra("intent_01", resultsBean);


                            setResult(RESULT_CODE_SUPPLIER, intent);
                            finish();
                        }
                    }

                });
    }

    @Override
    protected int getLayoutResId() {
        // Both modes inflate the same layout; only the label texts differ.
        return R.layout.activity_create_supplier_and_car;
    }


}
