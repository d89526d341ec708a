/*
 * Sends a new notice to the server as a JSON body and reports the outcome to its view. addNotices
 * builds the body through getRequestBody and makes the call on the io scheduler, with results
 * delivered on the Android main thread. An error shows the server's text and calls notifyAddError.
 */
package com.misatix.zld_face_rec_app.presenter.addannouncementinform;

import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.cytelio.ZldLog.ZldLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AddAnnouncementInformPresenter implements IAddAnnouncementInformContracts.Presenter{

    private IAddAnnouncementInformContracts.View mView;

    public AddAnnouncementInformPresenter(IAddAnnouncementInformContracts.View view){
        this.mView = view;
    }

    /**
     * Serializes the object to a JSON string and wraps it as a JSON request body declared as
     * UTF-8.
     */
    public static RequestBody getRequestBody(com.alibaba.fastjson.JSONObject jsonObject){
        String postRequest = jsonObject.toJSONString();
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"),(jsonObject.toJSONString()));
    }

    @Override
    public void addNotices(String title,String content,String issuer, String users) {
        JSONObject object = new JSONObject();
        // The users string is sent as given, without splitting or checking, and empty fields are
        // not rejected here.
        object.put("users", users);
        object.put("content", content);
        object.put("title", title);
        object.put("issuer", issuer);
        RequestBody requestBody = getRequestBody(object);
        // The first call argument is SID, a space and the cached user's sid.
        AppClient.getApiStores().addNotices("SID " + AppDataCache.getUserInfo().getSid() , requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<ResponseBody>() {
            @Override
            protected void onErrorResponse(String result) {
                ToastUtils.showToast(result);
                mView.notifyAddError();
            }

            @Override
            protected void onSuccessResponse(ResponseBody result) {
                byte[] b = new byte[0];
                try {
                    // The body is read only to log it. The view is told of success after the
                    // read, and also when the read throws IOException.
                    b = result.bytes();
                    ZldLog.d("ldl",new String(b));
                    mView.notifyAddSucess();
                } catch (IOException e) {
                    e.printStackTrace();
                    mView.notifyAddSucess();
                }
            }
        });
    }
}
