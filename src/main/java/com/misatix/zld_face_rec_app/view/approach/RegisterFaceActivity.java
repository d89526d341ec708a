/*
 * Captures a live face photo, has it processed by the face score presenter, and registers the
 * worker from the shared UserIDCardInfoCache entity before opening the contract screen. initView
 * sets up the flash toggle, shows a one-time tip dialog and creates both presenters. takePhoto
 * hands the captured JPEG bytes to the face score presenter. getFaceSuccess stores the score flag
 * and face URLs on the cached entity and asks the register presenter to submit it. The server's
 * QuickRegister reply reaches onProcessedMessage, which opens the contract page. Exiting, pressing
 * back or succeeding posts ContractEditSuccessOrExitEvent so the subscribed screens of the flow
 * finish.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.event.ContractEditSuccessOrExitEvent;
import com.misatix.zld_face_rec_app.model.approach.UserIDCardInfoCache;
import com.misatix.zld_face_rec_app.model.contract.EditContractIntentEntity;
import com.misatix.zld_face_rec_app.presenter.facescore.FaceScoreProcessPresenter;
import com.misatix.zld_face_rec_app.presenter.facescore.IFaceScoreProcessContract;
import com.misatix.zld_face_rec_app.presenter.userregister.IUserRegisterContract;
import com.misatix.zld_face_rec_app.presenter.userregister.UserRegisterPresenter;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.view.contract.SimpleContractTabActivity;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.widget.CameraView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterFaceActivity extends BaseAnalyticsWebSocketActivity implements IUserRegisterContract.View, IFaceScoreProcessContract.View {
    private static final float MIN_SCORE = 0.5f;

    private AlertDialog faceTipDialog;

    @BindView(R.id.img_flash)
    ImageView imgFlash;
    @BindView(R.id.camera_view)
    CameraView cameraView;

    private boolean flashIsOpen = false;//闪光灯是否打开,false:默认;true:已打开

    private byte[] cameraBuffer;

    private IUserRegisterContract.Presenter userRegisterPresenter;
    private IFaceScoreProcessContract.Presenter faceScoreProcessPresenter;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        fullScreen();

        userRegisterPresenter = new UserRegisterPresenter(this, this);

        // The flash button appears only when the device supports a flash light. flashIsOpen is
        // tracked locally and flips after each open or close call.
        if (CameraView.supportFlashLight(this)) {
            imgFlash.setVisibility(View.VISIBLE);
            imgFlash.setOnClickListener(v -> {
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
        // The tip shows on the first visit only: the flag is saved before posting, and the dialog
        // runs 500 ms later on the main looper, after initView returns.
        if (!AppDataCache.UserConfigCache.isRegisterFaceTip()) {
            AppDataCache.UserConfigCache.setRegisterFaceTip(true);
            new Handler(Looper.getMainLooper()).postDelayed(this::showRegisterFaceTipDialog, 500);
        }
        faceScoreProcessPresenter = new FaceScoreProcessPresenter(this, this);
    }

    @Override
    protected boolean showImmersionWindowStatus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_face;
    }

    @Override
    public int getImageWidth() {
        return cameraView.getImageWidth();
    }

    @Override
    public int getImageHeight() {
        return cameraView.getImageHeight();
    }

    private void showRegisterFaceTipDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RegisterFaceActivity.this);
        View dialogView = LayoutInflater.from(RegisterFaceActivity.this).inflate(R.layout.dialog_register_face_tip, null);
        // The click lambda reads faceTipDialog when tapped, and the field is assigned below before
        // the dialog can be shown.
        dialogView.findViewById(R.id.tv_know_it).setOnClickListener((view) -> faceTipDialog.dismiss());
        dialogBuilder.setView(dialogView);
        faceTipDialog = dialogBuilder.create();
        // Errors from show or the VdsAgent call are logged, and the screen carries on without the
        // tip.
        try {
            faceTipDialog.show();
            VdsAgent.showDialog((Dialog) faceTipDialog);
        } catch (Exception e) {
            ZldLog.e(TAG, "showRegisterFaceTipDialog()", e);
        }
    }

    @Override
    public Bitmap getOldFaceBitmap() {
        // Falls back from the application's inputCardFaceImg to the head image on the cached ID
        // card entity, treating a recycled bitmap as missing. If both are unusable, it shows a
        // toast and returns null.
        Bitmap oldFaceBitmap = ZLDApplication.getInstance().inputCardFaceImg;
        if (oldFaceBitmap == null || oldFaceBitmap.isRecycled()) {
            oldFaceBitmap = UserIDCardInfoCache.getInstance().getIdCardEntity().getUserHead();
            if (oldFaceBitmap == null || oldFaceBitmap.isRecycled()) {
                ZldLog.e(TAG, "initView()->身份证人脸图片为空");
                ToastUtils.showToast("身份证人脸图片为空,请重试!");
                return null;
            }
        }

        return oldFaceBitmap;
    }

    @Override
    public String getOldFaceFeature() {
        // Always null, so no stored feature string is supplied, only the bitmap from
        // getOldFaceBitmap.
        return null;
    }

    @Override
    public void startPreview() {
        // Null-guarded, unlike onResume, which calls startPreview directly.
        if (cameraView != null) {
            cameraView.startPreview();
        }
    }

    @Override
    public void getFaceSuccess(double faceScore, Bitmap userHeadImg, String cardFaceUrl, String registerFaceUrl) {//获取人脸识别成功
        //底片成功
        showRoundProgressDialog();

        UserIDCardInfoCache.getInstance().getIdCardEntity().setCharacteristic_value("");
        UserIDCardInfoCache.getInstance().getIdCardEntity().setCardFaceUrl(cardFaceUrl);
        UserIDCardInfoCache.getInstance().getIdCardEntity().setRegisterFaceUrl(registerFaceUrl);
        // The characteristic value is cleared to an empty string. flag is 1 for a score below 7
        // and 0 otherwise, so 6.5 gives 1 and 7.0 gives 0.
        UserIDCardInfoCache.getInstance().getIdCardEntity().setFlag(faceScore < 7 ? 1 : 0);
        //进行注册
        userRegisterPresenter.register(UserIDCardInfoCache.getInstance().getIdCardEntity());
    }

    @OnClick(R.id.iv_take)
    public void takePhoto(View view) {
        Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                //开始进行 底片检测
                faceScoreProcessPresenter.startProcess(data);
            }
        };
        try {
            // previewing is marked false because the camera stops its preview when taking a
            // picture. The JPEG bytes arrive later in onPictureTaken, and errors such as a camera
            // that is not ready are only logged.
            cameraView.getCamera().takePicture(null, null, pictureCallback);
            cameraView.setPreviewing(false);
        } catch (Exception e) {
            ZldLog.e(TAG, "takePhoto", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preview starts on every resume and stops in onPause before the superclass call, tying
        // the camera to the visible lifecycle.
        cameraView.startPreview();
    }

    @Override
    protected void onPause() {
        cameraView.stopPreview();
        super.onPause();
    }

    @OnClick(R.id.tv_exit)
    public void onExitClick() {
        // The event also finishes InputPhoneActivity and any other subscriber, and finish closes
        // this screen directly.
        EventBus.getDefault().post(new ContractEditSuccessOrExitEvent());
        finish();
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {
        // Both the path and the unique tag must match, so QuickRegister replies to requests
        // carrying another unique are ignored.
        String unique = entity.getCommand().getUnique();
        if (TextUtils.equals(path, "employee.consumer.QuickRegister") && TextUtils.equals(unique, UserRegisterPresenter.REGIST_NIQUE)) {
            closeRoundProgressDialog();
            //入职成功
            openSimpleContractPage(entity);
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    private void openSimpleContractPage(CommonEntity<String> entity) {
        ZldLog.i(TAG, "onCommonResponse(CommonResponse<String>)->录入成功");
        // user_id from the reply data becomes the worker id, and the entity is written to disk
        // before its values are copied into the intent.
        UserIDCardInfoCache.getInstance().getIdCardEntity().setWorkerId(JSON.parseObject(entity.getData()).getString("user_id"));
        UserIDCardInfoCache.getInstance().updateIDCardEntityToDisk();
        Intent intent = new Intent(this, SimpleContractTabActivity.class);
        EditContractIntentEntity intentEntity = new EditContractIntentEntity();
        // The extras set edit type 0 and contract id -1 and carry the worker id, name and register
        // flag from the cached entity, passed under the key intent_01.
        intentEntity.setEditType(0);
        intentEntity.setContractId(-1);
        intentEntity.setWorkerId(UserIDCardInfoCache.getInstance().getIdCardEntity().getWorkerId());
        intentEntity.setUserName(UserIDCardInfoCache.getInstance().getIdCardEntity().getName());
        intentEntity.setUserRegister(UserIDCardInfoCache.getInstance().getIdCardEntity().isRegister());
        intentEntity.setFromApproach(true);
        intent.putExtra("intent_01", intentEntity);
        startActivity(intent);
        // Posted after the contract screen is started, so earlier screens and this one finish.
        // recycle runs last because the intent fields above are read from the cached entity.
        EventBus.getDefault().post(new ContractEditSuccessOrExitEvent());
        //回收清空
        UserIDCardInfoCache.getInstance().recycle();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContractEditSuccessOrExitEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // initView always assigns userRegisterPresenter, so it is released without a check, while
        // the face score presenter is null-checked.
        userRegisterPresenter.onDestroy();
        userRegisterPresenter = null;
        EventBus.getDefault().unregister(this);
        if (faceScoreProcessPresenter != null) {
            faceScoreProcessPresenter.onDestroy();
            faceScoreProcessPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this screen, the event closes the other screens
        // in the flow as well.
        EventBus.getDefault().post(new ContractEditSuccessOrExitEvent());
    }
}
