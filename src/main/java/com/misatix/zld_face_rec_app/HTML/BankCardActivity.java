/*
 * Captures a bank card photo from CameraView, sends it for OCR and returns the recognized card
 * number to the caller. A shutter tap leads to onPictureTaken, which rotates and compresses the
 * image. It first fetches and caches an access token when none is cached, then ocrBank posts the
 * image as Base64. A recognized number either opens ConfirmBankCardActivity or is returned at once
 * with OCR_SUCCESS_RESULT_CODE. Preview starts in onResume, stops in onPause and is restarted
 * after each OCR attempt.
 */
package com.misatix.zld_face_rec_app.HTML;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.widget.CameraView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BankCardActivity extends BaseAnalyticsActivity implements Camera.PictureCallback {
    
    /**
     * Result code callers check; its data is the number without spaces, or whatever the
     * confirmation page returned.
     */
    public final static int OCR_SUCCESS_RESULT_CODE=10021;
    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.img_flash)
    ImageView imgFlash;
    @BindView(R.id.img_take_photo)
    ImageView imgTakePhoto;
    private boolean flashing=false;
    /**
     * Read from the "intent_01" extra; true sends a recognized card through
     * ConfirmBankCardActivity first.
     */
    private boolean needConfirmPage=true;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected boolean showImmersionWindowStatus() {
        return false;
    }
    public static void open(Activity activity, int requestCode){
        open(activity,requestCode,true);
    }
    public static void open(Activity activity, int requestCode,boolean needConfirmPage){

        Intent intent=new Intent(activity,BankCardActivity.class);
        intent.putExtra("intent_01",needConfirmPage);
        activity.startActivityForResult(intent,requestCode);
    }
    public static void open(Fragment fragment, int requestCode,boolean needConfirmPage){
        Intent intent=new Intent(fragment.getContext(),BankCardActivity.class);
        intent.putExtra("intent_01",needConfirmPage);
        fragment.startActivityForResult(intent,requestCode);
    }
    @Override
    protected void initView() {
        fullScreen();
        ButterKnife.bind(this);
        if (getIntent().hasExtra("intent_01")){
            needConfirmPage=getIntent().getBooleanExtra("intent_01",true);
        }
        if (CameraView.supportFlashLight(this)){
            imgFlash.setVisibility(View.VISIBLE);
        }else{
            ZldLog.e(TAG,"initView()->该设备不支持闪光灯");
            imgFlash.setVisibility(View.GONE);
        }
    }
    @OnClick({R.id.img_back,R.id.img_flash,R.id.img_take_photo})
    public void onBtnClick(View view){
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_take_photo:
                try{
                    // Only the JPEG callback is set, which is this class; a failure is only
                    // logged, and no progress dialog has been shown yet.
                    cameraView.getCamera().takePicture(null,null, this);
                }catch (Exception e){
                    ZldLog.e(TAG,"onBtnClick()",e);
                }
                break;
            case R.id.img_flash:
                // The flash state is tracked in this flag rather than read back from the camera.
                if (!flashing){
                    cameraView.openFlash();
                    flashing=true;
                }else{
                    cameraView.closeFlash();
                    flashing=false;
                }
                break;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Rotated by 90 degrees, then compressed to target size 1000; the rotated copy is recycled
        // here, and the compressed one is recycled in ocrBank after encoding.
        Bitmap sourceBitmap=ImageLoader.decodeByteArray(data,0,data.length);
        Bitmap rotateBitmap=BitmapUtil.rotateBitmap(sourceBitmap,90.0F);
        Bitmap bitmap = BitmapUtil.compressBitmapToTargetSize(rotateBitmap, 1000);
        BitmapUtil.recycleBitmap(rotateBitmap);
        showRoundProgressDialog();
        // The progress dialog stays open across the token request and the OCR request; an empty
        // cached token triggers getBaiduToken first.
        if (TextUtils.isEmpty(AppDataCache.getBaiduAccessToken())){
            getBaiduToken(bitmap);
        }else{
            ocrBank(bitmap);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        cameraView.startPreview();
    }

    @Override
    protected void onPause() {
        cameraView.stopPreview();
        super.onPause();
    }



    /**
     * On failure the dialog closes and the preview restarts, because Camera stops its preview
     * after takePicture. On success the token is cached for later shots, and OCR continues with
     * the same bitmap.
     */
    private void getBaiduToken(Bitmap bitmap){
        AppClient.getBaiduApiStores().getBaiduToken()
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new HttpObserver<BaiduAccessTokenEntity>() {
                     @Override
                     protected void onErrorResponse(String message) {
                         showToastMessage(message);
                         closeRoundProgressDialog();
                         cameraView.getCamera().startPreview();
                     }

                     @Override
                     protected void onSuccessResponse(BaiduAccessTokenEntity entity) {
                         AppDataCache.setBaiduAccessToken(entity.getAccess_token());
                         ocrBank(bitmap);
                     }
                 });
    }
    private void ocrBank(Bitmap bitmap){
        // The bitmap is recycled right after encoding, so it cannot be used after this line.
        final String base64 = BitmapUtil.convertToBase64(bitmap);
        BitmapUtil.recycleBitmap(bitmap);
        AppClient.getBaiduApiStores().ocrBankcard(AppDataCache.getBaiduAccessToken(),base64)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new HttpObserver<BaiduOCREntity>() {
                     @Override
                     protected void onErrorResponse(String message) {
                         showToastMessage(message);
                         closeRoundProgressDialog();
                         startPreview();
                     }

                     @Override
                     protected void onSuccessResponse(BaiduOCREntity entity) {
                         closeRoundProgressDialog();
                         startPreview();
                         // A null result or an empty number falls through to the "not recognized"
                         // toast. A number such as "6222 0000 1111" is returned as "622200001111"
                         // when no confirmation page is used.
                         if (entity.getResult()!=null){
                             if (!TextUtils.isEmpty(entity.getResult().getBank_card_number())){
                                 if (needConfirmPage){
                                     Intent intent=new Intent(BankCardActivity.this,ConfirmBankCardActivity.class);
                                     intent.putExtra("intent_01",entity);
                                     startActivityForResult(intent,1234);
                                 }else{
                                     Intent intent=new Intent();
                                     intent.putExtra("intent_01",entity.getResult().getBank_card_number().replaceAll(" ",""));
                                     setResult(OCR_SUCCESS_RESULT_CODE,intent);
                                     finish();
                                 }
                                 return;
                             }
                         }
                         showToastMessage("未识别");
                     }
                 });
    }
    /**
     * The preview is restarted in a try block, and a failure only shows a toast.
     */
    private void startPreview(){
        try {
            cameraView.getCamera().startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("拍摄失败,请返回重试");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the confirmation page returning CONFIRM_RESULT_CODE ends this activity with
        // success; any other result leaves the camera open for another shot.
        if (requestCode==1234){
            if (resultCode== ConfirmBankCardActivity.CONFIRM_RESULT_CODE){
                setResult(OCR_SUCCESS_RESULT_CODE,data);
                finish();
            }
        }
    }
}
