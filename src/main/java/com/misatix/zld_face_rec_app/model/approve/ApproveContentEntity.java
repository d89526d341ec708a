/*
 * Immutable title and content pair, set once through the constructor with no setters, so a row
 * cannot change after it is created.
 */
package com.misatix.zld_face_rec_app.model.approve;

/**
 * One title/content row of an approval's detail.
 */
public class ApproveContentEntity {
    private String title;
    private String content;

    public ApproveContentEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
