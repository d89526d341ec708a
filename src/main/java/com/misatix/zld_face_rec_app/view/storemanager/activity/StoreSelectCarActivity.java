/*
 * Lets the user pick any number of cars from a paged, searchable list and returns them to the
 * calling screen. Cars already chosen arrive in the launching intent. Each page from the presenter
 * is appended to listData, and rows whose id matches a chosen car are then marked. Taps toggle a
 * car in selectCar and redraw the marks, and commit sends selectCar back under "intent_06".
 * Searching or clearing restarts paging at page one with an empty list. The toolbar button opens a
 * create screen, and the car it returns is put at the top.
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
import com.misatix.zld_face_rec_app.model.storehouse.StoreSupplierOrCarEntity;
import com.misatix.zld_face_rec_app.presenter.storemanager.IStoreManageContract;
import com.misatix.zld_face_rec_app.presenter.storemanager.StoreManagePresenterImpl;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreSelectSupplierOrCarAdapter;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view: requests go out through presenter, replies come back through
 * onSuccess or onFailure, and both of those close the dialog that showProgress opens.
 */
public class StoreSelectCarActivity extends BaseAnalyticsActivity implements IStoreManageContract.View {

    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.search_anchor)
    SearchAnchorView searchAnchorView;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;

    private StoreManagePresenterImpl presenter;
    private StoreSelectSupplierOrCarAdapter mAdapter;
    /**
     * Latest page response; its next link decides whether a pull to the bottom asks for another
     * page.
     */
    private StoreSupplierOrCarEntity supplierOrCarEntity;

    /**
     * One-based page number of the latest request; raised on each pull to the bottom and lowered
     * again when that request fails.
     */
    private int currPage = 1;
    private static final int PAGE_SIZE = 100;
    /**
     * Keyword of the latest request, reused so that further pages stay within the same search.
     */
    private String currKeyWords = "";

    /**
     * Request code for the create screen; only a result carrying RESULT_CODE_CAR for this request
     * adds a car.
     */
    private static final int REQUEST_CODE_CAR = 2000;
    private static final int RESULT_CODE_CAR = 2001;

    /**
     * Result code returned to the caller together with the chosen cars.
     */
    private static final int RESULT_CODE_CREATE_FORM = 3001;

    private SearchLayout mSearchLayout;
    private List<StoreSupplierOrCarEntity.ResultsBean> listData = new ArrayList<>();
    /**
     * Chosen cars, seeded from the intent; kept apart from listData so a choice survives when its
     * row is cleared by a new search.
     */
    private ArrayList<StoreSupplierOrCarEntity.ResultsBean> selectCar = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_select_supplier_or_car;
    }

    private ArrayList<StoreSupplierOrCarEntity.ResultsBean> intentCarList;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "选择车辆", true);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("新建");

        // The caller passes the already chosen cars under "intent_01", and they are added to
        // selectCar so they count as chosen from the start.
        intentCarList = getIntent().getParcelableArrayListExtra("intent_01");
        selectCar.addAll(intentCarList);

        presenter = new StoreManagePresenterImpl(this);

        // Loads the first page with no keyword.
        requestCarData("");

        recyclerView.setLayoutManager(new LinearLayoutManager(StoreSelectCarActivity.this));
        mAdapter = new StoreSelectSupplierOrCarAdapter(StoreSelectCarActivity.this, listData, false);
        recyclerView.setAdapter(mAdapter);
        // Another page is requested only when the last response has a next link; otherwise the
        // loading indicator is just stopped.
        recyclerView.setOnPullToBottomListener(() -> {
            if (supplierOrCarEntity.getNext() != null) {
                currPage++;
                requestCarData(currKeyWords);
            } else recyclerView.setLoading(false);
        });

        searchAnchorView.setHint("搜索车牌号");
        // Clearing the search box drops all rows and restarts from page one with no keyword.
        searchAnchorView.setOnClearListener(() -> {
            resetData();
            requestCarData("");
        });

        // Commit is enabled only while at least one car is chosen, the same rule the item click
        // listener applies after each tap.
        if (selectCar.isEmpty()) {
            tvCommit.setActivated(false);
            tvCommit.setClickable(false);
        } else {
            tvCommit.setActivated(true);
            tvCommit.setClickable(true);
        }

        mAdapter.setOnItemClickListener((view, position) -> {
            if (isFastClick()) return;
            StoreSupplierOrCarEntity.ResultsBean car = listData.get(position);
            if (selectCar.contains(car)) selectCar.remove(car);
            else selectCar.add(car);

            // Clearing every flag first removes the mark of a car just taken out of selectCar. The
            // loop below then restores marks by id rather than by object, so entries passed in
            // through the intent still match their rows.
            for (int i = 0, length = listData.size(); i < length; i++)
                listData.get(i).setSelected(false);

            // mark every listed car that is in the current selection
            int length = listData.size();
            for (int i = 0; i < selectCar.size(); i++)
                for (int j = 0; j < length; j++)
                    if (selectCar.get(i).getId() == listData.get(j).getId()) listData.get(j).setSelected(true);

            listData.set(position, car);
            mAdapter.notifyDataSetChanged();

            if (!selectCar.isEmpty()) {
                tvCommit.setActivated(true);
                tvCommit.setClickable(true);
            } else {
                tvCommit.setActivated(false);
                tvCommit.setClickable(false);
            }
        });
    }

    /**
     * Asks for page currPage with the session id and current project id from AppDataCache, and
     * stores the keyword so later pages reuse it.
     */
    private void requestCarData(String keyWords) {
        currKeyWords = keyWords;
        presenter.requestStoreCarList(AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId(), keyWords, currPage, PAGE_SIZE);
    }

    @OnClick({R.id.tv_toolbar_right, R.id.tv_commit, R.id.search_anchor})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Returns all of selectCar to the caller, including cars passed in that were never
            // loaded into the list, and closes.
            case R.id.tv_commit: {
                Intent intent = getIntent();
                intent.putParcelableArrayListExtra("intent_06", selectCar);
                setResult(RESULT_CODE_CREATE_FORM, intent);
                finish();
                break;
            }
            // The search layout is built on first use; resetData drops it, so the next tap builds
            // a fresh one.
            case R.id.search_anchor: {
                if (mSearchLayout == null) {
                    initSearchLayout();
                }
                mSearchLayout.show();
                break;
            }
            // Opens the create screen with false under "intent_01"; its result arrives in
            // onActivityResult.
            case R.id.tv_toolbar_right: {
                Intent addIntent = new Intent(StoreSelectCarActivity.this, StoreCreateSupplierAndCarActivity.class);
                addIntent.putExtra("intent_01", false);
                startActivityForResult(addIntent, REQUEST_CODE_CAR);
                break;
            }
        }
    }

    private void initSearchLayout() {
        mSearchLayout = new SearchLayout(this, SearchLayout.CAR);
        // Picking a suggestion shows its name in the anchor, empties the list and requests page
        // one filtered by that name.
        mSearchLayout.setOptionCallback(entity -> {
            SearchCommonEntity.ResultsBean data = (SearchCommonEntity.ResultsBean) entity.getOriginData();
            searchAnchorView.setSearchText(data.getName());
            resetData();
            requestCarData(data.getName());
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A car created on the other screen is shown at the top of the list but is not added to
        // selectCar, so it stays unchosen until tapped.
        if (requestCode == REQUEST_CODE_CAR && resultCode == RESULT_CODE_CAR) {

            StoreSupplierOrCarEntity.ResultsBean entity = data.getParcelableExtra("intent_01");

            if (entity != null) {
                listData.add(0, entity);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Notifies the adapter only when there were rows to remove.
     */
    private void resetData() {
        currPage = 1;
        if (!listData.isEmpty()) {
            listData.clear();
            mAdapter.notifyDataSetChanged();
        }
        mSearchLayout = null;
    }

    @Override
    public void onSuccess(Object data) {
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        if (data instanceof StoreSupplierOrCarEntity) {
            // Each reply replaces supplierOrCarEntity, so the next link always comes from the
            // latest page, and its rows are appended after the earlier ones.
            supplierOrCarEntity = (StoreSupplierOrCarEntity) data;
            List<StoreSupplierOrCarEntity.ResultsBean> receivedList = supplierOrCarEntity.getResults();
            listData.addAll(receivedList);
            defaultSelect();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This marks rows that match the current selection. It runs after every page, because a
     * match can arrive on a later page.
     */
    private void defaultSelect() {
        // Marks are only set here, never cleared; clearing happens in the item click listener.
        for (int i = 0; i < selectCar.size(); i++)
            for (int j = 0; j < listData.size(); j++)
                if (selectCar.get(i).getId() == listData.get(j).getId()) listData.get(j).setSelected(true);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFailure(String errorMessage) {
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        // Rolls back the page raised for the failed request, so the next pull asks for it again;
        // for example, a failed page 3 leaves currPage at 2, and the next pull requests 3. Page 1
        // is never lowered.
        if (currPage > 1) currPage--;
        showToastMessage(errorMessage);
    }

    @Override
    public void showProgress() {
        showRoundProgressDialog();
    }
}
