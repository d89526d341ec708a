/*
 * EventBus message posted after a log is saved, carrying a refresh flag.
 */
package com.misatix.zld_face_rec_app.view.addconstruction;

public class NotifyRefreshLog {
    public boolean refresh;

    public NotifyRefreshLog() {
    }

    public NotifyRefreshLog(boolean refresh) {
        this.refresh = refresh;
    }
}
