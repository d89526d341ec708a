/*
 * Describes a work type with two flags, four ints and two names, and can be passed between
 * components as a Parcelable. writeToParcel writes the eight fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. getTarget hands
 * name to the pinyin index base class.
 */
package com.misatix.zld_face_rec_app.model.work;

import android.os.Parcel;
import android.os.Parcelable;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class WorkTypeEntity extends BaseIndexPinyinBean implements Parcelable {

    private boolean checked;
    private boolean needCertificate;
    private int order;
    private int tag;
    private int id;
    private int danger;
    private String name;
    private String mohurd_name;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isNeedCertificate() {
        return needCertificate;
    }

    public void setNeedCertificate(boolean needCertificate) {
        this.needCertificate = needCertificate;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDanger() {
        return danger;
    }

    public void setDanger(int danger) {
        this.danger = danger;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMohurd_name() {
        return mohurd_name;
    }

    public void setMohurd_name(String mohurd_name) {
        this.mohurd_name = mohurd_name;
    }

    @Override
    public String getTarget() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag goes out as one byte, 1 for true and 0 for false; the constructor maps any
        // nonzero byte back to true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needCertificate ? (byte) 1 : (byte) 0);
        dest.writeInt(this.order);
        dest.writeInt(this.tag);
        dest.writeInt(this.id);
        dest.writeInt(this.danger);
        // writeString accepts null and readString then returns null, so unset names round-trip as
        // null.
        dest.writeString(this.name);
        dest.writeString(this.mohurd_name);
    }

    /**
     * Needed alongside the Parcel constructor so code can create an empty instance and fill it
     * through setters.
     */
    public WorkTypeEntity() {
    }

    /**
     * Reads must follow writeToParcel exactly: two bytes, four ints, two strings. Swapping any
     * pair, such as order and tag, would silently put each value in the other's field.
     */
    protected WorkTypeEntity(Parcel in) {
        this.checked = in.readByte() != 0;
        this.needCertificate = in.readByte() != 0;
        this.order = in.readInt();
        this.tag = in.readInt();
        this.id = in.readInt();
        this.danger = in.readInt();
        this.name = in.readString();
        this.mohurd_name = in.readString();
    }

    public static final Parcelable.Creator<WorkTypeEntity> CREATOR = new Parcelable.Creator<WorkTypeEntity>() {
        @Override
        public WorkTypeEntity createFromParcel(Parcel source) {
            return new WorkTypeEntity(source);
        }

        @Override
        public WorkTypeEntity[] newArray(int size) {
            return new WorkTypeEntity[size];
        }
    };
}
