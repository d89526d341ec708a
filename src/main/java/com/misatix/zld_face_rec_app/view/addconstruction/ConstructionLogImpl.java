/*
 * Mutable record for one construction log entry, made Parcelable so it can travel as an intent
 * extra. writeToParcel and the Parcel constructor must agree field by field. Both handle nine
 * strings, weather through date, and then the ints id and projectId. A new field has to go in at
 * the same spot in both methods.
 */
package com.misatix.zld_face_rec_app.view.addconstruction;

import android.os.Parcel;
import android.os.Parcelable;

public class ConstructionLogImpl extends AbsConstructionLog implements Parcelable {

    /**
     * id and projectId stay 0 unless they are set or read from a parcel.
     */
    public int id;
    public String date;
    public String wind;
    public String weather;
    public String temperature;
    public String productionRecord;
    public String technical_record;
    public String note;
    public String projectmanager;
    public String recorder;
    public int projectId;

    public ConstructionLogImpl() {
    }


    /**
     * Reads in exactly the order writeToParcel writes. A mismatch would quietly shift values into
     * the wrong fields.
     */
    protected ConstructionLogImpl(Parcel in) {

        weather = in.readString();
        wind = in.readString();
        temperature = in.readString();
        productionRecord = in.readString();
        technical_record = in.readString();
        note = in.readString();
        projectmanager = in.readString();
        recorder = in.readString();
        date = in.readString();
        id = in.readInt();
        projectId = in.readInt();
    }

    public static final Creator<ConstructionLogImpl> CREATOR = new Creator<ConstructionLogImpl>() {
        @Override
        public ConstructionLogImpl createFromParcel(Parcel in) {
            return new ConstructionLogImpl(in);
        }

        @Override
        public ConstructionLogImpl[] newArray(int size) {
            return new ConstructionLogImpl[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weather);
        dest.writeString(wind);
        dest.writeString(temperature);
        dest.writeString(productionRecord);
        dest.writeString(technical_record);
        dest.writeString(note);
        dest.writeString(projectmanager);
        dest.writeString(recorder);
        dest.writeString(date);
        dest.writeInt(id);
        dest.writeInt(projectId);
    }
}
