/*
 * Holds the workers of one payroll as a list of detail rows, each Serializable along with the
 * nested breakdown rows it owns, so a row and its breakdown can be written as one object graph. A
 * detail row carries ids for itself, its pay bill and its user, account and bank text, team,
 * phone, signature, a status number, an amount, and a list of breakdown entries with contract
 * type, start and finish day and two amounts. The accessors only store and return values; no total
 * is checked against the breakdown.
 */
package com.misatix.zld_face_rec_app.model.payroll;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of project.consumer.PayRollDetailsList: the workers of a payroll.
 */
public class PayrollDetailListEntity {
    private List<PayRollDetailsBean> pay_roll_details;

    public List<PayRollDetailsBean> getPay_roll_details() {
        return pay_roll_details;
    }

    public void setPay_roll_details(List<PayRollDetailsBean> pay_roll_details) {
        this.pay_roll_details = pay_roll_details;
    }

    /**
     * Java serialization of this row also writes ref_amount_detail, so every class held in that
     * list must stay Serializable or writing a row with a non-empty breakdown throws
     * NotSerializableException.
     */
    public static class PayRollDetailsBean implements Serializable {
        /**
         * Both nested classes use 42L; altering either number makes previously serialized objects
         * of that class unreadable with an InvalidClassException.
         */
        static final long serialVersionUID = 42L;

        /**
         * The three ids are primitives and read 0 until set, so 0 cannot tell an absent id from
         * one that really is zero.
         */
        private int id;
        private int pay_bill_id;
        private int user_id;
        private String acc_name;
        private String acc_no;
        private String bank_name;
        private String team;
        private String phone;
        private String signature;
        private int status;
        /**
         * amount is a double here, unlike the text amounts of the offline payroll rows, so it can
         * be summed or formatted without parsing.
         */
        private double amount;
        /**
         * ref_amount_detail is null until set; code walking it needs to handle null as well as an
         * empty list.
         */
        private List<RefAmountDetailBean> ref_amount_detail;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPay_bill_id() {
            return pay_bill_id;
        }

        public void setPay_bill_id(int pay_bill_id) {
            this.pay_bill_id = pay_bill_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getTeam() {
            return team;
        }

        public void setTeam(String team) {
            this.team = team;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public List<RefAmountDetailBean> getRef_amount_detail() {
            return ref_amount_detail;
        }

        public void setRef_amount_detail(List<RefAmountDetailBean> ref_amount_detail) {
            this.ref_amount_detail = ref_amount_detail;
        }

        public static class RefAmountDetailBean implements Serializable {
            static final long serialVersionUID = 42L;

            private String contract_type;
            private String start_day;
            private String finish_day;
            /**
             * pay_amount and amount are both kept per entry; nothing here relates one to the other
             * or to the row's own amount.
             */
            private double pay_amount;
            private double amount;

            public String getContract_type() {
                return contract_type;
            }

            public void setContract_type(String contract_type) {
                this.contract_type = contract_type;
            }

            public String getStart_day() {
                return start_day;
            }

            public void setStart_day(String start_day) {
                this.start_day = start_day;
            }

            public String getFinish_day() {
                return finish_day;
            }

            public void setFinish_day(String finish_day) {
                this.finish_day = finish_day;
            }

            public double getPay_amount() {
                return pay_amount;
            }

            public void setPay_amount(double pay_amount) {
                this.pay_amount = pay_amount;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }
        }
    }
}
