/*
 * A plain holder for a month's answer, keeping the manager text and the list of log dates as they
 * are set.
 */
package com.misatix.zld_face_rec_app.view.addconstruction;

import java.util.List;

/**
 * Answer of the construction log dates of a month.
 */
public class DateLiseBean {
    private String manager;
    /**
     * The dates stay strings; nothing here parses or sorts them.
     */
    private List<String> date_list;

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public List<String> getDate_list() {
        return date_list;
    }

    public void setDate_list(List<String> date_list) {
        this.date_list = date_list;
    }
}
