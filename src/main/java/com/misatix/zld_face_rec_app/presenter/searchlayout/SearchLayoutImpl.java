/*
 * Drives a search overlay. Each text change sends one network query for every category whose bit
 * is set in the flag, and each category keeps its own result list. updateShowData merges the lists
 * into one row list and pushes it to the view. Every category has a busy flag, so at most one
 * request per category is in flight; when a reply comes back for text that has since changed, the
 * query is sent again with the newest text. Clicking a hit hands a clone to the option callback
 * and closes the overlay. A "more" row opens SearchMoreActivity with the whole list, and the host
 * must pass its result to dispatchActivityResult to finish that path.
 */
package com.misatix.zld_face_rec_app.presenter.searchlayout;

import android.content.Intent;
import android.text.TextUtils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;
import com.misatix.zld_face_rec_app.widget.search.SearchMoreActivity;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.StringFormatUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the search overlay. The searchFlag bitmask of SearchLayout's types picks which
 * categories are queried and shown; WEIGHT and WEIGHT_ALL both mean weight. WORKER_HISTORY is a
 * modifier for the worker query and for the "more" screen.
 */
public class SearchLayoutImpl implements ISearchLayout.Presenter{

    private static final String TAG = "SearchLayoutImpl";
    /**
     * The constructors dereference this view at once to read a color and set the hint, so it must
     * not be null. It also receives toasts, row updates and dismissal, and it launches activities.
     */
    private ISearchLayout.View searchLayoutView;
    /**
     * Null until setOptionCallback is called. While it is null, clicking a hit still clears and
     * closes the overlay but delivers nothing.
     */
    private ISearchLayout.OptionCallback optionCallback;
    /**
     * Request code used to launch SearchMoreActivity. dispatchActivityResult returns false for a
     * result under any other code.
     */
    private static final int REQUEST_SELECT = 42197;

    /**
     * Set once in the constructor and read by the hint, the query dispatch, the row layout and the
     * "more" intent, so all four always see the same categories.
     */
    private int mSearchFlag;
    /**
     * Color used to mark the matched text inside row titles. It is read from resources once per
     * presenter.
     */
    private int hitColor;

    /**
     * Newest text from onTextChanged, or the restored text. Each reply handler compares its own
     * query text with it: empty means the reply is dropped, and different means the query is sent
     * again.
     */
    private String currentSearchText;

    /**
     * Each category has one busy flag. It is set before a request starts and cleared in both the
     * success and the error handler. While it is set, another call for that category returns at
     * once.
     */
    private boolean teamSearching = false;
    private boolean workerSearching = false;
    private boolean employeeSearching = false;
    private boolean attendCardSearching = false;
    private boolean locationCardSearching = false;
    private boolean goodsSearching;
    private boolean supplierSearching;
    private boolean carSearching;
    private boolean weightSearching;
    private boolean inspectIdSearching = false;

    /**
     * Hold the latest results for each category, and each successful reply replaces its list
     * completely. updateShowData tells the lists apart by reference, so these fields must keep
     * pointing at the same list objects.
     */
    private ArrayList<SearchCommonEntity.ResultsBean> mSearchWorkerList = new ArrayList<>();
    private ArrayList<SearchCommonEntity.ResultsBean> mSearchEmployeeList = new ArrayList<>();
    private ArrayList<SearchCommonEntity.ResultsBean> mSearchTeamList = new ArrayList<>();
    private ArrayList<SearchCommonEntity.ResultsBean> mSearchAttendCardList = new ArrayList<>();
    private ArrayList<SearchCommonEntity.ResultsBean> mSearchLocationCardList = new ArrayList<>();
    private ArrayList<SearchCommonEntity.ResultsBean> mSearchGoodsList = new ArrayList<>();
    private ArrayList<SearchCommonEntity.ResultsBean> mSearchSupplierList = new ArrayList<>();
    private ArrayList<SearchCommonEntity.ResultsBean> mSearchCarList = new ArrayList<>();
    private ArrayList<SearchCommonEntity.ResultsBean> mSearchWeightList = new ArrayList<>();
    /**
     * In this class this list is filled only by the restoring constructor; onTextChanged only
     * clears it.
     */
    private ArrayList<SearchCommonEntity.ResultsBean> mInspectIdList = new ArrayList<>();
    /**
     * Flattened row list for the view. The same object is cleared and refilled on every update, so
     * the view always receives the same reference.
     */
    private ArrayList<SearchListEntity> mShowList = new ArrayList<>();

    /**
     * Starts with empty lists. No query runs until onTextChanged receives non-empty text.
     */
    public SearchLayoutImpl(ISearchLayout.View searchLayoutView, int searchFlag){
        this.searchLayoutView = searchLayoutView;
        this.mSearchFlag = searchFlag;
        // The view's activity must already be available when the presenter is built, because its
        // resources supply the highlight color.
        hitColor = searchLayoutView.getActivity().getResources().getColor(R.color.text_blue);
        initHint();
    }

