/*
 * Carries the chosen workers from the picker to EventBus subscribers, storing the given list
 * reference without copying it.
 */
package com.misatix.zld_face_rec_app.view.approve.add;

import java.util.List;

public class SelectWorkerApproverEvent {
    private List<SelectWorkerEntity> list;

    public SelectWorkerApproverEvent(List<SelectWorkerEntity> list) {
        this.list = list;
    }

    public List<SelectWorkerEntity> getList() {
        return list;
    }

    public void setList(List<SelectWorkerEntity> list) {
        this.list = list;
    }
}
