package com.misatix.zld_face_rec_app.model.team;

/**
 * One company of the current project that a team can belong to.
 */
public class CompanyEntity {
    private int id;
    private String name;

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
}
