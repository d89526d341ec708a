/*
 * A single cache object for identity card data, created when the class loads. Its getter and
 * setter read and write the static cardEntity held by InputIDCardActivity, so the value is shared
 * with that activity. recycle resets only this class's own field to a new IDCardEntity. Private
 * helpers build file locations under the application cache directory, and CustomRect holds four
 * rectangle edges as a Serializable value.
 */
package com.misatix.zld_face_rec_app.model.approach;

import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.view.approach.InputIDCardActivity;

import java.io.File;
import java.io.Serializable;

/**
 * 描述:单例用户身份证信息缓存
 */
public class UserIDCardInfoCache {
    private static final String TAG = "UserIDCardInfoCache";
    /**
     * Built once when the class loads, so every getInstance call returns this same object.
     */
    private static UserIDCardInfoCache userIDCardInfoCache = new UserIDCardInfoCache();
    private IDCardEntity idCardEntity;

    private UserIDCardInfoCache(){

    }

    public synchronized static UserIDCardInfoCache getInstance(){
        return userIDCardInfoCache;
    }

    public IDCardEntity getIdCardEntity() {
        // Reads the entity from InputIDCardActivity rather than from the local field.
        return  InputIDCardActivity.getCardEntity();
    }

    public void setIdCardEntity(IDCardEntity idCardEntity) {
        // Writes straight into InputIDCardActivity's static field, and passing null clears it
        // there.
        InputIDCardActivity.cardEntity = idCardEntity;
    }

    /**
     * 手动清除所有缓存
     */
    public void recycle(){
        // Replaces the local field with a new empty IDCardEntity.
        idCardEntity = new IDCardEntity();
    }

    private String getIDCardEntitySerializableFilePath(){
        // Gives "<cacheDir>/IDCardEntity" as a string path.
        return String.format("%s/IDCardEntity",
                ZLDApplication.getInstance().getCacheDir().getPath());
    }

    /**
     * Gives a File named IDCardEntity_UserHead.jpg directly inside the cache directory.
     */
    private File getUserHeadSerializableFilePath(){
        return new File(ZLDApplication.getInstance().getCacheDir().getPath(),"IDCardEntity_UserHead.jpg");
    }

    private File getCaptureBitmapSerializableFilePath(){
        return new File(ZLDApplication.getInstance().getCacheDir().getPath(),"IDCardEntity_CaptureBitmap.jpg");
    }

    private String getRectSerializableFilePath(){
        return String.format("%s/IDCardEntity_Rect",
                ZLDApplication.getInstance().getCacheDir().getPath());
    }

    public void updateIDCardEntityToDisk(){
    }

    private static class CustomRect implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized rectangles readable after compatible changes
         * to this class.
         */
        static final long serialVersionUID = 42L;
        /**
         * The edges are set only through the constructor and are only read afterwards.
         */
        private int left,top,right,bottom;

        public CustomRect(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }
    }
}
