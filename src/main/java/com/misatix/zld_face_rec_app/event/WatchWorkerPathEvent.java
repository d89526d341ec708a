/*
 * Bundles three strings, a devId, a date and a name, given to the constructor. There are no
 * setters, so each keeps its constructor value, and the getters return the fields unchanged.
 */
package com.misatix.zld_face_rec_app.event;

public class WatchWorkerPathEvent {
    private String devId;
    private String date;
    private String name;

    public WatchWorkerPathEvent(String devId, String date, String name) {
        this.devId = devId;
        this.date = date;
        this.name = name;
    }

    public String getDevId() {
        return devId;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }
}
