/*
 * Fetches the current project's camera list over HTTP and turns it into HKVideoImpl entries for
 * the preview view. The request carries the cached session id, a fixed literal and the project's
 * video monitor uuid; it runs on the io scheduler and is handled on the main thread. The body is
 * decoded as UTF-8 and parsed with fastjson into an HKVideoBean, which both feeds the view and
 * supplies the server type stored in AppDataCache.
 */
package com.misatix.zld_face_rec_app.presenter.preview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoBean;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class PreViewVideoCenterPresenter implements IPreviewVideoCenterContract.Presenter {
    private String TAG = PreViewVideoCenterPresenter.class.getSimpleName();
    private IPreviewVideoCenterContract.View mVideoListView;

    public PreViewVideoCenterPresenter(IPreviewVideoCenterContract.View view) {
        mVideoListView = view;
    }

    @Override
    public void getVideoPlayList() {
        AppClient.getApiStores().getVideoList("SID " + AppDataCache.getUserInfo().getSid(),
                "建筑人",
                AppDataCache.getProjectBean().getVideo_monitor__uuid()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        // Request failures are both shown as a toast and passed to the view.
                        ToastUtils.showToast(msg);
                        mVideoListView.flushErrorMsg(msg);
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody response) {

                        try {
                            // bytes() reads the whole body into memory before it is decoded.
                            String result = new String(response.bytes(), "utf-8");
                            if (result != null) {
                                HKVideoBean hkVideoBean = JSON.parseObject(result,
                                        new TypeReference<HKVideoBean>() {
                                        });
                                // The view callback runs before setServerType is called, so the
                                // server type is stored only after flushHkVideoData returns.
                                conversationData(hkVideoBean);
                                if(hkVideoBean!=null){
                                    AppDataCache.setServerType(hkVideoBean.getServer_type());
                                }
                            }

                        } catch (IOException e) {
                            // An unreadable body is logged and passed to the view as an error.
                            e.printStackTrace();
                            mVideoListView.flushErrorMsg(e.toString());
                        }
                    }
                });
    }

    /**
     * Entries are delivered only when at least one camera exists; a null bean or an empty or
     * missing camera list sends the view neither data nor an error.
     */
    private void conversationData(HKVideoBean hkVideoBean) {
        if (hkVideoBean != null && hkVideoBean.getCameras() != null && !hkVideoBean.getCameras().isEmpty()) {
            List<HKVideoImpl> hkVideoImplList = new ArrayList<>();
            for (HKVideoBean.CamerasBean camerasBean : hkVideoBean.getCameras()) {
                HKVideoImpl hkVideoImpl = new HKVideoImpl();
                hkVideoImpl.cameraUUID = camerasBean.getCameraUuid();
                // Every entry starts unchecked, and its title repeats the camera name.
                hkVideoImpl.checked = false;
                hkVideoImpl.cameraType = camerasBean.getCameraType();
                hkVideoImpl.cameraName = camerasBean.getCameraName();
                hkVideoImpl.title = camerasBean.getCameraName();
                hkVideoImpl.videoUrl = camerasBean.getVideo_url();
                hkVideoImpl.status = camerasBean.getOnLineStatus();
                hkVideoImplList.add(hkVideoImpl);
            }
            mVideoListView.flushHkVideoData(hkVideoImplList);
        }
    }
}
