/*
 * Supplies TYPE_WAIT as the fallback mode, the mode that offers multi-select.
 */
package com.misatix.zld_face_rec_app.view.approve.process;

public class ApproveListWaitActivity extends ApproveListBaseActivity {
    @Override
    int getCurType() {
        return TYPE_WAIT;
    }
}
