/*
 * Holds a nested location-history result: a subscribe_id string plus a list of groups, where each
 * group carries identifier fields, a team name and its own list of position samples with battery,
 * lng, lat, time strings and signal. The classes only store values through plain getters and
 * setters. Nothing here converts, checks or sorts them, and each list is kept and returned as the
 * same reference that was set.
 */
package com.misatix.zld_face_rec_app.model.projectarea;

import java.util.List;

public class ListHisLocEntity {

    /**
     * Stays null until setSubscribe_id is called.
     */
    private String subscribe_id;
    /**
     * Null until set, because the class never creates an empty list, so callers that iterate it
     * must check for null first.
     */
    private List<DataLocListBean> data_loc_list;

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public List<DataLocListBean> getData_loc_list() {
        return data_loc_list;
    }

    public void setData_loc_list(List<DataLocListBean> data_loc_list) {
        this.data_loc_list = data_loc_list;
    }


    /**
     * One group of samples; its int fields read 0 when never set, which cannot be told apart from
     * a real value of 0.
     */
    public static class DataLocListBean {

        private String dev_id;
        private int user_id;
        private int uid;
        private String uname;
        private int team_id;
        private int worktype_id;
        private String team_name;
        /**
         * Each sample in this list has its own devid field, and nothing here keeps it in step with
         * the group's dev_id.
         */
        private List<LocListBean> loc_list;

        public String getDev_id() {
            return dev_id;
        }

        public void setDev_id(String dev_id) {
            this.dev_id = dev_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }

        public int getWorktype_id() {
            return worktype_id;
        }

        public void setWorktype_id(int worktype_id) {
            this.worktype_id = worktype_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public List<LocListBean> getLoc_list() {
            return loc_list;
        }

        public void setLoc_list(List<LocListBean> loc_list) {
            this.loc_list = loc_list;
        }

    }

    /**
     * One position sample; its float and double fields default to 0 and its strings to null when
     * never set.
     */
    public static class LocListBean {

        private float battery;
        private double lng;
        private double lat;
        /**
         * time and insertTime are kept as raw strings, so any ordering or comparison of samples
         * needs parsing outside this class.
         */
        private String time;
        private String insertTime;
        private String devid;
        private float signal;

        public float getBattery() {
            return battery;
        }

        public void setBattery(float battery) {
            this.battery = battery;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public String getDevid() {
            return devid;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public float getSignal() {
            return signal;
        }

        public void setSignal(float signal) {
            this.signal = signal;
        }
    }
}
