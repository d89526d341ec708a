/*
 * Carries a payroll id together with a list of user ids in remove_users. The list is stored and
 * returned as the same object, with no copy made.
 */
package com.misatix.zld_face_rec_app.model.payroll;

import java.util.List;

public class CopyPayrollEntity {

    private int payroll_id;
    private List<Integer> remove_users;//剔除人员

    public int getPayroll_id() {
        return payroll_id;
    }

    public void setPayroll_id(int payroll_id) {
        this.payroll_id = payroll_id;
    }

    public List<Integer> getRemove_users() {
        return remove_users;
    }

    public void setRemove_users(List<Integer> remove_users) {
        this.remove_users = remove_users;
    }
}