    /**
     * Restores a previous result set for `text`. Because of the else-if chain, the list goes only
     * into the first category whose bit is set, checked from WORKER upward. For example, flag
     * WORKER|TEAM fills only the worker list.
     */
    public SearchLayoutImpl(ISearchLayout.View searchLayoutView, int searchFlag,String text,ArrayList list){
        this.searchLayoutView = searchLayoutView;
        this.mSearchFlag = searchFlag;
        this.currentSearchText = text;
        hitColor = searchLayoutView.getActivity().getResources().getColor(R.color.text_blue);
        // An exception while copying the list or laying out the rows is logged and swallowed. The
        // presenter is still built and the hint is still set.
        try {
            if ((mSearchFlag & SearchLayout.WORKER) == SearchLayout.WORKER) {
                mSearchWorkerList.addAll(list);
            } else if ((mSearchFlag & SearchLayout.EMPLOYEE) == SearchLayout.EMPLOYEE) {
                mSearchEmployeeList.addAll(list);
            } else if ((mSearchFlag & SearchLayout.TEAM) == SearchLayout.TEAM) {
                mSearchTeamList.addAll(list);
            } else if ((mSearchFlag & SearchLayout.ATTEND_CARD) == SearchLayout.ATTEND_CARD) {
                mSearchAttendCardList.addAll(list);
            } else if ((mSearchFlag & SearchLayout.LOCATION_CARD) == SearchLayout.LOCATION_CARD) {
                mSearchLocationCardList.addAll(list);
            } else if ((mSearchFlag & SearchLayout.GOODS) == SearchLayout.GOODS) {
                mSearchGoodsList.addAll(list);
            } else if ((mSearchFlag & SearchLayout.SUPPLIER) == SearchLayout.SUPPLIER) {
                mSearchSupplierList.addAll(list);
            } else if ((mSearchFlag & SearchLayout.CAR) == SearchLayout.CAR) {
                mSearchCarList.addAll(list);
            } else if ((mSearchFlag & SearchLayout.WEIGHT) == SearchLayout.WEIGHT ||
                    (mSearchFlag & SearchLayout.WEIGHT_ALL) == SearchLayout.WEIGHT_ALL) {
                mSearchWeightList.addAll(list);
            } else if ((mSearchFlag & SearchLayout.INSPECT) == SearchLayout.INSPECT) {
                mInspectIdList.addAll(list);
            }
            // Lays out the restored rows at once, highlighting them with the restored text, so the
            // view shows them without a network call.
            updateShowData(currentSearchText);
        }catch (Exception e){
            ZldLog.e(TAG,e);
        }

        // The hint is set after the try block, so it is set even when restoring fails.
        initHint();
    }

    /**
     * Builds the input hint from the flag bits. For example, WORKER gives "搜索姓名、", and the
     * trailing "、" is then cut to "搜索姓名". WORKER|ATTEND_CARD gives "搜索姓名、卡号". Flag 0 leaves
     * just "搜索".
     */
    private void initHint() {
        StringBuilder hintBuilder = new StringBuilder("搜索");
        // WORKER and EMPLOYEE share one word, so setting both bits adds "姓名" only once. Categories
        // such as GOODS, CAR or WEIGHT add nothing to the hint.
        if ((mSearchFlag & SearchLayout.WORKER) == SearchLayout.WORKER
                || (mSearchFlag & SearchLayout.EMPLOYEE) == SearchLayout.EMPLOYEE) {
            hintBuilder.append("姓名、");
        }
        if ((mSearchFlag & SearchLayout.TEAM) == SearchLayout.TEAM) {
            hintBuilder.append("班组、");
        }
        if ((mSearchFlag & SearchLayout.ATTEND_CARD) == SearchLayout.ATTEND_CARD ||
                (mSearchFlag & SearchLayout.LOCATION_CARD) == SearchLayout.LOCATION_CARD) {
            // A separator goes in only when a word already follows "搜索" and no separator trails
            // it. For example, ATTEND_CARD alone leaves the builder at the length of "搜索", which
            // gives "搜索卡号" with no separator.
            if (hintBuilder.length() > "搜索".length() && !hintBuilder.toString().endsWith("、")) {
                hintBuilder.append("、");
            }
            hintBuilder.append("卡号");
        }
        String hint = hintBuilder.toString();
        if (hint.endsWith("、")) {
            hint = hint.substring(0, hint.length() - 1);
        }
        searchLayoutView.setHint(hint);
    }

    @Override
    public void onTextChanged(final String searchStr) {
        // Stored before anything else, so replies already in flight compare against the newest
        // text.
        currentSearchText = searchStr;
        // Null or empty text clears every list and the rows without sending a query. Replies that
        // arrive later see the empty text and are dropped, so the cleared lists stay empty.
        if (TextUtils.isEmpty(searchStr)) {
            mSearchWorkerList.clear();
            mSearchEmployeeList.clear();
            mSearchTeamList.clear();
            mSearchAttendCardList.clear();
            mSearchLocationCardList.clear();
            mSearchGoodsList.clear();
            mSearchSupplierList.clear();
            mSearchCarList.clear();
            mSearchWeightList.clear();
            mShowList.clear();
            mInspectIdList.clear();
            searchLayoutView.notifyDataChanged(mShowList);
            return;
        }
        // Each enabled category is queried on its own. Every reply redraws the whole row list, so
        // the display fills in as replies arrive, in whatever order they come.
        if ((mSearchFlag & SearchLayout.WORKER) == SearchLayout.WORKER) {
            searchWorker(searchStr);
        }
        if ((mSearchFlag & SearchLayout.EMPLOYEE) == SearchLayout.EMPLOYEE) {
            searchEmployee(searchStr);
        }
        if ((mSearchFlag & SearchLayout.TEAM) == SearchLayout.TEAM) {
            searchTeam(searchStr);
        }
        if ((mSearchFlag & SearchLayout.ATTEND_CARD) == SearchLayout.ATTEND_CARD) {
            searchAttendCard(searchStr);
        }
        if ((mSearchFlag & SearchLayout.LOCATION_CARD) == SearchLayout.LOCATION_CARD) {
            searchLocationCard(searchStr);
        }
        if ((mSearchFlag & SearchLayout.GOODS) == SearchLayout.GOODS) {
            searchGoodsList(searchStr);
        }
        if ((mSearchFlag & SearchLayout.SUPPLIER) == SearchLayout.SUPPLIER) {
            searchSupplier(searchStr);
        }
        if ((mSearchFlag & SearchLayout.CAR) == SearchLayout.CAR) {
            searchCar(searchStr);
        }
        if ((mSearchFlag & SearchLayout.INSPECT) == SearchLayout.INSPECT) {
            searchCar(searchStr);
        }
        // WEIGHT and WEIGHT_ALL start the same weight query; searchWeight builds a different
        // request body for each.
        if ((mSearchFlag & SearchLayout.WEIGHT) == SearchLayout.WEIGHT ||
                (mSearchFlag & SearchLayout.WEIGHT_ALL) == SearchLayout.WEIGHT_ALL) {
            searchWeight(searchStr);
        }
    }

