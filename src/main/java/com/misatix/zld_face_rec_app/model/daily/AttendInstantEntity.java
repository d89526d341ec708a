/*
 * Models one page of attendance events: a count and a list of AttendanceInstantsBean records. Each
 * record holds ids, time and day strings, two image strings, an int type, the attendance machine's
 * id, type and name, two person-name strings and a similarity score. Both classes are plain
 * mutable holders with getters and setters only, no validation and no toString.
 */
package com.misatix.zld_face_rec_app.model.daily;

import java.util.List;

public class AttendInstantEntity {

    /**
     * Set separately from attendance_instants, so it need not equal the list size; take loop
     * bounds from the list itself.
     */
    private int count;
    /**
     * Null until set rather than empty; the getter returns this same list object, so changes
     * through it reach this holder.
     */
    private List<AttendanceInstantsBean> attendance_instants;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AttendanceInstantsBean> getAttendance_instants() {
        return attendance_instants;
    }

    public void setAttendance_instants(List<AttendanceInstantsBean> attendance_instants) {
        this.attendance_instants = attendance_instants;
    }

    /**
     * Static nested, so instances can be made without an outer object; int and double fields read
     * 0 until set.
     */
    public static class AttendanceInstantsBean {

        private int id;
        private int user_id;
        /**
         * time and day are separate strings kept exactly as given; nothing here parses them or
         * checks that they agree.
         */
        private String time;
        private String day;
        /**
         * capture_image and screen_image are plain strings; this class does not load, decode or
         * check them.
         */
        private String capture_image;
        private String screen_image;
        private int type;
        /**
         * The int attendance_machine_id and the string machine type and name are set
         * independently, so nothing here keeps the three consistent.
         */
        private int attendance_machine_id;
        private String attendance_machine__type;
        private String attendance_machine__name;
        /**
         * Both name strings are stored as given and stay null when never set.
         */
        private String user__employee__realname;
        private String operator__employee__realname;
        /**
         * A raw double with no range check; nothing here compares it against a cutoff.
         */
        private double similarity;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getAttendance_machine__type() {
            return attendance_machine__type;
        }

        public void setAttendance_machine__type(String attendance_machine__type) {
            this.attendance_machine__type = attendance_machine__type;
        }

        public double getSimilarity() {
            return similarity;
        }

        public void setSimilarity(double similarity) {
            this.similarity = similarity;
        }

        public int getAttendance_machine_id() {
            return attendance_machine_id;
        }

        public void setAttendance_machine_id(int attendance_machine_id) {
            this.attendance_machine_id = attendance_machine_id;
        }

        public String getAttendance_machine__name() {
            return attendance_machine__name;
        }

        public void setAttendance_machine__name(String attendance_machine__name) {
            this.attendance_machine__name = attendance_machine__name;
        }

        public String getScreen_image() {
            return screen_image;
        }

        public void setScreen_image(String screen_image) {
            this.screen_image = screen_image;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOperator__employee__realname() {
            return operator__employee__realname;
        }

        public void setOperator__employee__realname(String operator__employee__realname) {
            this.operator__employee__realname = operator__employee__realname;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCapture_image() {
            return capture_image;
        }

        public void setCapture_image(String capture_image) {
            this.capture_image = capture_image;
        }

        public String getUser__employee__realname() {
            return user__employee__realname;
        }

        public void setUser__employee__realname(String user__employee__realname) {
            this.user__employee__realname = user__employee__realname;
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
    }
}
