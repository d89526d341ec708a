/*
 * Parcelable record for one camera in the video list. It holds the title, stream addresses, online
 * status and monitoring type, so it can travel in an Intent or Bundle.
 */
package com.misatix.zld_face_rec_app.view.yunmengvideo;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudMengVideoItem implements Parcelable {

    public static final int GLOBE_HALF = 0x01; //半球
    public static final int GLOBE = 0x02; //全球
    public static final int GUN = 0x00;  //枪机
    public static final int GUN_MIRROR = 0x03;//枪机带镜头

    public String UrlRes; //网络视频源
    public String netVideoUrl; //网络视频地址
    public String titleName;  // 标题
    public int status; //视频状态
    public int monitoringType; //监控类型



    public CloudMengVideoItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field means changing both methods together.
     */
    protected CloudMengVideoItem(Parcel in) {
        netVideoUrl = in.readString();
        titleName = in.readString();
        status = in.readInt();
        monitoringType = in.readInt();
        UrlRes = in.readString();
    }


    /**
     * Required by Parcelable so the framework can rebuild single items and arrays of them from a
     * parcel.
     */
    public static final Creator<CloudMengVideoItem> CREATOR = new Creator<CloudMengVideoItem>() {
        @Override
        public CloudMengVideoItem createFromParcel(Parcel in) {
            return new CloudMengVideoItem(in);
        }

        @Override
        public CloudMengVideoItem[] newArray(int size) {
            return new CloudMengVideoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(netVideoUrl);
        parcel.writeString(titleName);
        parcel.writeInt(status);
        parcel.writeInt(monitoringType);
        parcel.writeString(UrlRes);
    }
}
