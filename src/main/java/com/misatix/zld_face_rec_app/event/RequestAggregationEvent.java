/*
 * Carries a list of RequestAggregationEntity.RequestAggregationBean items set in the constructor
 * and swappable through setList.
 */
package com.misatix.zld_face_rec_app.event;

import com.misatix.zld_face_rec_app.model.main.RequestAggregationEntity;

import java.util.List;

public class RequestAggregationEvent {
    /**
     * Kept as the caller's reference, so the sender and receivers share one list; null is stored
     * as null.
     */
    private List<RequestAggregationEntity.RequestAggregationBean> list;
    public RequestAggregationEvent(List<RequestAggregationEntity.RequestAggregationBean> list){
        this.list = list;
    }

    public List<RequestAggregationEntity.RequestAggregationBean> getList() {
        return list;
    }

    public void setList(List<RequestAggregationEntity.RequestAggregationBean> list) {
        this.list = list;
    }
}
