/*
 * Event passed on EventBus to replace a grid's photo list, addressed by mUUID so that only the
 * PhotoSelectView whose adapter has the same uuid acts on it. Its three constructors each fill a
 * different group of fields. The photo list, the pair of data strings and the free object are
 * alternative payloads; PhotoSelectView reads only the uuid and the list.
 */
package com.misatix.zld_face_rec_app.image.imageSelect;

import java.io.Serializable;
import java.util.List;

public class RemovePhotoListBean implements Serializable {
    /**
     * Becomes the receiving view's new list as is; null is only safe if the view never reads it.
     */
    private List<CustomSelectPhotoBean> customSelectPhotoBeans;
    //唯一标记字段，提高多个实例处理数据
    private String mUUID;


    /**
     * 通用字段
     */
    private String mDataString;
    private String mDataStringId;

    /**
     * Any payload; the bean is Serializable, but serializing fails if this value is not.
     */
    private Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * Form used to replace a view's photo list.
     */
    public RemovePhotoListBean(List<CustomSelectPhotoBean> customSelectPhotoBeans, String mUUID) {
        this.customSelectPhotoBeans = customSelectPhotoBeans;
        this.mUUID = mUUID;
    }

    /**
     * Carries two strings instead of photos; the list stays null.
     */
    public RemovePhotoListBean(String mDataString, String mDataStringId, String mUUID) {
        this.mDataString = mDataString;
        this.mDataStringId = mDataStringId;
        this.mUUID = mUUID;
    }

    /**
     * Carries an arbitrary object; the list and strings stay null.
     */
    public RemovePhotoListBean(String mUUID, Object object) {
        this.mUUID = mUUID;
        this.object = object;
    }

    public String getmUUID() {
        return mUUID;
    }

    public void setmUUID(String mUUID) {
        this.mUUID = mUUID;
    }

    public List<CustomSelectPhotoBean> getCustomSelectPhotoBeans() {
        return customSelectPhotoBeans;
    }

    public void setCustomSelectPhotoBeans(List<CustomSelectPhotoBean> customSelectPhotoBeans) {
        this.customSelectPhotoBeans = customSelectPhotoBeans;
    }

    public String getmDataString() {
        return mDataString;
    }

    public void setmDataString(String mDataString) {
        this.mDataString = mDataString;
    }

    public String getmDataStringId() {
        return mDataStringId;
    }

    public void setmDataStringId(String mDataStringId) {
        this.mDataStringId = mDataStringId;
    }
}
