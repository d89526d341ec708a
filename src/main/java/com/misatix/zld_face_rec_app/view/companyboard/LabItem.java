package com.misatix.zld_face_rec_app.view.companyboard;

/**
 * One tile of the company tab: its title, icon and which page it opens.
 */
public class LabItem {
    public static final int ID_LABSCOMPANY = 1;
    public static final int ID_LABSBOARD = 2;
    public static final int ID_LABSPERSON = 3;
    public static final int ID_LABSBLACK = 4;
    public static final int ID_ANNOUNCEMENT_NOTIFY = 5;
    public static final int ID_STANDINGBOOK = 6;

    public String title;
    public int resId;
    public int id;
    public boolean selected;

    public LabItem(String title, int resId, int id, boolean selected) {
        this.title = title;
        this.resId = resId;
        this.id = id;
        this.selected = selected;
    }
}
