/*
 * Holds one page of a paged worker list response as a plain bean: the server time, a count, next
 * and previous markers, and the rows of the page. ResultsBean describes one row and identifies
 * worker, team, work type and project by id and name, with phone, status and dates.
 * SignNoListPresenter receives it from the request and passes only the results list to the view.
 * The field names match the response keys, double underscores included, and should stay as they
 * are if the bean is filled by name.
 */
package com.misatix.zld_face_rec_app.presenter.work;

import java.io.Serializable;
import java.util.List;

public class SignNoEntity implements Serializable {

    private String sys_time;
    private int count;
    private String next;
    /**
     * Typed as Object, so whatever value the parser produces is kept untyped, and callers must
     * check its type before using it.
     */
    private Object previous;
    private List<ResultsBean> results;

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public Object getPrevious() {
        return previous;
    }

    public void setPrevious(Object previous) {
        this.previous = previous;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One row of results. Fields the response leaves out stay at Java defaults: 0 for the ints and
     * null for the strings.
     */
    public static class ResultsBean {

        private int id;
        private String team__name;
        private int worker_id;
        private int team_id;
        private String worker__employee__phone;
        private int worktype_id;
        private int status;
        private String worker__employee__realname;
        private String worktype__name;
        /**
         * Dates and times are kept as the raw strings from the response, and nothing in this class
         * parses them.
         */
        private String start_day;
        private String real_terminal_time;
        private String team__project__name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTeam__name() {
            return team__name;
        }

        public void setTeam__name(String team__name) {
            this.team__name = team__name;
        }

        public int getWorker_id() {
            return worker_id;
        }

        public void setWorker_id(int worker_id) {
            this.worker_id = worker_id;
        }

        public String getWorker__employee__phone() {
            return worker__employee__phone;
        }

        public void setWorker__employee__phone(String worker__employee__phone) {
            this.worker__employee__phone = worker__employee__phone;
        }

        public int getWorktype_id() {
            return worktype_id;
        }

        public void setWorktype_id(int worktype_id) {
            this.worktype_id = worktype_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getWorker__employee__realname() {
            return worker__employee__realname;
        }

        public void setWorker__employee__realname(String worker__employee__realname) {
            this.worker__employee__realname = worker__employee__realname;
        }

        public String getWorktype__name() {
            return worktype__name;
        }

        public void setWorktype__name(String worktype__name) {
            this.worktype__name = worktype__name;
        }

        public String getStart_day() {
            return start_day;
        }

        public void setStart_day(String start_day) {
            this.start_day = start_day;
        }

        /**
         * Returns the String field typed as Object, so callers need a cast or toString to use it
         * as text.
         */
        public Object getReal_terminal_time() {
            return real_terminal_time;
        }

        public void setReal_terminal_time(String real_terminal_time) {
            this.real_terminal_time = real_terminal_time;
        }

        public String getTeam__project__name() {
            return team__project__name;
        }

        public void setTeam__project__name(String team__project__name) {
            this.team__project__name = team__project__name;
        }

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }
    }
}
