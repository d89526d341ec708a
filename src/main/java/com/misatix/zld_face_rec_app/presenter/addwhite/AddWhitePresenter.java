/*
 * Adds people to the white list and deletes them, reporting each outcome to the view through
 * notify callbacks. When a photo path is given, adding takes two steps. uploadPhoto posts the
 * image as multipart, and its success handler passes the returned image path and face feature into
 * creatWhiteList, which posts a JSON record. Without a photo, creatWhiteList runs at once with an
 * empty feature. Each request sends the cached session id, runs on the io scheduler and delivers
 * results on the Android main thread, where toasts and view callbacks happen.
 */
package com.misatix.zld_face_rec_app.presenter.addwhite;

import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.presenter.whitelist.WhiteEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class AddWhitePresenter implements IAddWhiteContracts.Presenter {
    private IAddWhiteContracts.View mView;

    public AddWhitePresenter(IAddWhiteContracts.View view) {
        mView = view;
    }

    /**
     * Serializes the fastjson object to text and wraps it as a request body typed as JSON with a
     * utf-8 charset.
     */
    public static RequestBody getRequestBody(JSONObject parm) {
        parm.toJSONString();
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), parm.toJSONString());
    }

    @Override
    public void addWhite(String name, String idNum, String phone, String facePhoto, String remarks) {
        // When StringUtil.isNull accepts the path there is no file to upload, so the record is
        // created directly with an empty face feature. Otherwise the upload must finish first,
        // because its response supplies the stored image path and feature.
        if (StringUtil.isNull(facePhoto)) {
            creatWhiteList(name, idNum, phone, facePhoto, remarks, "");
        } else {
            uploadPhoto(name, idNum, phone, facePhoto, remarks);
        }
    }

    /**
     * Builds the record from the form fields plus the face feature and the company id of the
     * cached user. It is called either directly from addWhite or from the upload success handler.
     */
    public void creatWhiteList(final String name, final String idNum, final String phone, final String facePhoto, final String remarks, String face_feature) {
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("name", name);
        jsonObject1.put("idnum", idNum);
        jsonObject1.put("phone", phone);
        jsonObject1.put("faceImage", facePhoto);
        jsonObject1.put("remarks", remarks);
        jsonObject1.put("characteristic_value3", StringUtil.getSafeTxt(face_feature));
        // Integer.parseInt throws NumberFormatException if the cached company id is not a decimal
        // integer, and that happens before any request is sent.
        jsonObject1.put("company", Integer.parseInt(AppDataCache.getUserInfo().getCompany_id()));
        RequestBody requestBody = getRequestBody(jsonObject1);
        // The authorization value is the cached session id prefixed with "SID ".
        AppClient.getApiStores().creatWhiteList("SID " + AppDataCache.getUserInfo().getSid(),
                requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<WhiteEntity.ResultsBean>() {
                    @Override
                    protected void onErrorResponse(String ret) {
                        ToastUtils.showToast(ret);
                        mView.notifyAddError();
                    }

                    @Override
                    protected void onSuccessResponse(WhiteEntity.ResultsBean response) {
                        // A response carrying a non-empty detail message is reported as a failure,
                        // with the message shown as a toast. Only a non-null response with no
                        // detail counts as success.
                        if (response != null) {
                            if (StringUtil.isNotNull(response.getDetail())) {
                                ToastUtils.showToast(response.getDetail());
                                mView.notifyAddError();
                            } else {
                                mView.notifyAddSucess();
                            }
                        } else {
                            mView.notifyAddError();
                        }

                    }
                });

    }

    @Override
    public void uploadPhoto(final String name, final String idNum, final String phone, final String pathFile, final String remarks) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        File file = new File(pathFile);
        // The map key embeds closing and opening quotes, so a header built as name="key" reads
        // name="faceFile"; filename="image.jpg". This gives the part both a field name and a file
        // name.
        requestBodyMap.put("faceFile\"; filename=\"image.jpg", RequestBody.create(MediaType.parse("image/jpg"), file));
        AppClient.getApiStores().uploadFacePhoto("SID " + AppDataCache.getUserInfo().getSid(),
                requestBodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<HashMap<String, String>>() {
                    @Override
                    protected void onErrorResponse(String ret) {
                        ToastUtils.showToast(ret);
                        mView.notifyAddError();
                    }

                    @Override
                    protected void onSuccessResponse(HashMap<String, String> response) {
                        if (response != null) {
                            try {
                                // HashMap.get returns null for a missing key, so an absent feature
                                // or path is passed on as null rather than failing here.
                                String faceFeature = response.get("faceFeature");
                                String imgPath = response.get("faceImagePath");
                                // The server-side image path replaces the local file path as
                                // faceImage. Any exception thrown while building or starting the
                                // create request falls into the catch below.
                                creatWhiteList(name, idNum, phone, imgPath, remarks, faceFeature);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast("人脸上传返回错误");
                                mView.notifyAddError();
                            }
                        } else {
                            mView.notifyAddError();
                        }

                    }
                });
    }

    @Override
    public void deleteWhite(String id) {
        // Any successful response counts as a deletion, whatever its body holds.
        AppClient.getApiStores().deleteWhitelist("SID " + AppDataCache.getUserInfo().getSid(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<Response<Void>>() {

                    @Override
                    protected void onErrorResponse(String ret) {
                        ToastUtils.showToast(ret);
                        mView.notifyDeleteError();
                    }

                    @Override
                    protected void onSuccessResponse(Response<Void> response) {
                        mView.notifyDeleteSucess();
                    }
                });
    }


}
