package com.misatix.zld_face_rec_app.event;

/**
 * 工人更换班组事件
 */

public class WorkerTeamChangedEvent {
    private int teamID;
    private String teamName;
    /**
     * The new team's sub type, as the team list gives it.
     */
    private String sub_type;

    public WorkerTeamChangedEvent(int teamID, String teamName, String sub_type) {
        this.teamID = teamID;
        this.teamName = teamName;
        this.sub_type = sub_type;
    }

    public int getTeamID() {
        return teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getSub_type() {
        return sub_type;
    }
}
