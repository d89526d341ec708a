/*
 * Shows a paged list of outbound stock records for the cached user's project, narrowed by a date,
 * a status and a type chosen in dialogs. Each filter dialog writes its value into queryMap,
 * empties listData, returns to page 1 and asks the presenter again. onSuccess appends the page and
 * onFailure rolls back the page counter; both then switch between the list and the empty view.
 * Scrolling to the bottom asks for another page only while the last response has a next link.
 * Returning from the detail screen with the refresh result code clears every filter and reloads.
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

/**
 * Lists out-of-store records with date, status and type filters. Pages of PAGE_SIZE are appended
 * to listData until a filter change or refresh clears it.
 */
public class StoreOutFragment extends BaseStoreFragment {

    /**
     * Keys used in queryMap. The status and type values are the dialog position minus one, and the
     * date is a yyyy-MM-dd string.
     */
    private static final String QUERY_KEY_DATE = "out_time";
    private static final String QUERY_KEY_STATUS = "status";
    private static final String QUERY_KEY_TYPE = "type";
    // 跳转intent的请求意图
    private static final int REQUEST_CODE_STORE_OUT_REFRESH = 2001;
    // 跳转intent的回传意图
    private static final int RESULT_CODE_STORE_OUT_REFRESH = 3000;
    // 出库的仓储记录
    private StoreInOrOutAdapter mAdapter;
    /**
     * Most recent response stored by onSuccess. Pull-to-bottom requests more pages only while its
     * getNext() is non-null, and resetData does not clear it.
     */
    private StoreInOrOutEntity responses;
    // 日期选择弹框
    private DatePickerDialog datePickerDialog;
    /**
     * Last date confirmed in the picker, formatted with showFormat.
     */
    private String selectDate;
    /**
     * Day-only pattern, for example 2016-01-01. The same string is shown on the date tab and sent
     * as out_time.
     */
    final SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    // 请求出库资料的参数
    private int mCurrPage = 1;
    /**
     * Passed to mAdapter when it is built. Item clicks look up the tapped position in this list.
     */
    private List<StoreInOrOutEntity.ResultsBean> listData = new ArrayList<>();
    /**
     * Filter values keyed by the QUERY_KEY constants, and an absent key means no filter on that
     * field. Only resetData clears the whole map.
     */
    private Map<String, Object> queryMap = new HashMap<>();
    // 出库状态选择弹框
    private MultiSelectorDialog mStoreStateSelector;
    /**
     * Position chosen in the status dialog, where 0 is the all entry.
     */
    private int mStoreStateValue;
    // 出库类型选择弹框
    private MultiSelectorDialog mStoreTypeSelector;
    /**
     * Position chosen in the type dialog, where 0 is the all entry.
     */
    private int mStoreTypeValue;

    /**
     * Adapts the shared base layout to this tab: it shows the filter header with the outbound type
     * label and hides the search bar and the settings bar. It then sends the first request with an
     * empty queryMap, which means no filters, for page 1.
     */
    @Override
    protected void requestData() {
        mTvSelectType.setTip("出库类型");
        mSelectorLayout.setVisibility(View.VISIBLE);
        searchAnchorView.setVisibility(View.GONE);
        mStoreSettingBottom.setVisibility(View.GONE);
        presenter = new StoreManagePresenterImpl(this);
        mAdapter = new StoreInOrOutAdapter(getContext(), listData, false);
        recyclerView.setAdapter(mAdapter);
        // 请求出库全部的仓储资料
        requestStoreOut(queryMap);
        // With a next link, this advances the page and resends the current filters. Otherwise it
        // only stops the loading indicator, so the spinner does not stay visible with nothing
        // coming.
        recyclerView.setOnPullToBottomListener(() -> {
            if (responses != null && responses.getNext() != null) {
                mCurrPage++;
                requestStoreOut(queryMap);
            } else {
                recyclerView.setLoading(false);
            }
        });
        mAdapter.setOnItemClickListener((view, position) -> {
            // Ignores rapid repeat taps so that only one detail screen opens.
            if (isFastClick()) {
                return;
            }
            StoreInOrOutEntity.ResultsBean dataBean = listData.get(position);
            Intent intent = new Intent(getContext(), StoreInOrOutDetailActivity.class);
            // The detail screen receives true in intent_01 and the tapped record in intent_02.
            intent.putExtra("intent_01", true);
            intent.putExtra("intent_02", dataBean);
            // Started for a result, so that result code 3000 from the detail screen triggers a
            // full reload in onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_STORE_OUT_REFRESH);
        });
    }

