/*
 * Runs a face-recognition attendance screen. In local mode, camera preview frames go through the
 * face engine. If the engine fails to start, a network presenter instead recognises photos taken
 * with the photo button. The latest frame and first detected face are exposed through
 * getImgByteArray and getFSDKFace, and results come back through onDetectedKnowFace and
 * onDetectedUnKnowFace. A recognised person is shown in a dialog, and confirming it sends either a
 * course sign request or a photo upload followed by an attendance post. The area and machine id
 * used by that post come from the location presenter callbacks. signDialogIsShowing gates both
 * frame detection and result handling.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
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
import com.misatix.zld_face_rec_app.event.ContractEditSuccessOrExitEvent;
import com.misatix.zld_face_rec_app.event.SignRecordChangeEvent;
import com.misatix.zld_face_rec_app.event.WorkContractDataChangedEvent;
import com.misatix.zld_face_rec_app.image.GlideUtil;
import com.misatix.zld_face_rec_app.model.websign.CourseSignEntity;
import com.misatix.zld_face_rec_app.model.work.CatchFaceBean;
import com.misatix.zld_face_rec_app.presenter.faceclock.FaceClockNetPresenter;
import com.misatix.zld_face_rec_app.presenter.faceclock.FaceClockPresenter;
import com.misatix.zld_face_rec_app.presenter.faceclock.IFaceClockContract;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.ISignScopeLocationContract;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.ProjectAreaEntity;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.SignScopeLocationPresenter;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.FaceRecogUtil;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.widget.ClockRecordDialog;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.DateUtil;
import com.cytelio.widget.CameraView;
import com.cytelio.widget.RectView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人脸识别打卡界面
 */
