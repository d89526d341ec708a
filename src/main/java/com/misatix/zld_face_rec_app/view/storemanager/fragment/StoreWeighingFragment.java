/*
 * Shows a paged list of weighing records filtered by vehicle number, weigh date and status.
 * queryMap holds every active filter and is sent with each request. The search layout, date dialog
 * and status dialog each change one key in it, empty listData, reset mCurrPage to 1 and request
 * again. onSuccess appends each page and onFailure rolls back the page counter. Pull-to-bottom
 * asks for the next page with the same queryMap. resetData and onRefreshData clear all filters and
 * labels together.
 */
package com.misatix.zld_face_rec_app.view.storemanager.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreWeighingEntity;
import com.misatix.zld_face_rec_app.presenter.storemanager.StoreManagePresenterImpl;
import com.misatix.zld_face_rec_app.view.storemanager.activity.StoreWeighingDetailActivity;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreWeighingAdapter;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.ZLDSelectorBaseDialog;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lists weighing records in pages of PAGE_SIZE, filtered by vehicle number, weigh date and status
 * through queryMap.
 */
public class StoreWeighingFragment extends BaseStoreFragment {

    /**
     * Keys of queryMap; the map is passed whole to the presenter with every list request.
     */
    private static final String QUERY_KEY_VEHICLE__NUMBER = "vehicle__number";
    private static final String QUERY_KEY_WEIGH_TIME = "weigh_time";
    private static final String QUERY_KEY_STATUS = "status";


    private static final int REQUEST_CODE_WEIGHTING_REFRESH = 2000;
    /**
     * Result code the weighing detail activity must return for this list to reload.
     */
    private static final int RESULT_CODE_REFRESH = 1002;

    private DatePickerDialog datePickerDialog;
    /**
     * Date chosen in the picker, formatted by showFormat as yyyy-MM-dd.
     */
    private String selectDate;
    /**
     * Index of the chosen status option; 0 means all statuses.
     */
    private int mStoreStateValue;

    final SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Filter state shared by every request; it survives paging and is cleared only by resetData.
     */
    private Map<String, Object> queryMap = new HashMap<>();

    private List<StoreWeighingEntity.ResultsBean> listData = new ArrayList<>();

    private SearchLayout mSearchLayout;
    private MultiSelectorDialog mStoreStateSelector;
    private int mCurrPage = 1;
    private StoreWeighingAdapter mAdapter;
    /**
     * Last response received; its getNext() decides whether pull-to-bottom loads another page.
     */
    private StoreWeighingEntity weighingEntity;

    @Override
    protected void requestData() {
        mSelectorLayout.setVisibility(View.VISIBLE);
        searchAnchorView.setVisibility(View.VISIBLE);
        mStoreSettingBottom.setVisibility(View.GONE);
        mTvSelectDate.setTip("日期");
        mTvSelectState.setTip("状态");
        mTvSelectType.setVisibility(View.GONE);
        // The presenter is assigned here, before the first requestStoreWeight call below uses it.
        presenter = new StoreManagePresenterImpl(this);
        searchAnchorView.setHint("搜索车牌号");
        mAdapter = new StoreWeighingAdapter(getContext(), listData);
        recyclerView.setAdapter(mAdapter);
        requestStoreWeight(queryMap);
        mAdapter.setOnItemClickListener((view, position) -> {

            //双击防护
            if (isFastClick()) return;

            StoreWeighingEntity.ResultsBean resultsBean = listData.get(position);
            Intent intent = new Intent(getContext(), StoreWeighingDetailActivity.class);
            intent.putExtra("intent_01", resultsBean);
            startActivityForResult(intent, REQUEST_CODE_WEIGHTING_REFRESH);

        });

        // Next page only when the last response names one; otherwise the loading indicator is
        // turned off.
        recyclerView.setOnPullToBottomListener(() -> {
            if (weighingEntity != null && weighingEntity.getNext() != null) {
                mCurrPage++;
                requestStoreWeight(queryMap);
            } else {recyclerView.setLoading(false);}
        });

        // resetData already empties queryMap, so clearing the search removes every filter, not
        // only the vehicle number.
        searchAnchorView.setOnClearListener(() -> {
            resetData();
            queryMap.put(QUERY_KEY_VEHICLE__NUMBER, "");
            requestStoreWeight(queryMap);
        });
    }

    @OnClick(R.id.search_anchor)
    public void onSearchClick() {
        if (mSearchLayout == null) {
            initSearchLayout();
        }
        mSearchLayout.show();
    }

