/*
 * Holds a count and a list of payroll records. Each record has a status, project, month, amount
 * figures, payment time and type, success and failure counts, two signature strings and a list of
 * user ids. The outer class and the record class both implement Serializable, and the record has a
 * copy constructor that duplicates another record field by field. The count is its own field, not
 * taken from the list size.
 */
package com.misatix.zld_face_rec_app.model.payroll;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or on PayRollsBean, so Java serialization derives one from
 * each class's shape. Adding, removing or retyping a field makes previously written streams
 * unreadable.
 */
public class PayrollListEntity implements Serializable {

    private int count;
    private List<PayRollsBean> pay_rolls;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<PayRollsBean> getPay_rolls() {
        return pay_rolls;
    }

    public void setPay_rolls(List<PayRollsBean> pay_rolls) {
        this.pay_rolls = pay_rolls;
    }

    public static class PayRollsBean implements Serializable {

        private int status;
        private String project_name;
        private String name;
        private String month;
        /**
         * amount is held as a double while amount_succ is a String, so the two cannot be compared
         * or added without parsing.
         */
        private double amount;
        private String amount_succ;
        private int num;
        private String pay_time;
        private int pay_type;
        private int project_id;
        private int id;
        /**
         * success_cnt and failed_cnt are independent fields; nothing here checks that they add up
         * to num.
         */
        private int success_cnt;
        private int failed_cnt;
        private String creator_signature;
        private String supervisor_signature;
        private List<Integer> remove_users;//剔除人员

        /**
         * Leaves every field at its default: 0, 0.0 or null.
         */
        public PayRollsBean() {
        }

        /**
         * Copies all 16 fields from another record, so any new field must be added here too or the
         * copy will quietly keep its default. remove_users copies only the reference, so both
         * records share one list, and a change made through either shows in both. Passing null
         * throws NullPointerException on the first getter call.
         */
        public PayRollsBean(PayRollsBean from) {
            status = from.getStatus();
            project_name = from.getProject_name();
            name = from.getName();
            month = from.getMonth();
            amount = from.getAmount();
            amount_succ = from.getAmount_succ();
            num = from.getNum();
            pay_time = from.getPay_time();
            pay_type = from.getPay_type();
            project_id = from.getProject_id();
            id = from.getId();
            success_cnt = from.getSuccess_cnt();
            failed_cnt = from.getFailed_cnt();
            creator_signature = from.getCreator_signature();
            supervisor_signature = from.getSupervisor_signature();
            remove_users = from.getRemove_users();
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getAmount_succ() {
            return amount_succ;
        }

        public void setAmount_succ(String amount_succ) {
            this.amount_succ = amount_succ;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public int getProject_id() {
            return project_id;
        }

        public void setProject_id(int project_id) {
            this.project_id = project_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreator_signature() {
            return creator_signature;
        }

        public void setCreator_signature(String creator_signature) {
            this.creator_signature = creator_signature;
        }

        public int getSuccess_cnt() {
            return success_cnt;
        }

        public void setSuccess_cnt(int success_cnt) {
            this.success_cnt = success_cnt;
        }

        public int getFailed_cnt() {
            return failed_cnt;
        }

        public void setFailed_cnt(int failed_cnt) {
            this.failed_cnt = failed_cnt;
        }

        public String getSupervisor_signature() {
            return supervisor_signature;
        }

        public void setSupervisor_signature(String supervisor_signature) {
            this.supervisor_signature = supervisor_signature;
        }

        public List<Integer> getRemove_users() {
            return remove_users;
        }

        public void setRemove_users(List<Integer> remove_users) {
            this.remove_users = remove_users;
        }
    }
}
