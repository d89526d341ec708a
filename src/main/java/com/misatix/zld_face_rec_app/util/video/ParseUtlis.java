/*
 * Turns the six fixed attachment slots of an inspection record into gallery items and a matching
 * list of slot numbers. Both methods scan slots 1 to 6 in order and skip any slot whose string is
 * null or empty, so the i-th gallery item and the i-th index refer to the same slot.
 * makeGalleryList also records its item count in the shared static StoreUploadHepler.oldPicSize.
 */
package com.misatix.zld_face_rec_app.util.video;

import android.text.TextUtils;

import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.inspect.SafeInspectEntity;
import com.misatix.zld_face_rec_app.util.StoreUploadHepler;

import java.util.ArrayList;

public class ParseUtlis {

    /**
     * Each item uses the attachment string as its file URL, its id and its own attachmentN field,
     * is flagged as a network picture, and takes its slot number as its position. isAddView is
     * copied onto every item unchanged. A null attachments argument returns null and leaves
     * oldPicSize as it was.
     */
    public static ArrayList<ContractAccessoryEntity> makeGalleryList(SafeInspectEntity.ResultsBean.AttachmentsBean attachments, Boolean isAddView){
        if(attachments == null){
            return null;
        }
        ArrayList<ContractAccessoryEntity> targets = new ArrayList<>();
        // TextUtils.isEmpty is true for both null and "", so an unset slot adds no entry. For
        // example, with slots 1 and 4 filled the list holds two items, with positions 1 and 4.
        if(!TextUtils.isEmpty(attachments.getAttachment1())){
            ContractAccessoryEntity con1 = new ContractAccessoryEntity();
            con1.setAddView(isAddView);
            con1.setFileUrl(attachments.getAttachment1());
            con1.setId(attachments.getAttachment1());
            con1.setNetPic(true);
            con1.setPosition(1);
            con1.setAttachment1(attachments.getAttachment1());
            targets.add(con1);
        }

        if(!TextUtils.isEmpty(attachments.getAttachment2())){
            ContractAccessoryEntity con1 = new ContractAccessoryEntity();
            con1.setAddView(isAddView);
            con1.setFileUrl(attachments.getAttachment2());
            con1.setId(attachments.getAttachment2());
            con1.setNetPic(true);
            con1.setPosition(2);
            con1.setAttachment2(attachments.getAttachment2());
            targets.add(con1);
        }
        if(!TextUtils.isEmpty(attachments.getAttachment3())){
            ContractAccessoryEntity con1 = new ContractAccessoryEntity();
            con1.setAddView(isAddView);
            con1.setFileUrl(attachments.getAttachment3());
            con1.setId(attachments.getAttachment3());
            con1.setAttachment3(attachments.getAttachment3());
            con1.setPosition(3);
            con1.setNetPic(true);
            targets.add(con1);
        }

        if(!TextUtils.isEmpty(attachments.getAttachment4())){
            ContractAccessoryEntity con1 = new ContractAccessoryEntity();
            con1.setAddView(isAddView);
            con1.setPosition(4);
            con1.setNetPic(true);
            con1.setFileUrl(attachments.getAttachment4());
            con1.setId(attachments.getAttachment4());
            con1.setAttachment4(attachments.getAttachment4());
            targets.add(con1);
        }
        if(!TextUtils.isEmpty(attachments.getAttachment5())){
            ContractAccessoryEntity con1 = new ContractAccessoryEntity();
            con1.setAddView(isAddView);
            con1.setPosition(5);
            con1.setNetPic(true);
            con1.setFileUrl(attachments.getAttachment5());
            con1.setAttachment5(attachments.getAttachment5());
            con1.setId(attachments.getAttachment5());
            targets.add(con1);
        }
        if(!TextUtils.isEmpty(attachments.getAttachment6())){
            ContractAccessoryEntity con1 = new ContractAccessoryEntity();
            con1.setAddView(isAddView);
            con1.setNetPic(true);
            con1.setPosition(6);
            con1.setFileUrl(attachments.getAttachment6());
            con1.setAttachment6(attachments.getAttachment6());
            con1.setId(attachments.getAttachment6());
            targets.add(con1);
        }
            // Stores how many pictures came from the server, e.g. 2 in the example above. Every
            // call with non-null attachments overwrites the previous value, including with 0.
            StoreUploadHepler.oldPicSize = targets.size();

        return targets;
    }
    /**
     * Returns the slot numbers that makeGalleryList assigns as positions, e.g. [1, 4] when slots 1
     * and 4 are filled, or an empty list when all six are empty. Null attachments give null.
     */
    public static ArrayList<Integer> getIndexList(SafeInspectEntity.ResultsBean.AttachmentsBean attachments){
        if(attachments == null){
            return null;
        }
        ArrayList<Integer> positionList = new ArrayList<>();
        if(!TextUtils.isEmpty(attachments.getAttachment1())){
            positionList.add(1);
        }
        if(!TextUtils.isEmpty(attachments.getAttachment2())){
            positionList.add(2);
        }
        if(!TextUtils.isEmpty(attachments.getAttachment3())){
            positionList.add(3);
        }
        if(!TextUtils.isEmpty(attachments.getAttachment4())){
            positionList.add(4);
        }
        if(!TextUtils.isEmpty(attachments.getAttachment5())){
            positionList.add(5);
        }
        if(!TextUtils.isEmpty(attachments.getAttachment6())){
            positionList.add(6);
        }
        return positionList;
    }
}
