/*
 * Fetches the splash banner for a logged-in user. It either hands the first result to the view or
 * sends the view straight to the main screen. The request runs on the io scheduler and is observed
 * on the Android main thread, so the view callbacks run there. Each failure case it checks ends in
 * toMain.
 */
package com.misatix.zld_face_rec_app.presenter.splash;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.view.splash.BannerBean;
import com.misatix.zld_face_rec_app.view.splash.BannerResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class SplashPresenter implements ISplashContract.Presenter {

    private ISplashContract.View mView;

    public SplashPresenter(ISplashContract.View view) {
        mView = view;
    }

    @Override
    public void toLoadBanner() {
        // Fixed query parameters: tag and page are both sent as the string "1".
        Map map = new HashMap();
        map.put("tag", "1");
        map.put("page", "1");
        // With no cached user or an empty sid there is no credential, so no request is made and
        // the view moves on at once.
        if (AppDataCache.getUserInfo() == null || TextUtils.isEmpty(AppDataCache.getUserInfo().getSid())) {
            mView.toMain();
        } else {
            // The sid is passed to loadBanner with a "SID " prefix.
            AppClient.getApiStores().loadBanner("SID " + AppDataCache.getUserInfo().getSid(), map).subscribeOn
                    (Schedulers
                            .io()).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new HttpObserver<ResponseBody>
                    () {
                @Override
                protected void onErrorResponse(String errorMsg) {
                    ToastUtils.showToast(errorMsg);
                    mView.toMain();
                }

                @Override
                protected void onSuccessResponse(ResponseBody responseBody) {

                    try {
                        // Decodes the whole body as UTF-8. Only the first entry of results is
                        // shown, and a null or empty result list falls back to toMain.
                        String json = new String(responseBody.bytes(), "utf-8");
                        if (!TextUtils.isEmpty(json)) {
                            BannerResult bannerResult = JSON.parseObject(json, new TypeReference<BannerResult>() {
                            });
                            if (bannerResult != null && bannerResult.getResults() != null && !bannerResult
                                    .getResults()
                                    .isEmpty()) {
                                BannerBean item = bannerResult.getResults().get(0);
                                mView.flushBanner(item);
                            } else {
                                mView.toMain();
                            }
                        } else {
                            mView.toMain();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.toMain();
                    }

                }
            });
        }


    }
}
