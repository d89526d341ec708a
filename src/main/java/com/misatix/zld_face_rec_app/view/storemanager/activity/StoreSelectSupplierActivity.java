/*
 * Shows a paged list of suppliers for the current project, lets the user pick one, and returns the
 * pick to the caller. initView asks StoreManagePresenterImpl for page 1, and the presenter answers
 * through onSuccess or onFailure. onSuccess appends the rows, advances currPage and re-marks the
 * preselected supplier. Pulling to the bottom loads the next page while the last response has a
 * next link; a search or a clear resets paging and the list first. Commit sends the choice back
 * under intent_06 with code 3000, and a supplier made on the create screen is inserted at the top.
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

public class StoreSelectSupplierActivity extends BaseAnalyticsActivity implements IStoreManageContract.View {
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.search_anchor)
    SearchAnchorView searchAnchorView;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    /**
     * Created lazily on the first search-anchor click and dropped by resetData, so the next click
     * builds a fresh one.
     */
    private SearchLayout mSearchLayout;
    /**
     * Page size sent with every list request; paging stops when the response has no next link, not
     * by counting rows against this size.
     */
    private static final int PAGE_SIZE = 100;
    private static final int REQUEST_CODE_SUPPLIER = 2000;
    /**
     * Result code expected from the create screen for REQUEST_CODE_SUPPLIER; onActivityResult
     * ignores any other code.
     */
    private static final int RESULT_CODE_SUPPLIER = 2000;
    /**
     * Result code handed back to the caller when the selection is committed.
     */
    private static final int RESULT_CODE_CREATE_FORM = 3000;
    /**
     * Last page response; its next link decides whether a pull to the bottom loads more.
     */
    private StoreSupplierOrCarEntity supplierOrCarEntity;
    private StoreManagePresenterImpl presenter;
    private StoreSelectSupplierOrCarAdapter mAdapter;
    /**
     * Number of the page to request next; it starts at 1 and only onSuccess advances it, so after
     * a failed load the same page is asked for again.
     */
    private int currPage = 1;
    private List<StoreSupplierOrCarEntity.ResultsBean> listData = new ArrayList<>();
    /**
     * Filter text reused for later pages, so every page matches the same search.
     */
    private String searchContent = "";
    /**
     * Current choice, seeded from the intent_01 extra; null means nothing is chosen.
     */
    StoreSupplierOrCarEntity.ResultsBean selectSupplier;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "选择供应商", true);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("新建");
        // A supplier passed in by the caller starts as the selection, and defaultSelect marks its
        // row once that row is loaded.
        selectSupplier = getIntent().getParcelableExtra("intent_01");
        presenter = new StoreManagePresenterImpl(this);
        // Loads the first page with no filter; the response arrives in onSuccess.
        requestSupplierData("");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StoreSelectSupplierOrCarAdapter(this, listData, true);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnPullToBottomListener(() -> {
            if (supplierOrCarEntity != null && supplierOrCarEntity.getNext() != null) {
                // currPage already points at the next page after the last successful load
                requestSupplierData(searchContent);
            } else {
                // With no further page, the loading indicator is only cleared so the list stops
                // waiting.
                recyclerView.setLoading(false);
            }
        });
        searchAnchorView.setHint("搜索供应商");
        // Clearing the search restarts paging from page 1 with an empty filter.
        searchAnchorView.setOnClearListener(() -> {
            resetData();
            requestSupplierData("");
        });

        // Commit is enabled at start only when a supplier was passed in; otherwise it stays inert
        // until a row is tapped.
        if (selectSupplier == null) {
            tvCommit.setActivated(false);
            tvCommit.setClickable(false);
        } else {
            tvCommit.setActivated(true);
            tvCommit.setClickable(true);
        }

        // Tapping a row clears every row's flag. Tapping the row whose id matches the current
        // selection unselects it and nulls the selection; tapping any other row makes it the
        // selection.
        mAdapter.setOnItemClickListener((view, position) -> {
            // Rapid repeat taps are ignored.
            if (isFastClick()) return;
            StoreSupplierOrCarEntity.ResultsBean resultsBean = listData.get(position);
            int size = listData.size();
            for (int i = 0; i < size; i++) {
                listData.get(i).setSelected(false);
            }
            if (selectSupplier != null && selectSupplier.getId() == resultsBean.getId()) {
                selectSupplier.setSelected(false);
                resultsBean.setSelected(false);
                selectSupplier = null;
            } else {
                resultsBean.setSelected(true);
                selectSupplier = resultsBean;
            }
            mAdapter.notifyDataSetChanged();
            tvCommit.setActivated(true);
            tvCommit.setClickable(true);
        });
    }

    /**
     * Sends the cached user's session id and the cached project id, plus the filter, the current
     * page and PAGE_SIZE.
     */
    private void requestSupplierData(String content) {
        presenter.requestStoreSupplierList(AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(), content, currPage, PAGE_SIZE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the create screen with the matching code is used; the new supplier
        // goes to the top of the list without being selected.
        if (requestCode == REQUEST_CODE_SUPPLIER && resultCode == RESULT_CODE_SUPPLIER) {
            StoreSupplierOrCarEntity.ResultsBean resultsBean = data.getParcelableExtra("intent_01");
            // A missing extra leaves the list unchanged.
            if (resultsBean == null) return;
            listData.add(0, resultsBean);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_select_supplier_or_car;
    }

    @OnClick({R.id.tv_toolbar_right, R.id.search_anchor, R.id.tv_commit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Reuses the incoming intent, so its original extras go back to the caller along
                // with the chosen supplier.
                Intent intent1 = getIntent();
                intent1.putExtra("intent_06", selectSupplier);
                setResult(RESULT_CODE_CREATE_FORM, intent1);
                finish();
                break;
            case R.id.tv_toolbar_right:        //新建供应商
                Intent intent = new Intent(this, StoreCreateSupplierAndCarActivity.class);
                // The create screen is opened with true under intent_01; a created supplier comes
                // back through onActivityResult.
                intent.putExtra("intent_01", true);
                startActivityForResult(intent, REQUEST_CODE_SUPPLIER);      //如果新建的成功，直接带回去
                break;
            case R.id.search_anchor:
                // Built on demand, and built again after resetData has discarded it.
                if (mSearchLayout == null) initSearchLayout();
                mSearchLayout.show();
                break;
        }
    }

    private void initSearchLayout() {
        mSearchLayout = new SearchLayout(this, SearchLayout.SUPPLIER);
        // Picking a suggestion shows its name in the anchor, clears the list and paging, then
        // loads page 1 filtered by that name. searchContent is set after resetData because
        // resetData empties it.
        mSearchLayout.setOptionCallback(entity -> {
            SearchCommonEntity.ResultsBean itemData = (SearchCommonEntity.ResultsBean) entity.getOriginData();
            searchAnchorView.setSearchText(itemData.getName());
            resetData();
            searchContent = itemData.getName();
            requestSupplierData(searchContent);
        });
    }

    /**
     * Returns paging to page 1, drops the filter and the loaded rows, and discards the search
     * layout; the adapter is only notified when there were rows to remove.
     */
    private void resetData() {
        currPage = 1;
        searchContent = "";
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
        // Only a supplier-list response changes state. Example: after the first load currPage goes
        // from 1 to 2, so the next pull requests page 2 with the same filter.
        if (data instanceof StoreSupplierOrCarEntity) {
            currPage++;
            supplierOrCarEntity = (StoreSupplierOrCarEntity) data;
            List<StoreSupplierOrCarEntity.ResultsBean> list = supplierOrCarEntity.getResults();
            // Rows are appended, so a list that must restart has to be emptied by resetData first.
            listData.addAll(list);
            defaultSelect();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks each loaded row whose id equals the current selection, so the choice stays highlighted
     * as more pages arrive; rows are never unmarked here.
     */
    private void defaultSelect() {
        if (selectSupplier == null) {
            return;
        }
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getId() == selectSupplier.getId()) {
                listData.get(i).setSelected(true);
            }

        }
    }

    @Override
    public void onFailure(String error) {
        closeRoundProgressDialog();
        // Clears the loading state so the user can pull again; currPage is unchanged, so the next
        // try asks for the same page.
        recyclerView.setLoading(false);
        showToastMessage(error);
    }

    @Override
    public void showProgress() { showRoundProgressDialog(); }
}
