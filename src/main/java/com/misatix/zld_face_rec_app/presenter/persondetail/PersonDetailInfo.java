/*
 * Holds one person's display fields as strings, filled by PersonDetailPresenter.parseData and
 * passed to the view.
 */
package com.misatix.zld_face_rec_app.presenter.persondetail;

public class PersonDetailInfo {
    public String head;
    public String name;
    public String gender;
    public String age;
    public String phone;
    public String national;
    public String cardId;
    public String address;
    public String project;
}
