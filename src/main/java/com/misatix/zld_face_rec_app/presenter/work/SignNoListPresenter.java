/*
 * Loads a paged list of project workers of a given type and feeds each page to the view. getData
 * sets the page to 1 on refresh or advances it for load-more. submite reads that field when it
 * builds the request, with a fixed page size of 20. A failed request, or a response without
 * results, moves the page back by one, so the next load-more retries the same page.
 */
package com.misatix.zld_face_rec_app.presenter.work;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SignNoListPresenter implements ISignNoListContracts.Presenter {

    private ISignNoListContracts.View mView;
    /**
     * Page last requested, starting at 1. It is shared by getData and the request callbacks.
     */
    private int page = 1;


    public SignNoListPresenter(ISignNoListContracts.View view) {
        this.mView = view;
    }

    private void checkPages() {
        // After a failed first page, page is 0. This keeps it at 0, so a following load-more asks
        // for page 1.
        if (page < 1) {
            page = 0;
        }
    }

    @Override
    public void getData(boolean isRefresh, String project, int type) {

        checkPages();

        if (isRefresh) {
            page = 1;
        } else {
            page += 1;
        }

        Map map = new HashMap<>();
        map.put("company", "" + project);
        map.put("page", page + "");

        // Only project and type go to the request. The page number is read from the field when the
        // request is built.
        submite(project, type);
    }

    private void submite(String project, int type) {

        // The page goes into the call as an int, together with the size 20, the project and the
        // type. The first argument is "SID " plus the cached user's sid.
        AppClient.getApiStores()
                .getProjectWorkers("SID " + AppDataCache.getUserInfo().getSid(), page, 20, project, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SignNoEntity>() {
                    @Override
                    protected void onErrorResponse(String errorMessage) {
                        // For example, if page 4 fails, the field goes back to 3 and the next
                        // load-more asks for page 4 again.
                        page -= 1;
                        mView.stopRefreshAndLoad();
                    }

                    @Override
                    protected void onSuccessResponse(SignNoEntity signNoEntity) {
                        if (signNoEntity != null && signNoEntity.getResults() != null) {
                            mView.flushData(signNoEntity.getResults());
                        } else {
                            // A null entity or null results list is rolled back like a failure,
                            // and the view gets no data, only the stop call below.
                            page -= 1;
                        }
                        mView.stopRefreshAndLoad();
                    }
                });
    }
}
