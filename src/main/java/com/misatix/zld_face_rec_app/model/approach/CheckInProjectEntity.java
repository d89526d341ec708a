/*
 * Holds whether the user has a contract in the current project, with data giving status, contract
 * id, political type and education degree.
 */
package com.misatix.zld_face_rec_app.model.approach;

/**
 * Answer of operation.consumer.DetectIsRegOrHasContract for a user in the current project.
 */
public class CheckInProjectEntity {
    /**
     * False until set, so an answer without the field reads as no contract.
     */
    private boolean hasContract;
    private DataBean data;

    public boolean isHasContract() {
        return hasContract;
    }

    public void setHasContract(boolean hasContract) {
        this.hasContract = hasContract;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without a CheckInProjectEntity; data may be null when never
     * set.
     */
    public static class DataBean {
        private int status;
        /**
         * 0 until set.
         */
        private int contract_id;
        private String politic_type;
        private String education_degree;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getContract_id() {
            return contract_id;
        }

        public void setContract_id(int contract_id) {
            this.contract_id = contract_id;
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