    /**
     * Sends mCurrPage with a page size of PAGE_SIZE. onSuccess appends, so before a new filter the
     * caller must set mCurrPage to 1 and clear listData.
     */
    private void requestStoreOut(Map<String, Object> queryMap) {
        // User sid and project id are read from AppDataCache on every call, so each request uses
        // the values cached at that moment.
        presenter.requestStoreOutList(AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(), queryMap, mCurrPage, PAGE_SIZE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the refresh result from the detail request reloads. Any other result leaves the
        // list and the filters untouched.
        if (requestCode == REQUEST_CODE_STORE_OUT_REFRESH && resultCode == RESULT_CODE_STORE_OUT_REFRESH) {
            onRefreshData();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Closes the blocking progress dialog and the load-more spinner before the payload is
        // examined.
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        // A payload of any other type is ignored, but it still reaches checkEmpty.
        if (object instanceof StoreInOrOutEntity) {
            responses = (StoreInOrOutEntity) object;
            List<StoreInOrOutEntity.ResultsBean> results = responses.getResults();
            // A null or empty page adds nothing. For example, a new filter with no matches leaves
            // listData empty, so checkEmpty then shows the empty view.
            if (results != null && !results.isEmpty()) {
                listData.addAll(results);
                mAdapter.notifyDataSetChanged();
            }
        }
        checkEmpty();
    }

    @Override
    public void onFailure(String message) {
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        // Undoes the load-more increment so that the next pull asks for the same page. Page 1 is
        // not lowered to 0.
        if (mCurrPage > 1) {
            mCurrPage--;
        }
        mAdapter.notifyDataSetChanged();
        checkEmpty();
        showToastMessage(message);
    }

    @Override
    protected void resetData() {
        queryMap.clear();
        listData.clear();
        mCurrPage = 1;
        mTvSelectDate.setTip("日期");
        mTvSelectState.setTip("状态");
        mTvSelectType.setTip("出库类型");
    }

    @OnClick({R.id.store_select_date, R.id.store_select_state, R.id.store_select_type})
    public void onViewClick(View v) {
        // One click handler serves the three filter tabs, chosen by view id.
        switch (v.getId()) {
            case R.id.store_select_date:
                showStoreDateDialog();
                break;
            case R.id.store_select_state:
                showStoreStateDialog();
                break;
            case R.id.store_select_type:
                showStoreTypeDialog();
                break;
            default:
                break;
        }
    }

    private void showStoreDateDialog() {
        // The picker is built once and then reused. Its listeners read and write this fragment's
        // fields each time they fire.
        if (datePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            // Earliest selectable day is 1 January 2016, because Calendar counts months from 0.
            // initDayDate from the base class is passed as both of the remaining arguments.
            calendar.set(2016, 0, 1);
            datePickerDialog = new DatePickerDialog(getContext(), calendar.getTime(),
                    initDayDate, initDayDate);
            // Confirming shows the chosen day on the tab, stores it under out_time, and restarts
            // paging from an empty list at page 1.
            datePickerDialog.setOnPositiveClickListener(() -> {
                selectDate = datePickerDialog.getSelectDate(showFormat);
                mTvSelectDate.setTip(selectDate);
                // 重新获取数据
                queryMap.put(QUERY_KEY_DATE, selectDate);
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestStoreOut(queryMap);
            });
            datePickerDialog.setOnDismissListener(dialog -> mTvSelectDate.closeArrow());
            datePickerDialog.setOnTotalClickListener(() -> {
                // The all-dates action keeps the out_time key and sets it to an empty string. The
                // status and type dialogs remove their keys instead.
                queryMap.put(QUERY_KEY_DATE, "");
                mTvSelectDate.setTip("日期");
                // 重新获取数据
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestStoreOut(queryMap);
            });
        }

        datePickerDialog.show();
    }

    private void showStoreTypeDialog() {
        // Built once as a single-choice, non-looping list. The label list is captured by the
        // listener so it can put the chosen label on the tab.
        if (mStoreTypeSelector == null) {
            mStoreTypeSelector = new MultiSelectorDialog(getContext())
                    // 默认单选
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    // 不循环显示
                    .setFirstLoop(false);
            List<String> list = new ArrayList<>();
            list.add("全部");
            list.add("领料出库");
            list.add("退回供应商");
            list.add("销售出库");
            list.add("其他");
            mStoreTypeSelector.setFirstList(list);
            mStoreTypeSelector.setOnPositiveClickListener(() -> {
                // Position 0 removes the type filter. Any other position p is sent as p - 1, so
                // position 3 sends type 2 and puts that label on the tab.
                mStoreTypeValue = mStoreTypeSelector.getFirstSelectPosition();
                if (mStoreTypeValue == 0) {
                    queryMap.remove(QUERY_KEY_TYPE);
                    mTvSelectType.setTip("出库类型");
                } else {
                    queryMap.put(QUERY_KEY_TYPE, mStoreTypeValue - 1);
                    mTvSelectType.setTip(list.get(mStoreTypeValue));
                }

                // 重新获取数据
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestStoreOut(queryMap);
            });
        }

        mStoreTypeSelector.show();
        // Reports the shown dialog to VdsAgent.
        VdsAgent.showDialog((Dialog) mStoreTypeSelector);
    }

    private void showStoreStateDialog() {
        // Built once, following the same pattern as the type dialog.
        if (mStoreStateSelector == null) {
            mStoreStateSelector = new MultiSelectorDialog(getContext())
                    // 默认单选
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    // 不循环显示
                    .setFirstLoop(false);
            List<String> list = new ArrayList<>();
            list.add("全部");
            list.add("已过磅");
            list.add("未过磅");
            list.add("已作废");
            mStoreStateSelector.setFirstList(list);
            mStoreStateSelector.setOnPositiveClickListener(() -> {
                // Uses the same mapping as the type dialog. Position 2 sends status 1, and
                // position 0 removes the key.
                mStoreStateValue = mStoreStateSelector.getFirstSelectPosition();
                if (mStoreStateValue == 0) {
                    queryMap.remove(QUERY_KEY_STATUS);
                    mTvSelectState.setTip("状态");
                } else {
                    queryMap.put(QUERY_KEY_STATUS, mStoreStateValue - 1);
                    mTvSelectState.setTip(list.get(mStoreStateValue));
                }

                // 重新获取数据
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestStoreOut(queryMap);
            });
        }

        mStoreStateSelector.show();
        VdsAgent.showDialog((Dialog) mStoreStateSelector);
    }

    /**
     * Chooses between the list and the empty view by listData alone, so it must run after listData
     * has been changed.
     */
    private void checkEmpty() {
        if (listData.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Public alias for onRefreshData.
     */
    public void notifyDatachanged() {
        onRefreshData();
    }

    /**
     * Clears the filters and rows, asks for unfiltered page 1, then notifies the adapter of the
     * cleared rows, which resetData by itself does not do.
     */
    @Override
    public void onRefreshData() {
        resetData();
        requestStoreOut(queryMap);
        mAdapter.notifyDataSetChanged();
    }
}
