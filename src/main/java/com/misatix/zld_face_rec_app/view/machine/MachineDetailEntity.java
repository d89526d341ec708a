/*
 * Holds one page of a machine's records. Each AttendanceInstantsBean carries the user's real name,
 * the time, a direction type and two image URLs, and inherits the machine name and date from
 * MachineBaseEntity. That parent makes the bean Serializable, which lets MachineDetailActivity
 * receive a single record through an Intent extra.
 */
package com.misatix.zld_face_rec_app.view.machine;

import java.util.List;

/**
 * Answer of project.consumer.AttendanceInstantList: one page of a machine's records.
 */
public class MachineDetailEntity {
    /**
     * Null until setAttendance_instants is called, so readers check it before iterating.
     */
    private List<AttendanceInstantsBean> attendance_instants;

    public List<AttendanceInstantsBean> getAttendance_instants() {
        return attendance_instants;
    }

    public void setAttendance_instants(List<AttendanceInstantsBean> attendance_instants) {
        this.attendance_instants = attendance_instants;
    }

    /**
     * Only the inner bean is Serializable, through its parent; the page holder itself is not.
     */
    public static class AttendanceInstantsBean extends MachineBaseEntity {
        private String user__employee__realname;
        private String time;
        /**
         * The detail page reads 0 as a dash, 1 as entry and any other value as exit.
         */
        private int type;
        /**
         * Either image URL may be absent; the detail page then hides the matching block rather
         * than loading it.
         */
        private String capture_image;
        /**
         * Set and read the same way as capture_image, but shown in its own block on the detail
         * page.
         */
        private String screen_image;

        public String getUser__employee__realname() {
            return user__employee__realname;
        }

        public void setUser__employee__realname(String user__employee__realname) {
            this.user__employee__realname = user__employee__realname;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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
