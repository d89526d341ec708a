/*
 * Wraps the looked-up course. course stays null until it is set, so callers check it before
 * reading id, project_id or name.
 */
package com.misatix.zld_face_rec_app.model.websign;

/**
 * Answer of the course lookup by QR code.
 */
public class CourseInfoEntity {
    private CourseBean course;

    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public static class CourseBean {
        private int id;
        /**
         * An int, so an unset project reads as 0, not null.
         */
        private int project_id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProject_id() {
            return project_id;
        }

        public void setProject_id(int project_id) {
            this.project_id = project_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
