/*
 * Keeps the list of contract attachment images shown by the view and lets the user add images from
 * the camera or gallery and delete them. listData holds the attachment entries, followed by an
 * "add" placeholder entry while there are fewer than six items. Every change strips the
 * placeholder, edits the list, re-adds the placeholder through checkAndAddView, and then passes
 * the whole list to the view. selectList mirrors the picker's current selection, so the gallery
 * can preselect it and deletions stay in step. takePhoto records which picker was opened last, so
 * notifyActivityResult knows whether to append or replace.
 */
package com.misatix.zld_face_rec_app.presenter.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditAccessoryPresenterImpl implements IAccessoryContract.Presenter {
    private static final String TAG = "EditAccessoryPresenterImpl";
    private Activity mActivity;
    private IAccessoryContract.View accessoryView; //视图层
    /**
     * Local picks made in the picker, matched to listData entries by file path.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Built lazily on first use and reused afterwards.
     */
    protected BottomSheetDialog imageDialog;
    private boolean takePhoto;
    /**
     * Attachment entries plus the trailing add placeholder; the view receives this same list
     * object.
     */
    private List<ContractAccessoryEntity> listData = new ArrayList<>();


    public EditAccessoryPresenterImpl(Activity activity, IAccessoryContract.View accessoryView) {
        this.mActivity = activity;
        this.accessoryView = accessoryView;
        // The list starts with only the placeholder, so the view shows just the add tile.
        listData.clear();
        checkAndAddView();
        accessoryView.notifyAccessoryDataChanged(listData);
    }

    @Override public void initAccessoryData(boolean isEdit) {

    }

    @Override public void notifyMultiFile(List<ContractAccessoryEntity> list) {

    }

    @Override public void onAccessoryAddClick() {
        showSelectImageDialog();
    }

    @Override public void onAccessoryDeleteClick(int position) {
        // The matching picker selection is dropped too, so reopening the gallery does not
        // preselect the deleted image.
        deleteLocalMediaItem(listData.get(position).getFileUrl());
        if (listData.size() > position) {
            listData.remove(position);
        }
        // The placeholder is removed and re-added so it stays last, and it comes back once the
        // count falls below six.
        deleteAddViewFromListData();
        checkAndAddView();
        accessoryView.notifyAccessoryDataChanged(listData);
    }

    @Override public void onAccessoryDeleteMoreClick(List<String> urlList) {

    }

    @Override public void changEdit(boolean isEdit) {

    }


    @Override public void updateContract(WorkerContractEntity.WorkerContractBean workerContractBean) {

    }

    @Override public void notifyWebSocketResponse(CommonEntity<String> stringCommonEntity) {

    }

    /**
     * 添加一个附件
     */
    private void addAccessory(String path) {
        // Removing the placeholder first keeps the new file ahead of it once checkAndAddView
        // appends it again.
        deleteAddViewFromListData();
        ContractAccessoryEntity entity = new ContractAccessoryEntity();
        entity.setAddView(false);
        entity.setFromDisk(true);
        entity.setFileUrl(path);
        listData.add(entity);
        checkAndAddView();
        accessoryView.notifyAccessoryDataChanged(listData);
    }

    //删除添加更多的ITemView
    private void deleteAddViewFromListData() {
        Iterator<ContractAccessoryEntity> it = listData.iterator();
        while (it.hasNext()) {
            ContractAccessoryEntity temp = it.next();
            // Every placeholder entry is removed, not just the first.
            if (temp.isAddView()) {
                it.remove();
            }
        }
    }

    private void deleteLocalMediaItem(String path) {
        Iterator<LocalMedia> it = selectList.iterator();
        while (it.hasNext()) {
            LocalMedia temp = it.next();
            // Every selection with this path is removed; TextUtils.equals also treats two null
            // paths as equal.
            if (TextUtils.equals(temp.getPath(), path)) {
                it.remove();
            }
        }
    }

    /**
     * 检查是否要添加 ADD ItemView
     */
    private void checkAndAddView() {
        // This count includes real files only, because the placeholder was removed beforehand. For
        // example, 5 files give 5 < 6, so a placeholder is added and the list has 6 items. With 6
        // files no placeholder is added, so the add tile disappears.
        if (listData.size() < 6) {
            ContractAccessoryEntity tempEntity = new ContractAccessoryEntity();
            tempEntity.setAddView(true);
            listData.add(tempEntity);
        }
    }

    @Override public void notifyActivityResult(Intent data) {
        // Both pickers use CHOOSE_REQUEST, so takePhoto records which one produced this result.
        if (takePhoto) {
            //拍照只能单次拍摄
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
        } else {
            // The gallery was opened with selectList preselected, so its result is the full
            // current selection and replaces the old one.
            selectList = PictureSelector.obtainMultipleResult(data);
            // Files that were deselected in the gallery are dropped from listData as well.
            Iterator<ContractAccessoryEntity> it = listData.iterator();
            while (it.hasNext()) {
                ContractAccessoryEntity temp = it.next();
                if (!temp.isAddView() && !isSelected(temp.getFileUrl())) {
                    it.remove();
                }
            }
            // The placeholder is rebuilt here because removing entries can bring the count back
            // under six.
            deleteAddViewFromListData();
            checkAndAddView();
            accessoryView.notifyAccessoryDataChanged(listData);
        }
        for (LocalMedia localMedia : selectList) {
            boolean isExit = false;
            for (ContractAccessoryEntity oldEntity : listData) {
                // Matching by path keeps a file that is already listed from being added twice.
                if (TextUtils.equals(oldEntity.getFileUrl(), localMedia.getPath())) {
                    isExit = true;
                    break;
                }
            }
            if (!isExit) {
                // Each new path triggers its own addAccessory call, which notifies the view once
                // per added file.
                addAccessory(localMedia.getPath()); //添加附件
            }
        }
    }

    /**
     * Linear search by path over the current picker selection.
     */
    private boolean isSelected(String path) {
        for (LocalMedia localMedia : selectList) {
            if (TextUtils.equals(localMedia.getPath(), path)) {
                return true;
            }
        }
        return false;
    }

    private void showSelectImageDialog() {
        if (imageDialog == null) {
            imageDialog = new BottomSheetDialog(mActivity);
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_photo, null);
            contentView.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Each option closes the sheet before starting its action.
                    imageDialog.cancel();
                    tackPhoto();
                }
            });
            contentView.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    imageDialog.cancel();
                    selectPhoto();
                }
            });
            contentView.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    imageDialog.cancel();
                }
            });
            imageDialog.setContentView(contentView);
        }
        imageDialog.show();
    }

    private void selectPhoto() {
        takePhoto = false;
        // Up to 6 images can be chosen, matching the list cap. selectionMedia(selectList)
        // preselects current picks, and the result comes back with CHOOSE_REQUEST to the activity.
        PictureSelector.create(mActivity).openGallery(PictureMimeType.ofImage()).maxSelectNum(6).minSelectNum(1).imageSpanCount(4).selectionMode(PictureConfig.MULTIPLE).previewImage(true).isCamera(false).isZoomAnim(true).enableCrop(false).compress(false).glideOverride(160, 160).hideBottomControls(false).isGif(false).openClickSound(false).selectionMedia(selectList).minimumCompressSize(100).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void tackPhoto() {
        takePhoto = true;
        // The camera uses the same request code as the gallery, so only takePhoto tells the two
        // results apart.
        PictureSelector.create(mActivity).openCamera(PictureMimeType.ofImage()).isCamera(true).previewEggs(false).forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
