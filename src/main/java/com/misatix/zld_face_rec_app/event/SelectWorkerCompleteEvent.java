/*
 * Carries the PaybillListEntity.ResultsBean list given to the constructor; getList returns that
 * same list, so changes to it are visible to both sides.
 */
package com.misatix.zld_face_rec_app.event;

import com.misatix.zld_face_rec_app.model.payroll.PaybillListEntity;

import java.util.List;

public class SelectWorkerCompleteEvent {
    private List<PaybillListEntity.ResultsBean> list;
    public SelectWorkerCompleteEvent(List<PaybillListEntity.ResultsBean> list){
        this.list = list;
    }

    public List<PaybillListEntity.ResultsBean> getList() {
        return list;
    }

    public void setList(List<PaybillListEntity.ResultsBean> list) {
        this.list = list;
    }
}
