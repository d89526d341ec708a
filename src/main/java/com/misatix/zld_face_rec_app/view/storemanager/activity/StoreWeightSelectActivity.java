/*
 * Lets the user pick one or more weighing records from a paged list and return them to the screen
 * that opened it. Records arrive through the store-manage presenter, which calls onSuccess or
 * onFailure, and each page is appended to listData. Selections live in selectWeight and are
 * compared by id to set each row's selected flag before the adapter redraws. Searching by vehicle
 * number or clearing the search resets the paging and the list and starts again at page one.
 * Confirming returns the selection under "intent_05" with result code 3005, but only after the
 * user has toggled at least one row.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreWeighingEntity;
import com.misatix.zld_face_rec_app.presenter.storemanager.IStoreManageContract;
import com.misatix.zld_face_rec_app.presenter.storemanager.StoreManagePresenterImpl;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreWeightSelectAdapter;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 过磅  选择列表界面
 */

public class StoreWeightSelectActivity extends BaseAnalyticsActivity implements IStoreManageContract.View {

    /**
     * Keys written into queryMap, which the presenter receives with every request.
     */
    private static final String QUERY_KEY_VEHICLE__NUMBER = "vehicle__number";
    private static final String QUERY_KEY_STATUS = "status";

    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.search_anchor)
    SearchAnchorView searchAnchorView;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    private SearchLayout mSearchLayout;

    private StoreWeightSelectAdapter mAdapter;
    private List<StoreWeighingEntity.ResultsBean> listData = new ArrayList<>();

    private Map<String, Object> queryMap = new HashMap<>();
    private StoreWeighingEntity weighingEntity;
    /**
     * Current page, starting at 1. It rises on each pull to the bottom, falls back on a failed
     * request, and returns to 1 on any new search.
     */
    private int mCurrPage = 1;

    protected StoreManagePresenterImpl presenter;
    /**
     * The records passed in by the caller, used for the first selection and for marking rows on
     * each page that loads.
     */
    private ArrayList<StoreWeighingEntity.ResultsBean> intentWeightList;
    private static final int PAGE_SIZE = 100;
    private static final int RESULT_CODE_WEIGHT = 3005;
    private ArrayList<StoreWeighingEntity.ResultsBean> selectWeight = new ArrayList<>();
    /**
     * Becomes true on the first row toggle; until then, confirming sends back the intent
     * unchanged.
     */
    private boolean isClick;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_select_supplier_or_car;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "选择过磅单", true);

        intentWeightList = getIntent().getParcelableArrayListExtra("intent_01");
        for (int i = 0; i < intentWeightList.size(); i++) {
            // Entries whose id is -1 are left out of the starting selection.
            if (intentWeightList.get(i).getId() != -1) {
                selectWeight.add(intentWeightList.get(i));
            }
        }

        presenter = new StoreManagePresenterImpl(this);
        requestStoreWeight(queryMap);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StoreWeightSelectAdapter(this, listData);
        recyclerView.setAdapter(mAdapter);

        searchAnchorView.setHint("搜索车牌号");

        // The commit button is enabled only while at least one record is selected, and this rule
        // is applied again after every toggle.
        if (selectWeight.isEmpty()) {
            tvCommit.setActivated(false);
            tvCommit.setClickable(false);
        } else {
            tvCommit.setActivated(true);
            tvCommit.setClickable(true);
        }

        mAdapter.setOnItemClickListener((view, position) -> {
            if (isFastClick()) return;
            isClick = true;
            StoreWeighingEntity.ResultsBean bean = listData.get(position);
            // Membership is checked with equals(), but the highlighting below matches by id, so
            // both tests need to agree for a row to toggle cleanly.
            if (selectWeight.contains(bean)) {
                selectWeight.remove(bean);
            } else {
                selectWeight.add(bean);
            }

            // Every flag is cleared and then set again from selectWeight. For example, with
            // selectWeight holding id 5 and rows 5 and 7, tapping row 7 adds it, and both rows end
            // up marked.
            int size = listData.size();
            for (int i = 0; i < size; i++) {
                listData.get(i).setSelected(false);
            }

            int size1 = listData.size();
            for (int i = 0; i < selectWeight.size(); i++) {
                for (int j = 0; j < size1; j++) {
                    if (selectWeight.get(i).getId() == listData.get(j).getId()) {
                        listData.get(j).setSelected(true);
                    }
                }
            }

            listData.set(position, bean);
            mAdapter.notifyDataSetChanged();
            if (!selectWeight.isEmpty()) {
                tvCommit.setActivated(true);
                tvCommit.setClickable(true);
            } else {
                tvCommit.setActivated(false);
                tvCommit.setClickable(false);
            }
        });

        recyclerView.setOnPullToBottomListener(new PullToRefreshRecyclerView.OnPullToBottomListener() {
            @Override
            public void onPullToBottom() {
                // Another page is requested only when the last response gave a non-null next
                // value. Otherwise the loading indicator just stops.
                if (weighingEntity != null && weighingEntity.getNext() != null) {
                    mCurrPage++;
                    requestStoreWeight(queryMap);
                } else {
                    recyclerView.setLoading(false);
                }

            }
        });

        searchAnchorView.setOnClearListener(() -> {
            resetData();
            // After the reset, the empty vehicle number reloads the first page with no filter.
            queryMap.put(QUERY_KEY_VEHICLE__NUMBER, "");
            requestStoreWeight(queryMap);
        });

    }

    /**
     * Must run before each new query so that the first page of results replaces the old rows
     * instead of being appended to them.
     */
    private void resetData() {
        mCurrPage = 1;
        queryMap.clear();
        listData.clear();
        mAdapter.notifyDataSetChanged();
    }

    private void requestStoreWeight(Map<String, Object> map) {
        // The map is changed in place, so status 0 and any vehicle filter stay in force for every
        // later page request.
        map.put(QUERY_KEY_STATUS, 0);
        presenter.requestStoreWeighingList(AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId(), map, mCurrPage, PAGE_SIZE);
    }

    @OnClick(R.id.search_anchor)
    public void onSearchClick() {
        // The search layout is built on the first tap and reused after that.
        if (mSearchLayout == null) {
            initSearchLayout();
        }
        mSearchLayout.show();
    }

    @OnClick(R.id.tv_commit)
    public void onConfirmClick() {
        Intent intent = getIntent();
        if (isClick) {
            intent.putParcelableArrayListExtra("intent_05", selectWeight);
        }
        setResult(RESULT_CODE_WEIGHT, intent);
        finish();
    }

    private void initSearchLayout() {
        mSearchLayout = new SearchLayout(this, SearchLayout.WEIGHT);
        mSearchLayout.setOptionCallback(entity -> {
            // Assumes the option's origin data is a SearchCommonEntity result and takes the
            // vehicle number from it as the new filter.
            String vehicle__number = ((SearchCommonEntity.ResultsBean) entity.getOriginData()).getVehicle__number();
            entity.setTitle(vehicle__number);
            searchAnchorView.setSearchText(vehicle__number);
            resetData();
            queryMap.put(QUERY_KEY_VEHICLE__NUMBER, vehicle__number);
            requestStoreWeight(queryMap);
        });

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void onSuccess(Object entity) {
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        // A response with no results still replaces weighingEntity, which can stop further paging,
        // and adds no rows.
        if (entity instanceof StoreWeighingEntity) {
            weighingEntity = (StoreWeighingEntity) entity;
            List<StoreWeighingEntity.ResultsBean> results = weighingEntity.getResults();
            if (results != null && !results.isEmpty()) {
                listData.addAll(results);
                // Rows get their default marks every time a page arrives, so preselected records
                // are highlighted even when they appear on a later page.
                defaultSelect();
                mAdapter.notifyDataSetChanged();
            }
        }
        checkEmpty();
    }

    @Override
    public void onFailure(String errorMsg) {
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        // Undoes the page step made before the request, so the next pull asks for the same page
        // again. Page 1 is never reduced.
        if (mCurrPage > 1) {
            mCurrPage--;
        }
        showToastMessage(errorMsg);
    }

    /**
     * Marks rows whose ids match the records first passed in, not the current selectWeight. The
     * check is a nested loop across both lists.
     */
    private void defaultSelect() {
        for (int i = 0; i < intentWeightList.size(); i++) {
            for (int j = 0; j < listData.size(); j++) {
                if (intentWeightList.get(i).getId() == listData.get(j).getId()) {
                    listData.get(j).setSelected(true);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the empty placeholder in place of the list whenever no rows have loaded.
     */
    private void checkEmpty() {
        if (listData.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
    }
}