    /**
     * Single-flight query for workers. For example, typing "a", "ab" and "abc" quickly sends only
     * "a", because the two later calls return at the busy check. When the "a" reply arrives, its
     * rows are drawn and "abc" is queried, and "ab" is never sent.
     */
    private void searchWorker(final String searchStr) {
        if (workerSearching) {
            return;
        }
        workerSearching = true;
        // With WORKER_HISTORY set, the worker query is sent with 1 instead of 0 in its last
        // argument.
        boolean history = (mSearchFlag & SearchLayout.WORKER_HISTORY) == SearchLayout.WORKER_HISTORY;
        // The session id is sent as "SID " plus the cached sid, along with the cached project id;
        // both must be set in AppDataCache before a search. The request runs on the io scheduler
        // and its callbacks run on the Android main thread.
        AppClient.getApiStores().queryWorker("SID " + AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(), searchStr, history ? 1 : 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SearchCommonEntity>() {
                    @Override
                    protected void onErrorResponse(String errMsg) {
                        // After a failure the busy flag is cleared and the previous worker results
                        // stay. The newest text is not queried again until the next text change.
                        // The toast is shown only while the overlay is visible.
                        workerSearching = false;
                        if (searchLayoutView.isShowing()) {
                            searchLayoutView.showToast(errMsg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(SearchCommonEntity searchListEntity) {
                        workerSearching = false;
                        // A reply that arrives after the text was cleared is discarded, so rows do
                        // not reappear after the user empties the field.
                        if (TextUtils.isEmpty(currentSearchText)) {
                            return;
                        }
                        // The results replace the list rather than add to it. A null or empty
                        // result leaves the worker list empty, and its section then shows a
                        // nothing row.
                        if (!mSearchWorkerList.isEmpty()) {
                            mSearchWorkerList.clear();
                        }
                        if (searchListEntity.getResults() != null
                                && !searchListEntity.getResults().isEmpty()) {
                            mSearchWorkerList.addAll(searchListEntity.getResults());
                        }
                        // Rows are drawn for the text this reply answers, not the current text, so
                        // the highlight matches these results even while a newer query is pending.
                        updateShowData(searchStr);
                        // Runs only after the busy flag has been cleared above; otherwise the
                        // recursive call would return at once and the newest text would never be
                        // sent.
                        if (!TextUtils.equals(searchStr, currentSearchText)) {
                            searchWorker(currentSearchText);
                        }
                    }
                });
    }

    /**
     * Employee query with the same single-flight and re-query handling as the worker search, but
     * with no history argument.
     */
    private void searchEmployee(final String searchStr) {
        if (employeeSearching) {
            return;
        }
        employeeSearching = true;
        AppClient.getApiStores().queryEmployee("SID " + AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(), searchStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SearchCommonEntity>() {
                    @Override
                    protected void onErrorResponse(String errMsg) {
                        employeeSearching = false;
                        if (searchLayoutView.isShowing()) {
                            searchLayoutView.showToast(errMsg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(SearchCommonEntity searchListEntity) {
                        // The busy flag is cleared first so the re-query at the end of this
                        // handler is not blocked.
                        employeeSearching = false;
                        if (TextUtils.isEmpty(currentSearchText)) {
                            return;
                        }
                        if (!mSearchEmployeeList.isEmpty()) {
                            mSearchEmployeeList.clear();
                        }
                        if (searchListEntity.getResults() != null
                                && !searchListEntity.getResults().isEmpty()) {
                            mSearchEmployeeList.addAll(searchListEntity.getResults());
                        }
                        updateShowData(searchStr);
                        if (!TextUtils.equals(searchStr, currentSearchText)) {
                            searchEmployee(currentSearchText);
                        }
                    }
                });
    }

    /**
     * Team query. Its replies fill the team list and follow the same busy-flag and re-query rules.
     */
    private void searchTeam(final String searchStr) {
        if (teamSearching) {
            return;
        }
        teamSearching = true;
        AppClient.getApiStores().queryTeam("SID " + AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(), searchStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SearchCommonEntity>() {
                    @Override
                    protected void onErrorResponse(String errMsg) {
                        teamSearching = false;
                        if (searchLayoutView.isShowing()) {
                            searchLayoutView.showToast(errMsg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(SearchCommonEntity searchListEntity) {
                        teamSearching = false;
                        if (TextUtils.isEmpty(currentSearchText)) {
                            return;
                        }
                        if (!mSearchTeamList.isEmpty()) {
                            mSearchTeamList.clear();
                        }
                        if (searchListEntity.getResults() != null
                                && !searchListEntity.getResults().isEmpty()) {
                            mSearchTeamList.addAll(searchListEntity.getResults());
                        }
                        updateShowData(searchStr);
                        if (!TextUtils.equals(searchStr, currentSearchText)) {
                            searchTeam(currentSearchText);
                        }
                    }
                });
    }

    /**
     * Location card query, kept separate from attendance cards so each has its own list and busy
     * flag.
     */
    private void searchLocationCard(final String searchStr) {
        if (locationCardSearching) {
            return;
        }
        locationCardSearching = true;
        AppClient.getApiStores().queryLocationCard("SID " + AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(), searchStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SearchCommonEntity>() {
                    @Override
                    protected void onErrorResponse(String errMsg) {
                        locationCardSearching = false;
                        if (searchLayoutView.isShowing()) {
                            searchLayoutView.showToast(errMsg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(SearchCommonEntity searchListEntity) {
                        locationCardSearching = false;
                        if (TextUtils.isEmpty(currentSearchText)) {
                            return;
                        }
                        if (!mSearchLocationCardList.isEmpty()) {
                            mSearchLocationCardList.clear();
                        }
                        if (searchListEntity.getResults() != null
                                && !searchListEntity.getResults().isEmpty()) {
                            mSearchLocationCardList.addAll(searchListEntity.getResults());
                        }
                        updateShowData(searchStr);
                        if (!TextUtils.equals(searchStr, currentSearchText)) {
                            searchLocationCard(currentSearchText);
                        }
                    }
                });
    }

    /**
     * Attendance card query. Its results appear under the attendance card title, in its own
     * section.
     */
    private void searchAttendCard(final String searchStr) {
        if (attendCardSearching) {
            return;
        }
        attendCardSearching = true;
        AppClient.getApiStores().queryAttendCard("SID " + AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(), searchStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SearchCommonEntity>() {
                    @Override
                    protected void onErrorResponse(String errMsg) {
                        attendCardSearching = false;
                        if (searchLayoutView.isShowing()) {
                            searchLayoutView.showToast(errMsg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(SearchCommonEntity searchListEntity) {
                        attendCardSearching = false;
                        if (TextUtils.isEmpty(currentSearchText)) {
                            return;
                        }
                        if (!mSearchAttendCardList.isEmpty()) {
                            mSearchAttendCardList.clear();
                        }
                        if (searchListEntity.getResults() != null
                                && !searchListEntity.getResults().isEmpty()) {
                            mSearchAttendCardList.addAll(searchListEntity.getResults());
                        }
                        updateShowData(searchStr);
                        if (!TextUtils.equals(searchStr, currentSearchText)) {
                            searchAttendCard(currentSearchText);
                        }
                    }
                });
    }

    /**
     * 过磅单搜索 - 搜索车牌号。
     * 标志含 WEIGHT 时只查 status = 0 的过磅单
     */
    private void searchWeight(final String searchStr) {
        if (weightSearching) {
            return;
        }
        weightSearching = true;
        // The weight query sends a key/value body instead of positional arguments. The project id
        // and the search text go under the "project" and "vehicle__number" keys.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("project", AppDataCache.getProjectBean().getId());
        // WEIGHT limits the query to status 0. WEIGHT_ALL uses the same weight list but sends no
        // status filter.
        if ((mSearchFlag & SearchLayout.WEIGHT) == SearchLayout.WEIGHT) {
            bodyMap.put("status", 0);
        }
        bodyMap.put("vehicle__number", searchStr);
        AppClient.getApiStores().queryWeight("SID " + AppDataCache.getUserInfo().getSid(), bodyMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SearchCommonEntity>() {
                    @Override
                    protected void onErrorResponse(String errMsg) {
                        weightSearching = false;
                        if (searchLayoutView.isShowing()) {
                            searchLayoutView.showToast(errMsg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(SearchCommonEntity searchListEntity) {
                        // Same reply handling as the other queries. The text is re-sent while the
                        // newest text differs, and on each send the status key follows the current
                        // flag.
                        weightSearching = false;
                        if (TextUtils.isEmpty(currentSearchText)) {
                            return;
                        }
                        if (!mSearchWeightList.isEmpty()) {
                            mSearchWeightList.clear();
                        }
                        if (searchListEntity.getResults() != null
                                && !searchListEntity.getResults().isEmpty()) {
                            mSearchWeightList.addAll(searchListEntity.getResults());
                        }
                        updateShowData(searchStr);
                        if (!TextUtils.equals(searchStr, currentSearchText)) {
                            searchWeight(currentSearchText);
                        }
                    }
                });
    }

    /**
     * Goods query. An empty reply still leaves a goods title with a nothing row when several
     * categories are enabled.
     */
    private void searchGoodsList(final String searchStr) {
        if (goodsSearching) {
            return;
        }
        goodsSearching = true;
        AppClient.getApiStores().queryGoods("SID " + AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(), searchStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SearchCommonEntity>() {
                    @Override
                    protected void onErrorResponse(String errMsg) {
                        goodsSearching = false;
                        if (searchLayoutView.isShowing()) {
                            searchLayoutView.showToast(errMsg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(SearchCommonEntity searchListEntity) {
                        goodsSearching = false;
                        if (TextUtils.isEmpty(currentSearchText)) {
                            return;
                        }
                        if (!mSearchGoodsList.isEmpty()) {
                            mSearchGoodsList.clear();
                        }
                        if (searchListEntity.getResults() != null
                                && !searchListEntity.getResults().isEmpty()) {
                            mSearchGoodsList.addAll(searchListEntity.getResults());
                        }
                        updateShowData(searchStr);
                        if (!TextUtils.equals(searchStr, currentSearchText)) {
                            searchGoodsList(currentSearchText);
                        }
                    }
                });
    }

    /**
     * Supplier query, following the same single-flight rules as the worker search.
     */
    private void searchSupplier(final String searchStr) {
        if (supplierSearching) {
            return;
        }
        supplierSearching = true;
        AppClient.getApiStores().querySupplier("SID " + AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(), searchStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SearchCommonEntity>() {
                    @Override
                    protected void onErrorResponse(String errMsg) {
                        supplierSearching = false;
                        if (searchLayoutView.isShowing()) {
                            searchLayoutView.showToast(errMsg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(SearchCommonEntity searchListEntity) {
                        supplierSearching = false;
                        if (TextUtils.isEmpty(currentSearchText)) {
                            return;
                        }
                        if (!mSearchSupplierList.isEmpty()) {
                            mSearchSupplierList.clear();
                        }
                        if (searchListEntity.getResults() != null
                                && !searchListEntity.getResults().isEmpty()) {
                            mSearchSupplierList.addAll(searchListEntity.getResults());
                        }
                        updateShowData(searchStr);
                        if (!TextUtils.equals(searchStr, currentSearchText)) {
                            searchSupplier(currentSearchText);
                        }
                    }
                });
    }

    /**
     * Car query. Its reply handler differs from the others in one way: it rewrites each result's
     * name field before storing it.
     */
    private void searchCar(final String searchStr) {
        if (carSearching) {
            return;
        }
        carSearching = true;
        AppClient.getApiStores().queryCars("SID " + AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(), searchStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SearchCommonEntity>() {
                    @Override
                    protected void onErrorResponse(String errMsg) {
                        carSearching = false;
                        if (searchLayoutView.isShowing()) {
                            searchLayoutView.showToast(errMsg);
                        }
                    }

                    @Override
                    protected void onSuccessResponse(SearchCommonEntity searchListEntity) {
                        carSearching = false;
                        if (TextUtils.isEmpty(currentSearchText)) {
                            return;
                        }
                        if (!mSearchCarList.isEmpty()) {
                            mSearchCarList.clear();
                        }
                        if (searchListEntity.getResults() != null
                                && !searchListEntity.getResults().isEmpty()) {
                            // The name of each returned bean is overwritten in place with its
                            // number before the list stores it, so any later read of the name
                            // gives the number.
                            ArrayList<SearchCommonEntity.ResultsBean> results = searchListEntity.getResults();
                            for (int i = 0; i < results.size(); i++) {
                                SearchCommonEntity.ResultsBean resultsBean = results.get(i);
                                resultsBean.setName(resultsBean.getNumber());
                            }
                            mSearchCarList.addAll(results);
                        }
                        updateShowData(searchStr);
                        if (!TextUtils.equals(searchStr, currentSearchText)) {
                            searchCar(currentSearchText);
                        }
                    }
                });
    }

    /**
     * Rebuilds every row from the current lists each time. It reads every enabled list, not only
     * the one whose reply just arrived.
     */
    private void updateShowData(String searchStr) {
        if (!mShowList.isEmpty()) {
            mShowList.clear();
        }
        // Enabled lists are gathered in a fixed category order, which becomes the display order
        // within the non-empty and empty groups.
        List<ArrayList<SearchCommonEntity.ResultsBean>> lists = new ArrayList<>();
        if ((mSearchFlag & SearchLayout.WORKER) == SearchLayout.WORKER) {
            lists.add(mSearchWorkerList);
        }
        if ((mSearchFlag & SearchLayout.EMPLOYEE) == SearchLayout.EMPLOYEE) {
            lists.add(mSearchEmployeeList);
        }
        if ((mSearchFlag & SearchLayout.TEAM) == SearchLayout.TEAM) {
            lists.add(mSearchTeamList);
        }
        if ((mSearchFlag & SearchLayout.ATTEND_CARD) == SearchLayout.ATTEND_CARD) {
            lists.add(mSearchAttendCardList);
        }
        if ((mSearchFlag & SearchLayout.LOCATION_CARD) == SearchLayout.LOCATION_CARD) {
            lists.add(mSearchLocationCardList);
        }
        if ((mSearchFlag & SearchLayout.GOODS) == SearchLayout.GOODS) {
            lists.add(mSearchGoodsList);
        }
        if ((mSearchFlag & SearchLayout.SUPPLIER) == SearchLayout.SUPPLIER) {
            lists.add(mSearchSupplierList);
        }
        if ((mSearchFlag & SearchLayout.CAR) == SearchLayout.CAR) {
            lists.add(mSearchCarList);
        }
        if ((mSearchFlag & SearchLayout.WEIGHT) == SearchLayout.WEIGHT ||
                (mSearchFlag & SearchLayout.WEIGHT_ALL) == SearchLayout.WEIGHT_ALL) {
            lists.add(mSearchWeightList);
        }
        if ((mSearchFlag & SearchLayout.INSPECT) == SearchLayout.INSPECT) {
            lists.add(mInspectIdList);
        }
        // 对参数入站排序，非空的排到前面
        List<ArrayList<SearchCommonEntity.ResultsBean>> finalList = new ArrayList<>();
        // Two passes keep category order inside each group. Example: with WORKER|TEAM|CAR set, no
        // workers, 2 teams and 5 cars, the order is team, car, worker.
        for (List<SearchCommonEntity.ResultsBean> list : lists) {
            if (!list.isEmpty()) {
                finalList.add((ArrayList<SearchCommonEntity.ResultsBean>) list);
            }
        }
        for (List<SearchCommonEntity.ResultsBean> list : lists) {
            if (list.isEmpty()) {
                finalList.add((ArrayList<SearchCommonEntity.ResultsBean>) list);
            }
        }
        // 每项取3条
        for (List<SearchCommonEntity.ResultsBean> list : finalList) {
            // Each list is matched by reference (==) rather than equals, because two empty
            // ArrayLists are equal and every empty list would then match the worker branch.
            // more_flag records the category for the row loop below.
            SearchListEntity moreEntity = null;
            int more_flag = -1;
            if (list == mSearchWorkerList) {
                mShowList.add(SearchListEntity.createTitleEntity("工人"));
                moreEntity = SearchListEntity.createMoreWorkerEntity();
                more_flag = 0;
            } else if (list == mSearchEmployeeList) {
                mShowList.add(SearchListEntity.createTitleEntity("职员"));
                moreEntity = SearchListEntity.createMorEmployeeEntity();
                more_flag = 1;
            } else if (list == mSearchTeamList) {
                mShowList.add(SearchListEntity.createTitleEntity("班组"));
                moreEntity = SearchListEntity.createMoreTeamEntity();
                more_flag = 2;
            } else if (list == mSearchAttendCardList) {
                mShowList.add(SearchListEntity.createTitleEntity("考勤卡"));
                moreEntity = SearchListEntity.createMoreAttendCardEntity();
                more_flag = 3;
            } else if (list == mSearchLocationCardList) {
                mShowList.add(SearchListEntity.createTitleEntity("定位卡"));
                moreEntity = SearchListEntity.createMoreLocationCardEntity();
                more_flag = 4;
            } else if (list == mSearchGoodsList) {
                mShowList.add(SearchListEntity.createTitleEntity("物料"));
                moreEntity = SearchListEntity.createMoreGoodsEntity();
                more_flag = 5;
            } else if (list == mSearchSupplierList) {
                mShowList.add(SearchListEntity.createTitleEntity("供应商"));
                moreEntity = SearchListEntity.createMoreSupplierEntity();
                more_flag = 6;
            } else if (list == mSearchCarList) {
                mShowList.add(SearchListEntity.createTitleEntity("车辆"));
                moreEntity = SearchListEntity.createMoreCarEntity();
                more_flag = 7;
            } else if (list == mSearchWeightList) {
                mShowList.add(SearchListEntity.createTitleEntity("过磅单"));
                moreEntity = SearchListEntity.createMoreWeightEntity();
                more_flag = 8;
            } else if (list == mInspectIdList) {
                mShowList.add(SearchListEntity.createTitleEntity("巡检"));
                // The inspect category creates no "more" entity, so its section never ends in a
                // "more" row.
                more_flag = 9;
            }
            // An empty list still gets its title, followed by a single nothing row and no data
            // rows.
            if (list.isEmpty()) {
                mShowList.add(SearchListEntity.createNothingEntity());
                continue;
            }
            // When only one category is enabled, every result is shown and the "more" row is
            // dropped. When several are enabled, each shows at most 3 results. For example, flag
            // WORKER|TEAM with 5 workers gives a title, 3 worker rows and a "more" row, while flag
            // WORKER alone with 5 workers gives a title and 5 rows.
            int showCount = list.size();
            // type_count counts the enabled categories apart from INSPECT; WEIGHT and WEIGHT_ALL
            // together count as one.
            int type_count = 0;
            if ((mSearchFlag & SearchLayout.WORKER) == SearchLayout.WORKER) {
                type_count++;
            }
            if ((mSearchFlag & SearchLayout.TEAM) == SearchLayout.TEAM) {
                type_count++;
            }
            if ((mSearchFlag & SearchLayout.EMPLOYEE) == SearchLayout.EMPLOYEE) {
                type_count++;
            }
            if ((mSearchFlag & SearchLayout.ATTEND_CARD) == SearchLayout.ATTEND_CARD) {
                type_count++;
            }
            if ((mSearchFlag & SearchLayout.LOCATION_CARD) == SearchLayout.LOCATION_CARD) {
                type_count++;
            }
            if ((mSearchFlag & SearchLayout.GOODS) == SearchLayout.GOODS) {
                type_count++;
            }
            if ((mSearchFlag & SearchLayout.SUPPLIER) == SearchLayout.SUPPLIER) {
                type_count++;
            }
            if ((mSearchFlag & SearchLayout.CAR) == SearchLayout.CAR) {
                type_count++;
            }
            if ((mSearchFlag & SearchLayout.WEIGHT) == SearchLayout.WEIGHT ||
                    (mSearchFlag & SearchLayout.WEIGHT_ALL) == SearchLayout.WEIGHT_ALL) {
                type_count++;
            }
            if (type_count == 1) {
                moreEntity = null;
            } else if (showCount > 3) {
                showCount = 3;
            }
            // more_flag picks the row factory for this list's category; its values 0 to 9 match
            // the branches above.
            for (int i = 0; i < showCount; i++) {
                if (more_flag == 0) {
                    mShowList.add(SearchListEntity.createWorkerEntity(list.get(i)));
                } else if (more_flag == 1) {
                    mShowList.add(SearchListEntity.createEmployeeEntity(list.get(i)));
                } else if (more_flag == 2) {
                    mShowList.add(SearchListEntity.createTeamEntity(list.get(i)));
                } else if (more_flag == 3) {
                    mShowList.add(SearchListEntity.createAttendCardEntity(list.get(i)));
                } else if (more_flag == 4) {
                    mShowList.add(SearchListEntity.createLocationCardEntity(list.get(i)));
                } else if (more_flag == 5) {
                    mShowList.add(SearchListEntity.createGoodsEntity(list.get(i)));
                } else if (more_flag == 6) {
                    mShowList.add(SearchListEntity.createSupplierEntity(list.get(i)));
                } else if (more_flag == 7) {
                    mShowList.add(SearchListEntity.createCarEntity(list.get(i)));
                } else if (more_flag == 8) {
                    mShowList.add(SearchListEntity.createWeightEntity(list.get(i)));
                } else if (more_flag == 9) {
                    mShowList.add(SearchListEntity.createInspectEntity(list.get(i)));
                }
            }
            // 完成 “更多” 栏
            if (list.size() > 3 && moreEntity != null) {
                // The "more" row appears only when rows were cut off. With 5 cars among several
                // categories, the car section is a title, 3 rows and "more"; with exactly 3 cars
                // it has no "more" row.
                mShowList.add(moreEntity);
            }
        }
        // Only data rows are highlighted; title, nothing and "more" rows keep their titles. The
        // match uses the case-sensitive String.contains with the text these results were fetched
        // for, and the title is replaced by its colored form.
        for (SearchListEntity searchListEntity : mShowList) {
            if ((searchListEntity.getItemType() == SearchListEntity.ItemType.WORKER
                    || searchListEntity.getItemType() == SearchListEntity.ItemType.TEAM
                    || searchListEntity.getItemType() == SearchListEntity.ItemType.EMPLOYEE
                    || searchListEntity.getItemType() == SearchListEntity.ItemType.ATTEND_CARD
                    || searchListEntity.getItemType() == SearchListEntity.ItemType.LOCATION_CARD
                    || searchListEntity.getItemType() == SearchListEntity.ItemType.GOODS
                    || searchListEntity.getItemType() == SearchListEntity.ItemType.SUPPLIER
                    || searchListEntity.getItemType() == SearchListEntity.ItemType.CAR
                    || searchListEntity.getItemType() == SearchListEntity.ItemType.WEIGHT
                    || searchListEntity.getItemType() == SearchListEntity.ItemType.INSPECT)
                    && !TextUtils.isEmpty(searchListEntity.getTitle())
                    && searchListEntity.getTitle().toString().contains(searchStr)) {
                searchListEntity.setTitle(StringFormatUtil.formatStringColor(searchListEntity.getTitle().toString(), searchStr, hitColor));
            }
        }
        // The view receives the same mShowList object on every update.
        searchLayoutView.notifyDataChanged(mShowList);
    }

    /**
     * Returns true when it consumed the back press by closing the visible overlay; false leaves
     * the press to the host.
     */
    @Override
    public boolean onBackPressed() {
        if (searchLayoutView.isShowing()){
            searchLayoutView.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Clears the view's data and then closes the overlay. dispatchActivityResult also takes this
     * path for a NO_SELECT result.
     */
    @Override
    public void onExitClick() {
        searchLayoutView.clearData();
        searchLayoutView.dismiss();
    }

    @Override
    public void onDestroy() {
    }

    /**
     * A data row goes to the callback and closes the overlay. A "more" row opens the category's
     * full list in SearchMoreActivity and leaves the overlay open.
     */
    @Override
    public void onItemClick(SearchListEntity searchListEntity, int pos) {
        SearchListEntity.ItemType itemType = searchListEntity.getItemType();
        if (itemType == SearchListEntity.ItemType.WORKER || itemType == SearchListEntity.ItemType.TEAM
                || itemType == SearchListEntity.ItemType.EMPLOYEE ||
                itemType == SearchListEntity.ItemType.ATTEND_CARD
                || itemType == SearchListEntity.ItemType.LOCATION_CARD
                || itemType == SearchListEntity.ItemType.GOODS
                || itemType == SearchListEntity.ItemType.SUPPLIER
                || itemType == SearchListEntity.ItemType.CAR ||
                itemType == SearchListEntity.ItemType.WEIGHT) {
            if (optionCallback != null && searchListEntity != null) {
                // The callback gets a clone whose title is the plain toString of the displayed
                // title, so the highlighted title stays on the shown row. When the title is null
                // the callback is not called.
                SearchListEntity resultEntity = SearchListEntity.clone(searchListEntity);
                if (searchListEntity.getTitle() != null) {
                    resultEntity.setTitle(searchListEntity.getTitle().toString());
                    optionCallback.onItemClick(resultEntity);
                }
            }
            // The view is cleared and closed whether or not the callback ran.
            searchLayoutView.clearData();
            searchLayoutView.dismiss();
        } else if (itemType == SearchListEntity.ItemType.MORE_TEAM
                || itemType == SearchListEntity.ItemType.MORE_EMPLOYEE
                || itemType == SearchListEntity.ItemType.MORE_WORKER
                || itemType == SearchListEntity.ItemType.MORE_ATTEND
                || itemType == SearchListEntity.ItemType.MORE_LOCATION
                || itemType == SearchListEntity.ItemType.MORE_GOODS
                || itemType == SearchListEntity.ItemType.MORE_SUPPLIER
                || itemType == SearchListEntity.ItemType.MORE_CAR
                || itemType == SearchListEntity.ItemType.MORE_WEIGHT) {
            // The whole category list is sent, not only the three rows shown, together with a flag
            // naming that single category.
            Intent intent = new Intent(searchLayoutView.getActivity(), SearchMoreActivity.class);
            int flag;
            if (itemType == SearchListEntity.ItemType.MORE_WORKER) {
                flag = SearchLayout.WORKER;
                intent.putExtra("intent_03", mSearchWorkerList);
            } else if (itemType == SearchListEntity.ItemType.MORE_EMPLOYEE) {
                flag = SearchLayout.EMPLOYEE;
                intent.putExtra("intent_03", mSearchEmployeeList);
            } else if (itemType == SearchListEntity.ItemType.MORE_TEAM) {
                flag = SearchLayout.TEAM;
                intent.putExtra("intent_03", mSearchTeamList);
            } else if (itemType == SearchListEntity.ItemType.MORE_ATTEND) {
                flag = SearchLayout.ATTEND_CARD;
                intent.putExtra("intent_03", mSearchAttendCardList);
            } else if (itemType == SearchListEntity.ItemType.MORE_GOODS) {
                flag = SearchLayout.GOODS;
                intent.putExtra("intent_03", mSearchGoodsList);
            } else if (itemType == SearchListEntity.ItemType.MORE_SUPPLIER) {
                flag = SearchLayout.SUPPLIER;
                intent.putExtra("intent_03", mSearchSupplierList);
            } else if (itemType == SearchListEntity.ItemType.MORE_CAR) {
                flag = SearchLayout.CAR;
                intent.putExtra("intent_03", mSearchCarList);
            } else if (itemType == SearchListEntity.ItemType.MORE_WEIGHT) {
                flag = SearchLayout.WEIGHT;
                intent.putExtra("intent_03", mSearchWeightList);
            } else {
                flag = SearchLayout.LOCATION_CARD;
                intent.putExtra("intent_03", mSearchLocationCardList);
            }
            // The WORKER_HISTORY modifier is carried over, so the "more" screen can repeat the worker
            // query mode.
            intent.putExtra("intent_01", (mSearchFlag & SearchLayout.WORKER_HISTORY) == SearchLayout.WORKER_HISTORY
                    ? flag | SearchLayout.WORKER_HISTORY : flag);
            // The current text goes with it. Example of the flag above: with TEAM|WORKER_HISTORY
            // set, a MORE_TEAM click puts TEAM|WORKER_HISTORY in intent_01; without the modifier
            // it is TEAM alone.
            intent.putExtra("intent_02", currentSearchText);
            // When the view lives in a fragment, the launch goes through that fragment, so the
            // result is delivered to the fragment rather than to the activity.
            if (searchLayoutView.getFragment() != null) {
                searchLayoutView.getFragment().startActivityForResult(intent, REQUEST_SELECT);
            } else {
                searchLayoutView.getActivity().startActivityForResult(intent, REQUEST_SELECT);
            }
        }
    }

    /**
     * Returns true only for REQUEST_SELECT with one of the two SearchMoreActivity result codes;
     * every other result goes back to the caller unhandled.
     */
    @Override
    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT && (resultCode == SearchMoreActivity.SELECTED_RESULT_CODE
                || resultCode == SearchMoreActivity.NO_SELECT)) {
            // NO_SELECT closes the overlay the same way as the exit button, and the callback is
            // not called.
            if (resultCode == SearchMoreActivity.NO_SELECT) {
                onExitClick();
                return true;
            }
            // On a selection the view is told first, then closed if it is still showing, and only
            // then does the callback run.
            if (searchLayoutView != null) {
                searchLayoutView.userClickDataItem();
                if (searchLayoutView.isShowing()) {
                    searchLayoutView.dismiss();
                }
            }
            // The chosen row comes back under intent_01. Anything there other than a
            // SearchListEntity is ignored, and without a callback nothing is delivered.
            if (data.hasExtra("intent_01") && optionCallback != null) {
                Serializable serializableExtra = data.getSerializableExtra("intent_01");
                if (serializableExtra instanceof SearchListEntity) {
                    optionCallback.onItemClick((SearchListEntity) serializableExtra);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces any earlier callback. Passing null stops delivery but clicks still close the
     * overlay.
     */
    @Override
    public void setOptionCallback(ISearchLayout.OptionCallback optionCallback) {
        this.optionCallback = optionCallback;
    }
}
