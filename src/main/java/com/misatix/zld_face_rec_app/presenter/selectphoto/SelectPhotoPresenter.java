/*
 * Lets the user add photos by camera or gallery through a bottom-sheet dialog, and returns the
 * whole selection to the view as a JSON array of paths. selectImageFromDisk loads the paths
 * already chosen into selectList and then shows the dialog. On Android M and later its buttons
 * first check the camera or storage permission, and otherwise open the picture picker at once. The
 * host activity must pass the picker's result to onActivityResult. That method either adds to or
 * replaces selectList, depending on which source was opened last, and then reports every path.
 * onDestroy closes the dialog and releases the activity.
 */
package com.misatix.zld_face_rec_app.presenter.selectphoto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.misatix.zld_face_rec_app.R;
import com.cytelio.ZldLog.ZldLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取图片的实现类
 */
public class SelectPhotoPresenter implements ISelectPhotoContract.ISelectPhotoPresenter{
    private static final String TAG = "SelectPhotoPresenter";

    /**
     * A new dialog is built on each selectImageFromDisk call. It is kept so the button handlers
     * and onDestroy can close it.
     */
    private BottomSheetDialog photoDialog;
    private ISelectPhotoContract.View selectImageView;
    private Activity activity;

    /**
     * Holds the current selection. It is loaded from the caller's JSON, given to the gallery as
     * the images already chosen, and updated from the picker result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Records which source was opened last. The gallery received selectList as its starting
     * selection, so its result replaces the list. The camera did not, so its shot is added to the
     * list.
     */
    private boolean isTakePhoto = false;

    public SelectPhotoPresenter(Activity activity, ISelectPhotoContract.View selectImageView) {
        this.activity = activity;
        this.selectImageView = selectImageView;
    }

    @Override
    public void selectImageFromDisk(String selectedImages, int maxSelect) {
        // Clearing first means an empty or "[]" argument starts from no selection instead of
        // keeping the previous call's paths.
        selectList.clear();

        // 加入已选的
        if(!TextUtils.isEmpty(selectedImages) && !TextUtils.equals("[]", selectedImages)) {
            // No scheduler is set, so this runs at once on the calling thread and selectList is
            // filled before the dialog appears. For example, ["/a.jpg","/b.jpg"] becomes two
            // LocalMedia with those paths.
            Observable.just(selectedImages)
                    .map(JSON::parseArray)
                    .map(jsonArray -> {
                        List<LocalMedia> medias = new ArrayList<>();
                        for(int i=0; i<jsonArray.size(); i++) {
                            LocalMedia media = new LocalMedia();
                            media.setPath(jsonArray.get(i).toString());
                            medias.add(media);
                        }
                        return medias;
                    })
                    .subscribe(medias -> selectList = medias);
        }

        // The dialog is only built while the activity is alive, so calls after onDestroy or during
        // finishing show nothing.
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            photoDialog = new BottomSheetDialog(activity);
            View conView = activity.getLayoutInflater().inflate(R.layout.dialog_select_photo, null);
            conView.findViewById(R.id.tv_camera).setOnClickListener(v -> {
                photoDialog.cancel();
                // The camera only opens below the limit. With maxSelect 3 and 3 paths already
                // loaded, the button just closes the dialog. The gallery relies on the picker's
                // maxSelectNum instead.
                if (selectList.size() < maxSelect) {
                    onTackPhoto();
                }
            });
            conView.findViewById(R.id.tv_album).setOnClickListener(v -> {
                photoDialog.cancel();
                onSelectPhoto(maxSelect);
            });
            conView.findViewById(R.id.tv_exit).setOnClickListener(v -> {
                photoDialog.cancel();
            });
            photoDialog.setContentView(conView);
            photoDialog.show();
            VdsAgent.showDialog(photoDialog);
        }
    }

    @Override
    public void toPhone() {
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("tel://%s", activity.getResources().getString(R.string.server_tel))));
        activity.startActivity(intent);
    }

    private void onTackPhoto(){
        // Runtime permission checks exist only from M on. When a request is made, nothing is
        // opened in this call, and REQUEST_CODE_ASK_CAMERA lets the host match the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA);
            } else {
                tackPhoto();
            }
        } else {
            tackPhoto();
        }
    }

    private void onSelectPhoto(int maxSelect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The gallery path needs WRITE_EXTERNAL_STORAGE, and REQUEST_CODE_ASK_SELECT_PHOTO is
            // its request code.
            int checkSelfPermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_SELECT_PHOTO);
            } else {
                selectPhoto(maxSelect);
            }
        } else {
            selectPhoto(maxSelect);
        }
    }

    /**
     * 从相册选择图片
     *
     * @param maxSelect 可选最大数量
     */
    private void selectPhoto(int maxSelect) {
        // Set before the picker opens so that onActivityResult replaces selectList with the
        // gallery's full result.
        isTakePhoto = false;
        // maxSelect caps the total, including the images passed in through selectionMedia.
        // Compression is off, so the returned paths point to the original files. The result comes
        // back under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelect)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
    }

    /**
     * 拍摄照片
     */
    private void tackPhoto() {
        // Set before the camera opens so that onActivityResult adds the new shot to the existing
        // selection.
        isTakePhoto = true;
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频 .TYPE_IMAGE/.TYPE_VIDEO/.TYPE_AUDIO
                .isCamera(true)// 是否打开摄像头 true or false
                .previewEggs(false)// 预览图片 是否可以点击 鸡蛋 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(Intent data) {
        try {
            if(isTakePhoto) {
                // For example, 2 loaded paths plus 1 camera shot give a list of 3 paths.
                selectList.addAll(PictureSelector.obtainMultipleResult(data));
            } else {
                selectList = PictureSelector.obtainMultipleResult(data);
            }
            JSONArray json = new JSONArray();
            // This runs at once on the calling thread. onComplete also fires for an empty list, so
            // the view then gets "[]". An error while mapping is swallowed, and the view is not
            // called.
            Observable.fromIterable(selectList)
                    .map(LocalMedia::getPath)
                    .subscribe(json::add, e -> {}, () -> {
                        this.selectImageView.onImageSelected(json.toJSONString());
                    });
        } catch (Exception e) {
            // Any exception while reading the result is only logged, and the view hears nothing
            // for this pick.
            ZldLog.e(TAG, "onActivityResult()", e);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing a dialog that is still showing keeps it from outliving its activity's window.
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
        // With the activity released, a later selectImageFromDisk call skips the dialog because of
        // the null check.
        activity = null;
    }
}
