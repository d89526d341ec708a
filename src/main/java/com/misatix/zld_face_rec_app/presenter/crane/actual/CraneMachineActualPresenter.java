/*
 * Fetches real-time data for one crane over HTTP through AppClient's API. The call runs on an io
 * thread, and the result or error message is delivered to the view on the Android main thread. The
 * subscription is not stored, so it cannot be cancelled from here.
 */
package com.misatix.zld_face_rec_app.presenter.crane.actual;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineActualInfo;
import com.misatix.zld_face_rec_app.util.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CraneMachineActualPresenter implements ICraneMachineActualContract.Presenter {

    private ICraneMachineActualContract.View view;

    public CraneMachineActualPresenter(ICraneMachineActualContract.View view) {
        this.view = view;
    }

    @Override
    public void getCraneActualInfo(String sid, int id, int page, int limit) {
        // The raw sid is prefixed with "SID " to form the auth value, while id, page and limit are
        // passed through unchanged.
        AppClient.getApiStores().getCraneMachineActualInfo("SID "+sid, id, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CraneMachineActualInfo>() {

                    @Override
                    protected void onErrorResponse(String msg) {
                        view.onFailure(msg);
                    }

                    @Override
                    protected void onSuccessResponse(CraneMachineActualInfo craneMachineActualInfo) {
                        view.onSuccess(craneMachineActualInfo);
                    }
                });


    }
}
