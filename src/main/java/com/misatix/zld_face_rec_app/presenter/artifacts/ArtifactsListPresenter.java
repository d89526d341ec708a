/*
 * Loads a paged list of black-list records for a view. getListData picks the page number (back to
 * 1 on refresh, one higher for load-more) and submits it with the user's session id; responses
 * come back on the main thread. The page counter is the only shared state: a failure or an empty
 * response moves it back by one, so the next load-more asks for the same page again. Every
 * response ends the view's refresh or load state.
 */
package com.misatix.zld_face_rec_app.presenter.artifacts;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.presenter.blacklist.BlackEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ArtifactsListPresenter implements IArtifactsListContracts.Presenter {
    private IArtifactsListContracts.View mView;
    private int page = 1;

    public ArtifactsListPresenter(IArtifactsListContracts.View view) {
        mView = view;
    }

    /**
     * 检查分页条件
     */
    private void checkPages(){
        // Keeps page at least 0, so a load-more after a failed refresh asks for page 1.
        if (page < 0) page = 0;
    }

    /**
     * Runs the request on an IO thread and delivers both callbacks on the Android main thread, so
     * the view is only touched there.
     */
    private void submite(Map<String, String> params){
        AppClient.getApiStores().black_list("SID " + AppDataCache.getUserInfo().getSid(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BlackEntity>() {
                    @Override
                    protected void onErrorResponse(String message) {
                        // Undoes the step taken in getListData: a failed load-more from page 1 to
                        // 2 leaves page at 1, so the next load-more asks for 2 again, while a
                        // failed refresh leaves page at 0.
                        page--;
                        mView.stopRefreshAndLoad();
                    }

                    @Override
                    protected void onSuccessResponse(BlackEntity entity) {
                        if (entity != null && entity.getResults() != null) {
                            mView.flushData(entity.getResults());
                        } else {
                            // A null body or null results counts as no new page and rolls the
                            // counter back in the same way.
                            page--;
                        }
                        mView.stopRefreshAndLoad();
                    }
                });
    }

    @Override
    public void getListData(boolean refresh) {
        // Runs before the step, so a page left at 0 stays 0 and a load-more then moves to 1.
        checkPages();
        if (refresh) {
            page = 1;
        } else {
            page++;
        }

        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        submite(params);
    }

}
