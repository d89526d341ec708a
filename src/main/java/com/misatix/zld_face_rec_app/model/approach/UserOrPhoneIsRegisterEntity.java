/*
 * Holds the result of one registration check: which input was checked, a registered flag, and a
 * nested record of the matching user's details. The outer fields and DataBean are plain mutable
 * holders with getters and setters. No method checks or derives a value, so whatever the caller or
 * deserializer puts in is returned unchanged.
 */
package com.misatix.zld_face_rec_app.model.approach;

/**
 * Answer of operation.consumer.DetectIsRegOrHasContract for an ID number or a phone number;
 * param echoes which one was checked ("username" for the phone).
 */
public class UserOrPhoneIsRegisterEntity {
    private String param;
    /**
     * Defaults to false when never set, so an answer that lacks the flag reads the same as not
     * registered.
     */
    private boolean isRegisted;
    /**
     * Null until set; check it before reading any nested field.
     */
    private DataBean data;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * The accessor name is the is prefix added to the field name isRegisted; keep it if anything
     * maps properties by accessor name.
     */
    public boolean isIsRegisted() {
        return isRegisted;
    }

    public void setIsRegisted(boolean isRegisted) {
        this.isRegisted = isRegisted;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Details of the found person; the booleans default to false and the strings to null when
     * absent.
     */
    public static class DataBean {
        private boolean hasPersonalId;
        /**
         * Kept as a String; nothing here decodes or checks it.
         */
        private String faceImage;
        private String user_id;
        private String username;
        private boolean married;
        private String politic_type;
        private String education_degree;

        public boolean isHasPersonalId() {
            return hasPersonalId;
        }

        public void setHasPersonalId(boolean hasPersonalId) {
            this.hasPersonalId = hasPersonalId;
        }

        public String getFaceImage() {
            return faceImage;
        }

        public void setFaceImage(String faceImage) {
            this.faceImage = faceImage;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public boolean isMarried() {
            return married;
        }

        public void setMarried(boolean married) {
            this.married = married;
        }

        public String getPolitic_type() {
            return politic_type;
        }

        public void setPolitic_type(String politic_type) {
            this.politic_type = politic_type;
        }

        public String getEducation_degree() {
            return education_degree;
        }

        public void setEducation_degree(String education_degree) {
            this.education_degree = education_degree;
        }
    }
}
