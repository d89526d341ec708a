/*
 * A plain data holder for a face update record. It carries a record id, a user id, an identity
 * number, a visitor name, a face image, a feature value and a modification time. It has no logic,
 * and unset ints read 0 while unset strings read null.
 */
package com.misatix.zld_face_rec_app.model.approach;

//更新人脸
public class UpdateFaceEntity {
    /**
     * id and user_id are separate ints, and both default to 0 when the JSON lacks them.
     */
    private int id;
    private int user_id;
    //身份证号
    private String identityNum;
    //姓名
    private String visitorName;
    //人脸图片
    private String faceImage;
    //人脸特征值
    private String characteristic_value;
    private String modifyTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getIdentityNum() {
        return identityNum;
    }

    public void setIdentityNum(String identityNum) {
        this.identityNum = identityNum;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    /**
     * The face image is carried as a string, and its encoding is not set by this class.
     */
    public String getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    public String getCharacteristic_value() {
        return characteristic_value;
    }

    public void setCharacteristic_value(String characteristic_value) {
        this.characteristic_value = characteristic_value;
    }

    /**
     * The modification time stays an unparsed string.
     */
    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
