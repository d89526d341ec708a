/*
 * Runs face recognition for a course sign-in. If the ArcSoft engine initialises, each preview
 * frame is scanned and the first face and its frame are stored for the presenter, which reads them
 * through getFSDKFace and getImgByteArray. If it does not, the user takes a photo, and
 * FaceClockNetPresenter sends it for recognition. The presenter reports through onDetectedKnowFace
 * or onDetectedUnKnowFace. A known face opens a confirmation dialog, and confirming posts the
 * sign-in for the course id from the intent. Two flags keep a single dialog open and silence
 * failure toasts while it shows, and onDestroy releases the engine.
 */
package com.misatix.zld_face_rec_app.view.websign;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.arcsoft.face.enums.DetectFaceOrientPriority;
import com.arcsoft.face.enums.DetectMode;
import com.bumptech.glide.Glide;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.db.ContractProcess;
import com.misatix.zld_face_rec_app.db.User;
import com.misatix.zld_face_rec_app.event.WorkContractDataChangedEvent;
import com.misatix.zld_face_rec_app.image.GlideUtil;
import com.misatix.zld_face_rec_app.model.websign.CourseSignEntity;
import com.misatix.zld_face_rec_app.presenter.faceclock.FaceClockNetPresenter;
import com.misatix.zld_face_rec_app.presenter.faceclock.FaceClockPresenter;
import com.misatix.zld_face_rec_app.presenter.faceclock.IFaceClockContract;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.FaceRecogUtil;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.widget.ClockRecordDialog;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.UiUtil;
import com.cytelio.widget.CameraView;
import com.cytelio.widget.RectView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebSignActivity extends BaseAnalyticsWebSocketActivity implements IFaceClockContract.View {
    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.rect_view)
    RectView rectView;
    @BindView(R.id.tv_01)
    TextView tv01;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.img_flash)
    ImageView imgFlash;
    @BindView(R.id.img_take_photo)
    ImageView img_take_photo;
    /**
     * Set up in initView, where its init result chooses between local and server recognition.
     * onDestroy releases it and sets it to null.
     */
    private FaceEngine faceEngine = new FaceEngine();
    /**
     * Reused on every frame as the output list of detectFaces and cleared after each frame.
     */
    private List<FaceInfo> result = new ArrayList<>();
    /**
     * Most recent detected face. It is cloned out of result because the list is cleared right
     * after detection.
     */
    private FaceInfo mAFT_FSDKFace =null;
/**
 * True when local engine init did not return MOK. It selects the network presenter and shows the
 * photo button.
 */
