/*
 * Contract for a photo picker view: read the current selection, replace the list shown, and switch
 * between editing and view-only display.
 */
package com.misatix.zld_face_rec_app.image.imageSelect;

import java.util.List;

public interface PhotoSelectInterface {

    /**
     * 获取当前已选择的图片
     *
     * @return
     */
    List<CustomSelectPhotoBean> getSelectPhotoList();

    /**
     * 设置当前选择的图片
     */
    void setShowPhotoList(List<CustomSelectPhotoBean> mPhotoList);


    /**
     * 是否可以编辑，处于查看图片的不可编辑状态
     *
     * @param isEditAble
     */
    void setEditAble(boolean isEditAble);

}
