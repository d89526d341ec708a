package com.misatix.zld_face_rec_app.model.inspect;

/**
 * Answer of creating or updating an inspection form.
 */
public class InspectCreateEntity {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
