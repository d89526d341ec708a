package com.misatix.zld_face_rec_app.model.contract;

/**
 * Answer of operation.consumer.DetectIsRegOrHasContract when a contract is being made: whether the
 * worker still has an unfinished contract, and who signed it.
 */
public class DetectIsRegOrHasContractEntity {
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

    public static class DataBean {
        private String name;
        private String phone;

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
    }
}
