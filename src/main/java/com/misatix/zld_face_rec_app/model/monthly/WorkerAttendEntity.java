/*
 * Holds a count and a list of monthly per-worker attendance summaries. Each row names the worker,
 * team, project, contract and month, with day counts, hour totals, two rates and a list of work
 * points. Both the outer class and the row class implement Serializable, so the whole structure
 * can go through Java serialization. AttendListShowEntity turns each row into a display entry
 * using its name, area_days, overtime_days and user_id.
 */
package com.misatix.zld_face_rec_app.model.monthly;

import java.io.Serializable;
import java.util.List;

public class WorkerAttendEntity implements Serializable {
    /**
     * Each class declares its own fixed serial version, both 42L. Java serialization compares it
     * on read, so adding or removing fields keeps older streams readable, with new fields left at
     * their defaults, while changing a field's type still fails.
     */
    static final long serialVersionUID = 42L;

    private int count;
    private List<AttendanceSheetSummaryBean> attendance_sheet_summary;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AttendanceSheetSummaryBean> getAttendance_sheet_summary() {
        return attendance_sheet_summary;
    }

    public void setAttendance_sheet_summary(List<AttendanceSheetSummaryBean> attendance_sheet_summary) {
        this.attendance_sheet_summary = attendance_sheet_summary;
    }

    /**
     * The row is a static nested class, so it serializes on its own without an outer instance.
     * Every field is a primitive, a String or a List, and serialization only succeeds if the List
     * put into workpoints is itself serializable.
     */
    public static class AttendanceSheetSummaryBean implements Serializable {
        static final long serialVersionUID = 42L;

        /**
         * All numeric fields are primitives, so an unset value reads 0 or 0.0, never null.
         */
        private double average_hour;
        private int area_days;
        private String name;
        private int user_id;
        private int contract_id;
        private double overtime_hours;
        private int attendance_days;
        private String month;
        private double attendance_hours;
        private int overtime_days;
        private double area_hours;
        private String team_name;
        private int project_id;
        private String project_name;
        /**
         * Unlike the day-detail bean, where workpoints is a single string, here it is a list of
         * numbers. The getter returns the stored list itself, so changes made through it show up
         * in this row.
         */
        private List<Double> workpoints;

        /**
         * days_rate and hours_rate are stored as given; nothing here derives them from the day or
         * hour fields.
         */
        private double days_rate;
        private double hours_rate;

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getContract_id() {
            return contract_id;
        }

        public void setContract_id(int contract_id) {
            this.contract_id = contract_id;
        }

        public double getOvertime_hours() {
            return overtime_hours;
        }

        public void setOvertime_hours(double overtime_hours) {
            this.overtime_hours = overtime_hours;
        }

        public int getAttendance_days() {
            return attendance_days;
        }

        public void setAttendance_days(int attendance_days) {
            this.attendance_days = attendance_days;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public double getAttendance_hours() {
            return attendance_hours;
        }

        public void setAttendance_hours(double attendance_hours) {
            this.attendance_hours = attendance_hours;
        }

        public double getDays_rate() {
            return days_rate;
        }

        public void setDays_rate(double days_rate) {
            this.days_rate = days_rate;
        }

        public double getAverage_hour() {
            return average_hour;
        }

        public void setAverage_hour(double average_hour) {
            this.average_hour = average_hour;
        }

        public int getOvertime_days() {
            return overtime_days;
        }

        public void setOvertime_days(int overtime_days) {
            this.overtime_days = overtime_days;
        }

        public double getArea_hours() {
            return area_hours;
        }

        public void setArea_hours(double area_hours) {
            this.area_hours = area_hours;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public int getProject_id() {
            return project_id;
        }

        public void setProject_id(int project_id) {
            this.project_id = project_id;
        }

        public double getHours_rate() {
            return hours_rate;
        }

        public void setHours_rate(double hours_rate) {
            this.hours_rate = hours_rate;
        }

        public int getArea_days() {
            return area_days;
        }

        public void setArea_days(int area_days) {
            this.area_days = area_days;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Double> getWorkpoints() {
            return workpoints;
        }

        public void setWorkpoints(List<Double> workpoints) {
            this.workpoints = workpoints;
        }
    }
}
