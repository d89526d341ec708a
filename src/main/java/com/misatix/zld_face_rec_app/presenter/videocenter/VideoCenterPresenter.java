/*
 * Fetches the project's camera list from the server and hands it to a view as HKVideoImpl entries.
 * getVideoPlayList sends the request on the IO scheduler and reads the raw body on the main
 * thread. It parses the body with fastjson and passes the result to conversationData, which maps
 * cameras to list items. The view reference is shared by the callbacks and cleared by onDestroy,
 * so each callback checks it before use.
 */
package com.misatix.zld_face_rec_app.presenter.videocenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoBean;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class VideoCenterPresenter implements IVideoCenterContract.Presenter {

    private String TAG = VideoCenterPresenter.class.getSimpleName();
    private IVideoCenterContract.View mVideoListView;
    private Context context;

    public VideoCenterPresenter(Context context, IVideoCenterContract.View video) {
        this.context = context;
        this.mVideoListView = video;
    }

    @Override
    public void getVideoPlayList() {
        // The first argument is "SID " plus the cached user's sid, and the third is the cached
        // project's monitor uuid. The user info and project bean must already be cached, because
        // their getters are dereferenced here without checks.
        AppClient.getApiStores()
                .getVideoList("SID " + AppDataCache.getUserInfo().getSid(), "建筑人",
                        AppDataCache.getProjectBean().getVideo_monitor__uuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    protected void onErrorResponse(String errorMessage) {
                        if (mVideoListView != null) {
                            mVideoListView.getVideoListFailure(errorMessage);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody responseBody) {
                        try {
                            // The body is decoded as UTF-8 before JSON parsing. If reading fails,
                            // the IOException is printed and reported to the view as a failure.
                            String content = new String(responseBody.bytes(), "utf-8");
                            if (content != null) {
                                HKVideoBean data = JSON.parseObject(content, new TypeReference<HKVideoBean>() {
                                });
                                // conversationData runs before the server type is stored and
                                // handles a null parse result itself. Only a non-null result
                                // updates the cached server type.
                                conversationData(data);
                                if(data != null){
                                    AppDataCache.setServerType(data.getServer_type());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (mVideoListView != null) {
                                mVideoListView.getVideoListFailure(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 数据转换
     *
     * @param data
     */
    private void conversationData(HKVideoBean data) {
        // A missing or empty camera list leads to no view call at all, neither a refresh nor a
        // failure, so the view keeps what it showed before. Each camera becomes one entry with its
        // name, video URL and online status, in server order.
        if (data != null && data.getCameras() != null && !data.getCameras().isEmpty()) {
            List<HKVideoImpl> list = new ArrayList<>();
            for (HKVideoBean.CamerasBean item : data.getCameras()) {
                HKVideoImpl impl = new HKVideoImpl();
                impl.title = item.getCameraName();
                impl.videoUrl = item.getVideo_url();
                impl.status = item.getOnLineStatus();
                list.add(impl);
            }

            if (mVideoListView != null) {
                mVideoListView.flushHkVideoData(list);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the reference lets callbacks that arrive after destruction skip the view. The
        // network requests themselves are not cancelled here.
        mVideoListView = null;
    }
}
