/*
 * Takes a photo of a face and sends it to the server, either replacing an existing face or adding
 * one to a user, depending on the launching intent. initView reads the mode and ids, then sets up
 * the flash toggle and the presenter. A shutter tap takes a picture whose bytes go to the
 * presenter, which calls getFaceSuccess back with an image path. That callback posts the path
 * through the update or create API, and on success returns RESULT_SUCCESS_INTENT_CODE and closes.
 * Preview follows onResume and onPause, and onDestroy releases the presenter and cancels any
 * pending upload.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.approach.UpdateFaceEntity;
import com.misatix.zld_face_rec_app.presenter.facescore.FaceScoreProcessPresenter;
import com.misatix.zld_face_rec_app.presenter.facescore.IFaceScoreProcessContract;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.widget.CameraView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 功能：人脸更新或添加
 */
public class UpdateFaceActivity extends BaseAnalyticsActivity implements IFaceScoreProcessContract.View {

    // 是否为更新已有人脸，否则为添加
    private boolean isUpdateFace = false;
    // 人脸ID
    private int faceId;
    // 原人脸特征
    private String oldFaceFeatures;
    // 添加人脸时所属的用户ID
    private int userId;

    private static int count = 1;

    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.img_flash)
    ImageView imgFlash;
    @BindView(R.id.img_take_photo)
    ImageView imgTakePhoto;

    private boolean flashIsOpen = false;//是否开启了闪光灯


    public static final int REQUEST_INTENT_CODE = 1001;//请求码
    /**
     * The only result code this screen sets, and only after a successful upload; callers compare
     * against it.
     */
    public static final int RESULT_SUCCESS_INTENT_CODE = 1002;//人脸更新成功返回码

    private IFaceScoreProcessContract.Presenter faceScoreProcessPresenter;

    private byte[] cameraBuffer;

    /**
     * Collects upload subscriptions so onDestroy can cancel one still in flight when the screen
     * closes.
     */
    private final CompositeDisposable uploadDisposables = new CompositeDisposable();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_face;
    }

    @Override
    protected boolean showImmersionWindowStatus() {
        return false;
    }

    @Override
    protected void initView() {
        // Binding must come first, because the flash setup below uses the bound views.
        ButterKnife.bind(this);
        fullScreen();
        // "intent_01" chooses the mode and defaults to false, which means add. "intent_02" is read
        // as the face id when updating and as the user id when adding, and a missing value gives
        // 0.
        isUpdateFace = getIntent().getBooleanExtra("intent_01", isUpdateFace);
        if (isUpdateFace) {
            faceId = getIntent().getIntExtra("intent_02", 0);
            oldFaceFeatures = getIntent().getStringExtra("intent_03");
        } else {
            userId = getIntent().getIntExtra("intent_02", 0);
        }

        if (CameraView.supportFlashLight(this)) {//如果设备可以进行闪光灯操作
            imgFlash.setVisibility(View.VISIBLE);
            imgFlash.setOnClickListener(v -> {
                // The flag is flipped after the call, so it records the state just requested; it
                // starts false, meaning the flash is off.
                if (flashIsOpen) {
                    cameraView.closeFlash();
                } else {
                    cameraView.openFlash();
                }
                flashIsOpen = !flashIsOpen;
            });
        } else {
            ZldLog.e(TAG, "initView()->该设备不支持闪光灯");
            imgFlash.setVisibility(View.GONE);
        }
        // The presenter is created last, after the mode and ids it may query through this view are
        // set.
        faceScoreProcessPresenter = new FaceScoreProcessPresenter(this, this);
    }

    @Override
    public Bitmap getOldFaceBitmap() {
        return null;
    }

    @Override
    public int getImageWidth() {
        return cameraView.getImageWidth();
    }

    @Override
    public int getImageHeight() {
        return cameraView.getImageHeight();
    }

    @Override
    public String getOldFaceFeature() {
        return oldFaceFeatures;
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.startPreview();
    }

    @Override
    protected void onPause() {
        // The preview is stopped before super.onPause so the camera is idle once the activity is
        // paused.
        cameraView.stopPreview();
        super.onPause();
    }

    @OnClick(R.id.tv_back)
    public void onExitClick() {
        finish();
    }

    @OnClick(R.id.img_take_photo)
    public void onTakePhotoClick() {

        Camera.PictureCallback pictureCallback =
                (byte[] data, Camera camera) -> faceScoreProcessPresenter.startProcess(data);
        try {
            // Only the JPEG callback is given, with no shutter or raw callbacks. Android's camera
            // halts the preview after a picture, so the view is marked as not previewing, and
            // startPreview below can restart it.
            cameraView.getCamera().takePicture(null, null, pictureCallback);
            cameraView.setPreviewing(false);
        } catch (Exception e) {
            // Any failure, such as a missing camera, is only logged; the tap then does nothing and
            // no dialog is shown.
            ZldLog.e(TAG, "takePhoto", e);
        }
    }

    @Override
    public void startPreview() {
        if (cameraView != null) {
            cameraView.startPreview();
        }
    }

    @Override
    public void getFaceSuccess(double faceScore, Bitmap bitmap, String oldPath, String newPath) {
        // The dialog is shown before the request starts, and both the error and success callbacks
        // close it.
        showRoundProgressDialog();
        JSONObject jsonObject = new JSONObject();
        // Only newPath is sent. For example, in add mode with userId 7 the body becomes
        // {"faceImage": newPath, "user": 7}, while update mode sends only faceImage.
        jsonObject.put("faceImage", newPath);
        Observable<UpdateFaceEntity> observable;
        if (isUpdateFace) {
            // An update targets the face by faceId. Both calls send "SID " followed by the cached
            // session id as their authorization string.
            observable = AppClient.getApiStores().updateFace(
                    "SID "
                            + AppDataCache.getUserInfo().getSid(),
                    faceId,
                    RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
            );
        } else {
            jsonObject.put("user", userId);
            observable = AppClient.getApiStores().createFace(
                    "SID "
                            + AppDataCache.getUserInfo()
                            .getSid(),
                    RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
            );
        }

        // The request runs on the io scheduler and results come back on the main thread, since the
        // callbacks touch the dialog and finish the activity. doOnSubscribe registers the
        // subscription for cancelling.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(uploadDisposables::add)
                .subscribe(new HttpObserver<UpdateFaceEntity>() {

                    @Override
                    protected void onErrorResponse(String message) {
                        closeRoundProgressDialog();
                        showToastMessage(message);
                    }

                    @Override
                    protected void onSuccessResponse(UpdateFaceEntity onlyCodeEntity) {
                        closeRoundProgressDialog();
                        showToastMessage(isUpdateFace? "更新成功" : "添加成功");
                        // The result is set before finish so the caller receives
                        // RESULT_SUCCESS_INTENT_CODE.
                        setResult(RESULT_SUCCESS_INTENT_CODE);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and nulled before super.onDestroy so it is not used again.
        if (faceScoreProcessPresenter != null) {
            faceScoreProcessPresenter.onDestroy();
            faceScoreProcessPresenter = null;
        }
        // clear disposes a pending request, so its callbacks never run against a finished
        // activity.
        uploadDisposables.clear();
        super.onDestroy();
    }
}
