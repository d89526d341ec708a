/*
 * Models a worker list answer: a list of WorkersBean, each with a user id, real name, team and
 * work type, alongside a separate list of team name strings. The two lists are independent and
 * null until set; nothing ties a worker's team to an entry of teams.
 */
package com.misatix.zld_face_rec_app.model.contract;

import java.util.List;

/**
 * Answer of the worker list: one page of workers and the team names for the filter.
 */
public class WorkerEntity {
    private List<WorkersBean> workers;
    private List<String> teams;

    public List<WorkersBean> getWorkers() {
        return workers;
    }

    public void setWorkers(List<WorkersBean> workers) {
        this.workers = workers;
    }

    public List<String> getTeams() {
        return teams;
    }

    public void setTeams(List<String> teams) {
        this.teams = teams;
    }

    public static class WorkersBean {
        /**
         * Defaults to 0 when never set.
         */
        private int user_id;
        private String realname;
        /**
         * A plain name string, not a reference into teams.
         */
        private String team;
        private String work_type;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getTeam() {
            return team;
        }

        public void setTeam(String team) {
            this.team = team;
        }

        public String getWork_type() {
            return work_type;
        }

        public void setWork_type(String work_type) {
            this.work_type = work_type;
        }
    }
}
