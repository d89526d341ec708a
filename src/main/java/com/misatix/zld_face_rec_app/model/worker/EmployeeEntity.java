/*
 * Holds one page of employees. Each employee is Serializable on its own and meets
 * SimpleListAdapter.SimpleListDataContract by returning stored fields unchanged, so a null field
 * shows through as a null title or description.
 */
package com.misatix.zld_face_rec_app.model.worker;

import com.misatix.zld_face_rec_app.common.SimpleListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the project's employees.
 */
public class EmployeeEntity {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One employee; listed with the name as title and the role as description.
     */
    public static class ResultsBean implements Serializable, SimpleListAdapter.SimpleListDataContract {
        /**
         * Fixed at 42; changing it makes employees serialized earlier fail to read back.
         */
        static final long serialVersionUID = 42L;

        /**
         * user_id is an int and reads 0 when unset; username is kept apart from realname, and
         * getTitle returns realname, not username.
         */
        private int user_id;
        private String realname;
        private String username;
        private String role_name;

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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        /**
         * Returns the field as it is, so a null realname gives a null title, and likewise
         * role_name for the description.
         */
        @Override
        public String getTitle() {
            return realname;
        }

        @Override
        public String getDescription() {
            return role_name;
        }
    }
}
