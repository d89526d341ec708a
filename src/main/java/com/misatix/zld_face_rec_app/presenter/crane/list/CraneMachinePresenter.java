/*
 * Loads a page of cranes, or a single crane by id, over HTTP through AppClient, on an io thread
 * with callbacks on the main thread. Two constructors each set only one view: the list call
 * reports to View, and the single-crane call reports to DetailView. List callbacks check for null,
 * so destroy, which clears only view, stops late list results. The single-crane callbacks use
 * detailView without a check.
 */
package com.misatix.zld_face_rec_app.presenter.crane.list;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineListEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CraneMachinePresenter implements ICraneMachineListContract.Presenter {

    /**
     * Set by the View constructor and cleared by destroy.
     */
    ICraneMachineListContract.View view;
    /**
     * Set by the DetailView constructor; destroy leaves it unchanged.
     */
    ICraneMachineListContract.DetailView detailView;

    public CraneMachinePresenter(ICraneMachineListContract.View view) {
        this.view = view;
    }

    public CraneMachinePresenter(ICraneMachineListContract.DetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void getCraneMachineList(String cookie, int page, int limits, int crane_type) {
        // The cookie is the bare sid and gets the "SID " prefix; page, limits and crane_type are
        // forwarded as given.
        AppClient.getApiStores().getCraneMachineList("SID "+cookie, page, limits, crane_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CraneMachineListEntity>() {

                    @Override
                    protected void onErrorResponse(String msg) {
                        if (view != null) {
                            view.onFailure(msg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(CraneMachineListEntity craneMachineListEntity) {

                        if (view != null) {
                            view.onSuccess(craneMachineListEntity);
                        }
                    }
                });
    }

    @Override
    public void getCraneMachine(String cookie, int id) {
        // The reply is parsed as a single ResultsBean, the same element type the list endpoint
        // returns.
        AppClient.getApiStores().getCraneMachine("SID "+cookie, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CraneMachineListEntity.ResultsBean>() {

                    @Override
                    protected void onErrorResponse(String msg) {
                        // Requires the DetailView constructor, otherwise detailView is null here.
                        detailView.onFailure(msg);
                    }

                    @Override
                    protected void onSuccessResponse(CraneMachineListEntity.ResultsBean mResultsBean) {

                        detailView.onSuccess(mResultsBean);
                    }
                });
    }

    /**
     * Stops only list results; a pending getCraneMachine still reaches detailView.
     */
    public void destroy() {
        view = null;
    }
}
