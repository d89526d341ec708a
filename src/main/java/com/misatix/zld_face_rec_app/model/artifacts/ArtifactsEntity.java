/*
 * Groups two lists of rows, WorkPiecePayBean and WorkPieceFinishFlowBean, that are read and
 * written only through plain getters and setters. The two row types are unrelated at the type
 * level; each carries its own ids, such as contract_id, workpieces_id and request_id, so any link
 * between a pay row and a finish-flow row has to be made by matching those ids outside this class.
 * Every class here implements Serializable and holds only primitives, Strings and Lists, so the
 * graph serializes with standard Java serialization whenever the lists themselves are
 * serializable.
 */
package com.misatix.zld_face_rec_app.model.artifacts;

import java.io.Serializable;
import java.util.List;

/**
 * //制品检查实体类
 */

public class ArtifactsEntity implements Serializable {

    /**
     * Both lists start null and are passed by reference, so callers must null-check before
     * iterating; no empty list is supplied by default.
     */
    private List<WorkPiecePayBean> work_piece_pay;
    private List<WorkPieceFinishFlowBean> work_piece_finish_flow;

    public List<WorkPiecePayBean> getWork_piece_pay() {
        return work_piece_pay;
    }

    public void setWork_piece_pay(List<WorkPiecePayBean> work_piece_pay) {
        this.work_piece_pay = work_piece_pay;
    }

    public List<WorkPieceFinishFlowBean> getWork_piece_finish_flow() {
        return work_piece_finish_flow;
    }

    public void setWork_piece_finish_flow(List<WorkPieceFinishFlowBean> work_piece_finish_flow) {
        this.work_piece_finish_flow = work_piece_finish_flow;
    }

    /**
     * Static nested, so rows can be built without an enclosing instance; field and accessor names
     * are the property names a bean-style mapper binds to.
     */
    public static  class WorkPiecePayBean implements Serializable{

        private String contract__worker__employee__realname;
        private int id;
        private int contract__worker_id;
        /**
         * Kept as an unparsed string; no date handling happens here.
         */
        private String contract__finish_day;
        private int contract_id;
        /**
         * num and pay_mount are ints, so fractional amounts cannot be held, and an unset value
         * reads as 0.
         */
        private int num;
        private String location;
        private String standard;
        private String unit;
        private int pay_mount;
        private String name;
        /**
         * A raw int with no constants or range check here; what each number means is decided by
         * whoever sets it.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContract__worker__employee__realname() {
            return contract__worker__employee__realname;
        }

        public void setContract__worker__employee__realname(String contract__worker__employee__realname) {
            this.contract__worker__employee__realname = contract__worker__employee__realname;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getContract__worker_id() {
            return contract__worker_id;
        }

        public void setContract__worker_id(int contract__worker_id) {
            this.contract__worker_id = contract__worker_id;
        }

        public String getContract__finish_day() {
            return contract__finish_day;
        }

        public void setContract__finish_day(String contract__finish_day) {
            this.contract__finish_day = contract__finish_day;
        }


        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public int getPay_mount() {
            return pay_mount;
        }

        public void setPay_mount(int pay_mount) {
            this.pay_mount = pay_mount;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getContract_id() {
            return contract_id;
        }

        public void setContract_id(int contract_id) {
            this.contract_id = contract_id;
        }
    }

    /**
     * Separate static row type with no reference to WorkPiecePayBean, joined to it only through
     * matching id values.
     */
    public static class WorkPieceFinishFlowBean implements Serializable{

        private String comment;
        /**
         * Raw string, not parsed or checked.
         */
        private String finish_date;
        /**
         * workpieces_id and workpieces__contract__worker_id are independent ints; nothing checks
         * that they agree with a pay row's id and contract__worker_id.
         */
        private int workpieces_id;
        private int workpieces__contract__worker_id;
        private String workpieces__name;
        private int num;
        /**
         * Float defaulting to 0.0; nothing here bounds it or fixes its scale.
         */
        private float quality_percent;
        private int request_id;
        private String workpieces__contract__worker__employee__realname;
        private int id;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getFinish_date() {
            return finish_date;
        }

        public void setFinish_date(String finish_date) {
            this.finish_date = finish_date;
        }

        public int getWorkpieces_id() {
            return workpieces_id;
        }

        public void setWorkpieces_id(int workpieces_id) {
            this.workpieces_id = workpieces_id;
        }

        public int getWorkpieces__contract__worker_id() {
            return workpieces__contract__worker_id;
        }

        public void setWorkpieces__contract__worker_id(int workpieces__contract__worker_id) {
            this.workpieces__contract__worker_id = workpieces__contract__worker_id;
        }

        public String getWorkpieces__name() {
            return workpieces__name;
        }

        public void setWorkpieces__name(String workpieces__name) {
            this.workpieces__name = workpieces__name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public float getQuality_percent() {
            return quality_percent;
        }

        public void setQuality_percent(float quality_percent) {
            this.quality_percent = quality_percent;
        }

        public int getRequest_id() {
            return request_id;
        }

        public void setRequest_id(int request_id) {
            this.request_id = request_id;
        }

        public String getWorkpieces__contract__worker__employee__realname() {
            return workpieces__contract__worker__employee__realname;
        }

        public void setWorkpieces__contract__worker__employee__realname(String workpieces__contract__worker__employee__realname) {
            this.workpieces__contract__worker__employee__realname = workpieces__contract__worker__employee__realname;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
