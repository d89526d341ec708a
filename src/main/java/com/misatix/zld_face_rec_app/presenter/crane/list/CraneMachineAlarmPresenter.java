/*
 * Holds two independent HTTP requests made through AppClient, each run on an io thread and
 * observed on the main thread. toLoadVideoList does not involve the view; it reads the
 * video-service response and stores its server type in AppDataCache. getDeviceAlarmList sends a
 * device's alarm page to the view and null-checks it. Once destroy has cleared the view, late
 * alarm results are dropped.
 */
package com.misatix.zld_face_rec_app.presenter.crane.list;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.crane.AlarmDeviceInfo;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.view.yunmengvideo.CloudMengBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CraneMachineAlarmPresenter implements ICraneMachineAlarmContract.Presenter {

    /**
     * Nulled by destroy; the alarm callbacks check it before use.
     */
    ICraneMachineAlarmContract.View view;

    public CraneMachineAlarmPresenter(ICraneMachineAlarmContract.View view) {
        this.view = view;
    }

    /**
     * Takes the sid and the project's video monitor uuid from AppDataCache, and passes "建筑人" as a
     * fixed second argument.
     */
    public void toLoadVideoList(){
        AppClient.getApiStores().getVideoList("SID "+AppDataCache.getUserInfo().getSid(), "建筑人", AppDataCache.getProjectBean().getVideo_monitor__uuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    protected void onSuccessResponse(ResponseBody response) {
                        try {
                            // Reads the whole body and decodes it as UTF-8; a read failure is
                            // printed and the server type is left as it was.
                            String result = new String(response.bytes(), "utf-8");
                            if (result != null) {
                                // Only the server_type field is used; if parsing yields null,
                                // AppDataCache is not touched.
                                CloudMengBean cloudMengBean = JSON.parseObject(result, new TypeReference<CloudMengBean>() {
                                });
                                if (cloudMengBean != null) {
                                    AppDataCache.setServerType(cloudMengBean.getServer_type());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors are ignored, so the previously cached server type stays in effect.
                    @Override
                    protected void onErrorResponse(String msg) {
                    }
                });
    }

    @Override
    public void getDeviceAlarmList(String sid, int id, int page, int limit) {
        AppClient.getApiStores().getDeviceAlarm("SID "+sid, id, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AlarmDeviceInfo>() {

                    @Override
                    protected void onSuccessResponse(AlarmDeviceInfo craneMachineListEntity) {

                        // After destroy the result is discarded instead of reaching a screen that
                        // may be gone.
                        if (view != null) {
                            view.onSuccess(craneMachineListEntity);
                        }
                    }

                    @Override
                    protected void onErrorResponse(String msg) {
                        if (view != null) {
                            view.onFailure(msg);
                        }
                    }
                });

    }

    /**
     * Call this when the screen goes away; it affects only the alarm callbacks, not a pending
     * toLoadVideoList.
     */
    public void destroy() {
        view = null;
    }
}
