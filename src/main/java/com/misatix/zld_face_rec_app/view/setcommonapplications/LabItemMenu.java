/*
 * Menu entry that carries only a label name, set at construction or later.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

public class LabItemMenu extends AbstractMenuEntity {
    /**
     * 标签名称
     */
    public String labName;

    public LabItemMenu(String mLabName) {
        labName = mLabName;
    }

    public LabItemMenu() {
    }
}
