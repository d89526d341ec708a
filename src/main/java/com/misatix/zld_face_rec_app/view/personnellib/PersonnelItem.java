/*
 * Carries one person's name, project name and a PersonnelEntity.ResultsBean as a Parcelable, so
 * the item can be written into and rebuilt from a Parcel. The constructor reads the fields back in
 * the same order writeToParcel writes them.
 */
package com.misatix.zld_face_rec_app.view.personnellib;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonnelItem implements Parcelable {
    public String name;
    public String projectName;
    public PersonnelEntity.ResultsBean resultsBean;

    /**
     * Reads in the order name, projectName, resultsBean. Changing this order without changing
     * writeToParcel the same way would put values into the wrong fields.
     */
    protected PersonnelItem(Parcel in) {
        name = in.readString();
        projectName = in.readString();
        resultsBean = in.readParcelable(PersonnelEntity.ResultsBean.class.getClassLoader());

    }

    public static final Creator<PersonnelItem> CREATOR = new Creator<PersonnelItem>() {
        @Override
        public PersonnelItem createFromParcel(Parcel in) {
            return new PersonnelItem(in);
        }

        @Override
        public PersonnelItem[] newArray(int size) {
            return new PersonnelItem[size];
        }
    };

    public PersonnelItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(projectName);
        parcel.writeParcelable(resultsBean, i);
    }
}
