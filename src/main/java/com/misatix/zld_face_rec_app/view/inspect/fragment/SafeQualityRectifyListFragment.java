/*
 * Shows a paged list of rectification records, either safety or quality depending on a boolean
 * argument, filtered by date, status and a searched id. Each filter change, search, refresh or
 * refresh result from the detail screen clears listData, resets mCurrPage to 1 and calls
 * requestRectifyList with the shared queryMap. The presenter answers through onSuccess, which
 * appends one page, or through onFailure. Pulling to the bottom fetches a further page only while
 * the last response reported a next one. requestData must run first, because it creates the
 * presenter and adapter that every other path uses.
 */
package com.misatix.zld_face_rec_app.view.inspect.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.inspect.SafeRectifyEntity;
import com.misatix.zld_face_rec_app.presenter.safeinspect.SafeQualityPresenterImpl;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.misatix.zld_face_rec_app.view.inspect.activity.SafeQualityRectifyDetailActivity;
import com.misatix.zld_face_rec_app.view.inspect.adapter.SafeRectifyAdapter;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.search.SearchAimAnchorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SafeQualityRectifyListFragment extends BaseCheckFragment {

    /**
     * Used when opening the detail screen; the list reloads only if that screen returns
     * RESULT_CODE_REFRESH under this request code.
     */
    private static final int REQUEST_CODE_REACIFY_REFRESH = 2000;
    private static final int RESULT_CODE_REFRESH = 1002;

    /**
     * Keys of queryMap as sent to the presenter; the id and day keys get string values and the
     * status key gets an int.
     */
    private static final String QUERY_KEY_ID = "id";
    private static final String QUERY_KEY_DAY = "checkList__day";
    private static final String QUERY_KEY_STATUS = "status";//状态
    final SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private String selectDate;
    /**
     * Position chosen in the state dialog, from 0 to 2.
     */
    private int mStateValue;
    private DatePickerDialog datePickerDialog;
    private MultiSelectorDialog mStoreStateSelector;

    /**
     * Shared by the date, status and search filters, so every request carries all active filters;
     * resetData empties it.
     */
    private Map<String, Object> queryMap = new HashMap<>();
    private List<SafeRectifyEntity.ResultsBean> listData = new ArrayList<>();
    private SafeRectifyAdapter mAdapter;

    /**
     * 1-based page number sent with each request, at 10 rows per page.
     */
    private int mCurrPage = 1;
    /**
     * Latest page response; a non-null getNext means another page can be loaded.
     */
    private SafeRectifyEntity reactifyEntity;
    private boolean isSafe;

    @Override
    protected void requestData() {
        mSelectorLayout.setVisibility(View.VISIBLE);
        searchAnchorView.setVisibility(View.VISIBLE);
        mStoreSettingBottom.setVisibility(View.GONE);
        mTvSelectDate.setTip("日期");
        mTvSelectState.setTip("状态");
        mTvSelectType.setVisibility(View.GONE);
        // Read before the adapter is built because the adapter and each detail screen take it; a
        // missing argument reads as false and selects quality records.
        isSafe = this.getArguments().getBoolean("intent_01");
        presenter = new SafeQualityPresenterImpl(this);
        mAdapter = new SafeRectifyAdapter(getContext(), listData, isSafe);
        recyclerView.setAdapter(mAdapter);
        requestRectifyList(queryMap);

        mAdapter.setOnItemClickListener((view, position) -> {
            // Ignores a rapid repeat tap so the detail screen is not opened twice.
            if (isFastClick()) return;
            SafeRectifyEntity.ResultsBean bean = listData.get(position);
            Intent intent = new Intent(getContext(), SafeQualityRectifyDetailActivity.class);
            intent.putExtra("intent_01", bean);
            intent.putExtra("intent_02", isSafe);
            startActivityForResult(intent, REQUEST_CODE_REACIFY_REFRESH);

        });

        recyclerView.setOnPullToBottomListener(() -> {
            // The page is incremented before the request so onSuccess appends the following page;
            // onFailure undoes the increment.
            if (reactifyEntity != null && reactifyEntity.getNext() != null) {
                mCurrPage++;
                requestRectifyList(queryMap);
            } else {
                recyclerView.setLoading(false);
            }
        });
        searchAnchorView.setOnTextListener(new SearchAimAnchorView.OnTextListener() {
            @Override
            public void onText(String s) {
                // A search replaces any date and status filter, since resetData clears queryMap
                // before the id is added.
                resetData();
                queryMap.put(QUERY_KEY_ID, s);
                requestRectifyList(queryMap);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REACIFY_REFRESH && resultCode == RESULT_CODE_REFRESH) {
            // Clearing comes first because onSuccess only appends; without it page 1 would be
            // added after the old rows.
            listData.clear();
            mAdapter.notifyDataSetChanged();
            mCurrPage = 1;
            requestRectifyList(queryMap);
        }
    }

    private void requestRectifyList(Map<String, Object> queryMap) {
        // Only the record type string differs; user sid, project id, page and a page size of 10
        // are the same for both branches.
        if (isSafe) {
            presenter.requestRectifyList(AppDataCache.getUserInfo().getSid(), queryMap, "security_rectify", mCurrPage
                    , 10, AppDataCache.getProjectBean().getId());
        } else {
            presenter.requestRectifyList(AppDataCache.getUserInfo().getSid(), queryMap, "quality_rectify", mCurrPage
                    , 10, AppDataCache.getProjectBean().getId());
        }
    }

    @Override
    public void onSuccess(Object o) {
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        // Other response types skip the append but still update the empty state.
        if (o instanceof SafeRectifyEntity) {
            reactifyEntity = (SafeRectifyEntity) o;
            List<SafeRectifyEntity.ResultsBean> results = reactifyEntity.getResults();
            if (results != null && !results.isEmpty()) {
                listData.addAll(results);
                mAdapter.notifyDataSetChanged();
            }
        }
        checkEmpty();
    }

    @Override
    public void onFailure(String error) {
        showToastMessage(error);
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        // Rolls back the page added by the pull-to-bottom handler: a failed load of page 3 leaves
        // mCurrPage at 2, so the next pull asks for page 3 again, and page 1 never drops to 0.
        if (mCurrPage > 1) mCurrPage--;
    }

    @Override
    public void onRefreshData() {
        // Drops every filter and the search, then reloads from page 1.
        resetData();
        requestRectifyList(queryMap);
        mTvSelectDate.setTip("日期");
        mTvSelectState.setTip("状态");
    }

    private void checkEmpty() {
        if (listData.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.store_select_date, R.id.store_select_state, R.id.store_select_type})
    public void onViewClick(View view) {
        // store_select_type has no case and is hidden in requestData, so a click on it does
        // nothing here.
        switch (view.getId()) {
            case R.id.store_select_date:
                showStoreDateDialog();
                break;
            case R.id.store_select_state:
                showRectifyStateDialog();
                break;
        }
    }

    private void showStoreDateDialog() {
        // Built only once, so the picked date and these listeners are kept across openings.
        if (null == datePickerDialog) {
            datePickerDialog = new DatePickerDialog(
                    getContext(), TimeUtils.getStartDate(), initDayDate, initDayDate);
            datePickerDialog.setOnPositiveClickListener(() -> {
                selectDate = datePickerDialog.getSelectDate(showFormat);
                mTvSelectDate.setTip(selectDate);
                queryMap.put(QUERY_KEY_DAY, selectDate);
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestRectifyList(queryMap);
            });
            datePickerDialog.setOnTotalClickListener(() -> {
                // Replaces the chosen day in queryMap and restores the default label before
                // reloading page 1.
                queryMap.put(QUERY_KEY_DAY, "");
                mTvSelectDate.setTip("日期");
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestRectifyList(queryMap);
            });
            datePickerDialog.setOnDismissListener(di -> {
                mTvSelectDate.closeArrow();
            });
        }
        datePickerDialog.show();
    }

    /**
     * 整改状态筛选
     */
    private void showRectifyStateDialog() {
        if (null == mStoreStateSelector) {
            // Single selection; created once, so the last choice is kept across openings.
            mStoreStateSelector = new MultiSelectorDialog(getContext())
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE).setFirstLoop(false);
            List<String> list = new ArrayList<>();
            list.add("全部");
            list.add("待整改");
            list.add("整改完成");
            mStoreStateSelector.setFirstList(list);
            mStoreStateSelector.setOnPositiveClickListener(() -> {
                mStateValue = mStoreStateSelector.getFirstSelectPosition();
                // Maps list position to the server status: 0 removes the filter, 1 sends status 0
                // and 2 sends status 1, so picking the third entry queries status 1.
                switch (mStateValue) {
                    case 0:
                        queryMap.remove(QUERY_KEY_STATUS);
                        mTvSelectState.setTip(list.get(mStateValue));
                        break;
                    case 1:
                        queryMap.put(QUERY_KEY_STATUS, 0);
                        mTvSelectState.setTip(list.get(mStateValue));
                        break;
                    case 2:
                        queryMap.put(QUERY_KEY_STATUS, 1);
                        mTvSelectState.setTip(list.get(mStateValue));
                        break;
                }
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestRectifyList(queryMap);
            });
        }
        mStoreStateSelector.show();
        // Also hands the shown dialog to VdsAgent; the cast requires MultiSelectorDialog to be a
        // Dialog.
        VdsAgent.showDialog((Dialog) mStoreStateSelector);
    }

    @Override
    protected void resetData() {
        mCurrPage = 1;
        queryMap.clear();
        listData.clear();
        mAdapter.notifyDataSetChanged();
        mTvSelectDate.setTip("日期");
        mTvSelectState.setTip("状态");
    }

    /**
     * Public reload that keeps the current filters and starts again from page 1.
     */
    public void notifyDatachanged() {
        listData.clear();
        mAdapter.notifyDataSetChanged();
        mCurrPage = 1;
        requestRectifyList(queryMap);
    }
}
