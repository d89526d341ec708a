/*
 * Holds one list of personnel results, each with a user id, a real name and the names of that
 * person's projects. Each result is Parcelable: writeToParcel writes user, realname and projects
 * in that order, and the Parcel constructor reads them back in the same order. The two must
 * therefore change together.
 */
package com.misatix.zld_face_rec_app.view.personnellib;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of the company's personnel.
 */
public class PersonnelEntity {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean implements Parcelable {
        private int user;
        private String realname;
        private List<String> projects;

        /**
         * Leaves every field at its default, for code that fills a result through its setters.
         */
        public ResultsBean() {
        }

        protected ResultsBean(Parcel in) {
            user = in.readInt();
            realname = in.readString();
            // createStringArrayList pairs with writeStringList and restores a list written as null
            // as null.
            projects = in.createStringArrayList();
        }

        public int getUser() {
            return user;
        }

        public void setUser(int user) {
            this.user = user;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public List<String> getProjects() {
            return projects;
        }

        public void setProjects(List<String> projects) {
            this.projects = projects;
        }

        /**
         * Lets Android rebuild results, or arrays of them, from a Parcel, for example when they
         * are passed through an Intent.
         */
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
            // Returns zero because a result holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(user);
            dest.writeString(realname);
            dest.writeStringList(projects);
        }
    }
}
