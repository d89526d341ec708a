/*
 * Carries a list of PermissionMenu items passed to the constructor, which setPermissionMenuList
 * can replace later.
 */
package com.misatix.zld_face_rec_app.event;

import com.misatix.zld_face_rec_app.model.main.PermissionMenu;

import java.util.ArrayList;

/**
 * 权限数据获取成功
 */

public class PermissionDataChangedEvent {
    /**
     * The constructor stores the caller's list reference as is, with no copy or null check, so
     * later changes to that list show through getPermissionMenuList.
     */
    private ArrayList<PermissionMenu> permissionMenuList;
    public PermissionDataChangedEvent(ArrayList<PermissionMenu> permissionMenuList){
        this.permissionMenuList = permissionMenuList;
    }

    public ArrayList<PermissionMenu> getPermissionMenuList() {
        return permissionMenuList;
    }

    public void setPermissionMenuList(ArrayList<PermissionMenu> permissionMenuList) {
        this.permissionMenuList = permissionMenuList;
    }
}
