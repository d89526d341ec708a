/*
 * Carries the outcome of an announcement deletion as an EventBus event.
 */
package com.misatix.zld_face_rec_app.view.announcementdetail;

public class DeleteResultEvent {
    public boolean sucess;

    public DeleteResultEvent(boolean sucess) {
        this.sucess = sucess;
    }

    public DeleteResultEvent() {
    }
}