private boolean isNetDiscern;
    /**
     * Read from intent extra "intent_01"; it is 0 when the extra is absent.
     */
    private int courseId;
    private IFaceClockContract.Presenter faceClockPresenter;
    /**
     * Copy of the NV21 frame in which the last face was found, or a buffer set by the presenter
     * through setImgByteArray.
     */
    private byte[] imgByteArray;
    private ClockRecordDialog customDialog;
    private boolean flashIsOpen = false;
    private boolean paused = false;
    /**
     * Blocks new sign dialogs. It is set when a known face opens one and cleared when the sign
     * request ends, or two seconds after a cancel.
     */
    private boolean signDialogIsShowing = false;
    /**
     * While true, the failure toasts in onDetectedUnKnowFace are suppressed.
     */
    private boolean isDialogShowing =false;/*签到提示框显示过程*/

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so contract data change events can make
        // the presenter refresh.
        EventBus.getDefault().register(this);
        fullScreen();
        courseId = getIntent().getIntExtra("intent_01", 0);
        // 133: face detect | face recognition | liveness
        int errorCode = faceEngine.init(this, DetectMode.ASF_DETECT_MODE_VIDEO, DetectFaceOrientPriority.ASF_OP_ALL_OUT
                , 16, 10, 133);
        Log.d("==KAIQING",errorCode+"");
        // without a local engine, faces are recognised by the server from a photo
        isNetDiscern = errorCode!=ErrorInfo.MOK;
        // In local mode the frame callback is installed before the presenter is created, so frames
        // are analysed from the start.
        if(isNetDiscern){
            img_take_photo.setVisibility(View.VISIBLE);
            faceClockPresenter = new FaceClockNetPresenter(this, this);
        }else{
            img_take_photo.setVisibility(View.INVISIBLE);
            initCamera();
            faceClockPresenter = new FaceClockPresenter(this, this, true);
        }
        // The flash toggle is shown only on devices that support it, and flashIsOpen tracks the
        // on/off state between taps.
        if (CameraView.supportFlashLight(this)){
            imgFlash.setVisibility(View.VISIBLE);
            imgFlash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flashIsOpen) {
                        cameraView.closeFlash();
                    } else {
                        cameraView.openFlash();
                    }
                    flashIsOpen = !flashIsOpen;
                }
            });
        }else{
            ZldLog.e(TAG,"initView()->该设备不支持闪光灯");
            imgFlash.setVisibility(View.GONE);
        }

    }

    private void initCamera() {
        cameraView.setOnCameraCallback(data -> {
            // Searches the preview frame, as NV21 at the camera view's image size, and writes any
            // faces it finds into result.
            int code = faceEngine.detectFaces(data, cameraView.getImageWidth(), cameraView.getImageHeight(), FaceEngine.CP_PAF_NV21, result);
            // Only the first face is used. Both the face and the frame are cloned, so the stored
            // copies stay unchanged after this callback returns.
            if (code == ErrorInfo.MOK && !result.isEmpty()) {
                mAFT_FSDKFace = result.get(0).clone();
                imgByteArray = data.clone();
                rectView.drawRect(result.get(0).getRect(), cameraView.getImageWidth(), cameraView.getImageHeight());
            } else {
                runOnUiThread(() -> {
                    rectView.clearRect();
                });
            }
            // Clearing here makes the next detectFaces call start from an empty list, which keeps
            // the isEmpty check meaningful.
            result.clear();
        });
    }

    @Override
    public byte[] getImgByteArray() {
        return imgByteArray;
    }

    @Override
    public void setImgByteArray(byte[] imgByteArray) {
        this.imgByteArray = imgByteArray;
    }

    @Override
    public FaceInfo getFSDKFace() {
        return mAFT_FSDKFace;
    }

    /**
     * Status 0 shows a liveness failure toast and status 1 a recognition failure toast; other
     * values show nothing. In network mode the progress dialog opened for the photo is closed
     * first.
     */
    @Override
    public void onDetectedUnKnowFace(int faceDiscernStatus, String tip) {
        runOnUiThread(() -> {
            if (isNetDiscern) {
                closeRoundProgressDialog();
            }
            if (faceDiscernStatus == 0) {
                if(!isDialogShowing){
                    UiUtil.showToast(WebSignActivity.this, "活体检测失败", true);
                }
            } else if(faceDiscernStatus == 1){
                if(!isDialogShowing){
                    UiUtil.showToast(WebSignActivity.this, "人脸识别失败", true);
                }
            }
        });
    }
    @Override
    public void onDetectedKnowFace(User bean, float similary, byte[] reBuffer, FaceFeature faceFeature, String tip, Bitmap croppedBitmap) {
        runOnUiThread(() -> {
            if (isNetDiscern) {
                closeRoundProgressDialog();
            }
            // Only the first recognition opens a dialog. Later ones are dropped until
            // signDialogIsShowing is reset.
            if (!signDialogIsShowing) {
                signDialogIsShowing = true;
                showSignDialog(bean, similary, reBuffer, faceFeature, tip, croppedBitmap);
            }
        });

    }

    /**
     * Sends a websocket command with path project.consumer.WorkerContractList and sid and user_id
     * parameters. The reply arrives in onProcessedMessage under the same path.
     */
    private void queryUserDetail(User user){
        JSONObject request = new JSONObject();
        JSONObject cmd = new JSONObject();
        JSONObject param = new JSONObject();
        cmd.put("path", "project.consumer.WorkerContractList");
        param.put("sid", AppDataCache.getUserInfo().getSid());
        param.put("user_id", user.getUserId());
        request.put("command", cmd);
        request.put("parameters", param);
        WebSocketHandler.getDefault().send(request.toJSONString());
    }

    private void showSignDialog(User bean, float similary, byte[] reBuffer, FaceFeature faceFeature, String tip, Bitmap croppedBitmap) {
        Bitmap bitmap = null;
        // When the presenter passes a raw frame buffer, it is decoded at preview size and shown in
        // place of croppedBitmap.
        if (reBuffer != null) {
            bitmap = FaceRecogUtil.processBitmap(reBuffer,
                    cameraView.getImageWidth(), cameraView.getImageHeight());
        }
        customDialog = new ClockRecordDialog(this);
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_face_clock_user_info, null);
        ImageView faceImg = dialogView.findViewById(R.id.img_face);
        TextView nameTv = dialogView.findViewById(R.id.tv_name);
        TextView lastSignTimeTv = dialogView.findViewById(R.id.tv_sign_time);
        View llOutdateAlarm = dialogView.findViewById(R.id.ll_out_date_alarm);
        TextView tvGotoDelay = dialogView.findViewById(R.id.tv_goto_delay);
        TextView tvTeamName = dialogView.findViewById(R.id.tv_team_name);
        TextView tvWorkType = dialogView.findViewById(R.id.tv_work_type);
        Glide.with(this)
                .load(bitmap == null ? croppedBitmap : bitmap)
                .apply(GlideUtil.getNoCacheOption())
                .into(faceImg);
        nameTv.setText(StringUtil.getSafeTxt(bean.getPersonName()));
        tvTeamName.setText(StringUtil.getSafeTxt(bean.getTeamName()));
        tvWorkType.setText(StringUtil.getSafeTxt(bean.getWorkTypeName()));
        // Contract information is considered only when both start and finish day are non-empty and
        // not the literal text "null".
        if (!TextUtils.isEmpty(bean.getStartDay()) && !TextUtils.equals("null", bean.getStartDay())
                && !TextUtils.isEmpty(bean.getFinishDay()) && !TextUtils.equals("null", bean.getFinishDay())) {
            // A type of 1 (contract not started) shows the start date in the sign time field.
            // Every branch hides the out-of-date alarm row.
            int flag = ContractProcess.getContractExpireType(bean);
            if (flag == 0) {
                llOutdateAlarm.setVisibility(View.GONE);
            } else if (flag == 1) {
                // 合同未开始
                lastSignTimeTv.setVisibility(View.VISIBLE);
                lastSignTimeTv.setText(String.format("合同还未开始\n开始时间：%s", bean.getStartDay()));
                llOutdateAlarm.setVisibility(View.GONE);
            } else {
                llOutdateAlarm.setVisibility(View.GONE);
            }
        } else {
            llOutdateAlarm.setVisibility(View.GONE);
        }
        // Confirm submits the sign-in. Cancel leaves signDialogIsShowing true for another two
        // seconds so the same face does not reopen the dialog at once. Both paths recycle
        // croppedBitmap.
        customDialog.setOnConfirmListener(new ClockRecordDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                isDialogShowing = false;
                WebSignActivity.this.commitSign(bean);
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                BitmapUtil.recycleBitmap(croppedBitmap);
            }

            @Override
            public void oncancle() {
                isDialogShowing = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        signDialogIsShowing=false;
                    }
                },2000);
                BitmapUtil.recycleBitmap(croppedBitmap);
            }
        });
        customDialog.setView(dialogView);
        // Set just before showing, so failure toasts are silenced for as long as the dialog is
        // open.
        isDialogShowing = true;
        customDialog.show();
    }

    private void commitSign(User user) {
        // Kept true through the request so no new dialog opens before the server answers. Both
        // callbacks reset it.
        signDialogIsShowing = true;
        showRoundProgressDialog();
        Observable<CourseSignEntity> observable;
        // A positive contract id selects the contract endpoint. For example, a contract id of 0
        // falls through to courseSignWithUserId with the user id.
        if(user.getContractId() > 0){
            observable = AppClient.getApiStores().courseSignWithContractId("SID "+ AppDataCache.getUserInfo().getSid(), courseId, user.getContractId());
        }else{
            observable = AppClient.getApiStores().courseSignWithUserId("SID "+ AppDataCache.getUserInfo().getSid(), courseId, user.getUserId());
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CourseSignEntity>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        signDialogIsShowing = false;
                        closeRoundProgressDialog();
                        showToastMessage(msg);
                    }

                    @Override
                    protected void onSuccessResponse(CourseSignEntity bean) {
                        signDialogIsShowing = false;
                        closeRoundProgressDialog();
                        showToastMessage("签到成功");
                    }
                });
    }

    /**
     * The presenter reads frame dimensions from the camera view's image size.
     */
    @Override
    public int getWidth() {
        return cameraView.getImageWidth();
    }

    @Override
    public int getHeight() {
        return cameraView.getImageHeight();
    }
    
    @OnClick({R.id.tv_exit, R.id.img_take_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_take_photo:
                // Repeat taps reported by isFastClick are dropped, so only one capture is in
                // progress at a time.
                if(isFastClick()){
                    return;
                }
                getPhotoForCamera();
                break;
            case R.id.tv_exit:
                this.finish();
                break;
        }
    }

    /**
     * Takes a JPEG through the platform camera. The platform camera stops its preview when a
     * picture is taken, so the preview flag is cleared here and the preview is restarted in the
     * callback.
     */
    private void getPhotoForCamera() {
        Camera.PictureCallback jpeg = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                // The progress dialog stays up until a detection callback closes it, which happens
                // in network mode.
                showRoundProgressDialog("服务器君正在努力查询中...");
                // The JPEG bytes go to the presenter, and its result comes back through
                // onDetectedKnowFace or onDetectedUnKnowFace.
                faceClockPresenter.discrenPhoto(data);
                try {
                    cameraView.startPreview();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            cameraView.getCamera().takePicture(null, null, jpeg);
            cameraView.setPreviewing(false);
            try {
                cameraView.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            ZldLog.e(TAG, "takePhoto", e);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Preview and presenter are resumed together, and onPause stops them in the same pairing.
        cameraView.startPreview();
        faceClockPresenter.onResume();
    }

    @Override
    protected void onPause() {
        paused = true;
        cameraView.stopPreview();
        faceClockPresenter.onPause();
        super.onPause();
    }


    @Override
    protected boolean showImmersionWindowStatus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorkContractDataChangedEvent dataChangedEvent) {
        faceClockPresenter.update();
    }

    @Override
    protected void onDestroy() {
        // The engine is released and set to null, and the result list is cleared and dropped,
        // before the presenter is destroyed and EventBus is unregistered.
        if (faceEngine != null) {
            faceEngine.unInit();
            faceEngine = null;
        }
        if (result != null) {
            result.clear();
            result = null;
        }

        mAFT_FSDKFace = null;
        imgByteArray = null;
        faceClockPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_sign;
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> response) {
        // Websocket replies are routed by command path. For the contract list, the
        // "worker_contract" array is parsed out of the data JSON.
        switch (path){
            case "project.consumer.WorkerContractList":
                String responseData = response.getData();
                JSONArray jsonArray = JSON.parseObject(JSON.parseObject(response.getData()).getJSONArray("worker_contract").toJSONString(), new TypeReference<JSONArray>(){});
                break;
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // Shows the websocket error description as a toast.
        showRoundProgressDialog();
        showToastMessage(error.getDescription());
    }
}
