/*
 * Turns a captured JPEG into a face-comparison result and shows it through the view. startProcess
 * decodes, rotates and shrinks the photo on an IO thread, rejects faces that are too small, then
 * picks a reference face from the view or the ID-card cache and calls uploadFaceCompare. Early
 * exits emit an integer code, which onNext maps on the main thread to a toast or a bad-face
 * dialog. The upload's own callbacks close the progress dialog and either show an error or open
 * the good-face dialog with the score. takePhotoBitmap carries the capture between these steps,
 * and onDestroy nulls the view so callbacks that check it skip their UI work.
 */
package com.misatix.zld_face_rec_app.presenter.facescore;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.approach.UserIDCardInfoCache;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.FaceRecogUtil;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.ByteArrayPool;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FaceScoreProcessPresenter implements IFaceScoreProcessContract.Presenter {
    private static final String TAG = "FaceScoreProcess";

    private Context context;
    private IFaceScoreProcessContract.View faceScoreProcessView;

    private ByteArrayPool byteArrayPool;
    /**
     * Set once at construction; when true, checkFaceSize accepts every face regardless of its
     * size.
     */
    private boolean perfTest;
    /**
     * Latest processed capture; each startProcess recycles the previous one before replacing it,
     * and this bitmap is the one sent as faceFile2 and shown in the good-face dialog.
     */
    private Bitmap takePhotoBitmap;

    /**
     * Holds the startProcess subscription so onDestroy can dispose it.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    public FaceScoreProcessPresenter(Context context, IFaceScoreProcessContract.View faceScoreProcessView) {
        this.context = context;
        this.faceScoreProcessView = faceScoreProcessView;
        this.perfTest = Environment.getInstance().getCurrentEnvType() == Environment.EnvironmentType.PERF_TEST;
        byteArrayPool = new ByteArrayPool(3);
    }

    /**
     * Shows the progress dialog, then decodes and checks the photo off the main thread. The dialog
     * is closed either by onNext for an emitted code or by loadEnd once the upload answers.
     */
    @Override
    public void startProcess(byte[] jpegData) {
        if (faceScoreProcessView != null) {
            faceScoreProcessView.showRoundProgressDialog();
        }
        final WeakReference<byte[]> byteReference = new WeakReference<>(jpegData);
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                try {
                    // The JPEG is decoded and rotated by 90 degrees before any size or face check,
                    // so the detected rectangles refer to the rotated image.
                    Bitmap bitmap = ImageLoader.decodeByteArray(byteReference.get(), 0, jpegData.length);
                    bitmap = BitmapUtil.rotateBitmap(bitmap, 90.0F);
                    // Release the bitmap from any earlier capture before the field is replaced.
                    if (takePhotoBitmap != null) {
                        BitmapUtil.recycleBitmap(takePhotoBitmap);
                        takePhotoBitmap = null;
                    }
                    takePhotoBitmap = BitmapUtil.compressBitmapToTargetSize(bitmap, 1500);
                    // The compressed copy replaces the rotated bitmap, which is no longer needed.
                    BitmapUtil.recycleBitmap(bitmap);
                    takePhotoBitmap = FaceRecogUtil.checkBitmapWidthAndHeight(takePhotoBitmap);

                    // Only the first detected rectangle is size-checked; when no face list comes
                    // back, the check is skipped and processing goes on to the comparison.
                    List<Rect> faceRect = FaceRecogUtil.checkFaceForNative(takePhotoBitmap);
                    if (StringUtil.isNotNull(faceRect)) {
                        if (!checkFaceSize(takePhotoBitmap.getWidth(), takePhotoBitmap.getHeight(), faceRect.get(0))) {
                            BitmapUtil.recycleBitmap(takePhotoBitmap);
                            takePhotoBitmap = null;
                            // Code 3 reaches onNext as faceIsBad(0), the tip asking to bring the
                            // face closer to the frame edge.
                            emitter.onNext(3);
                            emitter.onComplete();
                            return;
                        }
                    }

                    // If the view has been destroyed meanwhile, the capture is dropped and the
                    // generic failure code 0 is reported.
                    if (faceScoreProcessView == null) {
                        BitmapUtil.recycleBitmap(takePhotoBitmap);
                        takePhotoBitmap = null;
                        emitter.onNext(0);
                        emitter.onComplete();
                        return;
                    }
                    if (faceScoreProcessView != null) {
                        // Reference face order: the view's bitmap; if that bitmap has been
                        // recycled, the head image cached from the ID card; without a bitmap, the
                        // view's feature string; failing all of these, code 11.
                        Bitmap getOldBitmap = faceScoreProcessView.getOldFaceBitmap();
                        if (getOldBitmap != null) {
                            if (getOldBitmap.isRecycled()) {
                                getOldBitmap = UserIDCardInfoCache.getInstance().getIdCardEntity().getUserHead();
                            }
                            if (getOldBitmap == null || getOldBitmap.isRecycled()) {
                                emitter.onNext(11); //unable to get identity card face
                                emitter.onComplete();
                            } else {
                                // On this path nothing is emitted, so the subscriber's onNext
                                // never runs; the upload callbacks close the dialog and show the
                                // result.
                                uploadFaceCompare(getOldBitmap, takePhotoBitmap, null);
                            }
                        } else if (StringUtil.isNotNull(faceScoreProcessView.getOldFaceFeature())) {
                            // getOldBitmap is null here, so uploadFaceCompare sends the feature
                            // string as face1 instead of an image.
                            uploadFaceCompare(getOldBitmap, takePhotoBitmap, faceScoreProcessView.getOldFaceFeature());
                        }else {
                            emitter.onNext(11); //unable to get identity card face
                            emitter.onComplete();
                        }
                    } else {
                        BitmapUtil.recycleBitmap(takePhotoBitmap);
                        takePhotoBitmap = null;
                        emitter.onNext(0);
                        emitter.onComplete();
                    }

                } catch (Exception e) {
                    // Exceptions are logged and reported with the generic failure code.
                    ZldLog.e(TAG, e);
                    emitter.onNext(0);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets onDestroy cancel a decode that is still
                        // running.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(Integer type) {
                        // Every code first closes the progress dialog and restarts the camera
                        // preview, then picks the message. Codes 2, 3 and 4 open the bad-face
                        // dialog with tip types 2, 0 and 1, and a code with no case shows nothing.
                        if (faceScoreProcessView != null) {
                            faceScoreProcessView.closeRoundProgressDialog();
                            faceScoreProcessView.startPreview();
                            switch (type) {
                                case 0:
                                    faceScoreProcessView.showToastMessage("识别失败，请重试。");
                                    break;
                                case 1:
                                    faceScoreProcessView.showToastMessage("未识别到人脸，请重试。");
                                    break;
                                case 2:
                                    faceIsBad(2);
                                    break;
                                case 3:
                                    faceIsBad(0);
                                    break;
                                case 4:
                                    faceIsBad(1);
                                    break;
                                case 5:
                                    faceScoreProcessView.showToastMessage("人脸特征值获取失败，请重试。");
                                    break;
                                case 6:
                                    faceScoreProcessView.showToastMessage("人脸比对失败，请重试。");
                                    break;
                                case 11: //获取身份证人脸为空
                                    faceScoreProcessView.showToastMessage("身份证未获取到人脸,请重新拍摄!");
                                    break;
                                case 12://人脸数量大于1
                                    faceScoreProcessView.showToastMessage("人脸数量大于1，请重新拍摄");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a multipart map with the reference face and the new capture as faceFile2, then posts
     * it with an "SID " header built from the cached user session. The reference goes as face1 in
     * plain text when a feature string is given, otherwise as faceFile1, a JPEG of oldFace. Each
     * file key appends a quoted filename with a random UUID to the field name, so the part carries
     * a filename attribute.
     */
    public void uploadFaceCompare(Bitmap oldFace, Bitmap newFace, String oldFaceFeature) {
        Map<String, RequestBody> params = new HashMap<>();
        if (StringUtil.isNotNull(oldFaceFeature)) {
            params.put("face1", RequestBody.create(MediaType.parse("text/plain"), oldFaceFeature));
        }else {
            byte[] oldByte = BitmapUtil.getByteArray(oldFace);
            params.put("faceFile1\"; filename=\"" + UUID.randomUUID().toString() + ".jpg", RequestBody.create(MediaType.parse("image/jpg"), oldByte));
        }
        byte[] newByte = BitmapUtil.getByteArray(newFace);
        params.put("faceFile2\"; filename=\"" + UUID.randomUUID().toString() + ".jpg", RequestBody.create(MediaType.parse("image/jpg"), newByte));
        AppClient.getApiStores().uploadFaceCompare("SID " + AppDataCache.getUserInfo().getSid(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<HashMap<String, String>>() {
                    @Override
                    protected void onErrorResponse(String errString) {
                        // On failure the new capture is recycled because nothing will display it;
                        // oldFace is left alone because it comes from the view or the ID-card
                        // cache.
                        BitmapUtil.recycleBitmap(newFace);
                        loadEnd();
                        showError("人脸比对失败,错误信息:" + errString);
                    }

                    @Override
                    protected void onSuccessResponse(HashMap<String, String> result) {
                        loadEnd();
                        if (result != null) {
                            try {
                                // A missing or non-numeric score makes parseDouble throw, which is
                                // caught and shown as an upload-response error.
                                String score = result.get("score");
                                String oldPath = result.get("faceImagePath1");
                                String newPath = result.get("faceImagePath2");
                                // newFace is handed to the dialog here, which owns it from then
                                // on.
                                faceIsGood(Double.parseDouble(score), newFace, oldPath, newPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showError("人脸上传返回错误，请重试。");
                            }
                        } else {
                            showError("人脸上传返回错误，请重试。");
                        }
                    }
                });
    }

    /**
     * Both upload callbacks call this to undo what startProcess showed: the progress dialog is
     * closed and the preview restarts.
     */
    private void loadEnd() {
        if (faceScoreProcessView != null) {
            faceScoreProcessView.closeRoundProgressDialog();
            faceScoreProcessView.startPreview();
        }
    }

    /**
     * The toast and the log entry happen only while the view is still attached.
     */
    private void showError(String message) {
        if (faceScoreProcessView != null) {
            faceScoreProcessView.showToastMessage(message);
            ZldLog.e(TAG, "人脸比对失败：" + message);
        }
    }

    @Override
    public void onDestroy() {
        // Callbacks that check faceScoreProcessView skip their UI work once it is null.
        context = null;
        faceScoreProcessView = null;
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Accepts a face only when its rectangle is at least a quarter of the image in both width and
     * height, using integer division. Example: a 1000x1500 image needs at least 250x375, so a
     * 300x400 face passes and a 300x300 face fails. In perf-test mode the result is always true,
     * after the log line.
     */
    private boolean checkFaceSize(int width, int height, Rect faceRect) {
        int width14 = width / 4;
        int height14 = height / 4;
        Log.d(TAG, String.format("image width(1/4):%s(%s), height(1/4):%s(%s)，Rect:%s, rect width：%s, height:%s", width, width14, height, height14, faceRect, faceRect.width(), faceRect.height()));
        if (perfTest) {
            return true;
        }
        if (faceRect.width() >= width14 && faceRect.height() >= height14) {
            return true;
        }
        return false;
    }

    /**
     * Reassigned on each faceIsBad call; the retake listener dismisses whichever dialog the field
     * holds at click time.
     */
    private AlertDialog badFaceDialog;

    /**
     * type picks the tip: 0 asks to bring the face closer to the frame edge, 1 says the photo is
     * too blurry, 2 asks to face the camera straight on, and any other value leaves the layout's
     * own text.
     */
    private void faceIsBad(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_bad_face, null);
        view.findViewById(R.id.tv_retake).setOnClickListener(v -> badFaceDialog.dismiss());
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        switch (type) {
            case 0:
                tvTip.setText("请将人脸靠近取景框边缘");
                break;
            case 1:
                tvTip.setText("照片太模糊了，影响人脸考勤");
                break;
            case 2:
                tvTip.setText("请平视并正对摄像头");
                break;
        }
        builder.setView(view);
        badFaceDialog = builder.create();
        // An exception from showing is logged rather than propagated; VdsAgent is told about the
        // dialog after it is shown.
        try {
            badFaceDialog.show();
            VdsAgent.showDialog((Dialog) badFaceDialog);
        } catch (Exception e) {
            ZldLog.e(TAG, "faceIsBad()", e);
        }
    }

    private AlertDialog goodFaceDialog;

    /**
     * Shows the capture with its score; below 0.7 a warning with the percentage becomes visible,
     * e.g. 0.6532 shows as 65.32 %. Retake recycles the bitmap, while OK passes the score, the
     * bitmap and both server paths to the view's getFaceSuccess, so the view then owns the bitmap.
     */
    private void faceIsGood(double score, Bitmap bitmap, String oldPath, String newPath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_good_face, null);
        ((ImageView) view.findViewById(R.id.img_face)).setImageBitmap(bitmap);
        if (score < 0.7) { //人脸存在风险,请检查是否是本人操作
            TextView textView = (TextView) view.findViewById(R.id.tv_tip);
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.format("经检测，该人脸与身份证照片相似度过低(%s %s) 存在风险。身份证若是本人使用，请点击“确定”。",convertDouble(score * 100),"%"));
        }
        view.findViewById(R.id.tv_retake).setOnClickListener(v -> {
            BitmapUtil.recycleBitmap(bitmap);
            goodFaceDialog.dismiss();
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            goodFaceDialog.dismiss();
            if (faceScoreProcessView != null)
                faceScoreProcessView.getFaceSuccess(score, bitmap, oldPath, newPath);
        });
        builder.setView(view);
        goodFaceDialog = builder.create();
        try {
            goodFaceDialog.show();
            VdsAgent.showDialog((Dialog) goodFaceDialog);
        } catch (Exception e) {
            ZldLog.e(TAG, "faceIsGood()", e);
        }
    }

    /**
     * Rounds to two decimals as well, e.g. 65.327 becomes "65.33".
     */
    private String convertDouble(double scroe) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00"); //构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(scroe); //format 返回的是字符串
    }

}
