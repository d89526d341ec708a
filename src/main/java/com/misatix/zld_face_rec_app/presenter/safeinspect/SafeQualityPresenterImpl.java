/*
 * Loads paged safety inspection lists and rectification lists for one project and passes each
 * result to a single view. Each request first shows progress on the view, then calls the API with
 * the session id, a path, a filter map, the page, the page size and the project id. The call runs
 * on the IO scheduler and reports on the Android main thread. Error text goes to onFailure and the
 * parsed entity goes to onSuccess.
 */
package com.misatix.zld_face_rec_app.presenter.safeinspect;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.model.inspect.SafeInspectEntity;
import com.misatix.zld_face_rec_app.model.inspect.SafeRectifyEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 功能描述:安全质量管理
 */
public class SafeQualityPresenterImpl implements ISafeQualityManageContract.Presenter {
    /**
     * The view is kept for the presenter's whole lifetime, and both callbacks call it without a
     * null check, so it must still accept calls when a late response arrives.
     */
    private ISafeQualityManageContract.View view;

    public SafeQualityPresenterImpl(ISafeQualityManageContract.View view) {
        this.view = view;
    }

    @Override
    public void requestInspectList(String sid, Map<String, Object> map, String path, int page, int pageSize, int projectId) {
        // Nothing here hides the progress again, so the view has to end it in its own onSuccess or
        // onFailure.
        view.showProgress();
        // The raw session id gets the "SID " prefix here, so callers pass the bare id.
        AppClient.getApiStores().getChecklist("SID "+sid,path,map,page,pageSize,projectId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SafeInspectEntity>() {
                    @Override
                    protected void onErrorResponse(String strErrorInfo) {
                        view.onFailure(strErrorInfo);
                    }

                    @Override
                    protected void onSuccessResponse(SafeInspectEntity response) {
                        view.onSuccess(response);
                    }
                });
    }

    @Override
    public void requestRectifyList(String sid, Map<String, Object> map, String path, int page, int pageSize, int projectId) {
        view.showProgress();
        // This does the same as requestInspectList, but it calls the rectify endpoint and expects
        // a SafeRectifyEntity.
        AppClient.getApiStores().getRectifyList("SID "+sid,path,map,page,pageSize,projectId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SafeRectifyEntity>() {
                    @Override
                    protected void onErrorResponse(String strErrorInfo) {
                        view.onFailure(strErrorInfo);
                    }

                    @Override
                    protected void onSuccessResponse(SafeRectifyEntity response) {
                        view.onSuccess(response);
                    }
                });
    }
}
