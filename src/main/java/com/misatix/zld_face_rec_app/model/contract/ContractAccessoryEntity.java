/*
 * Represents one item of an attachment list: either the placeholder flagged by isAddView or a real
 * attachment with a URL, an id, flags for a local or network image, an optional Bitmap and six
 * descriptive strings. It implements Parcelable so items can travel in a Bundle or Intent.
 * writeToParcel and the Parcel constructor are a pair that must write and read the same fields in
 * the same order. The list position lives only in memory and is not part of the parcel.
 */
package com.misatix.zld_face_rec_app.model.contract;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ContractAccessoryEntity implements Parcelable{

    /**
     * 当前附件List中的编号
     */
    private int position;
    /**
     * 是否是添加按钮视图
     */
    private boolean isAddView;
    /**
     * 资源地址
     */
    private String fileUrl;
    /**
     * 根据该值{@code id}获取到资源文件
     */
    private String id;
    /**
     * 是否是从本地选择图片
     */
    private boolean fromDisk = false;
    /**
     * 是否是从网络获取的图片
     */
    private boolean isNetPic;
    /**
     * 本地图片资源
     */
    private Bitmap image;
    /**
     * 证书名称
     */
    private String attachment1;
    /**
     * 证书编号
     */
    private String attachment2;
    /**
     * 发证单位
     */
    private String attachment3;
    /**
     * 发证日期
     */
    private String attachment4;
    /**
     * 证书有效期
     */
    private String attachment5;
    /**
     * 备注信息
     */
    private String attachment6;

    public ContractAccessoryEntity() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later read. position is not read, so it is 0 here
     * until setPosition is called.
     */
    protected ContractAccessoryEntity(Parcel in) {
        // Each boolean was stored as one byte, so any nonzero byte reads back as true.
        isAddView = in.readByte() != 0;
        fileUrl = in.readString();
        id = in.readString();
        fromDisk = in.readByte() != 0;
        isNetPic = in.readByte() != 0;
        // readParcelable gives null when writeParcelable was given a null image, so items without
        // a local Bitmap come back with a null image.
        image = in.readParcelable(Bitmap.class.getClassLoader());
        attachment1 = in.readString();
        attachment2 = in.readString();
        attachment3 = in.readString();
        attachment4 = in.readString();
        attachment5 = in.readString();
        attachment6 = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel rebuilds one item and newArray allocates a typed
     * array when a whole array is unparcelled.
     */
    public static final Creator<ContractAccessoryEntity> CREATOR = new Creator<ContractAccessoryEntity>() {
        @Override
        public ContractAccessoryEntity createFromParcel(Parcel in) {
            return new ContractAccessoryEntity(in);
        }

        @Override
        public ContractAccessoryEntity[] newArray(int size) {
            return new ContractAccessoryEntity[size];
        }
    };

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAttachment1() {
        return attachment1;
    }

    public void setAttachment1(String attachment1) {
        this.attachment1 = attachment1;
    }

    public String getAttachment2() {
        return attachment2;
    }

    public void setAttachment2(String attachment2) {
        this.attachment2 = attachment2;
    }

    public String getAttachment3() {
        return attachment3;
    }

    public void setAttachment3(String attachment3) {
        this.attachment3 = attachment3;
    }

    public String getAttachment4() {
        return attachment4;
    }

    public void setAttachment4(String attachment4) {
        this.attachment4 = attachment4;
    }

    public String getAttachment5() {
        return attachment5;
    }

    public void setAttachment5(String attachment5) {
        this.attachment5 = attachment5;
    }

    public String getAttachment6() {
        return attachment6;
    }

    public void setAttachment6(String attachment6) {
        this.attachment6 = attachment6;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public boolean isNetPic() {
        return isNetPic;
    }

    public void setNetPic(boolean netPic) {
        isNetPic = netPic;
    }

    public boolean isAddView() {
        return isAddView;
    }

    public void setAddView(boolean addView) {
        isAddView = addView;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFromDisk() {
        return fromDisk;
    }

    public void setFromDisk(boolean fromDisk) {
        this.fromDisk = fromDisk;
    }

    @Override
    public String toString() {
        // Covers only four fields; the image, position, network flag and attachment strings do not
        // appear.
        return "ContractAccessoryEntity{" +
                "isAddView=" + isAddView +
                ", fileUrl='" + fileUrl + '\'' +
                ", id='" + id + '\'' +
                ", fromDisk=" + fromDisk +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are packed as 1 or 0, matching the "!= 0" reads in the Parcel constructor; for
        // example isAddView true writes 1 and reads back true.
        dest.writeByte((byte) (isAddView ? 1 : 0));
        dest.writeString(fileUrl);
        dest.writeString(id);
        dest.writeByte((byte) (fromDisk ? 1 : 0));
        dest.writeByte((byte) (isNetPic ? 1 : 0));
        // The Bitmap is written in full with the caller's flags passed on, so a large image makes
        // the whole parcel large.
        dest.writeParcelable(image, flags);
        dest.writeString(attachment1);
        dest.writeString(attachment2);
        dest.writeString(attachment3);
        dest.writeString(attachment4);
        dest.writeString(attachment5);
        dest.writeString(attachment6);
    }
}
