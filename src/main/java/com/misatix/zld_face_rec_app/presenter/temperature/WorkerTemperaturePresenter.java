/*
 * Fetches one page of worker temperature records over HTTP and reports the result to the view
 * passed to the constructor. The view first shows progress. The call then runs on an IO thread,
 * and its result comes back on the Android main thread, so onSuccess and onFailure can touch the
 * UI directly.
 */
package com.misatix.zld_face_rec_app.presenter.temperature;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.model.temperature.WorkerTemperatureEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class WorkerTemperaturePresenter implements IWorkerTemperatureManageContract.Presenter {
    private IWorkerTemperatureManageContract.View view;

    public WorkerTemperaturePresenter(IWorkerTemperatureManageContract.View view) {
        this.view = view;
    }

    @Override
    public void requestTemperatureList(String sid, int projectId, String date, Map<String, Object> params, int page, int pageSize) {
        view.showProgress();
        // The session id is sent with an "SID " prefix, and the other arguments are passed through
        // unchanged.
        AppClient.getApiStores().getWorkerTemperatureList("SID " + sid, projectId, date, page, pageSize, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<WorkerTemperatureEntity>() {
                    @Override
                    protected void onErrorResponse(String errorMsg) {
                        view.onFailure(errorMsg);
                    }

                    @Override
                    protected void onSuccessResponse(WorkerTemperatureEntity workerTemperatureEntity) {
                        view.onSuccess(workerTemperatureEntity);
                    }
                });
    }
}
