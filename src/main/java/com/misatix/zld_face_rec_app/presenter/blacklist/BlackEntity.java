/*
 * Holds one page of black list entries; only the entries are Parcelable, so one can be passed
 * between Android components without the page. Each entry writes id, company, name, idnum, reason
 * and the forbid byte, and its Parcel constructor reads them back in that same order.
 */
package com.misatix.zld_face_rec_app.presenter.blacklist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of the company's black list.
 */
public class BlackEntity {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * Has no equals or hashCode override, so two entries with the same id are still distinct
     * objects in lists and sets.
     */
    public static class ResultsBean implements Parcelable {
        private int id;
        /**
         * An int, so an unset company reads as 0.
         */
        private int company;
        private String name;
        private String idnum;
        private String reason;
        /**
         * Sent through the parcel as one byte, 1 or 0; any non-zero byte reads back as true.
         */
        private boolean forbid;

        public ResultsBean() {
        }

        /**
         * The read order must match writeToParcel; a mismatch shifts every later value into the
         * wrong field.
         */
        protected ResultsBean(Parcel in) {
            id = in.readInt();
            company = in.readInt();
            name = in.readString();
            idnum = in.readString();
            reason = in.readString();
            forbid = in.readByte() != 0;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCompany() {
            return company;
        }

        public void setCompany(int company) {
            this.company = company;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdnum() {
            return idnum;
        }

        public void setIdnum(String idnum) {
            this.idnum = idnum;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public boolean isForbid() {
            return forbid;
        }

        public void setForbid(boolean forbid) {
            this.forbid = forbid;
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

        /**
         * Returns 0 because an entry holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(company);
            dest.writeString(name);
            dest.writeString(idnum);
            dest.writeString(reason);
            dest.writeByte((byte) (forbid ? 1 : 0));
        }
    }
}
