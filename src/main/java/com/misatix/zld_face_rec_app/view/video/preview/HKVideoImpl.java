/*
 * Holds one camera entry for the preview list: title, stream URL, online status, selection flag,
 * camera id, name and type. It implements Parcelable so instances can be rebuilt from an Android
 * Parcel. The Parcel constructor and writeToParcel must handle the fields in the same order.
 */
package com.misatix.zld_face_rec_app.view.video.preview;

import android.os.Parcel;
import android.os.Parcelable;

public class HKVideoImpl implements Parcelable {

    public String title;

    public String videoUrl;
    //是否在线0不在线，1在线
    public int status;

    public boolean checked;

    public String cameraUUID;

    public String cameraName;

    /**
     * Camera type codes compared against cameraType. GUN_MIRROR (3) is absent from the type
     * comment below, but HkPreViewAdapter shows it as a gun camera like GUN.
     */
    public static int GUN = 0;
    public static int GLOBE_HALF = 1;
    public static int GLOBE = 2;
    public static int GUN_MIRROR = 3;
    // 摄像头类型：0：枪,1:半球,2:快球
    public int cameraType;
    /**
     * Values of status. The adapter treats anything other than VIDEO_ONLINE as offline, and the
     * list fragment ignores taps only on VIDEO_OFFLINE items.
     */
    public static final int VIDEO_OFFLINE = 0;
    public static final int VIDEO_ONLINE = 1;

    public HKVideoImpl() {
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field in only one of the two shifts every later read.
     */
    protected HKVideoImpl(Parcel in) {
        title = in.readString();
        videoUrl = in.readString();
        status = in.readInt();
        // checked travels as a single byte, 1 for true and 0 for false, so any nonzero byte reads
        // back as true.
        checked = in.readByte() != 0;
        cameraUUID = in.readString();
        cameraName = in.readString();
        cameraType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(videoUrl);
        dest.writeInt(status);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(cameraUUID);
        dest.writeString(cameraName);
        dest.writeInt(cameraType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so the platform can rebuild single instances and arrays of this type
     * from a Parcel.
     */
    public static final Creator<HKVideoImpl> CREATOR = new Creator<HKVideoImpl>() {
        @Override
        public HKVideoImpl createFromParcel(Parcel in) {
            return new HKVideoImpl(in);
        }

        @Override
        public HKVideoImpl[] newArray(int size) {
            return new HKVideoImpl[size];
        }
    };
}
