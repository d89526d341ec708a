/*
 * Builds the single label item for the add-qualification-certificate screen and sends certificate
 * data to the server, either creating a new record or patching an existing one by id. Both submit
 * paths build the same JSON fields from their arguments plus the cached user's sid, turn that into
 * a request body through getRequestBody, and pass "SID " plus the sid as the API call's first
 * argument. Each request runs on the IO scheduler and its callbacks run on the Android main
 * thread. There, an error only shows a toast, and success is reported to the view through
 * notifuSucess. The view given to the constructor is the only state the presenter keeps.
 */
package com.misatix.zld_face_rec_app.presenter.addcertificate;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.addcertificate.AbsAddCertificate;
import com.misatix.zld_face_rec_app.model.addcertificate.AddCertificateItemLab;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.cytelio.ZldLog.ZldLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AddcertificatePresenter implements IAddCertificateContracts.Presenter {

    /**
     * Receives the label list and success callbacks. It is set once in the constructor and used
     * only from main-thread callbacks.
     */
    private IAddCertificateContracts.View mView;

    public AddcertificatePresenter(IAddCertificateContracts.View view) {
        this.mView = view;
    }

    @Override
    public void initLabHolder() {
        // The result always holds exactly one item. Its label text is loaded from resources only
        // when the view is an Activity; otherwise this method leaves lab unset.
        List<AbsAddCertificate> certificates = new ArrayList<>();

        AddCertificateItemLab addCertificateItemLab = new AddCertificateItemLab();
        if (mView instanceof Activity) {
            addCertificateItemLab.lab = ((Activity) mView).getResources().getString(R.string.add_qualification_certificate_area);
        }
        certificates.add(addCertificateItemLab);
        mView.initData(certificates);
    }

    @Override
    public void getCertificate() {

    }

    /**
     * Serializes the whole JSON object to one string and wraps it with a JSON content type that
     * declares UTF-8.
     */
    public static RequestBody getRequestBody(JSONObject json) {
        String result = json.toJSONString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), result);
        return body;
    }

    @Override
    public void toEditeCertificate(String certificateid, String companyId, String getTime, String availiableTime, String authtority, String number, List<ArrayList<String>> rangeList) {
        // Sends the same payload as toSubmitCertificate, but through the patch call. certificateid
        // picks the record to change and goes only into the call's arguments, never into the JSON
        // body.
        JSONObject json = new JSONObject();
        json.put("issue_date", getTime);
        // The sid goes in the body here and, prefixed with "SID ", as the call's first argument.
        json.put("sid", AppDataCache.getUserInfo().getSid());
        // The category is a fixed string, the same in both submit methods, and no argument can
        // change it.
        json.put("category", "建筑业企业");
        json.put("company", companyId);
        json.put("valid_date", availiableTime);
        json.put("mechanism", authtority);
        json.put("num", number);
        // Each inner list in rangeList is serialized as a nested JSON array inside range_list.
        json.put("range_list", rangeList);
        RequestBody requestBody = getRequestBody(json);
        AppClient.getApiStores().patchCompanyQualificationss("SID " + AppDataCache.getUserInfo().getSid(), certificateid, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    // A failed request only shows a toast, so the view gets no callback when a
                    // save fails.
                    @Override
                    protected void onErrorResponse(String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody response) {

                        try {
                            // The body is read only to log it, and any successful response counts
                            // as success, even if reading the body throws.
                            String string = new String(response.bytes());
                            ZldLog.d("ldl", string);
                            mView.notifuSucess();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mView.notifuSucess();
                        }
                    }
                });

    }

    @Override
    public void toSubmitCertificate(String companyId, String getTime, String availiableTime, String authtority, String number, List<ArrayList<String>> rangeList) {
        // Creates a new record. No id is sent, and success reaches the view only through
        // notifuSucess, with nothing from the reply passed on.
        JSONObject json = new JSONObject();
        json.put("issue_date", getTime);
        json.put("sid", AppDataCache.getUserInfo().getSid());
        json.put("category", "建筑业企业");
        json.put("company", companyId);
        json.put("valid_date", availiableTime);
        json.put("mechanism", authtority);
        json.put("num", number);
        json.put("range_list", rangeList);
        RequestBody requestBody = getRequestBody(json);
        AppClient.getApiStores().createCompanyQualificationss("SID " + AppDataCache.getUserInfo().getSid(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    protected void onErrorResponse(String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody response) {

                        try {
                            String string = new String(response.bytes());
                            ZldLog.d("ldl", string);
                            mView.notifuSucess();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mView.notifuSucess();
                        }
                    }
                });

    }

}
