/*
 * Fetches the history line data for one project, date and key from the remote API and passes the
 * outcome to a line view. The request runs on the RxJava io scheduler, and its result comes back
 * on the Android main thread, so the view callbacks can update UI directly. Each call makes one
 * separate request and keeps no state besides the view.
 */
package com.misatix.zld_face_rec_app.presenter.enviroment;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.model.line.LineEntry;
import com.misatix.zld_face_rec_app.util.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EnviromentHistoryPresenter implements IEnviromentContract.LinePresenter {
    private IEnviromentContract.LineView view;
    public EnviromentHistoryPresenter(IEnviromentContract.LineView view){
        this.view=view;
    }

    @Override
    public void getHistoryLine(String sid, int projectId,String date,String key) {
        // The session id is sent with an "SID " prefix, while the date and key are passed through
        // unchanged.
        AppClient.getApiStores().getHistoryLine("SID " + sid, projectId,date,key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<LineEntry>>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        view.getLineFailure(msg);
                    }

                    @Override
                    protected void onSuccessResponse(List<LineEntry> result) {
                        view.getLineListSuccess(result);
                    }
                });
    }
}
