/*
 * Holds a count and a list of AttendAmendsBean rows, each a flat set of ids, names, status
 * strings, hours and times for one record. Both classes are plain mutable holders, filled through
 * setters or by a bean mapper and read back through getters, and no method computes or validates
 * anything. Both implement Serializable, so the whole graph can go through standard Java
 * serialization as long as the list and the two Object-typed fields hold serializable values.
 */
package com.misatix.zld_face_rec_app.model.approve;

import java.io.Serializable;
import java.util.List;

/**
 * 补卡实体类
 */

public class AmendRecordListEntity implements Serializable {

    /**
     * Stored apart from attend_amends, so nothing keeps it equal to the list size; it reads 0
     * until set.
     */
    private int count;
    /**
     * Null until set; the getter and setter pass the same List reference through without copying,
     * so a change made through either side shows in the entity.
     */
    private List<AttendAmendsBean> attend_amends;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AttendAmendsBean> getAttend_amends() {
        return attend_amends;
    }

    public void setAttend_amends(List<AttendAmendsBean> attend_amends) {
        this.attend_amends = attend_amends;
    }

    /**
     * Static nested, so rows can be created without an outer instance; renaming a field or
     * accessor changes the property name a bean-style mapper matches against.
     */
    public  static class AttendAmendsBean implements Serializable {

        private String result__contract__worker__employee__realname;
        private int id;
        private String request__status;
        private String result__day;
        /**
         * area_hour, attend_hour and workpoint are floats that default to 0.0, so an absent value
         * cannot be told apart from a real zero.
         */
        private float area_hour;
        private String reason;
        private float attend_hour;
        private int request_id;
        private float workpoint;
        /**
         * Days and times are kept as raw strings; nothing here parses them or checks their format.
         */
        private String request__create_time;
        private int result_id;
        private String result__contract__team__name;
        private int request__requester;
        private int result__contract_id;
        private int result__contract__worker_id;
        /**
         * Typed as Object, so any mapped value or null can land here, and callers must check the
         * runtime type before use; when serializing, the held value must itself be Serializable or
         * writing throws NotSerializableException.
         */
        private Object on_duty;
        private Object off_duty;
        private String request__requester__employee__realname;

        public String getResult__contract__worker__employee__realname() {
            return result__contract__worker__employee__realname;
        }

        public void setResult__contract__worker__employee__realname(String result__contract__worker__employee__realname) {
            this.result__contract__worker__employee__realname = result__contract__worker__employee__realname;
        }

        public String getRequest__requester__employee__realname() {
            return request__requester__employee__realname;
        }

        public void setRequest__requester__employee__realname(String request__requester__employee__realname) {
            this.request__requester__employee__realname = request__requester__employee__realname;
        }

        public int getRequest__requester() {
            return request__requester;
        }

        public void setRequest__requester(int request__requester) {
            this.request__requester = request__requester;
        }

        public String getResult__contract__team__name() {
            return result__contract__team__name;
        }

        public void setResult__contract__team__name(String result__contract__team__name) {
            this.result__contract__team__name = result__contract__team__name;
        }

        public String getResult__day() {
            return result__day;
        }

        public void setResult__day(String result__day) {
            this.result__day = result__day;
        }

        public String getRequest__status() {
            return request__status;
        }

        public void setRequest__status(String request__status) {
            this.request__status = request__status;
        }

        public int getResult__contract__worker_id() {
            return result__contract__worker_id;
        }

        public void setResult__contract__worker_id(int result__contract__worker_id) {
            this.result__contract__worker_id = result__contract__worker_id;
        }

        public int getResult__contract_id() {
            return result__contract_id;
        }

        public void setResult__contract_id(int result__contract_id) {
            this.result__contract_id = result__contract_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public float getArea_hour() {
            return area_hour;
        }

        public void setArea_hour(float area_hour) {
            this.area_hour = area_hour;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public float getAttend_hour() {
            return attend_hour;
        }

        public void setAttend_hour(float attend_hour) {
            this.attend_hour = attend_hour;
        }

        public int getRequest_id() {
            return request_id;
        }

        public void setRequest_id(int request_id) {
            this.request_id = request_id;
        }

        public float getWorkpoint() {
            return workpoint;
        }

        public void setWorkpoint(float workpoint) {
            this.workpoint = workpoint;
        }

        public String getRequest__create_time() {
            return request__create_time;
        }

        public void setRequest__create_time(String request__create_time) {
            this.request__create_time = request__create_time;
        }

        public int getResult_id() {
            return result_id;
        }

        public void setResult_id(int result_id) {
            this.result_id = result_id;
        }

        public Object getOn_duty() {
            return on_duty;
        }

        public void setOn_duty(Object on_duty) {
            this.on_duty = on_duty;
        }

        public Object getOff_duty() {
            return off_duty;
        }

        public void setOff_duty(Object off_duty) {
            this.off_duty = off_duty;
        }
    }
}
