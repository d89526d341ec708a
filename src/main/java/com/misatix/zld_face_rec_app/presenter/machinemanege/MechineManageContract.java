/*
 * Pairs a machine-management view, which gets a result, an error message or a progress cue, with a
 * presenter that asks for a device's redirect URL within a project.
 */
package com.misatix.zld_face_rec_app.presenter.machinemanege;

public interface MechineManageContract {
    interface View{
        void onSuccess(Object data);
        void onFailure(String msg);
        void showProgress();
    }

    interface Presenter{
        void redirectUrl(String deviceSid,int projectId);
    }
}
