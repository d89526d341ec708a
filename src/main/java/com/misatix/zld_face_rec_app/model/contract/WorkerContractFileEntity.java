/*
 * Carries one contract's file data as serializable fields: its id, whether the contract is signed,
 * and a nested holder whose contract list keeps string entries.
 */
package com.misatix.zld_face_rec_app.model.contract;

import java.io.Serializable;
import java.util.List;

/**
 * Without a declared serialVersionUID, Java computes one from the class shape, so changing members
 * breaks reading previously serialized data.
 */
public class WorkerContractFileEntity implements Serializable {

    private int id;
    private RelatedFilesBean related_files;
    private boolean contract_signed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RelatedFilesBean getRelated_files() {
        return related_files;
    }

    public void setRelated_files(RelatedFilesBean related_files) {
        this.related_files = related_files;
    }

    public boolean isContract_signed() {
        return contract_signed;
    }

    public void setContract_signed(boolean contract_signed) {
        this.contract_signed = contract_signed;
    }

    public static class RelatedFilesBean implements Serializable {
        /**
         * Returned as stored, possibly null.
         */
        private List<String> contract;

        public List<String> getContract() {
            return contract;
        }

        public void setContract(List<String> contract) {
            this.contract = contract;
        }
    }
}
