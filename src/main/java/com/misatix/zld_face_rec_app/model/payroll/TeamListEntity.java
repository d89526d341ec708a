/*
 * Holds a list of teams, each with its id, name, leader identity, project and a set of time
 * strings grouped in start/end pairs. Unlike the attendance and payroll list classes, it has no
 * count field. The teams list is stored and returned as the same object. No method parses,
 * validates or orders anything, so every time value stays exactly as it was set.
 */
package com.misatix.zld_face_rec_app.model.payroll;

import java.util.List;

public class TeamListEntity {
    private List<TeamsBean> teams;

    public List<TeamsBean> getTeams() {
        return teams;
    }

    public void setTeams(List<TeamsBean> teams) {
        this.teams = teams;
    }

    /**
     * leader_id, id and project_id are primitive ints, so an unset one reads 0 rather than null.
     * The leader and project names are held beside them as separate strings, so changing an id
     * does not update the matching name.
     */
    public static class TeamsBean {

        private int leader_id;
        private String name;
        private String leader__username;
        private int id;
        private String leader__employee__realname;
        private int project_id;
        private String project__name;
        /**
         * Eight time fields come in pairs: first and second on/off duty, then half_point and
         * one_point start/end. All are plain strings, so comparing them or doing arithmetic needs
         * parsing by the caller, and nothing here keeps a start before its end.
         */
        private String first_time_on_duty;
        private String first_time_off_duty;
        private String second_time_on_duty;
        private String second_time_off_duty;
        /**
         * The half_point and one_point pairs are stored the same way as the duty times and are
         * independent of them. Setting one pair leaves the others untouched.
         */
        private String half_point_start;
        private String half_point_end;
        private String one_point_start;
        private String one_point_end;

        public int getLeader_id() {
            return leader_id;
        }

        public void setLeader_id(int leader_id) {
            this.leader_id = leader_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLeader__username() {
            return leader__username;
        }

        public void setLeader__username(String leader__username) {
            this.leader__username = leader__username;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLeader__employee__realname() {
            return leader__employee__realname;
        }

        public void setLeader__employee__realname(String leader__employee__realname) {
            this.leader__employee__realname = leader__employee__realname;
        }

        public int getProject_id() {
            return project_id;
        }

        public void setProject_id(int project_id) {
            this.project_id = project_id;
        }

        public String getProject__name() {
            return project__name;
        }

        public void setProject__name(String project__name) {
            this.project__name = project__name;
        }

        public String getFirst_time_on_duty() {
            return first_time_on_duty;
        }

        public void setFirst_time_on_duty(String first_time_on_duty) {
            this.first_time_on_duty = first_time_on_duty;
        }

        public String getFirst_time_off_duty() {
            return first_time_off_duty;
        }

        public void setFirst_time_off_duty(String first_time_off_duty) {
            this.first_time_off_duty = first_time_off_duty;
        }

        public String getSecond_time_on_duty() {
            return second_time_on_duty;
        }

        public void setSecond_time_on_duty(String second_time_on_duty) {
            this.second_time_on_duty = second_time_on_duty;
        }

        public String getSecond_time_off_duty() {
            return second_time_off_duty;
        }

        public void setSecond_time_off_duty(String second_time_off_duty) {
            this.second_time_off_duty = second_time_off_duty;
        }

        public String getHalf_point_start() {
            return half_point_start;
        }

        public void setHalf_point_start(String half_point_start) {
            this.half_point_start = half_point_start;
        }

        public String getHalf_point_end() {
            return half_point_end;
        }

        public void setHalf_point_end(String half_point_end) {
            this.half_point_end = half_point_end;
        }

        public String getOne_point_start() {
            return one_point_start;
        }

        public void setOne_point_start(String one_point_start) {
            this.one_point_start = one_point_start;
        }

        public String getOne_point_end() {
            return one_point_end;
        }

        public void setOne_point_end(String one_point_end) {
            this.one_point_end = one_point_end;
        }
    }
}
