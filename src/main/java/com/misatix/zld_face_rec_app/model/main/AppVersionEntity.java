/*
 * Holds the version check answer nested two levels deep, so callers reach the list through
 * getData().getVersions(), and either level can be null when it is absent. Each version keeps its
 * number as a String, so ordering versions is not done numerically here. The nested types are
 * neither Serializable nor Parcelable.
 */
package com.misatix.zld_face_rec_app.model.main;

import java.util.List;

/**
 * Answer of the version check; versions are newest first.
 */
public class AppVersionEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<VersionsBean> versions;

        public List<VersionsBean> getVersions() {
            return versions;
        }

        public void setVersions(List<VersionsBean> versions) {
            this.versions = versions;
        }

        public static class VersionsBean {
            private String number;
            /**
             * A plain int flag whose meaning is not defined in this class; it defaults to 0 when
             * unset.
             */
            private int flag;
            /**
             * Kept as a String alongside url and incr_url; this class performs no check on it.
             */
            private String md5;
            private String url;
            private String incr_url;
            private String text;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIncr_url() {
                return incr_url;
            }

            public void setIncr_url(String incr_url) {
                this.incr_url = incr_url;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
