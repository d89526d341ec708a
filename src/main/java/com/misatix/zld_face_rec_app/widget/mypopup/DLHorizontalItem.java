/*
 * A plain pair of display name and numeric id for one choice in the popup grid; both fields are
 * public and mutable.
 */
package com.misatix.zld_face_rec_app.widget.mypopup;

/**
 * 弹窗中显示的数据项
 */
public class DLHorizontalItem {
    public String name;
    public int id;

    public DLHorizontalItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public DLHorizontalItem() {
    }
}
