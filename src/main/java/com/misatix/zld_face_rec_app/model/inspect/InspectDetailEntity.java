/*
 * Carries one detail record of two ints and three strings between Android components by flattening
 * it into a Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so both must change together.
 */
package com.misatix.zld_face_rec_app.model.inspect;

import android.os.Parcel;
import android.os.Parcelable;

public class InspectDetailEntity implements Parcelable {

    private String name;
    private int result;
    private String content;
    private int receiver;

    public int getReceiver() {
        return receiver;
    }

    public void setReceiver(int receiver) {
        this.receiver = receiver;
    }
    /**
     * Written last to the parcel, after receiver, even though it is declared here between
     * accessors.
     */
    private String requirements;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is name, result, content, receiver, requirements; moving one write shifts every later
     * read, e.g. an int is read where a string was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.result);
        dest.writeString(this.content);
        dest.writeInt(this.receiver);
        dest.writeString(this.requirements);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String check_requirements) {
        this.requirements = check_requirements;
    }

    public static Creator<InspectDetailEntity> getCREATOR() {
        return CREATOR;
    }

    public InspectDetailEntity() {
    }

    /**
     * Must mirror writeToParcel exactly; a field added there needs a read at the same position
     * here.
     */
    protected InspectDetailEntity(Parcel in) {
        this.name = in.readString();
        this.result = in.readInt();
        this.content = in.readString();
        this.receiver = in.readInt();
        this.requirements = in.readString();
    }

    public static final Creator<InspectDetailEntity> CREATOR = new Creator<InspectDetailEntity>() {
        @Override
        public InspectDetailEntity createFromParcel(Parcel source) {
            return new InspectDetailEntity(source);
        }

        @Override
        public InspectDetailEntity[] newArray(int size) {
            return new InspectDetailEntity[size];
        }
    };
}
