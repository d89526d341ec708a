/*
 * Runs a paged worker search against the server and tracks the current page in one field. toSearch
 * resets the page to 1 on refresh or advances it by one for load-more, then builds the query map
 * and passes it to submite. The callbacks move the page back by one when a request fails or
 * returns no results, so the next load-more asks for the same page again.
 */
package com.misatix.zld_face_rec_app.presenter.whitelist;

import android.text.TextUtils;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.payroll.PaybillListEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhiteListPresenter implements IWhiteListContracts.Presenter {

    private IWhiteListContracts.View mView;
    /**
     * Last page requested. It starts at 1 and is changed by toSearch and by the rollback in the
     * callbacks.
     */
    private int page = 1;


    public WhiteListPresenter(IWhiteListContracts.View view) {
        this.mView = view;
    }

    /**
     * A failed first page leaves page at 0. This keeps it from going below 0, so the next
     * increment asks for page 1 again.
     */
    private void checkPages() {
        if (page < 0) {
            page = 0;
        }

    }


    private void submite(Map<String, String> map) {

        AppClient.getApiStores()
                .getWhiteList("SID " + AppDataCache.getUserInfo().getSid(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<WhiteEntity>() {

                    @Override
                    protected void onErrorResponse(String errorMessage) {
                        // Undoing the increment means, for example, that after a failed page 3 the
                        // field is 2, so the next load-more requests page 3 again.
                        page -= 1;
                        mView.stopRefreshAndLoad();
                    }

                    @Override
                    protected void onSuccessResponse(WhiteEntity whiteEntity) {
                        if (whiteEntity != null && whiteEntity.getResults() != null) {
                            mView.flushData(whiteEntity.getResults());
                        } else {
                            // A null entity or a null results list counts as no page and is rolled
                            // back like a failure, but the view is not given any data.
                            page -= 1;
                        }

                        mView.stopRefreshAndLoad();
                    }
                });
    }


    @Override
    public void toSearch(boolean isRefresh, String company, String name) {
        checkPages();

        if (isRefresh) {
            page = 1;
        } else {
            page += 1;
        }

        // The map always carries company, page and a fixed page size of 20. name is added only
        // when it is non-empty, so a blank name is not sent.
        Map map = new HashMap<>();
        map.put("company", company);
        map.put("page", page + "");
        map.put("page_size", "20");
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        submite(map);
    }

    @Override
    public void onSelectedWorker(List<PaybillListEntity.ResultsBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // An empty or null selection returns early. Otherwise a copy of the list is passed on, and
        // savePayBill only tells a non-null view to end its refresh and load.
        savePayBill(new ArrayList<>(list));
    }

    private void savePayBill(List<PaybillListEntity.ResultsBean> data) {
        if(mView != null){
            mView.stopRefreshAndLoad();
        }
    }
}
