/*
 * Holds one month of attendance with three levels of nesting: a list of employees, each with a
 * list of DetailBean days. DetailBean is declared at the top level of this class rather than
 * inside EmployeeAttendDetailBean, yet only EmployeeAttendDetailBean refers to it. Dates and hours
 * stay Strings.
 */
package com.misatix.zld_face_rec_app.model.monthly;

import java.util.List;

/**
 * Answer of project.consumer.EmployeeAttendDetail: each employee's days of one month.
 */
public class EmployeeAttendDetailEntity {
    private List<EmployeeAttendDetailBean> employee_attend_detail;

    public List<EmployeeAttendDetailBean> getEmployee_attend_detail() {
        return employee_attend_detail;
    }

    public void setEmployee_attend_detail(List<EmployeeAttendDetailBean> employee_attend_detail) {
        this.employee_attend_detail = employee_attend_detail;
    }

    /**
     * Each employee entry carries only its detail list; it holds no employee name or id.
     */
    public static class EmployeeAttendDetailBean {
        private List<DetailBean> detail;

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }
    }

    /**
     * total_area_hour is a String, so any arithmetic across days requires parsing it first.
     */
    public static class DetailBean {
        private String date;
        private String total_area_hour;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTotal_area_hour() {
            return total_area_hour;
        }

        public void setTotal_area_hour(String total_area_hour) {
            this.total_area_hour = total_area_hour;
        }
    }
}
