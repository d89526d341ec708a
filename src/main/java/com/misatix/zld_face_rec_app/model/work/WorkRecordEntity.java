/*
 * Carries a list of attendance records, one AttendanceInstantsBean each, and supports Java
 * serialization for the list and every record in it. Each record holds user, machine, time, name,
 * team, similarity and image fields as plain values with matching getters and setters; nothing is
 * computed or validated here.
 */
package com.misatix.zld_face_rec_app.model.work;

import java.io.Serializable;
import java.util.List;

public class WorkRecordEntity implements Serializable {
    /**
     * Changing this value makes streams written before the change fail to deserialize with
     * InvalidClassException; the field need not be private for serialization to find it.
     */
    static final long serialVersionUID = 42L;
    /**
     * Null until set. Serializing this entity writes the list and every element, so the list
     * instance must itself be serializable, as ArrayList is.
     */
    private List<AttendanceInstantsBean> attendance_instants;

    public List<AttendanceInstantsBean> getAttendance_instants() {
        return attendance_instants;
    }

    public void setAttendance_instants(List<AttendanceInstantsBean> attendance_instants) {
        this.attendance_instants = attendance_instants;
    }

    /**
     * Must implement Serializable because each element of attendance_instants is written along
     * with the outer object; without it, serialization throws NotSerializableException.
     */
    public static class AttendanceInstantsBean implements Serializable  {
        /**
         * This class has its own version id, which is checked separately from the outer class's id
         * when a stream is read.
         */
        static final long serialVersionUID = 1L;
        private int user_id;
        private int attendance_machine_id;
        private String attendance_machine_type;
        private int type;
        /**
         * day and time stay separate raw strings; nothing here joins or parses them.
         */
        private String day;
        private  String time;
        private  String user__employee__realname;
        private  String attendance_machine__name;
        private  int id;
        private String user__user_contract__team__name;
        /**
         * Stored as a double with no range check; the value is kept exactly as given.
         */
        private  double similarity;
        /**
         * capture_image and screen_image are plain strings; nothing here loads or checks them.
         */
        private String capture_image;
        private String screen_image;
        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getAttendance_machine_id() {
            return attendance_machine_id;
        }

        public void setAttendance_machine_id(int attendance_machine_id) {
            this.attendance_machine_id = attendance_machine_id;
        }

        public String getAttendance_machine_type() {
            return attendance_machine_type;
        }

        public void setAttendance_machine_type(String attendance_machine_type) {
            this.attendance_machine_type = attendance_machine_type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUser__employee__realname() {
            return user__employee__realname;
        }

        public void setUser__employee__realname(String user__employee__realname) {
            this.user__employee__realname = user__employee__realname;
        }

        public String getAttendance_machine__name() {
            return attendance_machine__name;
        }

        public void setAttendance_machine__name(String attendance_machine__name) {
            this.attendance_machine__name = attendance_machine__name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser__user_contract__team__name() {
            return user__user_contract__team__name;
        }

        public void setUser__user_contract__team__name(String user__user_contract__team__name) {
            this.user__user_contract__team__name = user__user_contract__team__name;
        }

        public double getSimilarity() {
            return similarity;
        }

        public void setSimilarity(double similarity) {
            this.similarity = similarity;
        }

        public String getCapture_image() {
            return capture_image;
        }

        public void setCapture_image(String capture_image) {
            this.capture_image = capture_image;
        }

        public String getScreen_image() {
            return screen_image;
        }

        public void setScreen_image(String screen_image) {
            this.screen_image = screen_image;
        }
    }
}
