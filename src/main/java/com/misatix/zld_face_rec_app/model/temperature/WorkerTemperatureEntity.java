/*
 * Holds one page of worker temperature rows together with four int counts. The counts are stored
 * as received; nothing here checks that the normal, abnormal and null counts add up to the total
 * or match the size of results.
 */
package com.misatix.zld_face_rec_app.model.temperature;

import java.util.List;

/**
 * One page of workers' temperatures.
 */
public class WorkerTemperatureEntity {
    private List<ResultsBean> results;
    /**
     * These are ints, so an unset count reads as 0 rather than null.
     */
    private int worker_total_count;
    private int abnormal_count;
    private int normal_count;
    private int null_count;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public int getWorker_total_count() {
        return worker_total_count;
    }

    public void setWorker_total_count(int worker_total_count) {
        this.worker_total_count = worker_total_count;
    }

    public int getAbnormal_count() {
        return abnormal_count;
    }

    public void setAbnormal_count(int abnormal_count) {
        this.abnormal_count = abnormal_count;
    }

    public int getNormal_count() {
        return normal_count;
    }

    public void setNormal_count(int normal_count) {
        this.normal_count = normal_count;
    }

    public int getNull_count() {
        return null_count;
    }

    public void setNull_count(int null_count) {
        this.null_count = null_count;
    }

    public static class ResultsBean {
        private int id;
        /**
         * Boxed Double, so a missing reading stays null instead of becoming 0.0.
         */
        private Double morning_temp;
        private Double afternoon_temp;
        private String worker__employee__realname;
        private String team__name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * May return null; assigning the result to a primitive double then throws
         * NullPointerException, so callers null-check first.
         */
        public Double getMorning_temp() {
            return morning_temp;
        }

        public void setMorning_temp(Double morning_temp) {
            this.morning_temp = morning_temp;
        }

        public Double getAfternoon_temp() {
            return afternoon_temp;
        }

        public void setAfternoon_temp(Double afternoon_temp) {
            this.afternoon_temp = afternoon_temp;
        }
            public String getWorker__employee__realname() {
            return worker__employee__realname;
        }

        public void setWorker__employee__realname(String worker__employee__realname) {
            this.worker__employee__realname = worker__employee__realname;
        }

        public String getTeam__name() {
            return team__name;
        }

        public void setTeam__name(String team__name) {
            this.team__name = team__name;
        }
    }
}
