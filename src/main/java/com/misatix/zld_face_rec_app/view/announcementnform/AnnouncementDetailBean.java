/*
 * A plain getter and setter holder for one announcement, with no checks or conversion on any
 * field.
 */
package com.misatix.zld_face_rec_app.view.announcementnform;

/**
 * One announcement with its HTML content.
 */
public class AnnouncementDetailBean {
    private int id;
    private String title;
    private String issuer;
    /**
     * Kept as raw text; no date parsing happens here.
     */
    private String modify_time;
    /**
     * Stored exactly as set, so the HTML must be rendered or converted by whatever displays it.
     */
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
