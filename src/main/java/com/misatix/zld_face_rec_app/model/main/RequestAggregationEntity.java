/*
 * Wraps the list held in request_aggregation. Each entry pairs a process_id string with an int
 * count, process_id__count; an unset count reads as 0 and an unset list as null.
 */
package com.misatix.zld_face_rec_app.model.main;

import java.util.List;

public class RequestAggregationEntity {
    private List<RequestAggregationBean> request_aggregation;

    public List<RequestAggregationBean> getRequest_aggregation() {
        return request_aggregation;
    }

    public void setRequest_aggregation(List<RequestAggregationBean> request_aggregation) {
        this.request_aggregation = request_aggregation;
    }

    /**
     * Static nested class, so entries can be built without an enclosing RequestAggregationEntity.
     */
    public static class RequestAggregationBean {
        private int process_id__count;
        private String process_id;

        public int getProcess_id__count() {
            return process_id__count;
        }

        public void setProcess_id__count(int process_id__count) {
            this.process_id__count = process_id__count;
        }

        public String getProcess_id() {
            return process_id;
        }

        public void setProcess_id(String process_id) {
            this.process_id = process_id;
        }
    }
}
