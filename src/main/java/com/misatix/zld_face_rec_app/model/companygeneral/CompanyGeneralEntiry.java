/*
 * Models a company certificate list as a list of ResultsBean, each with an id, category, number,
 * mechanism, issue and valid dates, and a list of range strings. ResultsBean implements Android
 * Parcelable: writeToParcel writes it to a Parcel, and CREATOR rebuilds it through the protected
 * Parcel constructor. The outer holder is not Parcelable.
 */
package com.misatix.zld_face_rec_app.model.companygeneral;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of the company qualification list: one page of certificates.
 */
public class CompanyGeneralEntiry {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean implements Parcelable {
        private int id;
        private String category;
        private String num;
        private String mechanism;
        private String issue_date;
        private String valid_date;
        private List<String> ranges;

        /**
         * No-argument constructor that creates an empty bean to be filled through the setters.
         */
        public ResultsBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: id, category, num,
         * mechanism, issue_date, valid_date, ranges. Reordering one side without the other shifts
         * every later value.
         */
        protected ResultsBean(Parcel in) {
            id = in.readInt();
            category = in.readString();
            num = in.readString();
            mechanism = in.readString();
            issue_date = in.readString();
            valid_date = in.readString();
            // createStringArrayList returns null when a null list was written, so a null ranges
            // survives the round trip.
            ranges = in.createStringArrayList();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getMechanism() {
            return mechanism;
        }

        public void setMechanism(String mechanism) {
            this.mechanism = mechanism;
        }

        public String getIssue_date() {
            return issue_date;
        }

        public void setIssue_date(String issue_date) {
            this.issue_date = issue_date;
        }

        public String getValid_date() {
            return valid_date;
        }

        public void setValid_date(String valid_date) {
            this.valid_date = valid_date;
        }

        public List<String> getRanges() {
            return ranges;
        }

        public void setRanges(List<String> ranges) {
            this.ranges = ranges;
        }

        /**
         * Parcelable unmarshalling looks this static field up by the name CREATOR, so it must keep
         * that name.
         */
        public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel in) {
                return new ResultsBean(in);
            }

            @Override
            public ResultsBean[] newArray(int size) {
                // Returns an array of the given size with every slot null.
                return new ResultsBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means the contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(category);
            dest.writeString(num);
            dest.writeString(mechanism);
            dest.writeString(issue_date);
            dest.writeString(valid_date);
            dest.writeStringList(ranges);
        }
    }
}
