/*
 * Keeps the attachment image grid for a store form editor. Real image entries, capped at six, are
 * followed by at most one placeholder entry that the view shows as an add button while there is
 * room. An add click opens a bottom sheet that launches PictureSelector for the camera or the
 * gallery. A flag records which one was chosen, and notifyActivityResult reads it when the result
 * returns. Picked media are kept in selectList and matched to grid entries by file path, so
 * deletions, gallery deselections and new picks stay in step. After each change the placeholder is
 * rebuilt and the whole list is pushed to the view.
 */
package com.misatix.zld_face_rec_app.presenter.storemanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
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
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.presenter.contract.IAccessoryContract;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditStoreAccessoryPresenterImpl implements IAccessoryContract.Presenter {

    private static final String TAG = "EditAccessoryPresenterImpl";

    private Activity mActivity;

    private IAccessoryContract.View accessoryView;

    /**
     * Media returned by PictureSelector that are currently in the grid, matched to listData by
     * path; it is passed back to the gallery so earlier picks open already ticked.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Grid entries in display order: real attachments first, then at most one placeholder with
     * addView true, present only while there are fewer than six real entries.
     */
    private List<ContractAccessoryEntity> listData = new ArrayList<>();

    // BottomSheetDialog弹框
    protected BottomSheetDialog imageDialog;
    /**
     * True when the last picker launched was the camera; notifyActivityResult uses it to decide
     * whether the result is appended to selectList or replaces it.
     */
    private boolean takePhoto;


    /**
     * Copies the given attachments instead of keeping the caller's list, then appends the
     * placeholder and shows the result; a null list yields a grid holding only the add entry.
     */
    public EditStoreAccessoryPresenterImpl(Activity mActivity, IAccessoryContract.View accessoryView, List<ContractAccessoryEntity> listData) {
        this.mActivity = mActivity;
        this.accessoryView = accessoryView;
        this.listData.clear();
        convertResource(listData);
        checkAndAddView();
        accessoryView.notifyAccessoryDataChanged(this.listData);
    }

    private void convertResource(List<ContractAccessoryEntity> listData) {
        if (listData == null) {
            return;
        }
        for (int i = 0, size = listData.size(); i < size; i++) {
            ContractAccessoryEntity entity = listData.get(i);
            // Only id and file URL are carried over; fromDisk is not set here, unlike entries
            // added from the picker in addAccessory.
            ContractAccessoryEntity e = new ContractAccessoryEntity();
            e.setAddView(false);
            e.setId(entity.getId());
            e.setFileUrl(entity.getFileUrl());
            this.listData.add(e);
        }
    }

    @Override
    public void initAccessoryData(boolean isEdit) {

    }

    @Override
    public void notifyMultiFile(List<ContractAccessoryEntity> files) {

    }

    @Override
    public void onAccessoryAddClick() {
        showSelectImageDialog();
    }

    @Override
    public void onAccessoryDeleteClick(int position) {
        // The matching picked media is dropped first, so a later gallery open no longer shows this
        // image ticked and notifyActivityResult does not add it back.
        deleteLocalMediaItem(listData.get(position).getFileUrl());
        if (listData.size() > position) {
            listData.remove(position);
        }
        // Removing and re-adding the placeholder keeps it last; for example, deleting one of six
        // real entries leaves five, so the add entry reappears.
        deleteAddViewFromListData();
        checkAndAddView();
        accessoryView.notifyAccessoryDataChanged(listData);
    }

    @Override
    public void onAccessoryDeleteMoreClick(List<String> ids) {

    }

    /**
     * The placeholder is removed before appending so the new image lands ahead of it, and it is
     * re-added afterwards only if fewer than six real entries remain.
     */
    private void addAccessory(String path) {
        deleteAddViewFromListData();
        ContractAccessoryEntity e = new ContractAccessoryEntity();
        e.setAddView(false);
        e.setFromDisk(true);
        e.setFileUrl(path);
        listData.add(e);
        checkAndAddView();
        accessoryView.notifyAccessoryDataChanged(listData);
    }

    //数据更新的时候，只能存在一个。列表添加的变量。
    private void deleteAddViewFromListData() {
        // Removes every placeholder entry so that callers can append real entries and then call
        // checkAndAddView to put exactly one back at the end.
        Iterator<ContractAccessoryEntity> iterator = listData.iterator();
        while (iterator.hasNext()) {
            ContractAccessoryEntity entity = iterator.next();
            if (entity.isAddView()) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes every picked media item whose path equals the given one; a path that matches nothing
     * leaves selectList unchanged.
     */
    private void deleteLocalMediaItem(String path) {
        Iterator<LocalMedia> iterator = selectList.iterator();
        while (iterator.hasNext()) {
            LocalMedia localMedia = iterator.next();
            if (TextUtils.equals(localMedia.getPath(), path)) {
                iterator.remove();
            }
        }
    }

    /**
     * 最大 6 张
     */
    private void checkAndAddView() {
        // This runs after placeholders are removed, so size counts only real entries: with 5 the
        // add entry is appended, giving 6 in total, and with 6 it is not.
        if (listData.size() < 6) {
            ContractAccessoryEntity entity = new ContractAccessoryEntity();
            entity.setAddView(true);
            listData.add(entity);
        }
    }

    @Override
    public void updateContract(WorkerContractEntity.WorkerContractBean model) {

    }

    @Override
    public void changEdit(boolean isEdit) {

    }

    @Override
    public void notifyWebSocketResponse(CommonEntity<String> jsonResponse) {

    }

    @Override
    public void notifyActivityResult(Intent data) {

        // The camera returns only the new shot, so it is appended; the gallery returns its full
        // current selection, which replaces the old one.
        if (takePhoto) {
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
        } else {
            List<LocalMedia> oldList = selectList;
            selectList = PictureSelector.obtainMultipleResult(data);
            // Grid entries for images the user unticked in the gallery are removed before any new
            // ones are added.
            removeDeselected(oldList);
        }

        // Only paths not already in the grid are added, so earlier picks are not duplicated; each
        // addition notifies the view separately.
        for (LocalMedia media : selectList) {
            boolean finded = false;
            for (ContractAccessoryEntity entity : listData) {
                String path = entity.getFileUrl();
                if (TextUtils.equals(path, media.getPath())) {
                    finded = true;
                    break;
                }
            }
            if (!finded) {
                addAccessory(media.getPath());
            }
        }
    }

    /**
     * For each earlier pick missing from the new selection, removes its grid entries by path while
     * skipping the placeholder, then rebuilds the placeholder and notifies the view once.
     */
    private void removeDeselected(List<LocalMedia> oldList) {
        for (LocalMedia old : oldList) {
            boolean kept = false;
            for (LocalMedia media : selectList) {
                if (TextUtils.equals(media.getPath(), old.getPath())) {
                    kept = true;
                    break;
                }
            }
            if (!kept) {
                Iterator<ContractAccessoryEntity> iterator = listData.iterator();
                while (iterator.hasNext()) {
                    ContractAccessoryEntity entity = iterator.next();
                    if (!entity.isAddView() && TextUtils.equals(entity.getFileUrl(), old.getPath())) {
                        iterator.remove();
                    }
                }
            }
        }
        deleteAddViewFromListData();
        checkAndAddView();
        accessoryView.notifyAccessoryDataChanged(listData);
    }

    private void showSelectImageDialog() {
        // The dialog and its listeners are built on first use and reused on later add clicks.
        if (imageDialog == null) {
            imageDialog = new BottomSheetDialog(mActivity);
            View imageDialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_photo, null);
            imageDialogView.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Each option cancels the sheet before launching its picker, while the exit
                    // option only cancels it.
                    imageDialog.cancel();
                    tackPhoto();
                }
            });
            imageDialogView.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    imageDialog.cancel();
                    selectPhoto();
                }
            });
            imageDialogView.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    imageDialog.cancel();
                }
            });
            imageDialog.setContentView(imageDialogView);
        }
        imageDialog.show();
        VdsAgent.showDialog((Dialog) imageDialog);
    }

    /**
     * maxSelectNum leaves room in the grid cap for stored attachments, and
     * selectionMedia(selectList) reopens the gallery with the current picks already ticked.
     */
    private void selectPhoto() {
        takePhoto = false;
        int stored = 0;
        for (ContractAccessoryEntity entity : listData) {
            if (!entity.isAddView()) {
                stored++;
            }
        }
        // Subtracting the current picks leaves only the entries the gallery cannot reselect; for
        // example, 2 stored attachments plus 1 pick gives 3 - 1 = 2, so up to 4 images may be
        // chosen.
        stored -= selectList.size();
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(6 - stored)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    private void tackPhoto() {

        // The flag is set before launching so that the result handler appends the single camera
        // shot instead of replacing the selection.
        takePhoto = true;
        PictureSelector.create(mActivity)
                .openCamera(PictureMimeType.ofImage())
                .isCamera(true)
                .previewEggs(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


}
