/*
 * Holds one permission entry and is Serializable, so it can travel whole, including the checked
 * flag, which sits alongside the id and names.
 */
package com.misatix.zld_face_rec_app.model.main;

import java.io.Serializable;

/**
 * One permission entry of the user in the current project.
 */
public class PermissionMenu implements Serializable {
    /**
     * The UID is fixed so that compatible field changes keep earlier serialized forms readable.
     */
    static final long serialVersionUID = 42L;

    private int permission_id;
    private String permission_name;
    private String prooId;
    private String name;
    /**
     * A plain boolean, false by default, that is carried with the object whenever it is
     * serialized.
     */
    private boolean checked;

    public int getPermission_id() {
        return permission_id;
    }

    public void setPermission_id(int permission_id) {
        this.permission_id = permission_id;
    }

    public String getPermission_name() {
        return permission_name;
    }

    public void setPermission_name(String permission_name) {
        this.permission_name = permission_name;
    }

    public String getProoId() {
        return prooId;
    }

    public void setProoId(String prooId) {
        this.prooId = prooId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
