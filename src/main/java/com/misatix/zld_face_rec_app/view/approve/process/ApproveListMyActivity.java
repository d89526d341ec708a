/*
 * Supplies TYPE_MY as the fallback mode for the shared approval list screen.
 */
package com.misatix.zld_face_rec_app.view.approve.process;

public class ApproveListMyActivity extends ApproveListBaseActivity {
    @Override
    int getCurType() {
        return TYPE_MY;
    }
}
