/*
 * Event object carrying one flag; the no-arg constructor leaves flush false.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

/**
 * @Description: EventBus -- 刷新编辑相关数据
 */
public class FlushCommonUsed {
    public boolean flush;


    public FlushCommonUsed() {

    }

    public FlushCommonUsed(boolean flush) {
        this.flush = flush;
    }
}
