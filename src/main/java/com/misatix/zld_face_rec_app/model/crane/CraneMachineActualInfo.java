/*
 * Holds one page of crane readings: a server-time string, a count, next and previous strings, and
 * a list of ResultsBean records. Each record is a flat set of position, load, wind, tilt and alarm
 * values for one device at one collection time. Both classes are plain mutable holders, built
 * through the implicit no-argument constructor and filled by setters, with no validation, derived
 * values or cross-field checks. The outer toString embeds the list's own text, so printing the
 * page prints each record through ResultsBean.toString.
 */
package com.misatix.zld_face_rec_app.model.crane;

import java.util.List;

public class CraneMachineActualInfo {

    /**
     * Kept as raw text; nothing here parses or checks its format, and it stays null until
     * setSys_time is called.
     */
    private String sys_time;
    /**
     * Set independently of results, so nothing here keeps it equal to results.size(); it defaults
     * to 0.
     */
    private int count;
    /**
     * next and previous are plain strings that nothing here follows; either may be null, which
     * toString prints as 'null' inside quotes.
     */
    private String next;
    private String previous;
    /**
     * Null until setResults is called; the getter hands back this same list object, so edits made
     * through it change this holder.
     */
    private List<ResultsBean> results;

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    @Override
    public String toString() {
        // With nothing set, the result is CraneMachineActualInfo{sys_time='null', count=0,
        // next='null', previous='null', results=null}; the labels are literals, so renaming a
        // field does not update them.
        return "CraneMachineActualInfo{" +
                "sys_time='" + sys_time + '\'' +
                ", count=" + count +
                ", next='" + next + '\'' +
                ", previous='" + previous + '\'' +
                ", results=" + results +
                '}';
    }

    /**
     * Static nested, so records can be created without an outer instance; numeric fields read 0 or
     * 0.0 until set.
     */
    public static class ResultsBean {

        private int id;
        private int device;
        /**
         * Timestamp text stored as given; no parsing, time zone or ordering logic here.
         */
        private String collection_time;
        /**
         * angle through oblique_direction are doubles with no unit conversion or range check;
         * setters store negative numbers and NaN unchanged.
         */
        private double angle;
        private double redius;
        private double hook_height;
        /**
         * load and safe_load sit side by side, but nothing here compares them, and moment_percent
         * is stored as given rather than computed from them.
         */
        private double load;
        private double safe_load;
        private double moment_percent;
        private double wind_speed;
        private double oblique_angle;
        private double oblique_direction;
        /**
         * fall through sensor_error are kept as int rather than boolean, so any value is accepted
         * and read back unchanged; each is 0 until set.
         */
        private int fall;
        private int pre_alarm;
        private int alarm;
        private int area_pre_alarm;
        private int area_alarm;
        private int group_pre_alarm;
        private int group_alarm;
        private int sensor_error;

        /**
         * Null until set, not empty, so check for null before iterating.
         */
        private List<String> pre_alarm_fields;
        private List<String> alarm_fields;

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * alters this record.
         */
        public List<String> getPre_alarm_fields() {
            return pre_alarm_fields;
        }

        public void setPre_alarm_fields(List<String> pre_alarm_fields) {
            this.pre_alarm_fields = pre_alarm_fields;
        }

        public List<String> getAlarm_fields() {
            return alarm_fields;
        }

        public void setAlarm_fields(List<String> alarm_fields) {
            this.alarm_fields = alarm_fields;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDevice() {
            return device;
        }

        public void setDevice(int device) {
            this.device = device;
        }

        public String getCollection_time() {
            return collection_time;
        }

        public void setCollection_time(String collection_time) {
            this.collection_time = collection_time;
        }

        public double getAngle() {
            return angle;
        }

        public void setAngle(double angle) {
            this.angle = angle;
        }

        public double getRedius() {
            return redius;
        }

        public void setRedius(double redius) {
            this.redius = redius;
        }

        public double getHook_height() {
            return hook_height;
        }

        public void setHook_height(double hook_height) {
            this.hook_height = hook_height;
        }

        public double getLoad() {
            return load;
        }

        public void setLoad(double load) {
            this.load = load;
        }

        public double getSafe_load() {
            return safe_load;
        }

        public void setSafe_load(double safe_load) {
            this.safe_load = safe_load;
        }

        public double getMoment_percent() {
            return moment_percent;
        }

        public void setMoment_percent(double moment_percent) {
            this.moment_percent = moment_percent;
        }

        public double getWind_speed() {
            return wind_speed;
        }

        public void setWind_speed(double wind_speed) {
            this.wind_speed = wind_speed;
        }

        public double getOblique_angle() {
            return oblique_angle;
        }

        public void setOblique_angle(double oblique_angle) {
            this.oblique_angle = oblique_angle;
        }

        public double getOblique_direction() {
            return oblique_direction;
        }

        public void setOblique_direction(double oblique_direction) {
            this.oblique_direction = oblique_direction;
        }

        public int getFall() {
            return fall;
        }

        public void setFall(int fall) {
            this.fall = fall;
        }

        public int getPre_alarm() {
            return pre_alarm;
        }

        public void setPre_alarm(int pre_alarm) {
            this.pre_alarm = pre_alarm;
        }

        public int getAlarm() {
            return alarm;
        }

        public void setAlarm(int alarm) {
            this.alarm = alarm;
        }

        public int getArea_pre_alarm() {
            return area_pre_alarm;
        }

        public void setArea_pre_alarm(int area_pre_alarm) {
            this.area_pre_alarm = area_pre_alarm;
        }

        public int getArea_alarm() {
            return area_alarm;
        }

        public void setArea_alarm(int area_alarm) {
            this.area_alarm = area_alarm;
        }

        public int getGroup_pre_alarm() {
            return group_pre_alarm;
        }

        public void setGroup_pre_alarm(int group_pre_alarm) {
            this.group_pre_alarm = group_pre_alarm;
        }

        public int getGroup_alarm() {
            return group_alarm;
        }

        public void setGroup_alarm(int group_alarm) {
            this.group_alarm = group_alarm;
        }

        public int getSensor_error() {
            return sensor_error;
        }

        public void setSensor_error(int sensor_error) {
            this.sensor_error = sensor_error;
        }

        /**
         * Prints the twenty scalar fields in declaration order but leaves out pre_alarm_fields and
         * alarm_fields, so the printed text does not show their contents.
         */
        @Override
        public String toString() {
            return "ResultsBean{" +
                    "id=" + id +
                    ", device=" + device +
                    ", collection_time='" + collection_time + '\'' +
                    ", angle=" + angle +
                    ", redius=" + redius +
                    ", hook_height=" + hook_height +
                    ", load=" + load +
                    ", safe_load=" + safe_load +
                    ", moment_percent=" + moment_percent +
                    ", wind_speed=" + wind_speed +
                    ", oblique_angle=" + oblique_angle +
                    ", oblique_direction=" + oblique_direction +
                    ", fall=" + fall +
                    ", pre_alarm=" + pre_alarm +
                    ", alarm=" + alarm +
                    ", area_pre_alarm=" + area_pre_alarm +
                    ", area_alarm=" + area_alarm +
                    ", group_pre_alarm=" + group_pre_alarm +
                    ", group_alarm=" + group_alarm +
                    ", sensor_error=" + sensor_error +
                    '}';
        }
    }
}
