/*
 * Models one page of face records: a total count, a next page reference, the server time and a
 * list of ResultsBean. Each ResultsBean links a user id and name to a face image, a string
 * characteristic value and a Contract with its dates, work type and team. Contract is a separate
 * static class beside ResultsBean, not nested inside it.
 */
package com.misatix.zld_face_rec_app.model.contract;

import java.util.List;

/**
 * One page of the project's face records, with the server time of the answer.
 */
public class FaceListEntity {
    /**
     * Kept apart from results.size(); nothing here keeps the two in step.
     */
    private int count;
    /**
     * Kept as received; nothing here parses it or tests it for null.
     */
    private String next;
    /**
     * Server time as a string; it is not parsed here.
     */
    private String sys_time;
    private List<ResultsBean> results;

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

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        /**
         * Record id, distinct from user_id below; both ints default to 0 when never set.
         */
        private int id;
        private int user_id;
        private String user__employee__realname;
        private String faceImage;
        /**
         * Stored as a string that nothing here decodes or compares.
         */
        private String characteristic_value3;
        /**
         * Null until set; check it before reading its fields.
         */
        private Contract contract;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser__employee__realname() {
            return user__employee__realname;
        }

        public void setUser__employee__realname(String user__employee__realname) {
            this.user__employee__realname = user__employee__realname;
        }

        public String getFaceImage() {
            return faceImage;
        }

        public void setFaceImage(String faceImage) {
            this.faceImage = faceImage;
        }

        public String getCharacteristic_value3() {
            return characteristic_value3;
        }

        public void setCharacteristic_value3(String characteristic_value3) {
            this.characteristic_value3 = characteristic_value3;
        }

        public Contract getContract() {
            return contract;
        }

        public void setContract(Contract contract) {
            this.contract = contract;
        }
    }

    /**
     * Contract summary; the start and finish days stay strings and are never compared or parsed
     * here.
     */
    public static class Contract {
        private int id;
        private String start_day;
        private String finish_day;
        private String worktype__name;
        private String team__name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStart_day() {
            return start_day;
        }

        public void setStart_day(String start_day) {
            this.start_day = start_day;
        }

        public String getFinish_day() {
            return finish_day;
        }

        public void setFinish_day(String finish_day) {
            this.finish_day = finish_day;
        }

        public String getWorktype__name() {
            return worktype__name;
        }

        public void setWorktype__name(String worktype__name) {
            this.worktype__name = worktype__name;
        }

        public String getTeam__name() {
            return team__name;
        }

        public void setTeam__name(String team__name) {
            this.team__name = team__name;
        }
    }
}
