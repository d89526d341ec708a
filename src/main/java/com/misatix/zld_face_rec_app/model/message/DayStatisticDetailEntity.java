/*
 * Holds a single content string, and also declares the static nested ContentBean, a plain holder
 * of attendance figures. Each ContentBean describes one team on one date within a project: full,
 * absent and exception attendance counts, the population, and ids for the team, its leader and the
 * project. No logic runs here; int fields read as 0 and strings as null until set.
 */
package com.misatix.zld_face_rec_app.model.message;

public class DayStatisticDetailEntity {

    /**
     * Kept as a raw string; this class does no parsing of it.
     */
    private String content;
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Static nested class, so instances exist on their own without an outer
     * DayStatisticDetailEntity. The date is kept as a plain string and not parsed.
     */
    public static class ContentBean {
        private int full_attendance;
        private int team_id;
        private int absent_attendance;
        private String date;
        private int team_leader_id;
        private String team_name;
        private int except_attendance;
        private int population;
        private int project_id;

        public int getFull_attendance() {
            return full_attendance;
        }

        public void setFull_attendance(int full_attendance) {
            this.full_attendance = full_attendance;
        }

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }

        public int getAbsent_attendance() {
            return absent_attendance;
        }

        public void setAbsent_attendance(int absent_attendance) {
            this.absent_attendance = absent_attendance;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getTeam_leader_id() {
            return team_leader_id;
        }

        public void setTeam_leader_id(int team_leader_id) {
            this.team_leader_id = team_leader_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public int getExcept_attendance() {
            return except_attendance;
        }

        public void setExcept_attendance(int except_attendance) {
            this.except_attendance = except_attendance;
        }

        public int getPopulation() {
            return population;
        }

        public void setPopulation(int population) {
            this.population = population;
        }

        public int getProject_id() {
            return project_id;
        }

        public void setProject_id(int project_id) {
            this.project_id = project_id;
        }
    }
}