    private void initSearchLayout() {
        mSearchLayout = new SearchLayout(this, SearchLayout.WEIGHT_ALL);
        mSearchLayout.setOptionCallback(searchListEntity -> {
            // The picked option carries a SearchCommonEntity.ResultsBean; its vehicle number
            // becomes the title, the anchor text and the filter value.
            String vehicle__number = ((SearchCommonEntity.ResultsBean) searchListEntity.getOriginData()).getVehicle__number();
            searchListEntity.setTitle(vehicle__number);
            searchAnchorView.setSearchText(vehicle__number);
            // Because resetData clears the whole map, picking a vehicle also drops any date or
            // status filter set earlier.
            resetData();
            queryMap.put(QUERY_KEY_VEHICLE__NUMBER, vehicle__number);
            requestStoreWeight(queryMap);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike resetData, this reload keeps the current filters in queryMap and only restarts
        // from page 1.
        if (requestCode == REQUEST_CODE_WEIGHTING_REFRESH && resultCode == RESULT_CODE_REFRESH) {
            mCurrPage = 1;
            listData.clear();
            mAdapter.notifyDataSetChanged();
            requestStoreWeight(queryMap);
        }
    }

    private void requestStoreWeight(Map<String, Object> queryMap) {
        presenter.requestStoreWeighingList(
                AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(),
                queryMap,
                mCurrPage,
                PAGE_SIZE);
    }

    @Override
    public void onSuccess(Object o) {
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        if (o instanceof StoreWeighingEntity) {
            weighingEntity = (StoreWeighingEntity) o;
            List<StoreWeighingEntity.ResultsBean> results = weighingEntity.getResults();
            // A null or empty page leaves listData unchanged, and checkEmpty then shows the empty
            // view if nothing was loaded before.
            if (results != null && !results.isEmpty()) {
                listData.addAll(results);
                mAdapter.notifyDataSetChanged();
            }
        }
        checkEmpty();
    }

    @Override
    public void onFailure(String error) {
        recyclerView.setLoading(false);
        // Roll back the page raised by pull-to-bottom so the same page is requested again next
        // time; page 1 is never decremented.
        if (mCurrPage > 1) {
            mCurrPage--;
        }
        showToastMessage(error);
        closeRoundProgressDialog();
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
        switch (view.getId()) {
            case R.id.store_select_date:
                showStoreDateDialog();
                break;
            case R.id.store_select_state:
                showStoreStateDialog();
                break;
            case R.id.store_select_type:
                break;
            default:
                break;
        }
    }

    private void showStoreDateDialog() {
        // The dialog is built on first use and reused, so it opens on the previously picked date.
        if (datePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so month 0 makes the earliest selectable day the
            // first of January 2016.
            calendar.set(2016, 0, 1);
            datePickerDialog = new DatePickerDialog(
                    getContext(),
                    calendar.getTime(),
                    initDayDate,
                    initDayDate);
            datePickerDialog.setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                @Override
                public void onClick() {
                    selectDate = datePickerDialog.getSelectDate(showFormat);
                    mTvSelectDate.setTip(selectDate);
                    queryMap.put(QUERY_KEY_WEIGH_TIME, selectDate);
                    listData.clear();
                    mAdapter.notifyDataSetChanged();
                    mCurrPage = 1;
                    requestStoreWeight(queryMap);
                }
            });
            // The "all dates" action keeps the weigh_time key but sets it to an empty string, and
            // restores the default label.
            datePickerDialog.setOnTotalClickListener(() -> {
                queryMap.put(QUERY_KEY_WEIGH_TIME, "");
                mTvSelectDate.setTip("日期");
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestStoreWeight(queryMap);
            });
            // Closing the dialog in any way resets the arrow on the date selector.
            datePickerDialog.setOnDismissListener(dialog -> {
                mTvSelectDate.closeArrow();
            });
        }
        datePickerDialog.show();
    }

    private void showStoreStateDialog() {
        if (mStoreStateSelector == null) {
            mStoreStateSelector = new MultiSelectorDialog(getContext())
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false);
            // Option order is the status mapping: index 0 means no filter, and any other index
            // sends index minus one.
            List<String> list = new ArrayList<>();
            list.add("全部");
            list.add("未操作");
            list.add("已入库");
            list.add("已出库");
            list.add("已作废");
            mStoreStateSelector.setFirstList(list);
            mStoreStateSelector.setOnPositiveClickListener(() -> {
                // Choosing "已入库" at index 2 sends status 1, while index 0 removes the key so
                // records of every status are returned.
                if ((mStoreStateValue = (mStoreStateSelector.getFirstSelectPosition())) == 0) {
                    queryMap.remove(QUERY_KEY_STATUS);
                    mTvSelectState.setTip("状态");
                } else {
                    queryMap.put(QUERY_KEY_STATUS, (mStoreStateValue - 1));
                    mTvSelectState.setTip(list.get(mStoreStateValue));
                }
                // Each filter change restarts from an empty list at page 1, so old rows are not
                // mixed with the new results.
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestStoreWeight(queryMap);
            });
        }
        mStoreStateSelector.show();
    }

    @Override
    public void onRefreshData() {
        // Refresh discards every filter and label before loading page 1 again.
        resetData();
        requestStoreWeight(queryMap);
    }

    @Override
    protected void resetData() {
        mCurrPage = 1;
        // Removes vehicle number, date and status filters together, and the labels below go back
        // to their defaults.
        queryMap.clear();
        listData.clear();
        mAdapter.notifyDataSetChanged();
        mTvSelectDate.setTip("日期");
        mTvSelectState.setTip("状态");
        mTvSelectType.setTip("车牌号");
    }
}
