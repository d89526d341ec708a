/*
 * Models an overtime record list. Each WorkOvertimesBean gives a day, a start, a duration, an
 * amount and a reason, plus the contracts it covers as id and worker name pairs. The per-record
 * beans are Serializable with a fixed serialVersionUID, while the outer list holder is not, so
 * only single records can be passed in serialized form.
 */
package com.misatix.zld_face_rec_app.model.approve;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of project.consumer.WorkOvertimeRecordList.
 */
public class OverWorkListEntity {
    private List<WorkOvertimesBean> work_overtimes;

    public List<WorkOvertimesBean> getWork_overtimes() {
        return work_overtimes;
    }

    public void setWork_overtimes(List<WorkOvertimesBean> work_overtimes) {
        this.work_overtimes = work_overtimes;
    }

    public static class WorkOvertimesBean implements Serializable {
        static final long serialVersionUID = 42L;

        private String day;
        private String start;
        /**
         * Stored as a double, so sums can show binary rounding, as in 0.1 + 0.2 giving
         * 0.30000000000000004; format the value before showing it.
         */
        private double duration;
        private double amount;
        private String reason;
        /**
         * Null until set; check it before iterating.
         */
        private List<ContractsBean> contracts;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public double getDuration() {
            return duration;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public List<ContractsBean> getContracts() {
            return contracts;
        }

        public void setContracts(List<ContractsBean> contracts) {
            this.contracts = contracts;
        }

        /**
         * Keeps only the id and worker name of each contract.
         */
        public static class ContractsBean implements Serializable {
            static final long serialVersionUID = 42L;

            private int id;
            private String worker__employee__realname;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getWorker__employee__realname() {
                return worker__employee__realname;
            }

            public void setWorker__employee__realname(String worker__employee__realname) {
                this.worker__employee__realname = worker__employee__realname;
            }
        }
    }
}
