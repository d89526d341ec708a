/*
 * Event posted on EventBus by CompanyFragment when a project row is tapped; there, change is
 * always true and check tells whether the chosen project differs from the cached one.
 */
package com.misatix.zld_face_rec_app.view.company;

//切换工程
public class OnlyChangeProject {
    public boolean check;
    public boolean change;

    /**
     * Arguments are taken as change then check, the reverse of the field order.
     */
    public OnlyChangeProject(boolean change, boolean check) {
        this.change = change;
        this.check = check;
    }

    public OnlyChangeProject() {
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }
}
