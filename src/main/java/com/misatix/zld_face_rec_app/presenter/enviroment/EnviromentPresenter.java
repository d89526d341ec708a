/*
 * Checks whether the user may see a project's environment data and loads that project's
 * environment info entries, both through the remote API. Both requests run on the io scheduler and
 * report back to the view on the Android main thread. Only the permission check shows progress,
 * and its result reaches the view as a single boolean, while the info request passes the entry
 * list or the error message straight through.
 */
package com.misatix.zld_face_rec_app.presenter.enviroment;

import android.annotation.SuppressLint;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.model.enviroment.EnviromentNetInfoEntity;
import com.misatix.zld_face_rec_app.model.enviroment.EnviromentPermissionEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EnviromentPresenter implements IEnviromentContract.Presenter {
    private IEnviromentContract.View view;

    public EnviromentPresenter(IEnviromentContract.View view) {
        this.view = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getEnviromentProjectPermission(String sid, int projectId) {
        // Progress is shown before the request is sent, but this presenter never hides it in
        // either callback.
        view.showProgress();
        AppClient.getApiStores().getEnviromentProjectPermission("SID " + sid, projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<EnviromentPermissionEntity>>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        // Any request or server error is reported as no permission, and the error
                        // message is dropped.
                        view.checkPermission(false);
                    }

                    @Override
                    protected void onSuccessResponse(List<EnviromentPermissionEntity> result) {
                        // Access is granted only when the server returns at least one permission
                        // entry, so a null or empty list counts as denied just as an error does.
                        if (result != null && !result.isEmpty()) {
                            view.checkPermission(true);
                        } else {
                            view.checkPermission(false);
                        }
                    }
                });
    }

    @Override
    public void getEnviromentInfo(String sid, int projectId) {
        // Unlike the permission check, this request shows no progress, and failures pass the
        // message on to the view instead of turning it into a boolean.
        AppClient.getApiStores().getEnviromentInfo("SID "+sid,projectId)
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<EnviromentNetInfoEntity>>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        view.getEnviromentFailure(msg);
                    }

                    @Override
                    protected void onSuccessResponse(List<EnviromentNetInfoEntity> result) {
                        view.getEnviromentListSuccess(result);
                    }
                });
    }
}
