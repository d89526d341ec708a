/*
 * Carries one page of suppliers or cars and makes both the page and each row Parcelable, so they
 * can be passed between Android components. The page writes next and then the typed list of rows,
 * and reads them back in that order through ResultsBean.CREATOR. Rows compare by id alone, so list
 * lookups such as indexOf or contains find a row whatever its other fields or selected flag hold.
 */
package com.misatix.zld_face_rec_app.model.storehouse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

/**
 * One page of suppliers or cars.
 */
public class StoreSupplierOrCarEntity implements Parcelable {
    private String next;
    private List<ResultsBean> results;

    public StoreSupplierOrCarEntity() {
    }

    /**
     * Must read in the order writeToParcel wrote: next first, then the list, with each row built
     * by ResultsBean.CREATOR.
     */
    protected StoreSupplierOrCarEntity(Parcel in) {
        next = in.readString();
        results = in.createTypedArrayList(ResultsBean.CREATOR);
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * Required by the Parcelable contract; Android looks up this static field to rebuild the page
     * from a parcel.
     */
    public static final Creator<StoreSupplierOrCarEntity> CREATOR = new Creator<StoreSupplierOrCarEntity>() {
        @Override
        public StoreSupplierOrCarEntity createFromParcel(Parcel in) {
            return new StoreSupplierOrCarEntity(in);
        }

        @Override
        public StoreSupplierOrCarEntity[] newArray(int size) {
            return new StoreSupplierOrCarEntity[size];
        }
    };

    /**
     * Returns 0 because neither the page nor its rows hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(next);
        // Each row writes itself through its own writeToParcel, so the field order of a row is set
        // in ResultsBean.
        dest.writeTypedList(results);
    }

    /**
     * One supplier or car; equal when the id is, so a car picked earlier matches its row again.
     */
    public static class ResultsBean implements Parcelable {
        private int id;
        private String name;
        private String number;
        private String contact;
        private String phone;
        /**
         * Travels through the parcel as one byte but plays no part in equals or hashCode.
         */
        private boolean selected;

        public ResultsBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: id, name, number,
         * contact, phone, then the flag. A field added to one method must go at the same position
         * in the other, or every later value lands in the wrong field.
         */
        protected ResultsBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            number = in.readString();
            contact = in.readString();
            phone = in.readString();
            // writeToParcel writes 1 for true and 0 for false; any non-zero byte reads back as
            // true.
            selected = in.readByte() != 0;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ResultsBean)) return false;
            // Only id is compared: two rows with id 5, one selected and one not, are equal.
            return id == ((ResultsBean) o).id;
        }

        @Override
        public int hashCode() {
            // Hashes only id to stay consistent with equals; Objects.hash(5) gives 31 + 5 = 36.
            return Objects.hash(id);
        }

        public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel in) {
                return new ResultsBean(in);
            }

            @Override
            public ResultsBean[] newArray(int size) {
                return new ResultsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(number);
            dest.writeString(contact);
            dest.writeString(phone);
            // The flag goes into the parcel as a single byte, 1 or 0.
            dest.writeByte((byte) (selected ? 1 : 0));
        }
    }
}
