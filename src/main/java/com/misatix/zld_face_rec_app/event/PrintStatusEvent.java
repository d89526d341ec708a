/*
 * Holds a single String tag that stays null until setTag assigns it.
 */
package com.misatix.zld_face_rec_app.event;

public class PrintStatusEvent {
    String tag;
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
}
