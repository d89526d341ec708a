/*
 * Builds a payroll permission bit mask from permission menu entries. The five constants are
 * distinct single bits (1, 2, 4, 8, 16), so the list overload ORs each entry's bit into one int,
 * and PayrollAdapter tests each bit with a mask.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.text.TextUtils;

import com.misatix.zld_face_rec_app.model.main.PermissionMenu;

import java.util.ArrayList;

public class PayrollHelper {

    public static final int LOOK = 1;
    public static final int CREATE = LOOK << 1;
    public static final int PAY = LOOK << 2;
    public static final int DELETE = LOOK << 3;
    public static final int EDIT = LOOK << 4;

    /**
     * An empty list gives 0. Repeated entries set the same bit again with no effect, so add,
     * delete and add give 2|8 = 10.
     */
    public static int getPermissionValue(ArrayList<PermissionMenu> permissionMenuList) {
        int permissionValue = 0;
        for (PermissionMenu permissionMenu : permissionMenuList) {
            permissionValue = permissionValue | getPermissionValue(permissionMenu);
        }
        return permissionValue;
    }

    public static int getPermissionValue(PermissionMenu permissionMenu) {
        // Only checked entries whose prooId equals the payroll group id count, and unknown names
        // return 0. A null permission name throws NullPointerException in the string switch.
        if (TextUtils.equals("05工资单", permissionMenu.getProoId()) && permissionMenu.isChecked()) {
            switch (permissionMenu.getPermission_name()) {
                case "payroll_add":
                    return CREATE;
                case "payroll_change":
                    return EDIT;
                case "payroll_status_change":
                    return PAY;
                case "payroll_delete":
                    return DELETE;
                case "payroll_view":
                    return LOOK;
            }
        }
        return 0;
    }
}
