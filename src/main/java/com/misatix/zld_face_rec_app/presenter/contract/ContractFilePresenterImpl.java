/*
 * Keeps the add tile and the image picking for a contract's attachment list. fileList is the
 * caller's own list object, so the tile changes made here are seen by the caller. setIsCanEidt
 * adds one add tile in edit mode when there is room and removes a tile otherwise, then tells the
 * view the new state. showSelectImageDialog stores maxCount and shows a reusable bottom sheet that
 * opens the camera or a multi-select gallery capped at maxCount. Picker results are not read here;
 * isTakePhoto is only set, and selectList is only passed to the gallery as preselected.
 */
package com.misatix.zld_face_rec_app.presenter.contract;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.cytelio.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class ContractFilePresenterImpl implements IContractFileContract.Presenter {
    private static final String TAG = "ContractFilePresenterImpl";
    private Activity mActivity;
    protected BottomSheetDialog imageDialog;
    private String mSelectImagePath;//本地选取的照片的路径
    private boolean isTakePhoto = false;//是否正在 takePhoto,如何不是 则是从相册中选取照片
    private List<ContractAccessoryEntity> fileList = new ArrayList<>();//附件列表
    private List<LocalMedia> selectList = new ArrayList<>();//已选择的图片
    private IContractFileContract.View accessoryView;//附件的UI,view层
    private boolean isCanEidt = false;
    /**
     * Overwritten on every showSelectImageDialog call and read when the gallery opens, so the
     * gallery limit follows the latest call.
     */
    private int maxCount;

    public ContractFilePresenterImpl(Activity mActivity, IContractFileContract.View accessoryView, List<ContractAccessoryEntity> fileList) {
        this.mActivity = mActivity;
        this.accessoryView = accessoryView;
        this.fileList = fileList;
        mSelectImagePath = FileUtil.getDiskCacheDirPath(mActivity) + "/tmp.jpg";
        // isCanEidt is false here, so the view is first told false.
        accessoryView.setAccessoryDisplay(isCanEidt);
    }

    @Override
    public void setIsCanEidt(boolean edit) {
        isCanEidt = edit;
        //按编辑状态添加或删除添加控件
        if (edit && fileList.size() < 6) {
            // The scan keeps edit mode to a single add tile.
            boolean ishas = false;
            for (ContractAccessoryEntity acc : fileList) {
                if (acc.isAddView()) {
                    ishas = true;
                }
            }
            if (!ishas) {
                ContractAccessoryEntity acc = new ContractAccessoryEntity();
                acc.setAddView(true);
                fileList.add(acc);
            }
        } else {
            // If more than one tile is present, only the last one found is removed.
            ContractAccessoryEntity addview = null;
            for (ContractAccessoryEntity acc : fileList) {
                if (acc.isAddView()) {
                    addview = acc;
                }
            }
            if (addview != null) {
                fileList.remove(addview);
            }
        }
        // The view is told only after fileList is adjusted, so it sees the final list.
        accessoryView.setAccessoryDisplay(edit);
    }

    @Override
    public void showSelectImageDialog(int maxCount) {
        // The sheet and its listeners are built only on the first call; later calls reuse them.
        if (imageDialog == null) {
            imageDialog = new BottomSheetDialog(mActivity);
            View v = LayoutInflater.from(mActivity)
                    .inflate(R.layout.dialog_select_photo, null);
            v.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View arg0) {
                    VdsAgent.onClick(this, arg0);
                    imageDialog.cancel();
                    tackPhoto();
                }
            });
            v.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View arg0) {
                    VdsAgent.onClick(this, arg0);
                    imageDialog.cancel();
                    selectPhotoOfEditStyle();
                }
            });
            v.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View arg0) {
                    VdsAgent.onClick(this, arg0);
                    imageDialog.cancel();
                }
            });
            imageDialog.setContentView(v);
        }
        // Stored on every call, including calls that reuse the dialog, before the user can pick
        // the gallery.
        this.maxCount = maxCount;
        imageDialog.show();
        VdsAgent.showDialog((Dialog) imageDialog);
    }

    /**
     * 选择添加的样式照片
     */
    private void selectPhotoOfEditStyle() {
        isTakePhoto = false;
        // Uses CHOOSE_REQUEST, like tackPhoto; isTakePhoto marks which of the two was launched.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxCount)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 拍照
     */
    private void tackPhoto() {
        // Set before the camera opens; nothing in this class reads it.
        isTakePhoto = true;
        PictureSelector.create(mActivity)
                .openCamera(PictureMimeType.ofImage())
                .isCamera(true)
                .previewEggs(false)// 预览时是否显示多图选中的图片张数动画
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

}
