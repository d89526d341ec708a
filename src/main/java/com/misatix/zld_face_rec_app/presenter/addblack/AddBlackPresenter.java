/*
 * Validates blacklist input, turns it into JSON and sends it to the server. It either adds one or
 * more people as a new entry or updates one existing entry. Both paths build the body with
 * getRequestBody, run the call on the io scheduler and deliver results on the main thread. A
 * failure only shows the server message, and the view hears nothing but notifySucess.
 */
package com.misatix.zld_face_rec_app.presenter.addblack;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.cytelio.ZldLog.ZldLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AddBlackPresenter implements IAddBlackContracts.Presenter {
    private IAddBlackContracts.View mView;

    public AddBlackPresenter(IAddBlackContracts.View view) {
        this.mView = view;
    }

    @Override
    public void addBlack(String company,boolean state , List<BlackItemInfo> items,String reason) {
        // Input errors are reported by toast and end the method before any request. A null or
        // empty list and an empty reason are both rejected.
        if (items == null || items.isEmpty()) {
            ToastUtils.showToast("请添加姓名和身份证号");
            return;
        }
        if (TextUtils.isEmpty(reason)){
            ToastUtils.showToast("请添加黑名单原因");
            return;
        }
        JSONObject object = new JSONObject();
        JSONArray list = new JSONArray();
        // Each person becomes one object with name and idnum in the people array; unlike in
        // updateBlack, names and numbers are not checked here.
        for (BlackItemInfo item : items) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", item.name);
            jsonObject.put("idnum", item.idnum);
            list.add(jsonObject);
        }
        object.put("forbid", state);
        object.put("company", company);
        // The sid is sent both in the body and, prefixed with SID and a space, as the first call
        // argument.
        object.put("sid", AppDataCache.getUserInfo().getSid());
        object.put("reason", reason);
        object.put("people", list);

        RequestBody requestBody = getRequestBody(object);
        AppClient.getApiStores().addBlack("SID " + AppDataCache.getUserInfo().getSid(), requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<ResponseBody>() {
            @Override
            protected void onErrorResponse(String result) {
                ToastUtils.showToast(result);
            }

            @Override
            protected void onSuccessResponse(ResponseBody result) {
                byte[] b = new byte[0];
                try {
                    // The body is read only for the log; notifySucess follows both a successful
                    // read and an IOException.
                    b = result.bytes();
                    ZldLog.d("ldl",new String(b));
                    mView.notifySucess();
                } catch (IOException e) {
                    e.printStackTrace();
                    mView.notifySucess();
                }
            }
        });
    }

    @Override
    public void updateBlack(String blackid,String company,boolean state , BlackItemInfo item,String reason) {
         // Rejects a missing item or one with an empty name or idnum. The toast text comes from a
         // string resource, so it is shown only when the view is itself a Context; the method
         // returns either way.
         if (item == null || item.isNull()){
             if (mView instanceof Context) {
                 ToastUtils.showToast(((Context) mView).getResources().getString(R.string.tip_null_cardId));
             }
             return;
         }
         // Only the length is checked: an idnum of 17 characters is refused, while one of 18 or
         // more passes whatever its characters are.
         if (item.idnum.length()<18){
             if (mView instanceof Context) {
                 ToastUtils.showToast(((Context) mView).getResources().getString(R.string.tip_cardId));
             }
             return;
         }

        if (TextUtils.isEmpty(reason)){
            ToastUtils.showToast("请添加黑名单原因");
            return;
        }
        JSONObject object = new JSONObject();
        JSONArray list = new JSONArray();
        // Unlike in addBlack, the single person's name and idnum go at the top level, and people
        // is sent as an empty array.
        object.put("name", item.name);
        object.put("idnum", item.idnum);
        object.put("forbid", state);
        object.put("company", company);
        object.put("sid", AppDataCache.getUserInfo().getSid());
        object.put("reason", reason);
        object.put("people", list);

        RequestBody requestBody = getRequestBody(object);
        // blackid selects the entry to change; the reply is parsed as EditeBlackEntity, and its
        // contents are not used.
        AppClient.getApiStores().black_list_update("SID " + AppDataCache.getUserInfo().getSid(), blackid, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<EditeBlackEntity>() {
            @Override
            protected void onErrorResponse(String result) {
                ToastUtils.showToast(result);
            }

            @Override
            protected void onSuccessResponse(EditeBlackEntity result) {
               mView.notifySucess();
            }
        });
    }

    /**
     * Uses the object's toString and the application/json type with no charset, unlike the
     * announcement presenter's version.
     */
    public static RequestBody getRequestBody(JSONObject jsonObject) {
        String postRequest = jsonObject.toString();
        return RequestBody.create(MediaType.parse("application/json"), postRequest);
    }
}
