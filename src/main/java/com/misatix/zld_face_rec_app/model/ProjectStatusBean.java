/*
 * A Gson data holder for a project status change, with the project id and the old and new status
 * strings.
 */
package com.misatix.zld_face_rec_app.model;

import com.google.gson.annotations.SerializedName;

public class ProjectStatusBean {
    /**
     * Because new is a Java keyword, the JSON key "new" is mapped to newStatus through
     * SerializedName.
     */
    @SerializedName("new")
    private String newStatus;
    private int project_id;
    private String old;
    public String getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(String newStatus) {
        this.newStatus = newStatus;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public String getOld() {
        return old;
    }

    public void setOld(String old) {
        this.old = old;
    }
}
