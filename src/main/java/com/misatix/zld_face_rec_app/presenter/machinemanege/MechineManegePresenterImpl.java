/*
 * Asks the API for a device's redirect URL and passes the outcome to the view. The request runs on
 * the RxJava io scheduler and its result is delivered on the Android main thread, so the view
 * callbacks can update the UI directly. A success becomes onSuccess with the parsed entity, and an
 * error becomes onFailure with the message that HttpObserver passes on.
 */
package com.misatix.zld_face_rec_app.presenter.machinemanege;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.model.machinemanage.MachineManageEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MechineManegePresenterImpl implements MechineManageContract.Presenter {
    private final MechineManageContract.View view;
    public MechineManegePresenterImpl(MechineManageContract.View view){
        this.view=view;
    }
    @Override
    public void redirectUrl(String deviceSid,int projectId) {
        // The device sid goes out with a "SID " prefix, the same form the payroll requests use for
        // the user sid.
        AppClient.getApiStores().redirectUrl("SID " +deviceSid,projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<MachineManageEntity>() {
                    @Override
                    protected void onErrorResponse(String error) {
                        view.onFailure(error);
                    }

                    @Override
                    protected void onSuccessResponse(MachineManageEntity registerSuccessResultEntity) {
                        view.onSuccess(registerSuccessResultEntity);
                    }
                });
    }
}
