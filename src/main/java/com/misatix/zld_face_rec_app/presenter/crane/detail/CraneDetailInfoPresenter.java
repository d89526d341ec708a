/*
 * Serves two screens through two constructors, each of which sets only one of the two view fields.
 * getCraneDetailInfo reports to View and getrealAlarmList reports to DetailView, so each method
 * needs a presenter built with the matching constructor, because the other field stays null. Both
 * requests run on an io thread and deliver their callbacks on the main thread, each adding the
 * "SID " prefix to the session value.
 */
package com.misatix.zld_face_rec_app.presenter.crane.detail;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.model.crane.AlarmInfo;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineDetailInfo;
import com.misatix.zld_face_rec_app.util.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CraneDetailInfoPresenter implements ICraneDetailInfoContract.Presenter {

    /**
     * Set only by the View constructor; getCraneDetailInfo is its sole user.
     */
    ICraneDetailInfoContract.View view;
    /**
     * Set only by the DetailView constructor; getrealAlarmList is its sole user.
     */
    ICraneDetailInfoContract.DetailView detailView;

    public CraneDetailInfoPresenter(ICraneDetailInfoContract.View view) {
        this.view = view;
    }

    public CraneDetailInfoPresenter(ICraneDetailInfoContract.DetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void getCraneDetailInfo(String cookie, int id) {
        // Returns a list of detail entries for device id, which is passed whole to the view
        // without null checks.
        AppClient.getApiStores().getCraneDetailInfo("SID " + cookie, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<CraneMachineDetailInfo>>() {
                    @Override
                    protected void onSuccessResponse(List<CraneMachineDetailInfo> craneMachineDetailInfoList) {
                        view.onSuccess(craneMachineDetailInfoList);
                    }

                    @Override
                    protected void onErrorResponse(String msg) {
                        view.onFailure(msg);
                    }
                });
    }

    @Override
    public void getrealAlarmList(String sid, int page, int pageSize, int deviceId, String month) {
        // month is passed to the server unchanged.
        AppClient.getApiStores().real_Alarm("SID " + sid, page, pageSize, deviceId, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AlarmInfo>() {
                    @Override
                    protected void onSuccessResponse(AlarmInfo mAlarmInfo) {
                        // Delivers the alarm page to detailView, which is null when the presenter
                        // was built with the View constructor.
                        detailView.onSuccess(mAlarmInfo);
                    }

                    @Override
                    protected void onErrorResponse(String msg) {
                        detailView.onFailure(msg);
                    }
                });
    }
}
