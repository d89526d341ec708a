/*
 * Captures one side of an ID card in landscape, shows the shot for confirmation and returns the
 * saved file path to the caller. open starts it for result with a boolean: true means the portrait
 * side and false means the national-emblem side. That boolean picks the overlay image, the tip
 * text and the cache file name. A shutter click hands the JPEG bytes to takedPicture, which
 * decodes, compresses, previews and saves them. Confirm returns the path and the side under
 * RESULT_CODE. Closing the preview or pressing back deletes the file and recreates the activity to
 * shoot again.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.FileUtil;
import com.cytelio.widget.CameraView;

import java.io.File;

public class CameraIdCardActivity extends BaseAnalyticsActivity {
    public static final int REQUEST_CODE = 1011;
    /**
     * commit sets this code rather than RESULT_OK, so callers must compare the result code against
     * it, together with REQUEST_CODE.
     */
    public static final int RESULT_CODE = 10012;

    @BindView(R.id.camera_view) CameraView cameraView;
    @BindView(R.id.tv_close) TextView tvClose;
    @BindView(R.id.tv_tip) TextView tvTip;
    @BindView(R.id.img_custom) ImageView imgCustom;
    @BindView(R.id.img_flash) ImageView imgFlash;
    @BindView(R.id.img_take_photo) ImageView imgTakePhoto;
    @BindView(R.id.fl_camera_root) FrameLayout flCameraRoot;
    @BindView(R.id.img_preview) ImageView imgPreview;
    @BindView(R.id.fl_preview_root) FrameLayout flPreviewRoot;

    /**
     * A cache-directory file chosen per side in initView. Each shot overwrites it, and resetView
     * deletes it.
     */
    private File photoFile;
    /**
     * Kept when the extra is absent, since getBooleanExtra also defaults to true.
     */
    private boolean isPositive = true;
    /**
     * The flash state is tracked here rather than read from the camera, so it flips after every
     * open or close call.
     */
    private boolean flashIsOpen = false;

    public static void open(Activity activity, boolean isPositive) {
        Intent intent = new Intent(activity, CameraIdCardActivity.class);
        // "intent_01" carries the side in the request; the result reuses the same key for the file
        // path, and "intent_02" carries the side back.
        intent.putExtra("intent_01", isPositive);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera_id_card;
    }

    @Override
    protected void initView() {
        fullScreen();
        ButterKnife.bind(this);
        // The capture screen is locked to landscape; takedPicture switches to portrait for the
        // preview, and resetView switches back.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        isPositive = getIntent().getBooleanExtra("intent_01", true);

        tvClose.setOnClickListener(v -> {
            finish();
        });

        if (isPositive) {
            imgCustom.setImageDrawable(getResources().getDrawable(R.mipmap.custom_person));
            tvTip.setText("拍摄身份证人像面");
            photoFile = new File(FileUtil.getDiskCacheDirFile(ZLDApplication.getInstance()), "faceIDCard.jpg");
        } else {
            imgCustom.setImageDrawable(getResources().getDrawable(R.mipmap.custom_country));
            tvTip.setText("拍摄身份证国徽面");
            photoFile = new File(FileUtil.getDiskCacheDirFile(ZLDApplication.getInstance()), "countryIDCard.jpg");
        }

        // The flash toggle is shown only on devices that report a flashlight; otherwise it is
        // hidden and the fact is logged.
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preview runs only while the activity is resumed and is stopped before super.onPause.
        cameraView.startPreview();
    }

    @Override
    protected void onPause() {
        cameraView.stopPreview();
        super.onPause();
    }


    @OnClick(R.id.img_take_photo)
    public void takePhoto() {
        try {
            // Only the JPEG callback is supplied. If getCamera or takePicture throws, the error is
            // logged and the click has no other effect.
            cameraView.getCamera().takePicture(null, null, (data, camera) -> takedPicture(data));
        } catch (Exception e) {
            ZldLog.e(TAG, "takePhoto()", e);
        }
    }

    @OnClick(R.id.tv_preview_close)
    public void closePreviewRoot() {
        resetView();
    }

    private void takedPicture(byte[] data) {
        // The preview overlay is shown before decoding, so it appears while the bitmap is
        // prepared.
        onlyImage();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 2 decodes at half width and half height, a quarter of the pixels. For
        // example, a 4000x3000 capture decodes to 2000x1500.
        options.inSampleSize = 2;
        Bitmap bitmap = ImageLoader.decodeByteArray(data, 0, data.length, options);
        bitmap = BitmapUtil.compressBitmapToTargetSize(bitmap, 2000);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        imgPreview.setImageBitmap(bitmap);
        // The saved file is what commit hands back. The bitmap shown in the preview is the same
        // one that is written.
        BitmapUtil.saveBitmapToFile(photoFile, bitmap);
    }

    private Bitmap cropPhoto(Bitmap bitmap) {
        int originalHeight = bitmap.getHeight();
        int originalWidth = bitmap.getWidth();
        int heightPre = cameraView.getMeasuredHeight();
        int widthPre = cameraView.getMeasuredWidth();
        float heightScale = 1501 / originalHeight;
        float widthScale = 2668 / originalWidth;
        Rect rect = new Rect((int) (340 * widthScale), (int) (230 * heightScale), (int) (2210 * widthScale), (int) (1403 * heightScale));
        return BitmapUtil.cropBitmap(bitmap, rect);
    }

    @OnClick(R.id.btn_preview_confirm)
    public void commit() {
        Intent intent = new Intent();
        // photoFile is assigned in both branches of initView, so it is set for every launch and
        // holds the last saved shot.
        intent.putExtra("intent_01", photoFile.getPath());
        intent.putExtra("intent_02", isPositive);
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the preview is showing, back discards the shot and returns to capture instead of
        // leaving.
        if (flPreviewRoot.getVisibility() == View.VISIBLE) {
            resetView();
        } else {
            super.onBackPressed();
        }
    }

    private void onlyImage() {
        flPreviewRoot.setVisibility(View.VISIBLE);
    }

    private void resetView() {
        // The file is deleted, landscape is restored and the activity is recreated. recreate keeps
        // the same intent, so initView runs again for the same side.
        FileUtil.deleteFile(photoFile);
        flPreviewRoot.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        recreate();
    }

    @Override
    protected boolean showImmersionWindowStatus() {
        return false;
    }
}
