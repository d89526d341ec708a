/*
 * Banner menu entry holding an id, a url and a jump url.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

public class ItemBanner extends AbstractMenuEntity {
    public int id;
    public String url;
    //! 跳转Url
    public String jumpUrl;
}
