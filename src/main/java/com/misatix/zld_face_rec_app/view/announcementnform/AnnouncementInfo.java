/*
 * Plain data holder for one announcement: its title, issuer and numeric id.
 */
package com.misatix.zld_face_rec_app.view.announcementnform;

public class AnnouncementInfo {
    public String title;
    //发布人
    public String issuer;
    public int id;
}
