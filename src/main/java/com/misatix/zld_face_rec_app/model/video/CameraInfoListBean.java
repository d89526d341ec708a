/*
 * Holds a list of camera entries whose items are Parcelable, so a single entry can go into a
 * parcel on its own. ListBean declares no fields, so its parcel form is empty.
 */
package com.misatix.zld_face_rec_app.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of cameras from the video service; a camera is handed on to the player in an intent.
 */
public class CameraInfoListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {
        public ListBean() {
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing; any field added must be
         * written and read in the same order in both.
         */
        protected ListBean(Parcel in) {
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        /**
         * Returns 0 since an entry holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