public class FaceClockActivity extends BaseAnalyticsWebSocketActivity implements IFaceClockContract.View, ISignScopeLocationContract.View {

    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.rect_view)
    RectView rectView;
    @BindView(R.id.img_flash)
    ImageView imgFlash;
    @BindView(R.id.img_take_photo)//服务器识别
    ImageView img_take_photo;

    // 图像人脸识别核心对象
    private FaceEngine faceEngine = new FaceEngine();

    /**
     * Reused for every frame and cleared at the end of each callback, so detections from one frame
     * never carry into the next.
     */
    private List<FaceInfo> result = new ArrayList<>();

    /**
     * Holds a copy of the most recent frame that contained a face, not the current frame.
     * setImgByteArray can also replace it from outside.
     */
    private byte[] imgByteArray; //图片源数据
    private IFaceClockContract.Presenter faceClockPresenter;
    private ISignScopeLocationContract.Presenter mSignScopeLocationPresenter;

    private int courseId;//送审学习Id
    private boolean isFromWebSign;//是否来源于送审签到,默认是考勤，不是送审签到

    private boolean isSIgnIn;//是上班签到，还是下班签退

    //最大检测人脸数，也是活体检测失败提示前允许的次数
    private static final int MAX_DETECT_NUM = 10;

    private boolean isNetDiscern;  //人脸识别是否使用的是服务器

    /**
     * Clone of the first face found in that same frame. It keeps its old value while later frames
     * show no face.
     */
    private FaceInfo mAFT_FSDKFace = null;//人脸信息

    private boolean mInProjectArea = false;//是否已在考勤项目区域内，默认未在项目区域内。

    /**
     * Set only by a successful attendance response; onDestroy uses it to decide whether to post
     * SignRecordChangeEvent.
     */
    private boolean haveSigned;//是否签到成功

    /**
     * While true, preview frames skip detection and recognition callbacks show nothing. Every path
     * that sets it true clears it again, either at once or after a 2000 ms delay.
     */
    private boolean signDialogIsShowing = false;//标识签到信息提示布局(Dialog)是否正在显示



    /**
     * Only sendTextForProjectAreaWithWebSocket reads this flag, to drop messages between onPause
     * and onResume.
     */
    private boolean paused = false;//activity是否已暂停

    @Override
    protected boolean showImmersionWindowStatus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_face_clock;
    }

    /**
     * Each liveness failure (error code 0) appends one entry while no dialog is showing. The
     * failure tip appears once the size exceeds MAX_DETECT_NUM, so from the 11th recorded failure
     * onward.
     */
    private ArrayList reasonList = new ArrayList();
    private boolean flashIsOpen = false;
    private Toast toastFail;
    /**
     * First machine id of the area the device is in; it is sent as machine_id in the attendance
     * post.
     */
    private int machineSid;
    /**
     * Stays -1 unless the intent carries intent_02; the value is handed to the location presenter
     * as given.
     */
    private int selectAreaId = -1;  //手动设置的区域Id
    /**
     * Updated on every isFastClick call, including calls made from recognition callbacks, so
     * clicks and callbacks share one 1000 ms window.
     */
    private long lastClickTime=0; //上次按钮点击的时间戳
    /**
     * Consumed once, by the next liveness or not-in-project failure, which is then silently
     * skipped.
     */
    private boolean isComfirm=false;//打卡成功后置为true，用于跳过下一次失败提示
    /**
     * Each view is inflated on first use and reused by every later tip of its kind.
     */
    private View toastViewSuccess=null,toastViewFail=null;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        fullScreen();
        paused = false;
        Intent intent = getIntent();
        // intent_01 is read as the course id in course-sign mode and as the sign-in flag
        // otherwise.
        isFromWebSign = getIntent().getBooleanExtra("isFromWebSign", false);
        if (isFromWebSign) {//送审学习
            courseId = getIntent().getIntExtra("intent_01", 0);
        } else {
            isSIgnIn = intent.getBooleanExtra("intent_01", true);//true表示上班签到，false表示下班签退
            if (intent.hasExtra("intent_02")) {
                selectAreaId = intent.getIntExtra("intent_02", selectAreaId);
            }
            // Location is only started in attendance mode, so mSignScopeLocationPresenter stays
            // null in course-sign mode; later null checks depend on this.
            initLocation();//开启地理位置
        }
        // A return other than ErrorInfo.MOK means the local engine is unusable, and the screen
        // switches to server recognition with the photo button. MAX_DETECT_NUM is passed as the
        // maximum number of faces to detect.
        int error = faceEngine.init(this, DetectMode.ASF_DETECT_MODE_VIDEO,
                DetectFaceOrientPriority.ASF_OP_ALL_OUT,
                16, MAX_DETECT_NUM, 133);
        Log.d("==KAIQING", "" + error);
        //本地引擎初始化失败时改用服务器识别
        isNetDiscern = error != ErrorInfo.MOK;

        //设置闪光灯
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

        // Only local mode registers the frame callback, so in network mode nothing is detected
        // until the photo button is pressed.
        if (isNetDiscern) {
            img_take_photo.setVisibility(View.VISIBLE);
            faceClockPresenter = new FaceClockNetPresenter(this, this);
        } else {
            img_take_photo.setVisibility(View.INVISIBLE);
            initCamera();
            faceClockPresenter = new FaceClockPresenter(this, this,true);
        }

    }

    //初始化照相机
    private void initCamera() {
        // Called for each preview frame, which detectFaces reads as NV21 data at the camera's
        // image size.
        cameraView.setOnCameraCallback(data -> {
            Log.d(TAG, "OnCameraCallback()");
            if (!signDialogIsShowing) {
                faceEngine.detectFaces(data, cameraView.getImageWidth(), cameraView.getImageHeight(), FaceEngine.CP_PAF_NV21, result);
                if (!result.isEmpty()) {
                    //复制detectFaces的结果
                    mAFT_FSDKFace = result.get(0).clone();
                    // Both the face and the frame are copied, so later frames and the clear()
                    // below cannot change what the presenter reads through the getters.
                    imgByteArray = data.clone();
                    //开始绘制人脸框
                    rectView.drawRect(result.get(0).getRect(), cameraView.getImageWidth(), cameraView.getImageHeight());
                } else {
                    // Only the drawn box is removed; the stored face and frame keep the values
                    // from the last frame that had a face.
                    rectView.clearRect();
                }
                result.clear();
            }
        });
    }

    private void initLocation() {
        mSignScopeLocationPresenter = new SignScopeLocationPresenter(this, this);
        mSignScopeLocationPresenter.setSelectAreaId(selectAreaId);
    }

    /**
     * Always resets to false, whatever isLocated is; only notifyProjectAreaStatusChanged can set
     * it true again.
     */
    @Override
    public void notifyLocationFinish(boolean isLocated) {
        mInProjectArea = false;
    }

    @Override
    public void getProjectAreaError(String errorInfo) {
        mInProjectArea = false;
        showToastMessage("考勤区域获取失败，请退出重试。");
    }

    @Override
    public void foundMultiIArea(ArrayList<ProjectAreaEntity.ProjectAreasBean> projectAreas, boolean isAreaChanged) {
        // When isAreaChanged is false the screen shows a toast and closes.
        if (!isAreaChanged) {
            showToastMessage("考勤区域发生变化，请重新选择");
            finish();
        }
    }

    @Override
    public void multiAreaChangeToSingleArea() {

    }

    @Override
    public void notifyProjectAreaStatusChanged(boolean inProjectArea, ProjectAreaEntity.ProjectAreasBean projectAreasBean, boolean haveMachine, boolean isReachChanged, boolean haveAreaBefore) {
        // Attendance needs both conditions. For example, being inside an area that has no machine
        // leaves this false and shows the toast below.
        mInProjectArea = inProjectArea && haveMachine;
        if (inProjectArea) {
            if (haveMachine) {
                // Relies on getMachine_ids being non-empty whenever haveMachine is true; only the
                // first id is used.
                machineSid = projectAreasBean.getMachine_ids().get(0);
            } else {
                showToastMessage("当前区域无考勤机，请退出重试。");
            }
        }
    }

    @Override
    public void sendTextForProjectAreaWithWebSocket(String message) {
        if (!paused) {
            WebSocketHandler.getDefault().send(message);
        }
    }

    @Override
    protected void onProcessedMessage(String type, CommonEntity<String> data) {
        // Only area-list messages with non-empty data are forwarded, and only in attendance mode,
        // where the location presenter exists.
        if (TextUtils.equals("project.consumer.ProjectAreaList", type) && mSignScopeLocationPresenter != null && !TextUtils.isEmpty(data.getData())) {
            mSignScopeLocationPresenter.notifyProjectAreaChanged(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Preview restarts on every resume in both modes; onPause stops it.
        startPreview();
        if (mSignScopeLocationPresenter != null) {
            mSignScopeLocationPresenter.startLocation();
        }
        if (faceClockPresenter != null) {
            faceClockPresenter.onResume();
        }
    }   

    @Override
    protected void onPause() {
        // The flag is raised before location stops, so websocket sends stop at the same point.
        paused = true;
        cameraView.stopPreview();
        if (mSignScopeLocationPresenter != null) {
            mSignScopeLocationPresenter.stopLocation();
        }
        if (faceClockPresenter != null) {
            faceClockPresenter.onPause();
        }
        super.onPause();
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

    @Override
    public void onDetectedUnKnowFace(int errorCode, String errorInfo) {//errorCode等于0表示活体检测失败，等于1时提示errorInfo，等于2表示人员不在工程内
        closeRoundProgressDialog();//关闭加载动画
        Log.d("==KAIQING1", "" + errorCode);
        // A stale failure toast is hidden at once, but only while a dialog is showing.
        if (signDialogIsShowing && toastFail != null) {
            hide(toastFail);
        }
        // The rest runs on the UI thread because it touches views and the preview.
        runOnUiThread(() -> {
            startPreview();
            if (errorCode == 0) {
                if (!signDialogIsShowing) {
                    reasonList.add("0");
                    // A suppressed call is still counted in reasonList. With failures at 0, 500
                    // and 1800 ms, the 500 ms one is suppressed and the 1800 ms one passes,
                    // because 1800 − 500 = 1300.
                    if (isFastClick()){   //如果间隔时间太短则直接return
                        return;
                    }
                    if (isComfirm){
                        isComfirm = false;
                        return;
                    }
                    Log.i(TAG, "==dsada" + reasonList.size());
                    if (reasonList.size()>MAX_DETECT_NUM) {  //支持连续检测多少次
                        showClockFailedTip("活体检测失败");
                    }
                }
            } else if (errorCode == 1) {
                if (!signDialogIsShowing) {
                    if (isFastClick()){   //如果间隔时间太短则直接return
                        return;
                    }
                    // The tip is delayed 1000 ms in network mode and 2000 ms in local mode. The
                    // delayed tip does not check signDialogIsShowing again.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showClockFailedTip(errorInfo);
                        }
                    }, isNetDiscern ? 1000 : 2000);
                }
            } else if (errorCode == 2) {
                if (!signDialogIsShowing) {
                    if (isFastClick()){   //如果间隔时间太短则直接return
                        return;
                    }
                    if (isComfirm){
                        isComfirm = false;
                        return;
                    }
                    showClockFailedTip("该人员不在工程内，请先进场");
                }
            }
        });
    }

    @Override
    public void onDetectedKnowFace(User user, float similarity, byte[] imgByteArray, FaceFeature faceFeature,String face_image_path , Bitmap bitmap) {
        startPreview();
        // A pending failure toast is hidden before the success path starts.
        if (toastFail != null) {
            hide(toastFail);
        }
        Log.d("==KAIQING2", "showSignDialog");
        runOnUiThread(() -> {
            if (!signDialogIsShowing) {
                // Attendance needs a confirmed area with a machine; course-sign mode skips the
                // location check.
                if (!mInProjectArea && !isFromWebSign) {   //暂未获取到位置信息时，直接return
                    ZldLog.e(TAG, "暂未获取到位置信息，请稍后重试。");
                    showToastMessage("暂未获取到位置信息，请稍后重试。");
                } else {
                    // The flag is set before the dialog is built, so preview frames stop being
                    // detected while it is open.
                    signDialogIsShowing = true;
                    showSignDialog(user, similarity, imgByteArray, faceFeature,face_image_path,bitmap);
                }
            }
        });
    }


    private ClockRecordDialog customDialog;//签到信息提示布局

    private void showSignDialog(User bean, float similarity, byte[] imgByteArray, FaceFeature faceFeature,String face_image_path,Bitmap bitmap) {
        Bitmap faceBitmap = null;
        if (imgByteArray != null) {
            // The dialog image comes from the stored frame, decoded with the camera's image size;
            // the bitmap passed in is used only when no frame bytes exist.
            faceBitmap = FaceRecogUtil.processBitmap(imgByteArray, cameraView.getImageWidth(), cameraView.getImageHeight());
        }
        customDialog = new ClockRecordDialog(FaceClockActivity.this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_face_clock_user_info,null);
        ImageView img_face=dialogView.findViewById(R.id.img_face);
        TextView tv_name=dialogView.findViewById(R.id.tv_name);
        TextView tv_sign_time=dialogView.findViewById(R.id.tv_sign_time);
        View ll_out_date_alarm=dialogView.findViewById(R.id.ll_out_date_alarm);
        TextView tv_goto_delay=dialogView.findViewById(R.id.tv_goto_delay);
        TextView tv_team_name=dialogView.findViewById(R.id.tv_team_name);
        TextView tv_work_type=dialogView.findViewById(R.id.tv_work_type);
        Glide.with(this).load(faceBitmap == null ? bitmap : faceBitmap).apply(GlideUtil.getNoCacheOption()).into(img_face);
        tv_name.setText(StringUtil.getSafeTxt(bean.getPersonName()));
        tv_team_name.setText(StringUtil.getSafeTxt(bean.getTeamName()));
        tv_work_type.setText(StringUtil.getSafeTxt(bean.getWorkTypeName()));
        // Contract dates count only when both are non-empty and not the literal text "null". Only
        // type 1 (not yet started) shows the start-date line; every branch hides the alarm row.
        if (!TextUtils.isEmpty(bean.getStartDay())&&!TextUtils.equals("null",bean.getStartDay()) && !TextUtils.isEmpty(bean.getFinishDay())&& !TextUtils.equals("null",bean.getFinishDay())) {
            //存在合同才用走这步
            int contractExpireType = ContractProcess.getContractExpireType(bean);
            if (contractExpireType == 0) {
                ll_out_date_alarm.setVisibility(View.GONE);
            } else if (contractExpireType == 1) {
                //合同未开始
                tv_sign_time.setVisibility(View.VISIBLE);
                tv_sign_time.setText(String.format("合同还未开始\n开始时间：%s", bean.getStartDay()));
                ll_out_date_alarm.setVisibility(View.GONE);
            } else {
                ll_out_date_alarm.setVisibility(View.GONE);
            }
        } else {
            ll_out_date_alarm.setVisibility(View.GONE);
        }
        // Copied to an effectively final variable so the anonymous listener can capture it.
        Bitmap finalFaceBitmap = faceBitmap;
        customDialog.setOnConfirmListener(new ClockRecordDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // signDialogIsShowing is left true here; the chosen request path clears it when it
                // finishes.
                if (isFromWebSign) {
                    //送审学习
                    commitSign(bean);
                } else {
                    //正常的考勤打卡
                    uploadFaceCompare(bean, finalFaceBitmap,similarity,face_image_path);
                }
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                // Only the passed-in bitmap is recycled here; the frame bitmap is handed to the
                // upload, which recycles it itself.
                BitmapUtil.recycleBitmap(bitmap);
            }

            @Override
            public void oncancle() {
                // Frames and results stay ignored for 2000 ms after the dialog is cancelled.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        signDialogIsShowing = false;
                    }
                },2000);
                BitmapUtil.recycleBitmap(bitmap);
            }
        });
        customDialog.setView(dialogView);
        customDialog.show();
    }

    public void startPreview() {
        if (cameraView != null) {
            cameraView.startPreview();
        }
    }

    /**
     * 送审学习签到
     */
    private void commitSign(User bean) {
        signDialogIsShowing = true;
        showRoundProgressDialog();
        Observable<CourseSignEntity> observable = null;
        // A positive contract id selects the contract endpoint; otherwise the user id endpoint is
        // used. Both requests send the session id with an "SID " prefix.
        if (bean.getContractId() > 0) {
            observable = AppClient.getApiStores().courseSignWithContractId("SID " + AppDataCache.getUserInfo().getSid(), courseId, bean.getContractId());
        } else {
            observable = AppClient.getApiStores().courseSignWithUserId("SID " + AppDataCache.getUserInfo().getSid(), courseId, bean.getUserId());
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CourseSignEntity>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        // Unlike the attendance path, both outcomes clear the flag immediately
                        // instead of after 2000 ms.
                        signDialogIsShowing = false;
                        closeRoundProgressDialog();
                        showToastMessage(msg);
                    }

                    @Override
                    protected void onSuccessResponse(CourseSignEntity data) {
                        signDialogIsShowing = false;
                        closeRoundProgressDialog();
                        showToastMessage("签到成功");
                    }
                });
    }


    @Override
    public int getWidth() {
        // Frame width and height come from the camera view, the same values used to decode frames
        // and draw face boxes.
        return cameraView.getImageWidth();
    }

    @Override
    public int getHeight() {
        return cameraView.getImageHeight();
    }

    public void uploadFaceCompare(User bean, Bitmap target, float similarity, String faceFileImgPath) {
        // When a server file path already exists, no upload is needed and the attendance post is
        // sent directly.
        if (StringUtil.isNotNull(faceFileImgPath)) {
            BitmapUtil.recycleBitmap(target);
            commitSign(bean, similarity, faceFileImgPath);
            return;
        }

        Map<String, RequestBody> maps = new HashMap<>();
        // The bitmap is shrunk through BitmapUtil with a target of 1000, then encoded as PNG.
        // Android ignores the quality argument for PNG, which is lossless.
        Bitmap bitmap = BitmapUtil.compressBitmapToTargetSize(target, 1000);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), byteArray);
        String imageName = UUID.randomUUID().toString();
        // Retrofit builds the multipart name from the map key, so the embedded quote sequence adds
        // a filename attribute to the faceFile part.
        maps.put("faceFile\"; filename=\"" + imageName + ".jpg", requestBody);

        //gid表示工程Id
        maps.put("gid", RequestBody.create(MediaType.parse("text/plain"), "" + AppDataCache.getProjectBean().getId()));
        // The project id goes in as gid, and onlyUpFile=true is sent with the file.
        maps.put("onlyUpFile", RequestBody.create(MediaType.parse("text/plain"), "true"));
        AppClient.getApiStores().uploadFaceMatch("SID " + AppDataCache.getUserInfo().getSid(), maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<HashMap<String, String>>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        updataError(msg);
                        BitmapUtil.recycleBitmap(target);
                    }

                    @Override
                    protected void onSuccessResponse(HashMap<String, String> map) {
                        if (map != null) {
                            try {
                                // The returned filePath becomes the faceImage field of the
                                // attendance post.
                                String faceFileImgPath = map.get("filePath");
                                commitSign(bean, similarity, faceFileImgPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                                updataError("考勤照上传返回错误，请重试。");
                            }
                        } else {
                            updataError("考勤照上传返回错误，请重试。");
                        }
                        // The source bitmap is recycled after both outcomes, once the compressed
                        // copy has been sent.
                        BitmapUtil.recycleBitmap(target);
                    }
                });
    }

    private void updataError(String msg) {
        // Runs on the UI thread so it can be called from any callback. The failure tip shows at
        // once, and new recognitions are allowed again 2000 ms later.
        runOnUiThread(() -> {
            closeRoundProgressDialog();
            showClockFailedTip(msg);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    signDialogIsShowing = false;
                }
            },2000);
            ZldLog.e(TAG, msg);
        });
    }

    private void commitSign(User bean, float similarity, String faceFileImgPath) {
        showRoundProgressDialog();
        // The longitude, latitude and flow below need the location presenter, which exists only in
        // attendance mode.
        if (mSignScopeLocationPresenter == null) {
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("sid", AppDataCache.getUserInfo().getSid());
        jsonObject.put("machine_id", machineSid);
        // A non-empty person id is sent as identityNum; otherwise user_id is sent.
        if (TextUtils.isEmpty(bean.getPersonId())) {
            jsonObject.put("user_id", bean.getUserId());
        } else {
            jsonObject.put("identityNum", bean.getPersonId());
        }
        jsonObject.put("workflag", isSIgnIn ? 1 : 2);//1上班签到,2下班签退
        jsonObject.put("similarity", similarity);
        // The time is the device's current time in "yyyy-MM-dd HH:mm:ss" format, not a server
        // timestamp.
        jsonObject.put("time", DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        jsonObject.put("faceImage", faceFileImgPath);
        // Coordinates are sent as strings built from the location presenter's latest values.
        jsonObject.put("lng", String.valueOf(mSignScopeLocationPresenter.getLongitude()));
        jsonObject.put("lat", String.valueOf(mSignScopeLocationPresenter.getLatitude()));
        final String json = jsonObject.toString();
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        AppClient.getApiStores().catchFace("SID " + AppDataCache.getUserInfo().getSid(), body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CatchFaceBean>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        closeRoundProgressDialog();
                        showClockFailedTip(msg);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                signDialogIsShowing = false;
                            }
                        },2000);
                        Log.i("==" + TAG, msg);

                    }

                    @Override
                    protected void onSuccessResponse(CatchFaceBean catchFaceBean) {
                        closeRoundProgressDialog();
                        haveSigned = true;
                        // After 2000 ms recognitions resume, and isComfirm makes the next liveness
                        // or not-in-project failure be skipped.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                signDialogIsShowing = false;
                                isComfirm=true;
                            }
                        },2000);
                        // Codes from 1000 to 1999 take the success branch; for example, code 2000
                        // falls to the else branch and shows the message text.
                        if (catchFaceBean.getCode() >= 1000 && catchFaceBean.getCode() < 2000) {
                            if (catchFaceBean.getData() != null && catchFaceBean.getData().getReturn_list() != null) {
                                try {
                                    List<CatchFaceBean.ReturnListBean> returnList = catchFaceBean.getData().getReturn_list();
                                    if (returnList != null && !returnList.isEmpty()) {
                                        CatchFaceBean.ReturnListBean returnListBean = returnList.get(0);
                                        // The first returned record is handed to the face
                                        // presenter together with the user id.
                                        faceClockPresenter.updateUserData(bean.getUserId(), returnListBean);
                                        // This exact detail text is shown as the not-in-project
                                        // failure; any other detail is shown as success.
                                        if (returnListBean.getDetail().equals("用户已离场或不在本项目中")) {
                                            showClockFailedTip("该人员不在工程内，请先进场");
                                        } else {
                                            showClockSuccessTip(returnListBean.getDetail());
                                            // hide catches every exception, so a toastFail that is
                                            // still null does no harm here.
                                            hide(toastFail);
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure while reading the return list is logged only; no
                                    // tip is shown and the dialog flag is still cleared by the
                                    // delayed task.
                                    ZldLog.e(TAG, "commitSign()", e);
                                }
                            }
                        } else {
                            String detail = catchFaceBean.getMsg();
                            // An empty server message is replaced by a generic unknown-error text.
                            showClockFailedTip(TextUtils.isEmpty(detail) ? "未知错误" : detail);
                        }
                    }
                });
    }

    private void showClockSuccessTip(String txt) {
        if (toastViewSuccess==null){
            toastViewSuccess = LayoutInflater.from(this).inflate(R.layout.view_clock_toast, null, false);
        }
        ImageView imgTag = (ImageView) toastViewSuccess.findViewById(R.id.img_tag);
        TextView tv_message = (TextView) toastViewSuccess.findViewById(R.id.tv_message);
        imgTag.setImageDrawable(getResources().getDrawable(R.mipmap.success_green));
        tv_message.setText(txt);
        // A new Toast is created for every success tip; only the view is reused.
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setView(toastViewSuccess);
        toast.show();
    }

    private void showClockFailedTip(String txt) {
        if (toastViewFail==null){
            toastViewFail = LayoutInflater.from(this).inflate(R.layout.view_clock_toast, null, false);
        }
        ImageView imgTag = (ImageView) toastViewFail.findViewById(R.id.img_tag);
        TextView tv_message = (TextView) toastViewFail.findViewById(R.id.tv_message);
        imgTag.setImageDrawable(getResources().getDrawable(R.mipmap.delete_red));
        tv_message.setText(txt);
        // One failure Toast is kept and reused, so hide(toastFail) can dismiss whichever failure
        // tip is currently on screen.
        if (toastFail==null){
            toastFail = new Toast(this);
        }
        toastFail.setDuration(Toast.LENGTH_SHORT);
        toastFail.setView(toastViewFail);
        toastFail.setGravity(Gravity.CENTER,0,0);
        toastFail.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorkContractDataChangedEvent event) {
        // Contract data changes make the face presenter refresh its data on the main thread.
        faceClockPresenter.update();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContractEditSuccessOrExitEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        paused = true;
        EventBus.getDefault().unregister(this);

        // Other screens are told about sign records only if at least one attendance post
        // succeeded.
        if (haveSigned) {
            EventBus.getDefault().post(new SignRecordChangeEvent());
        }
        faceClockPresenter.onDestroy();
        if (faceEngine != null) {
            // The engine is released and nulled so it is not released twice.
            faceEngine.unInit();
            faceEngine = null;
        }
        if (mSignScopeLocationPresenter != null) {
            mSignScopeLocationPresenter.onDestroy();
            mSignScopeLocationPresenter = null;
        }

        if (toastFail != null) {
            hide(toastFail);
            toastFail=null;
        }

        super.onDestroy();
    }

    /**
     * 是否快速点击
     *
     * @return 是否快速点击
     */
    @Override
    protected boolean isFastClick() {
        boolean isFastClick = false;
        long currentClickTime = System.currentTimeMillis();//获取系统当前时间
        //当前操作点击间隔小于1000毫秒时认为是快速点击
        if (currentClickTime - lastClickTime < 1000) {
            isFastClick = true;
        }
        lastClickTime = currentClickTime;
        return isFastClick;
    }

    //通过反射立即隐藏Toast
    private void hide(final Toast toast) {
        try {
            // Reads the Toast's private mTN field and calls its hide method. Any failure, such as
            // a missing field or a null toast, is ignored and the toast simply runs its normal
            // duration.
            Field mTN = toast.getClass().getDeclaredField("mTN");
            mTN.setAccessible(true);
            Object mTNEntity = mTN.get(toast);
            Method hide = mTNEntity.getClass().getDeclaredMethod("hide");
            hide.invoke(mTNEntity);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSendDataError(ErrorResponse response) {

    }

    @OnClick({R.id.tv_exit, R.id.img_take_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_take_photo://拍照服务器上传
                // Presses within 1000 ms of the last checked event, including recognition
                // callbacks, are ignored.
                if (isFastClick()){   //如果间隔时间太短则直接return
                    return;
                }
                getPhotoForCamera();
                break;
            case R.id.tv_exit:
                finish();
                break;
        }
    }

    /**
     * 使用系统相机拍照
     */
    private void getPhotoForCamera() {
        // The callback receives the picture data as takePicture's third argument. It sends the
        // bytes to the presenter for server recognition, then restarts the preview.
        Camera.PictureCallback cb = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                showRoundProgressDialog("服务器君正在努力查询中...");
                faceClockPresenter.discrenPhoto(bytes);
                try {
                    cameraView.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            //拍照
            cameraView.getCamera().takePicture(null, null, cb);
            // The view is marked as not previewing and the preview is stopped right after the
            // capture request; the picture callback restarts it.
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
}
