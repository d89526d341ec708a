/*
 * Shows inbound stock records as a paged list that can be narrowed by date, state and inbound
 * type. All filters write into one query map. Any filter change clears the list, returns to page 1
 * and asks the presenter again; onSuccess appends the results and onFailure steps the page back.
 * Scrolling to the bottom asks for the next page only while the last response names one. Tapping a
 * row opens the detail screen, and a matching result on return triggers a full refresh.
 */
package com.misatix.zld_face_rec_app.view.storemanager.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.misatix.zld_face_rec_app.presenter.storemanager.IStoreManageContract;
import com.misatix.zld_face_rec_app.presenter.storemanager.StoreManagePresenterImpl;
import com.misatix.zld_face_rec_app.view.storemanager.activity.StoreInOrOutDetailActivity;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreInOrOutAdapter;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StoreInFragment extends BaseStoreFragment {
    /**
     * Separate from the base class field of the same name; the inherited isFastClick reads and
     * writes the base field.
     */
    long lastClickTime = 0;
    /**
     * Request code for the detail screen; a refresh happens only when a return carries both this
     * code and RESULT_CODE_STORE_IN_REFRESH.
     */
    private static final int REQUEST_CODE_STORE_IN_REFRESH = 2000;
    private static final int RESULT_CODE_STORE_IN_REFRESH = 3000;
    // 请求key
    private static final String QUERY_KEY_DATE = "in_time";
    private static final String QUERY_KEY_STATUS = "status";
    private static final String QUERY_KEY_TYPE = "type";

    /**
     * Last page response; its next link decides whether a bottom pull loads more. It is null until
     * the first success.
     */
    private StoreInOrOutEntity responses;
    private StoreInOrOutAdapter mAdapter;
    /**
     * Format of the date sent as the in_time filter and shown on the date label, for example
     * 2016-01-01.
     */
    final SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private MultiSelectorDialog mStoreStateSelector;
    private MultiSelectorDialog mStoreTypeSelector;

    /**
     * Selector positions: position 0 means no filter, and any other position is sent shifted down
     * by one.
     */
    private int mStoreStateValue;
    private int mStoreTypeValue;
    /**
     * Page number starting at 1; it goes back to 1 whenever the filters change.
     */
    private int mCurrPage = 1;

    /**
     * Backing list of the adapter; the code changes it here and then notifies the adapter, so
     * every change must be followed by a notify.
     */
    private List<StoreInOrOutEntity.ResultsBean> listData = new ArrayList<>();
    /**
     * Filters shared by all three selectors, so their choices combine; the same map goes out with
     * every page.
     */
    private Map<String, Object> queryMap = new HashMap<>();
    private DatePickerDialog datePickerDialog;
    private String selectDate;
    private IStoreManageContract.Presenter presenter;

    @Override
    protected void requestData() {
        // Runs once from initView after the views are bound; it sets this screen's type label and
        // hides the search box and the bottom bar.
        mTvSelectType.setTip("入库类型");
        this.mSelectorLayout.setVisibility(View.VISIBLE);
        this.searchAnchorView.setVisibility(View.GONE);
        mStoreSettingBottom.setVisibility(View.GONE);
        this.presenter = new StoreManagePresenterImpl(this);
        mAdapter = new StoreInOrOutAdapter(getContext(), listData, true);
        recyclerView.setAdapter(mAdapter);
        requestStoreIn(queryMap);
        recyclerView.setOnPullToBottomListener(() -> {
            // No response yet, or no next page, means the end has been reached, so only the
            // loading spinner is stopped.
            if(responses == null || responses.getNext() == null) {
                recyclerView.setLoading(false);
            } else {
                // The page advances before the request; onFailure steps it back so that a failed
                // page is tried again on the next pull.
                mCurrPage++;
                requestStoreIn(queryMap);
            }

        });
        mAdapter.setOnItemClickListener((view, position) -> {
            // Drops a tap within 500 ms of the previous one so the detail screen does not open
            // twice.
            if (isFastClick()) return;
            StoreInOrOutEntity.ResultsBean entity = listData.get(position);
            Intent intent = new Intent(getContext(), StoreInOrOutDetailActivity.class);
            intent.putExtra("intent_01", false);
            intent.putExtra("intent_02", entity);
            startActivityForResult(intent, REQUEST_CODE_STORE_IN_REFRESH);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes get only the base handling.
        if (requestCode != REQUEST_CODE_STORE_IN_REFRESH) return;
        if (resultCode == RESULT_CODE_STORE_IN_REFRESH) {
            onRefreshData();
        }
    }

    private void requestStoreIn(Map<String, Object> map) {
        // Sends the cached user's sid, the current project id, the shared filters, the current
        // page and PAGE_SIZE; the reply arrives in onSuccess or onFailure.
        this.presenter.requestStoreInList(
                AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(),
                map,
                mCurrPage,
                PAGE_SIZE
        );
    }

    @Override
    public void onSuccess(Object response) {
        // Stops both the blocking dialog and the pull-to-bottom spinner, whatever the response is.
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        if (response instanceof StoreInOrOutEntity) {
            this.responses = (StoreInOrOutEntity)response;
            List<StoreInOrOutEntity.ResultsBean> beans = this.responses.getResults();
            // Results are appended rather than replaced, so each page extends the list; callers
            // clear listData before asking for page 1.
            if (beans != null && !beans.isEmpty()) {
                listData.addAll(beans);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Runs even for an empty or unexpected response, so an empty first page shows the empty
        // view.
        checkEmpty();
    }

    /**
     * Switches between the list and the empty view according to whether anything has been loaded
     * so far.
     */
    private void checkEmpty() {
        if (this.listData.isEmpty()) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        // Undoes the increment made by the bottom pull, and page 1 stays at 1. Example: a failure
        // on page 3 leaves mCurrPage at 2, so the next pull asks for page 3 again.
        if (mCurrPage > 1) {
            mCurrPage--;
        }
        mAdapter.notifyDataSetChanged();
        checkEmpty();
        showToastMessage(errorMsg);
    }

    @OnClick({R.id.store_select_date, R.id.store_select_state, R.id.store_select_type})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.store_select_date://时间
                showStoreDateDialog();
                break;
            case R.id.store_select_state://状态
                showStoreStateDialog();
                break;
            case R.id.store_select_type://类型
                showStoreTypeDialog();
                break;
        }
    }

    private void showStoreDateDialog() {

        // Built once and reused, so the chosen date is kept between openings.
        if (datePickerDialog == null) {
            Calendar calendarFrom = Calendar.getInstance();
            // Calendar months count from 0, so this is 1 January 2016, the earliest selectable
            // day; the latest and the initial day are initDayDate.
            calendarFrom.set(2016, 0, 1);
            datePickerDialog = new DatePickerDialog(getContext(), calendarFrom.getTime(), initDayDate, initDayDate);
            datePickerDialog.setOnPositiveClickListener(() -> {
                selectDate = datePickerDialog.getSelectDate(showFormat);
                mTvSelectDate.setTip(selectDate);
                queryMap.put(QUERY_KEY_DATE, selectDate);
                // Clearing and notifying before the request keeps rows from the old filter from
                // mixing with the new page 1.
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestStoreIn(queryMap);
            });
            // Dropping the date choice restores the label and reloads from page 1.
            datePickerDialog.setOnTotalClickListener(() -> {
                queryMap.put(QUERY_KEY_DATE, "");
                mTvSelectDate.setTip("日期");
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestStoreIn(queryMap);
            });
            datePickerDialog.setOnDismissListener(dialog -> {
                // Turns the label arrow back whenever the dialog closes, by any means.
                mTvSelectDate.closeArrow();
            });
        }
        datePickerDialog.show();
    }

    private void showStoreTypeDialog() {
        if (this.mStoreTypeSelector == null) {
            this.mStoreTypeSelector = new MultiSelectorDialog(getContext())
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false);
            List<String> typeList = new ArrayList<>();
            typeList.add("全部");
            typeList.add("采购入库");
            typeList.add("调拨入库");
            typeList.add("加工入库");
            typeList.add("退料入库");
            typeList.add("其它入库");
            this.mStoreTypeSelector.setFirstList(typeList);
            this.mStoreTypeSelector.setOnPositiveClickListener(() -> {
                // Example: choosing position 2 sends type 1, while position 0 removes the key so
                // that every type is listed.
                mStoreTypeValue = this.mStoreTypeSelector.getFirstSelectPosition();
                mTvSelectType.setTip(typeList.get(mStoreTypeValue));
                if (mStoreTypeValue == 0) {
                    queryMap.remove(QUERY_KEY_TYPE);
                    mTvSelectType.setTip("入库类型");
                } else {
                    queryMap.put(QUERY_KEY_TYPE, (mStoreTypeValue - 1));
                    mTvSelectType.setTip(typeList.get(mStoreTypeValue));
                }
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestStoreIn(queryMap);
            });
        }
        this.mStoreTypeSelector.show();
        // Reports the shown dialog to the analytics agent.
        VdsAgent.showDialog((Dialog) this.mStoreTypeSelector);
    }

    private void showStoreStateDialog() {
        if (this.mStoreStateSelector == null) {
            this.mStoreStateSelector = new MultiSelectorDialog(getContext())
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false);
            List<String> typeList = new ArrayList<>();
            typeList.add("全部");
            typeList.add("已过磅");
            typeList.add("未过磅");
            typeList.add("已作废");
            this.mStoreStateSelector.setFirstList(typeList);
            this.mStoreStateSelector.setOnPositiveClickListener(() -> {
                mStoreStateValue = this.mStoreStateSelector.getFirstSelectPosition();
                // Uses the same mapping as the type filter: position 3 sends status 2, and
                // position 0 drops the key.
                if (mStoreStateValue == 0) {
                    queryMap.remove(QUERY_KEY_STATUS);
                    mTvSelectState.setTip("状态");
                } else {

                    queryMap.put(QUERY_KEY_STATUS, (mStoreStateValue - 1));
                    mTvSelectState.setTip(typeList.get(mStoreStateValue));
                }
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestStoreIn(queryMap);
            });
        }
        this.mStoreStateSelector.show();
        VdsAgent.showDialog((Dialog) this.mStoreStateSelector);
    }

    @Override
    protected void resetData() {

        // Clears only the filters, the rows and the page; the caller must notify the adapter and
        // request again, as onRefreshData does.
        this.queryMap.clear();
        this.listData.clear();
        mCurrPage = 1;

        this.mTvSelectDate.setTip("日期");
        this.mTvSelectState.setTip("状态");
        this.mTvSelectType.setTip("入库类型");

    }
    /**
     * Public entry that lets outside callers force a full reload.
     */
    public void notifyDatachanged() {
        onRefreshData();
    }

    @Override
    public void onRefreshData() {
        // Resets first, so the request goes out for page 1 with no filters.
        resetData();
        requestStoreIn(queryMap);
        mAdapter.notifyDataSetChanged();
    }
}
