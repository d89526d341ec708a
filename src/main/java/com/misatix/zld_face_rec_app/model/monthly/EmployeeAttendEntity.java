/*
 * Holds a count and a list of employee attendance summary rows, each with a name, group, user id,
 * day count and two hour sums. AttendListShowEntity reads the name, user id, attend_day and
 * total_area_hour__sum from each row to build a display entry.
 */
package com.misatix.zld_face_rec_app.model.monthly;

import java.util.List;

public class EmployeeAttendEntity {

    private int count;
    private List<EmployerAttendSummaryBean> employer_attend_summary;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<EmployerAttendSummaryBean> getEmployer_attend_summary() {
        return employer_attend_summary;
    }

    public void setEmployer_attend_summary(List<EmployerAttendSummaryBean> employer_attend_summary) {
        this.employer_attend_summary = employer_attend_summary;
    }

    /**
     * Numeric fields are primitives, so a row that never had them set reads 0 or 0.0 rather than
     * null. A display of total_area_hour__sum therefore cannot tell a missing value from a zero
     * sum.
     */
    public static class EmployerAttendSummaryBean {

        private String user__employee__realname;
        private String group_name;
        private int user_id;
        private int attend_day;
        /**
         * Kept apart from total_area_hour__sum; only the latter feeds the display entry built in
         * AttendListShowEntity.
         */
        private double total_gps_area_hour__sum;
        private double total_area_hour__sum;

        public String getUser__employee__realname() {
            return user__employee__realname;
        }

        public void setUser__employee__realname(String user__employee__realname) {
            this.user__employee__realname = user__employee__realname;
        }

        public double getTotal_gps_area_hour__sum() {
            return total_gps_area_hour__sum;
        }

        public void setTotal_gps_area_hour__sum(double total_gps_area_hour__sum) {
            this.total_gps_area_hour__sum = total_gps_area_hour__sum;
        }

        public int getAttend_day() {
            return attend_day;
        }

        public void setAttend_day(int attend_day) {
            this.attend_day = attend_day;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public double getTotal_area_hour__sum() {
            return total_area_hour__sum;
        }

        public void setTotal_area_hour__sum(double total_area_hour__sum) {
            this.total_area_hour__sum = total_area_hour__sum;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }
    }
}
