/*
 * Holds one page of worker bills that can be chosen for a payroll, plus a next value kept as text.
 * Each row has an id, a name, a start and finish day as text, a contract-signed flag and a
 * selected flag; the accessors only store and return values.
 */
package com.misatix.zld_face_rec_app.model.payroll;

import java.util.List;

/**
 * One page of the workers whose bills can be added to a payroll.
 */
public class PaybillListEntity {
    /**
     * next starts null and is only stored here; nothing in this class fetches or parses it.
     */
    private String next;
    private List<ResultsBean> results;

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        private int id;
        private String realname;
        private String start_day;
        private String finish_day;
        private boolean contract_signed;
        /**
         * selected starts false on each new row and changes only through setSelected; it is read
         * by selected() rather than an is-prefixed getter.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getStart_day() {
            return start_day;
        }

        public void setStart_day(String start_day) {
            this.start_day = start_day;
        }

        public String getFinish_day() {
            return finish_day;
        }

        public void setFinish_day(String finish_day) {
            this.finish_day = finish_day;
        }

        public boolean isContract_signed() {
            return contract_signed;
        }

        public void setContract_signed(boolean contract_signed) {
            this.contract_signed = contract_signed;
        }

        public boolean selected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
