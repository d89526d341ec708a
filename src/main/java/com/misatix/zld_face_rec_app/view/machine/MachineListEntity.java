/*
 * Holds a list of attendance machines, each with an id, a name and a type, through plain getters
 * and setters that make no checks. The list stays null until a setter or a deserializer fills it.
 * Each machine is Serializable with a fixed serialVersionUID, so it can be passed whole as a
 * Serializable value.
 */
package com.misatix.zld_face_rec_app.view.machine;

import java.io.Serializable;
import java.util.List;

/**
 * The project's attendance machines.
 */
public class MachineListEntity {
    private List<AttendanceMachinesBean> attendance_machines;

    public List<AttendanceMachinesBean> getAttendance_machines() {
        return attendance_machines;
    }

    public void setAttendance_machines(List<AttendanceMachinesBean> attendance_machines) {
        this.attendance_machines = attendance_machines;
    }

    public static class AttendanceMachinesBean implements Serializable {
        /**
         * This value is fixed rather than derived from the class shape. Adding or removing a field
         * therefore does not, by itself, make earlier serialized machines fail to read.
         */
        static final long serialVersionUID = 42L;

        private int id;
        private String name;
        private String type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
