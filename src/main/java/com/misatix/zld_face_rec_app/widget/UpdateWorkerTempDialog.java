/*
 * Shows a dialog for editing one worker's morning and afternoon temperatures and sends them to the
 * server. setInfo fills the two fields and records the worker id, and show applies the input
 * filters and displays the dialog. The confirm button builds a JSON body from the fields and calls
 * updateWorkerTemperature off the main thread. Both the success and error callbacks dismiss the
 * dialog and show a toast, and on HTTP 200 the owning list activity is told to refresh.
 */
package com.misatix.zld_face_rec_app.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.temperature.WorkerTemperatureEntity;
import com.misatix.zld_face_rec_app.util.HttpObserverWithCode;
import com.misatix.zld_face_rec_app.view.temperature.BodyTemperatureRegisterListActivity;
import com.cytelio.util.UiUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 用于员工修改体温的对话框
 */
public class UpdateWorkerTempDialog {
    @BindView(R.id.img_dismiss)
    ImageView imgDismiss;
    @BindView(R.id.tv_input_morning)
    EditText tvInputMorning;
    @BindView(R.id.tv_input_afternoon)
    EditText tvInputAfternoon;
    @BindView(R.id.btn_ensure)
    Button btnEnsure;

    /**
     * Reused across clicks: each confirm overwrites the same two keys, morning_temp and
     * afternoon_temp, with the text currently in the fields, which may be empty.
     */
    private Map<String, Object> requestMap = new HashMap<>();
    private AlertDialog mDialog;
    /**
     * Id sent with the update; it stays 0 until setInfo runs, so setInfo is expected before the
     * confirm button is pressed.
     */
    private int worker_id;

    public UpdateWorkerTempDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.dialog_temperature_commit, null);
        // Binding must come before the listeners below, because imgDismiss and btnEnsure stay null
        // until ButterKnife fills them from the inflated view.
        ButterKnife.bind(this, v);
        builder.setView(v);
        mDialog = builder.create();
        imgDismiss.setOnClickListener((view) -> mDialog.dismiss());
        btnEnsure.setOnClickListener(view -> {
            requestMap.put("morning_temp", tvInputMorning.getText().toString());
            requestMap.put("afternoon_temp", tvInputAfternoon.getText().toString());
            String json = new Gson().toJson(requestMap);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // The call runs on the io scheduler and its result is delivered on the main thread,
            // where the dialog and views may be touched; the session id is sent as "SID " followed
            // by the sid.
            AppClient.getApiStores().
                    updateWorkerTemperature("SID " + AppDataCache.getUserInfo().getSid(), worker_id, requestBody).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserverWithCode<Response<Void>>() {
                        @Override
                        protected void onErrorResponse(String errotMsg, int code) {
                            mDialog.dismiss();
                            UiUtil.showToast(context, errotMsg);
                        }

                        @Override
                        protected void onSuccessResponse(Response<Void> response) {
                            mDialog.dismiss();
                            // Only status 200 counts as success; any other code reaching this
                            // callback shows the failure toast. On success the context is cast to
                            // BodyTemperatureRegisterListActivity, so this dialog must be created
                            // with that activity as its context.
                            if (response.code() == 200) {
                                UiUtil.showToast(context, "修改成功");
                                ((BodyTemperatureRegisterListActivity) context).updateView();
                            } else {
                                UiUtil.showToast(context, "修改失败！");
                            }
                        }
                    });
        });
    }

    public UpdateWorkerTempDialog setInfo(WorkerTemperatureEntity.ResultsBean bean) {
        String morning = String.valueOf(bean.getMorning_temp());
        String afternoon = String.valueOf(bean.getAfternoon_temp());
        // When a getter returns null, String.valueOf gives the text "null"; this check then leaves
        // the field as it is instead of showing that word.
        if (!morning.equals("null")) {
            tvInputMorning.setText(morning);
        }
        if (!afternoon.equals("null")) {
            tvInputAfternoon.setText(afternoon);
        }
        this.worker_id = bean.getId();
        return this;
    }

    public UpdateWorkerTempDialog show() {
        // The filters are set again on every show, and both fields share this one array.
        InputFilter[] filters = {new DecimalDigitsInputFilter(2, 1)};
        tvInputMorning.setFilters(filters);
        tvInputAfternoon.setFilters(filters);
        mDialog.show();
        VdsAgent.showDialog((Dialog) mDialog);
        return this;
    }

}
