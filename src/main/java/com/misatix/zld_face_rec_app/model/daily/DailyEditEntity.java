/*
 * Collects one page of attendance amendment entries: a count and a list of AttendAmendsBean
 * records. Each record pairs request values (id, creation time, status, requester name) with
 * result values (id, day, worker id and name, team name), plus on- and off-duty strings, a reason
 * and three further strings. Both classes are plain mutable holders with getters and setters only,
 * no validation and no toString.
 */
package com.misatix.zld_face_rec_app.model.daily;

import java.util.List;

public class DailyEditEntity {

    /**
     * Separate from attend_amends; nothing here keeps it equal to the list's size.
     */
    private int count;
    /**
     * Null until set; the getter hands back the same list instance, so changes through it affect
     * this holder.
     */
    private List<AttendAmendsBean> attend_amends;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AttendAmendsBean> getAttend_amends() {
        return attend_amends;
    }

    public void setAttend_amends(List<AttendAmendsBean> attend_amends) {
        this.attend_amends = attend_amends;
    }

    /**
     * Static nested, so entries can be built without an outer instance; unset ints read 0 and
     * unset strings null.
     */
    public static class AttendAmendsBean {

        private int id;
        /**
         * on_duty and off_duty are free text with no parsing here, so nothing checks how the two
         * relate.
         */
        private String on_duty;
        private String off_duty;
        private String reason;
        /**
         * request_id and result_id are plain ints; this class does not fetch or verify the records
         * they refer to.
         */
        private int request_id;
        private int result_id;
        private String request__create_time;
        private String result__contract__worker__employee__realname;
        private String result__contract__team__name;
        private String result__day;
        /**
         * A string, unlike the int attendance_status in AttendResultListEntity, so comparisons
         * against it must be done as text.
         */
        private String request__status;
        private int result__contract__worker_id;
        private String request__requester__employee__realname;
        /**
         * area_hour, attend_hour and workpoint are strings, so any arithmetic on them requires
         * parsing first; nothing here converts them.
         */
        private String area_hour;
        private String attend_hour;
        private String workpoint;

        public String getAttend_hour() {
            return attend_hour;
        }

        public void setAttend_hour(String attend_hour) {
            this.attend_hour = attend_hour;
        }

        public String getArea_hour() {
            return area_hour;
        }

        public void setArea_hour(String area_hour) {
            this.area_hour = area_hour;
        }

        public String getWorkpoint() {
            return workpoint;
        }

        public void setWorkpoint(String workpoint) {
            this.workpoint = workpoint;
        }

        public String getRequest__create_time() {
            return request__create_time;
        }

        public void setRequest__create_time(String request__create_time) {
            this.request__create_time = request__create_time;
        }

        public String getResult__contract__worker__employee__realname() {
            return result__contract__worker__employee__realname;
        }

        public void setResult__contract__worker__employee__realname(String result__contract__worker__employee__realname) {
            this.result__contract__worker__employee__realname = result__contract__worker__employee__realname;
        }

        public String getResult__contract__team__name() {
            return result__contract__team__name;
        }

        public void setResult__contract__team__name(String result__contract__team__name) {
            this.result__contract__team__name = result__contract__team__name;
        }

        public String getResult__day() {
            return result__day;
        }

        public void setResult__day(String result__day) {
            this.result__day = result__day;
        }

        public String getRequest__status() {
            return request__status;
        }

        public void setRequest__status(String request__status) {
            this.request__status = request__status;
        }

        public int getResult__contract__worker_id() {
            return result__contract__worker_id;
        }

        public void setResult__contract__worker_id(int result__contract__worker_id) {
            this.result__contract__worker_id = result__contract__worker_id;
        }

        public String getOn_duty() {
            return on_duty;
        }

        public void setOn_duty(String on_duty) {
            this.on_duty = on_duty;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getRequest_id() {
            return request_id;
        }

        public void setRequest_id(int request_id) {
            this.request_id = request_id;
        }

        public int getResult_id() {
            return result_id;
        }

        public void setResult_id(int result_id) {
            this.result_id = result_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOff_duty() {
            return off_duty;
        }

        public void setOff_duty(String off_duty) {
            this.off_duty = off_duty;
        }

        public String getRequest__requester__employee__realname() {
            return request__requester__employee__realname;
        }

        public void setRequest__requester__employee__realname(String request__requester__employee__realname) {
            this.request__requester__employee__realname = request__requester__employee__realname;
        }
    }
}
