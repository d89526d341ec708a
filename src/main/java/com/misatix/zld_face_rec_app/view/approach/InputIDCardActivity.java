/*
 * Captures both sides of an ID card, recognizes their fields into the shared static cardEntity,
 * uploads both images to the server and then opens the next screen. A side is captured in one of
 * two ways: through the OCR SDK camera, where onActivityResult calls recIDCard and the
 * asynchronous recognizer's callback calls setCardImgToUI and ocrSuccess, or through
 * CameraIdCardActivity, which returns a file path directly. The positiveDown and backDown flags
 * gate the commit button, and faceFile and countryFile hold the images that checkSuccess decodes
 * and uploads. In the test environment local recognition is skipped: the server's response fills
 * cardEntity and checkSuccess then runs a second time. EventBus events reset or close the screen,
 * and the captured files are deleted when it finishes.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.event.AuthenticationSuccessEvent;
import com.misatix.zld_face_rec_app.event.ContractEditSuccessOrExitEvent;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.approach.IDCardEntity;
import com.misatix.zld_face_rec_app.model.approach.OCRResultEntity;
import com.misatix.zld_face_rec_app.model.approach.UserIDCardInfoCache;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.FaceRecogUtil;
import com.misatix.zld_face_rec_app.util.HttpUtil;
import com.misatix.zld_face_rec_app.util.PermissionUtil;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.main.AuthenticationConfirmActivity;
import com.misatix.zld_face_rec_app.view.main.MainActivity;
import com.misatix.zld_face_rec_app.view.worker.ContractWorkerListActivity;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.DateUtil;
import com.cytelio.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputIDCardActivity extends BaseAnalyticsActivity {

    /**
     * Public static holder of the recognized fields, read by other screens through getCardEntity.
     * initView and resetView replace it with a fresh instance, and its fields are filled one at a
     * time by ocrSuccess or by the server response in the test environment.
     */
    public static IDCardEntity cardEntity = new IDCardEntity();
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_positive)
    ImageView imgPositive;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_positive_tip)
    TextView tvPositiveTip;
    @BindView(R.id.tv_back_tip)
    TextView tvBackTip;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.sw_card)
    Switch sw_card;

    /**
     * 人像面中检测到的人脸区域
     */
    private List<Rect> AFT_result_list = new ArrayList<>();

    /**
     * Separates the OCR camera result from the CameraIdCardActivity.REQUEST_CODE result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    /**
     * Set whenever a side's preview is shown. checkSuccess requires both files to be non-null, and
     * performDestroy deletes them.
     */
    private File faceFile;
    private File countryFile;
    /**
     * The commit button is enabled only once both flags are true. showErrorDialog and resetView
     * set both back to false.
     */
    private boolean positiveDown = false;
    private boolean backDown = false;
    /**
     * Read from the intent_01 extra, default true. It chooses the toolbar title, whether the
     * certification parameter is sent, and which screen opens after a successful upload.
     */
    private boolean approach;
    private boolean isBackMain;
    /**
     * Kept as a field because the upload callback still reads it after checkSuccess returns, for
     * face detection and cropping.
     */
    private Bitmap positiveBitmap;
    /**
     * Skips both the memory cache and the disk cache, so Glide reloads each preview from its file
     * instead of showing a cached image.
     */
    private RequestOptions options;

    /**
     * true 模拟随机身份证信息
     */
    private boolean isUseRandomCard;

    /**
     * The two extras are read back in initView: intent_01 becomes approach and intent_02 becomes
     * isBackMain.
     */
    public static void open(Activity activity,boolean isSetCardInfo,boolean isBackMain){
        Intent intent = new Intent(activity,InputIDCardActivity.class);
        intent.putExtra("intent_01",isSetCardInfo);
        intent.putExtra("intent_02",isBackMain);
        activity.startActivity(intent);
    }

    /**
     * Recreates the entity lazily if it has been set to null, so callers never get null.
     */
    public static IDCardEntity getCardEntity() {
        if (cardEntity == null) {
            cardEntity = new IDCardEntity();
        }
        return cardEntity;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_input_id_card;
    }

    @Override
    protected void initView() {
        // A fresh entity on each creation keeps fields from an earlier session from carrying over.
        cardEntity = new IDCardEntity();
        // True only in the TEST environment. In that case recIDCard shows the preview without
        // calling the recognizer, and the fields come from the server response instead.
        isUseRandomCard = Environment.getInstance().getCurrentEnvType() == Environment.EnvironmentType.TEST;

        ButterKnife.bind(this);
        // Registration is needed for the two @Subscribe handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // true 进场上传身份证，false 实名认证
        approach = this.getIntent().getBooleanExtra("intent_01", true);

        /*-----isBackMain判断返回时是否需要进入主界面-----*/
        isBackMain = this.getIntent().getBooleanExtra("intent_02", false);
        String title = approach?"上传身份证":"实名认证";
        ToolbarUtils.initToolbar(this, title,true);
        // The right-hand toolbar action opens FindDeviceActivity.
        tvToolbarRight.setVisibility(View.VISIBLE);
        tvToolbarRight.setText("极速进场");
        tvToolbarRight.setOnClickListener(v->{
            startActivity(new Intent(mActivity, FindDeviceActivity.class));
        });
        // Stays disabled until onActivityResult sees both sides captured.
        btnCommit.setEnabled(false);
        options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // 是否使用系统相机拍摄身份证
        sw_card.setChecked(AppDataCache.UserConfigCache.IsCardSysCamera());
        // The camera preference is saved as soon as the switch is toggled.
        sw_card.setOnCheckedChangeListener((buttonView, isChecked)->{
            ToastUtils.showToast("设置成功");
            AppDataCache.UserConfigCache.setIsCardSysCamera(isChecked);
        });

        // 百度扫描身份证初始化
        initOcrNative();

        // 检查所需权限--如果没有该权限,先申请
        List<String> checkPerssionList = new ArrayList<>();
        // Collects only the permissions still missing and requests them under code 18. If none are
        // missing, nothing is requested.
        for (int i = 0; i < PermissionUtil.PERMISSION.length; i++) {
            if (PermissionUtil.isLacksOfPermission(mActivity, PermissionUtil.PERMISSION[i])) {
                checkPerssionList.add(PermissionUtil.PERMISSION[i]);
            }
        }
        String[] willCheckPermission = checkPerssionList.toArray(new String[checkPerssionList.size()]);
        if (willCheckPermission.length > 0) {
            ActivityCompat.requestPermissions(mActivity, willCheckPermission, 18);
        }

    }

    /**
     * Set by the init failure callback. When true, openOcrIdCard leaves out the native
     * quality-control extras.
     */
    private boolean ocrLocalInitError;

    private void initOcrNative(){
        // Starts the SDK's native quality control with the recognizer's license. On failure, codes
        // 10, 11 and 12 map to fixed messages and any other code is shown as its number. The toast
        // is posted through runOnUiThread.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                (errorCode, e) -> {
                    String msg;
                    switch (errorCode) {
                        case 10:
                            msg = "加载so失败，请确保apk中存在ui部分的so";
                            break;
                        case 11:
                            msg = "授权本地质量控制token获取失败";
                            break;
                        case 12:
                            msg = "本地质量控制";
                            break;
                        default:
                            msg = String.valueOf(errorCode);
                    }
                    ocrLocalInitError = true;
                    final String ocrLocalInitMsg = msg;
                    runOnUiThread(()->{
                        ToastUtils.showToast("身份证自动识别初始化错误，错误原因： "+ ocrLocalInitMsg +".请手动点击拍摄按钮拍摄身份证照片!");
                    });
                });

    }

    // 拍摄事件
    @OnClick({R.id.img_back, R.id.img_positive})
    public void onTakeClick(View v) {

        // Tapping the portrait-side image opens the front camera; img_back opens the emblem side.
        boolean isOpenFontCamera = v.getId()==R.id.img_positive;
        // If camera permission is missing, it is requested first and the camera opens from the
        // grant callback.
        if (PermissionUtil.isLacksOfPermission(this, Manifest.permission.CAMERA)) {
            requestPermission(()->{
                openOcrIdCard(isOpenFontCamera);
            }, Manifest.permission.CAMERA);
        }else {
            openOcrIdCard(isOpenFontCamera);
        }

    }

    /**
     * @param isOpenFontCamera true 拍摄身份证人像面，false 拍摄国徽面
     */
    private void openOcrIdCard(boolean isOpenFontCamera){
        // The output path comes from FileUtil.getOcrSaveFile for the chosen side. onActivityResult
        // makes the same call to find the photo, so the two calls must agree.
        Intent intent = new Intent(mActivity, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getOcrSaveFile(mActivity,isOpenFontCamera));
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                isOpenFontCamera ? CameraActivity.CONTENT_TYPE_ID_CARD_FRONT : CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
        // Native quality control is turned on only when initOcrNative reported no error.
        if(!ocrLocalInitError){
            intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,true);
            // KEY_NATIVE_MANUAL设置了本地质量控制
            intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles a result from CameraIdCardActivity, which returns the file path in intent_01 and
        // the side in intent_02 (default true, the portrait side). The photo is shown and its flag
        // set directly, with no recognition.
        if(requestCode==CameraIdCardActivity.REQUEST_CODE && resultCode==CameraIdCardActivity.RESULT_CODE){
            if(data.hasExtra("intent_01")
                    && data.hasExtra("intent_02")) {
                String filePath = data.getStringExtra("intent_01");
                boolean isFont = data.getBooleanExtra("intent_02", true);
                if(isFont) {
                    tvPositiveTip.setText("点击图片重新拍摄人像面");
                    positiveDown = true;
                    faceFile = new File(filePath);
                    Glide.with(this).load(faceFile).apply(options).transition(new DrawableTransitionOptions()).into(imgPositive);
                }else{
                    tvBackTip.setText("点击图片重新拍摄国徽面");
                    backDown = true;
                    countryFile = new File(filePath);
                    Glide.with(this).load(countryFile).apply(options).transition(new DrawableTransitionOptions()).into(imgBack);
                }
            }
        }

        // For the OCR camera, KEY_CONTENT_TYPE tells which side was shot. The side's flag is set
        // here, before the asynchronous recognition finishes; if recognition later fails, the
        // retake button in the failure dialog clears both flags.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            // 获取拍摄的是身份证哪一面
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            if (!TextUtils.isEmpty(contentType)) {
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, FileUtil.getOcrSaveFile(mActivity,true),true);
                    positiveDown = true;
                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_BACK,  FileUtil.getOcrSaveFile(mActivity,false),false);
                    backDown = true;
                }
            }
        }

        // Runs after either branch and only ever enables the button; disabling happens in
        // showErrorDialog and resetView.
        if (positiveDown && backDown) {
            btnCommit.setEnabled(true);
        }
    }

    /**
     * 识别身份证
     *
     * @param idCardSide 身份证面，front为人像面，back为国徽面
     * @param isPositive true为人像面，false为国徽面
     */
    private void recIDCard(String idCardSide, String ocrSaveFile, boolean isPositive) {
        // A missing path or file ends the call with a toast, and no recognition or preview
        // happens.
        if(StringUtil.isNull(ocrSaveFile)){
            ToastUtils.showToast("拍照失败,请重试!");
            return;
        }
        File file;
        try {
            file = new File(ocrSaveFile);
            if(!file.exists()) {
                ToastUtils.showToast("获取身份证失败,请重试!");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showToast("获取身份证图片失败,请重试!");
            return;
        }

        // Test environment: only the preview is shown, and the fields arrive later from the server
        // in checkSuccess.
        if(isUseRandomCard){
            setCardImgToUI(isPositive, ocrSaveFile);
            return;
        }

        IDCardParams param = new IDCardParams();
        param.setImageFile(file);
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        /*-----调用身份证识别接口-----*/
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // The preview is shown before parsing, so the photo stays visible even if a field
                // fails. Any exception from ocrSuccess, for example from a missing field object,
                // becomes a retake dialog.
                if (result != null) {
                    setCardImgToUI(isPositive, ocrSaveFile);
                    try {
                        ocrSuccess(result, isPositive);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorDialog("身份证识别失败,请重新拍摄!");
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // Recognition failures show the SDK's own message in the retake dialog.
                showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Stores the side's file and loads it into the matching preview. Only the emblem branch also
     * sets its flag here.
     */
    private void setCardImgToUI(boolean isPositive ,String ocrSaveFile){
        if(isPositive) {
            tvPositiveTip.setText("点击图片重新拍摄人像面");
            faceFile = new File(ocrSaveFile);
            Glide.with(mActivity).load(faceFile).apply(options).transition(new DrawableTransitionOptions()).into(imgPositive);
        }else {
            tvBackTip.setText("点击图片重新拍摄国徽面");
            backDown = true;
            countryFile = new File(ocrSaveFile);
            Glide.with(mActivity).load(countryFile).apply(options).transition(new DrawableTransitionOptions()).into(imgBack);
        }
    }

    /**
     * Copies recognized text into cardEntity. The portrait side needs an ID number and a birthday:
     * for example "19900102" becomes "1990-01-02", and a missing value ends the call with a
     * dialog. The emblem side joins its dates as sign-expiry, so "20150101" and "20250101" give
     * "2015/01/01-2025/01/01". When either date is missing the validity is set to empty and a
     * dialog shows, but the issuing organ is still copied.
     */
    private void ocrSuccess(IDCardResult result, boolean isPositive) {
        //如果身份证正面识别成功
        if (isPositive) {
            if (result.getIdNumber() != null && StringUtil.isNotNull(result.getIdNumber().getWords())) {
                cardEntity.setIdCardNumber(result.getIdNumber().getWords());
                positiveDown = true;
            } else {
                showErrorDialog("身份证号码识别失败,请重新拍摄!");
                return;
            }
            // Name, ethnicity, gender and address pass through getSafeTxt.
            cardEntity.setName(StringUtil.getSafeTxt(result.getName().getWords()));
            cardEntity.setNation(StringUtil.getSafeTxt(result.getEthnic().getWords()));
            cardEntity.setGender(StringUtil.getSafeTxt(result.getGender().getWords()));
            cardEntity.setAddress(StringUtil.getSafeTxt(result.getAddress().getWords()));
            if (result.getBirthday() != null && StringUtil.isNotNull(result.getBirthday().getWords())) {
                String birthday = DateUtil.formatString(result.getBirthday().getWords(), "yyyyMMdd", "yyyy-MM-dd");
                cardEntity.setBirthday(birthday);
            } else {
                cardEntity.setBirthday("");
                showErrorDialog("出生日期识别失败,请重新拍摄!");
                return;
            }

        } else {// 如果身份证反面识别成功
            if (result.getExpiryDate() != null && StringUtil.isNotNull(result.getExpiryDate().getWords())
                    && result.getSignDate() != null && StringUtil.isNotNull(result.getSignDate().getWords())) {
                String signDate = DateUtil.formatString(result.getSignDate().getWords(), "yyyyMMdd", "yyyy/MM/dd");
                String expiryDate = DateUtil.formatString(result.getExpiryDate().getWords(), "yyyyMMdd", "yyyy/MM/dd");
                cardEntity.setIndate(signDate + "-" + expiryDate);

            } else {
                cardEntity.setIndate("");
                showErrorDialog("证件有效期识别失败,请重新拍摄!");

            }
            cardEntity.setIssuingOrgan(StringUtil.getSafeTxt(result.getIssueAuthority().getWords()));

        }
        // Marks the data as taken from photos rather than from a card reader.
        cardEntity.setFromReaderMachine(false);
    }


    /**
     * 提交身份证
     */
    @OnClick(R.id.btn_commit)
    public void commit() {
        // isFastClick drops repeated taps, so a double tap does not start two uploads.
        if (isFastClick())
            return;

        // In the test environment the first upload omits the ID number and asks the server for the
        // fields.
        checkSuccess(isUseRandomCard);

    }


    @OnClick(R.id.btn_go_to_workerInfo_list)
    public void goToWorkerInfoList(){
        if (isFastClick())
            return;
        startActivity(new Intent(mActivity,ContractWorkerListActivity.class));
    }

    /**
     * 检查成功之后
     */
    private void checkSuccess(boolean isGetRandInfo) {
        // The request always carries sid; certification=1 is added only in authentication mode,
        // and num is added only when not in random mode. An empty ID number ends the call with a
        // dialog before anything is uploaded.
        Map<String, String> params = new HashMap<>();
        params.put("sid", AppDataCache.getUserInfo().getSid());
        if(!approach) { //实名认证时
            params.put("certification","1"); //为1时代表实名认证
        }

        if(!isGetRandInfo) {
            if (StringUtil.isNotNull(cardEntity.getIdCardNumber())) {
                params.put("num", cardEntity.getIdCardNumber());
            } else {
                showErrorDialog("身份证号码识别失败,请重新拍摄!");
                return;
            }
        }
        // Clears previously cached ID data before a new upload.
        UserIDCardInfoCache.getInstance().recycle();

        if (faceFile == null || countryFile == null) {
            ToastUtils.showToast("身份证照片路径获取失败,请重新拍摄!");
            return;
        }

        // The portrait image is decoded, then passed through checkBitmapWidthAndHeight. Both
        // images must decode, or the call ends with a toast.
        positiveBitmap = ImageLoader.decodeFile(faceFile.getPath());

        positiveBitmap=FaceRecogUtil.checkBitmapWidthAndHeight(positiveBitmap);

        final Bitmap backBitmap = ImageLoader.decodeFile(countryFile.getPath());
        if (positiveBitmap == null || backBitmap == null) {
            ToastUtils.showToast("身份证照片获取失败,请重新拍摄!");
            return;
        }

        Map<String, Bitmap> files = new HashMap<>();
        files.put("image_face", positiveBitmap);
        files.put("image_back", backBitmap);

        showRoundProgressDialog();

        // Posts both images under the keys image_face and image_back along with the params.
        HttpUtil.postImages(Environment.getInstance().getHttpUrl()+"/quicky/get_ocr_data/", params, files,
                new HttpUtil.OnDataCallbackListener() {
                    @Override
                    public void onSuccess(CommonEntity<String> entity, String tag) {

                        closeRoundProgressDialog();

                        files.clear();

                        // Codes from 1000 up to, but not including, 2000 count as success. For
                        // example, 1000 continues, while 2000 shows the server's message.
                        if (entity.getCode() >= 1000 && entity.getCode() < 2000) {

                            // Random mode fills cardEntity from the JSON response, where sex 1
                            // maps to 男 and any other value to 女. It then calls
                            // checkSuccess(false), which decodes the images again and uploads them
                            // once more, now with the ID number, and takes the face-cropping path
                            // below.
                            if(isGetRandInfo){
                                OCRResultEntity ocrResultEntity =
                                        JSON.parseObject(entity.getData(), new TypeReference<OCRResultEntity>(){});

                                cardEntity.setName(ocrResultEntity.getRealname());
                                cardEntity.setNation(ocrResultEntity.getNationality());
                                cardEntity.setIdCardNumber(ocrResultEntity.getNum());
                                cardEntity.setGender(ocrResultEntity.getSex()==1?"男":"女");
                                cardEntity.setAddress(ocrResultEntity.getAddr());
                                cardEntity.setIndate(ocrResultEntity.getIndate());
                                cardEntity.setBirthday(ocrResultEntity.getBirth_date());
                                cardEntity.setIssuingOrgan(ocrResultEntity.getIssuingOrgan());
                                cardEntity.setFromReaderMachine(false);

                                checkSuccess(false);
                                return;
                            }

                            // The first detected face rectangle is copied, converted against the
                            // bitmap's width and height by convertArcRect, and cropped. With no
                            // face, or a failed crop, the whole image is compressed with target 30
                            // instead.
                            AFT_result_list = FaceRecogUtil.checkFaceForNative(positiveBitmap);
                            Bitmap faceBitmap = null;
                            if(StringUtil.isNotNull(AFT_result_list)){
                                Rect rect = new Rect();
                                rect.left = AFT_result_list.get(0).left;
                                rect.right = AFT_result_list.get(0).right;
                                rect.top = AFT_result_list.get(0).top;
                                rect.bottom = AFT_result_list.get(0).bottom;
                                FaceRecogUtil.convertArcRect(rect, positiveBitmap.getWidth(), positiveBitmap.getHeight());
                                faceBitmap = BitmapUtil.cropBitmap(positiveBitmap, rect);
                            }
                            if(faceBitmap==null){
                                faceBitmap = BitmapUtil.compressBitmapToTargetSize(positiveBitmap,30);
                            }

                            // Stores the head image in both cardEntity and the application object.
                            // If the crop or compressed image is missing or recycled, it falls
                            // back to the full portrait bitmap, and if that is unusable too, a
                            // dialog ends the call.
                            if (faceBitmap != null&&!faceBitmap.isRecycled()) {
                                cardEntity.setUserHead(faceBitmap);
                                ZLDApplication.getInstance().inputCardFaceImg = faceBitmap;
                            } else {
                                if(positiveBitmap!=null&&!positiveBitmap.isRecycled()) {
                                    cardEntity.setUserHead(positiveBitmap);
                                    ZLDApplication.getInstance().inputCardFaceImg = positiveBitmap;
                                }else{
                                    showErrorDialog("获取身份证头像失败,请重新拍摄!");
                                    return;
                                }
                            }

                            // 上传身份证界面时，直接获取身份证信息
                            if(approach) {
                                UserIDCardInfoCache.getInstance().setIdCardEntity(cardEntity);
                                UserIDCardInfoCache.getInstance().updateIDCardEntityToDisk();

                                BitmapUtil.recycleBitmap(backBitmap);
                                positiveBitmap = null;

                                runOnUiThread(()->{
                                    commitForApproach();
                                });
                            } else {
                                UserIDCardInfoCache.getInstance().setIdCardEntity(cardEntity);
                                UserIDCardInfoCache.getInstance().updateIDCardEntityToDisk();

                                BitmapUtil.recycleBitmap(backBitmap);
                                positiveBitmap = null;

                                runOnUiThread(()->{
                                    commitForAuthentication();
                                });
                            }


                        } else {
                            showErrorDialog(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(String tag) {
                        //回收bitmap
                        files.clear();
                        BitmapUtil.recycleBitmap(positiveBitmap);
                        BitmapUtil.recycleBitmap(backBitmap);

                        closeRoundProgressDialog();
                        showToastMessage(tag);
                    }
                });
    }

    /**
     * 身份证识别错误提示对话框
     *
     * @param content 错误信息
     */
    private void showErrorDialog(String content) {
        // The retake button restores the placeholder images, clears both flags and disables
        // commit. faceFile and countryFile keep their values until a new photo replaces them.
        new BaseSimpleDialog(this).setMessage(content).setPositiveButton("重新拍摄",
                (dialog, which) -> {
                    imgPositive.setImageDrawable(getResources().getDrawable(R.mipmap.id_card_head));
                    imgBack.setImageDrawable(getResources().getDrawable(R.mipmap.id_card_country));
                    positiveDown = false;
                    backDown = false;
                    btnCommit.setEnabled(false);
                }).create().show();
    }

    /**
     * Opens the ID-info screen used in the upload (approach) mode.
     */
    private void commitForApproach() {
        startActivity(new Intent(this, ShowIDCardInfoActivity.class));
    }


    /**
     * Opens the confirmation screen used in authentication mode.
     */
    private void commitForAuthentication() {
        startActivity(new Intent(this, AuthenticationConfirmActivity.class));
    }

    /**
     * Delivered on the main thread, so resetView can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContractEditSuccessOrExitEvent event) {
        resetView();
    }

    /**
     * 重置身份信息
     */
    private void resetView(){
        // Starts over with a fresh entity, clears the cache and recycles the portrait bitmap. Of
        // the two files, only the emblem file is deleted and cleared here.
        cardEntity = new IDCardEntity();
        UserIDCardInfoCache.getInstance().recycle();
        if (positiveBitmap != null) {
            if (!positiveBitmap.isRecycled()) {
                positiveBitmap.recycle();
            }
            positiveBitmap = null;
        }
        positiveDown = false;
        backDown = false;
        imgPositive.setImageResource(R.mipmap.id_card_head);
        imgBack.setImageResource(R.mipmap.id_card_country);
        if (countryFile != null) {
            FileUtil.deleteFile(countryFile);
            countryFile = null;
        }
        btnCommit.setEnabled(false);
        tvPositiveTip.setText("点击拍摄人像面");
        tvBackTip.setText("点击拍摄国徽面");
    }

    /**
     * Closing on authentication success goes through the overridden finish, so isBackMain still
     * applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthenticationSuccessEvent event) {
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // When the screen is finishing, the captured files are deleted as early as onPause.
        if (isFinishing()) {
            performDestroy();
        }
    }


    @Override
    protected void onDestroy() {
        performDestroy();

        EventBus.getDefault().unregister(this);

        // Exceptions from releasing the native helper are printed and not rethrown, so
        // super.onDestroy still runs.
        try {
            CameraNativeHelper.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Deletes whichever captured side images are set; the fields themselves keep their values.
     */
    private void performDestroy() {
        if (faceFile != null) {
            FileUtil.deleteFile(faceFile);
        }
        if (countryFile != null) {
            FileUtil.deleteFile(countryFile);
        }
    }

    @Override
    public void finish() {
        // When opened with isBackMain, the main screen is started before this one closes.
        if(isBackMain){
            MainActivity.startActivity(mActivity);
        }
        super.finish();
    }
}
