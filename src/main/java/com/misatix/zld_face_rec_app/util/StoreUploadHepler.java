package com.misatix.zld_face_rec_app.util;

import android.text.TextUtils;

import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：编辑已有记录的附件时，计算需要重新上传的附件位置（attachment1 ~ attachment6）
 * <p>
 * A record holds at most six pictures in the slots attachment1 to attachment6. The gallery list
 * starts with the record's pictures in slot order, followed by pictures picked from disk and the
 * add tile. A slot must be sent again when its picture was removed or when it is empty, so that
 * new pictures can fill it.
 */
public class StoreUploadHepler {

    private static final int SLOT_COUNT = 6;

    /**
     * How many pictures already on the server lead the gallery list. The gallery builders set it,
     * and delete lowers it when one of those pictures is removed.
     */
    public static int oldPicSize;

    /**
     * Slot names ("attachment2", ...) of server pictures the user removed since initData. Cleared
     * once the server has accepted the change.
     */
    public static List<String> deleteList = new ArrayList<>();

    /**
     * Slot names of the server pictures still shown, in gallery order.
     */
    private static List<String> oldSlotList = new ArrayList<>();

    /**
     * Starts editing a record: remembers which slots hold pictures and forgets earlier deletions.
     * A null record has no pictures.
     */
    public static void initData(StoreInOrOutEntity.ResultsBean.AttachmentBean attachment) {
        oldSlotList.clear();
        deleteList.clear();
        String[] urls = getAttachmentUrls(attachment);
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (!TextUtils.isEmpty(urls[i])) {
                oldSlotList.add(getSlotName(i));
            }
        }
    }

    /**
     * The gallery entry at position was removed. Positions below oldPicSize are server pictures:
     * their slot is noted in deleteList (when initData knew it) and oldPicSize goes down by one.
     */
    public static void delete(int position) {
        if (position < 0 || position >= oldPicSize) {
            return;
        }
        if (position < oldSlotList.size()) {
            deleteList.add(oldSlotList.remove(position));
        }
        oldPicSize--;
    }

    /**
     * Slot names to send again, in slot order: every slot that is empty in the record and every
     * slot whose picture is no longer among the server pictures in the list. New pictures fill
     * these slots in order and the rest are sent empty. Example: slots 1 to 3 filled, the picture
     * of slot 2 removed, gives [attachment2, attachment4, attachment5, attachment6].
     */
    public static List<String> calculatorDiff(List<ContractAccessoryEntity> accessoryList, StoreInOrOutEntity.ResultsBean.AttachmentBean attachment) {
        List<String> keptUrls = new ArrayList<>();
        if (accessoryList != null) {
            for (ContractAccessoryEntity entity : accessoryList) {
                if (entity != null && !entity.isAddView() && !entity.isFromDisk()) {
                    keptUrls.add(entity.getFileUrl());
                }
            }
        }
        List<String> slotNames = new ArrayList<>();
        String[] urls = getAttachmentUrls(attachment);
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (TextUtils.isEmpty(urls[i]) || !keptUrls.contains(urls[i])) {
                slotNames.add(getSlotName(i));
            }
        }
        return slotNames;
    }

    private static String getSlotName(int index) {
        return "attachment" + (index + 1);
    }

    private static String[] getAttachmentUrls(StoreInOrOutEntity.ResultsBean.AttachmentBean attachment) {
        if (attachment == null) {
            return new String[SLOT_COUNT];
        }
        return new String[]{
                attachment.getAttachment1(),
                attachment.getAttachment2(),
                attachment.getAttachment3(),
                attachment.getAttachment4(),
                attachment.getAttachment5(),
                attachment.getAttachment6()
        };
    }
}
