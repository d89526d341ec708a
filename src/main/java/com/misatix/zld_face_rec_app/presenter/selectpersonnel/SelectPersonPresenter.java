/*
 * Loads active employees page by page and turns them into unchecked picker items for the view.
 * toGetEmployeeList first moves the page counter, then asks for 20 records with the cached user's
 * session id off the main thread. A failed load-more steps the counter back so the same page is
 * asked for again. In every outcome the view's refresh or loading animation is stopped.
 */
package com.misatix.zld_face_rec_app.presenter.selectpersonnel;

import android.content.Intent;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.worker.EmployeeEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.view.selectpersonnel.SelectPersonnelItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPersonPresenter implements ISelectPersonnelContract.Presenter {
    private ISelectPersonnelContract.View mView;
    /**
     * Holds the last page number requested. It starts at 1, so a first call with flush false asks
     * for page 2: page++ gives 1 → 2.
     */
    private int page = 1;

    public SelectPersonPresenter(ISelectPersonnelContract.View view) {
        this.mView = view;
    }

    @Override
    public void toGetEmployeeList(boolean flush) {
        changePage(flush);
        // Every value is sent as a string, and the fixed filter asks only for active users.
        Map s = new HashMap();
        s.put("page", page+"");
        s.put("page_size", "20");
        s.put("user__is_active", "true");
        AppClient.getApiStores().getEmployeeList("SID " + AppDataCache.getUserInfo().getSid(), s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<EmployeeEntity>() {
                    @Override
                    protected void onErrorResponse(String strErrorInfo) {
                        // This rolls back the advance made by changePage. For example, page 2 →
                        // load-more makes it 3 → the request fails → it goes back to 2. A refresh
                        // keeps page 1.
                        if (!flush && page > 1) {
                            page--;
                        }
                        mView.finishRefreshAndLoading();
                    }

                    @Override
                    protected void onSuccessResponse(EmployeeEntity response) {
                        // A null response or null results leaves the list as it is but still stops
                        // the animation.
                        if(response!=null && response.getResults()!=null){
                            conversationData(response.getResults());
                        }
                        mView.finishRefreshAndLoading();
                    }
                });

    }

    /**
     * Maps each employee to an unselected item holding the user id and real name, and hands the
     * view only this page's items. Together with the caller, finishRefreshAndLoading runs twice on
     * success.
     */
    private void conversationData(List<EmployeeEntity.ResultsBean> results) {
        List<SelectPersonnelItem> items = new ArrayList<>();
        for (EmployeeEntity.ResultsBean result : results) {
            SelectPersonnelItem item = new SelectPersonnelItem();
            item.check = false;
            item.userId = result.getUser_id();
            item.name  = result.getRealname();
            items.add(item);
        }
        mView.flushListData(items);
        mView.finishRefreshAndLoading();
    }

    private void changePage(boolean flush) {
        if(flush ){
            page = 1;
        }else {
            page++;
        }
        // Guards the wrap-around when page++ passes Integer.MAX_VALUE and turns negative: the
        // counter restarts at 1.
        if(page<1){
            page = 1;
        }
    }

    @Override
    public void getAll(Intent data) {

    }
}
