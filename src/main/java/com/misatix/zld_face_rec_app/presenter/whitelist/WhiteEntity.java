/*
 * Models a white-list page that is read from and written to through getters and setters only.
 * WhiteEntity holds one list of ResultsBean entries. Each entry is a flat record of an int id and
 * six strings, with no checks on any value. Because entries are Serializable, one entry can be
 * passed on by itself without its page.
 */
package com.misatix.zld_face_rec_app.presenter.whitelist;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the company's white list.
 */
public class WhiteEntity {
    /**
     * Null until setResults is called, so callers of getResults must handle null as well as an
     * empty list.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * Serializable lets a single entry travel through Java serialization. Every field is an int or
     * a String, so nothing else needs to be serializable.
     */
    public static class ResultsBean implements Serializable {
        /**
         * A fixed serialVersionUID keeps entries written before a compatible change to this class
         * readable afterwards; without it, the version would be computed from the class shape and
         * could change.
         */
        static final long serialVersionUID = 42L;

        private int id;
        private String name;
        private String phone;
        private String idnum;
        private String remarks;
        private String faceImage;
        private String detail;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdnum() {
            return idnum;
        }

        public void setIdnum(String idnum) {
            this.idnum = idnum;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getFaceImage() {
            return faceImage;
        }

        public void setFaceImage(String faceImage) {
            this.faceImage = faceImage;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
