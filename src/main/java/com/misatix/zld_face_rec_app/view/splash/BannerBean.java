/*
 * A serializable holder of one banner's id, image and jump target, read and written through plain
 * getters and setters.
 */
package com.misatix.zld_face_rec_app.view.splash;

import java.io.Serializable;

/**
 * One banner: its image and the page it opens.
 */
public class BannerBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized banners readable for as long as the fields stay
     * compatible.
     */
    static final long serialVersionUID = 42L;

    private int id;
    private String img;
    private String jumpto;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getJumpto() {
        return jumpto;
    }

    public void setJumpto(String jumpto) {
        this.jumpto = jumpto;
    }
}
