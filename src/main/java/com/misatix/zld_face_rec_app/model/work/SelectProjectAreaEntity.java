/*
 * Pairs an area name with a selection flag; the name is fixed at construction, while the flag can
 * be changed through setSelect.
 */
package com.misatix.zld_face_rec_app.model.work;

/**
 * One row of the project area picker.
 */
public class SelectProjectAreaEntity {
    private String name;
    private boolean select;

    public SelectProjectAreaEntity(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
