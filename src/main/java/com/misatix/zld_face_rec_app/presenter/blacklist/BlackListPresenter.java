/*
 * Loads pages of blacklist entries for a company, optionally filtered by name, and hands each
 * successful page to the view. Both getBlackListData and toSearchBlack adjust the shared page
 * counter, build a form map and pass it to submite. submite runs the request on an IO thread and
 * calls back on the main thread. A failed or empty response rolls the counter back by one, so the
 * next load-more asks for that page again, and every response ends with stopRefreshAndLoad.
 */
package com.misatix.zld_face_rec_app.presenter.blacklist;

import android.text.TextUtils;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BlackListPresenter implements IBlackListContracts.Presenter {
    private IBlackListContracts.View mView;
    /**
     * Page most recently requested, shared by plain loads and name searches; after page 2 loads, a
     * load-more asks for 3, and if that fails the counter returns to 2.
     */
    private int page = 1;
    public BlackListPresenter(IBlackListContracts.View view){
        mView = view;
    }
    public void getBlackListData(boolean isRefresh, String companyId) {
        checkPages();
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("company", companyId);
        map.put("page",page+"");
        submite(map);
    }

    /**
     * Keeps the page at least 0, since failures decrement it; a load-more after a failed
     * refresh then asks for page 1.
     */
    private void checkPages() {
        if (page < 0) {
            page = 0;
        }
    }

    private void submite(Map<String, String> map) {
        AppClient.getApiStores().black_list("SID " + AppDataCache.getUserInfo().getSid(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BlackEntity>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        page--;
                        mView.stopRefreshAndLoad();
                    }

                    @Override
                    protected void onSuccessResponse(BlackEntity result) {
                        // A null body or null results list counts as a failed page for the
                        // counter, though the view is still told to stop loading.
                        if (result != null && result.getResults()!= null) {
                            mView.flushData(result.getResults());
                        }else{
                            page--;
                        }
                        mView.stopRefreshAndLoad();
                    }
                });
    }

    @Override


    public void toSearchBlack(boolean isRefresh, String companyId, String name) {
        checkPages();
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        Map<String, String> map = new HashMap<>();
        // companyId goes under "company"; name goes under "name" only when non-empty.
        map.put("company", companyId);
        map.put("page", page+"");
        if(!TextUtils.isEmpty(name)){
            map.put("name",name);
        }
        submite(map);
    }
}
