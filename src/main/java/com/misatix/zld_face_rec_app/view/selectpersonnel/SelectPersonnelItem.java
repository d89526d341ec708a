/*
 * An employee entry that can travel in an Intent, holding a name, a checked state and a numeric
 * userId. The picker uses userId as its identity when matching rows.
 */
package com.misatix.zld_face_rec_app.view.selectpersonnel;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectPersonnelItem implements Parcelable {
    public String name;
    public boolean check;
    public int userId;

    /**
     * Reads the fields in the order writeToParcel writes them: name, then check as one byte (any
     * nonzero value means true), then userId. The two orders must stay in step.
     */
    protected SelectPersonnelItem(Parcel in) {
        name = in.readString();
        check = in.readByte() != 0;
        userId = in.readInt();
    }

    public SelectPersonnelItem() {
    }

    public static final Creator<SelectPersonnelItem> CREATOR = new Creator<SelectPersonnelItem>() {
        @Override
        public SelectPersonnelItem createFromParcel(Parcel in) {
            return new SelectPersonnelItem(in);
        }

        @Override
        public SelectPersonnelItem[] newArray(int size) {
            return new SelectPersonnelItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeByte((byte) (check ? 1 : 0));
        parcel.writeInt(userId);
    }
}
