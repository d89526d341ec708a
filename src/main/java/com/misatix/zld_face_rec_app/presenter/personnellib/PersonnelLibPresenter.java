/*
 * Loads pages of company personnel over HTTP, with or without search filters, and turns each
 * result into a list row. company_users and search share one page counter: a refresh resets it to
 * 1, a load-more advances it, and a failed request steps it back so the same page is asked for
 * again. Responses arrive on the Android main thread, where conversionData builds the rows.
 */
package com.misatix.zld_face_rec_app.presenter.personnellib;

import android.text.TextUtils;

import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.view.personnellib.PersonnelEntity;
import com.misatix.zld_face_rec_app.view.personnellib.PersonnelItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonnelLibPresenter implements IpersonnelLibContracts.Presenter {
    private IpersonnelLibContracts.View mView;
    /**
     * Shared by both request methods, so a load-more in search continues from a page set by
     * company_users and the other way round.
     */
    private int page=1;
    public PersonnelLibPresenter(IpersonnelLibContracts.View mView) {
        this.mView = mView;
    }

    @Override public void company_users(final boolean refresh) {
        String company_id = AppDataCache.getUserInfo().getCompany_id();
        Map<String, String> map = new HashMap<>();
        // A counter stepped back to 0 stays 0 before the increment, so load-more from 0 requests
        // page 1.
        checkPages();
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        // Example: after page 3 loads, a load-more sends page 4; if that fails the counter returns
        // to 3 and the next load-more asks for 4 again.
        map.put("page", page + "");
        map.put("company_id", company_id);
        AppClient.getApiStores()
            .company_users("SID " + AppDataCache.getUserInfo().getSid(), map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new HttpObserver<PersonnelEntity>() {

                @Override protected void onErrorResponse(String msg) {
                    --page;
                    mView.stopRefreshAndLoad();
                }

                @Override protected void onSuccessResponse(PersonnelEntity response) {
                    // An empty or missing result also steps the counter back, so loading past the
                    // last page keeps asking for the same page instead of climbing.
                    if (response == null
                        || response.getResults() == null
                        || response.getResults().isEmpty()) {
                        --page;
                    }
                    conversionData(response);
                }
            });
    }

    private void checkPages() {
        if (page < 0) page = 0;
    }

    @Override public void search(final boolean refresh, String natureName, String projectId,
        String keyword, String old1, String old2) {
        Map<String, String> map = new HashMap<>();
        checkPages();
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        map.put("page", page + "");
        // Unlike company_users, search fixes the page size at 20 and adds company_id only when it
        // is non-empty.
        map.put("page_size", "20");
        String company_id = AppDataCache.getUserInfo().getCompany_id();
        if (!TextUtils.isEmpty(company_id)) map.put("company_id", company_id);
        // Each filter is sent only when non-empty; old1 and old2 become the start_age and end_age
        // bounds.
        if (!TextUtils.isEmpty(natureName)) map.put("nationality", natureName);

        if (!TextUtils.isEmpty(projectId)) map.put("project_id", projectId);
        if(!TextUtils.isEmpty(keyword)){
            map.put("realname", keyword);
        }
        if(!TextUtils.isEmpty(old1)){
            map.put("start_age", old1);
        }
        if(!TextUtils.isEmpty(old2)){
            map.put("end_age", old2);
        }
        AppClient.getApiStores().company_users("SID " + AppDataCache.getUserInfo().getSid(), map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new HttpObserver<PersonnelEntity>() {

                @Override protected void onErrorResponse(String msg) {
                    --page;
                    mView.stopRefreshAndLoad();
                }

                @Override protected void onSuccessResponse(PersonnelEntity response) {
                    // An empty search result leaves the counter on the requested page, unlike
                    // company_users.
                    conversionData(response);
                }
            });
    }

    /**
     * Maps each result to a row holding the real name, the first project name if any, and the raw
     * result bean.
     */
    private void conversionData(PersonnelEntity response) {
        if(response!=null&&response.getResults()!=null){
            List<PersonnelItem>mUserListData = new ArrayList<>();
            for(PersonnelEntity.ResultsBean resultsBean:response.getResults()){
                PersonnelItem personnelItem = new PersonnelItem();
                personnelItem.name = resultsBean.getRealname();
                List<String>listProjetct = resultsBean.getProjects();
                if(listProjetct!=null&&!listProjetct.isEmpty()){
                    personnelItem.projectName = listProjetct.get(0);
                }
                personnelItem.resultsBean = resultsBean;
                mUserListData.add(personnelItem);
            }
            // Delivered even when the list is empty; a null response or null results skip this
            // call.
            mView.flushSearchData(mUserListData);
        }
        // Runs on every success path, so the indicators stop even when no rows are delivered.
        mView.stopRefreshAndLoad();
    }
}
