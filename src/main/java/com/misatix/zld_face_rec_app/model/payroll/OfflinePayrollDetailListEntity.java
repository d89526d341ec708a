/*
 * Carries one page of an offline payroll's rows: an outer holder with the list, and a Serializable
 * row type with account name and number, status, amounts as text and a signature. The accessors
 * only store and return values; nothing is validated or converted, and results stays null until
 * set.
 */
package com.misatix.zld_face_rec_app.model.payroll;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an offline payroll's workers.
 */
public class OfflinePayrollDetailListEntity {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean implements Serializable {
        /**
         * Java compares this number when reading a serialized row, so changing it makes rows
         * written with the old value fail to deserialize.
         */
        static final long serialVersionUID = 42L;

        private int payroll_id;
        private String acc_name;
        private String acc_no;
        /**
         * status is a primitive, so a row never given one reads 0.
         */
        private int status;
        /**
         * amount and ref_amount are text, so any arithmetic on them needs parsing first and must
         * handle null or malformed strings.
         */
        private String amount;
        private String ref_amount;
        private String signature;

        public int getPayroll_id() {
            return payroll_id;
        }

        public void setPayroll_id(int payroll_id) {
            this.payroll_id = payroll_id;
        }

        public String getAcc_name() {
            return acc_name;
        }

        public void setAcc_name(String acc_name) {
            this.acc_name = acc_name;
        }

        public String getAcc_no() {
            return acc_no;
        }

        public void setAcc_no(String acc_no) {
            this.acc_no = acc_no;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRef_amount() {
            return ref_amount;
        }

        public void setRef_amount(String ref_amount) {
            this.ref_amount = ref_amount;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
