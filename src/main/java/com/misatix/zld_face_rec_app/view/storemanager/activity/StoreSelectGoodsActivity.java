/*
 * Lets the user pick one stock item from a paged, searchable list and returns it to the caller. A
 * default item and a list of already used entries arrive in the intent. The default is marked when
 * its row loads. A tap is refused when the item's stock is zero or less or its id is among the
 * used entries. Pages from the presenter are appended to listData, a search or clear resets
 * paging, and the toolbar button returns the current choice under "intent_06".
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreStockEntity;
import com.misatix.zld_face_rec_app.presenter.storemanager.IStoreManageContract;
import com.misatix.zld_face_rec_app.presenter.storemanager.StoreManagePresenterImpl;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreSelectStockAdapter;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view: onSuccess and onFailure handle replies to requestStoreStockList,
 * and showProgress opens the dialog they close.
 */
public class StoreSelectGoodsActivity extends BaseAnalyticsActivity implements IStoreManageContract.View {

    @BindView(R.id.search_anchor)
    SearchAnchorView searchAnchorView;
    @BindView(R.id.goods_recycler)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    protected StoreManagePresenterImpl presenter;
    private StoreSelectStockAdapter mAdapter;

    /**
     * Result code sent back with the chosen item.
     */
    private static final int RESULT_SELECT_GOODS = 2000;
    private SearchLayout mSearchLayout;
    /**
     * Item passed in by the caller; its row is marked in each loaded page while the choice has not
     * moved to another id.
     */
    private StoreStockEntity.ResultsBean mDefaultSelect;
    /**
     * Latest page response; a null value or a null next link ends paging.
     */
    private StoreStockEntity responses;

    /**
     * Current choice, starting as the default; a refused tap resets it to the row at lastPosition.
     */
    private StoreStockEntity.ResultsBean selectGoods;
    /**
     * Index of the last accepted row, used to restore selectGoods when a tap is refused.
     */
    private int lastPosition = 0;
    /**
     * Entries already used by the caller, each with an id before a '|'; also handed to the
     * adapter.
     */
    private ArrayList<String> stringNumList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_select_goods;
    }

    List<StoreStockEntity.ResultsBean> listData = new ArrayList<>();
    private int mCurrPage = 1;
    private String mKeyWords = "";

    protected static final int PAGE_SIZE = 10;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "物料清单", true);
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);
        mDefaultSelect = (StoreStockEntity.ResultsBean) getIntent().getSerializableExtra("intent_01");
        stringNumList = getIntent().getStringArrayListExtra("intent_03");
        selectGoods = mDefaultSelect;

        // Confirm starts enabled, with the matching text color, only when the default has a name.
        if (mDefaultSelect.getName() == null) {
            tvRight.setTextColor(Color.parseColor("#929292"));
            tvRight.setClickable(false);
        } else {
            tvRight.setTextColor(Color.parseColor("#008de8"));
            tvRight.setClickable(true);
        }
        presenter = new StoreManagePresenterImpl(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(StoreSelectGoodsActivity.this));
        mAdapter = new StoreSelectStockAdapter(StoreSelectGoodsActivity.this, listData, stringNumList);

        recyclerView.setAdapter(mAdapter);
        // Asks for the next page only when a response exists and has a next link; the page number
        // is raised before the request.
        recyclerView.setOnPullToBottomListener(() -> {
            if (responses == null || responses.getNext() == null) recyclerView.setLoading(false);
            else {
                mCurrPage++;
                loadData(mKeyWords);
            }
        });
        loadData("");
        initSearchView();

        searchAnchorView.setOnClearListener(() -> {
            resetData();
            loadData("");
        });

        // The tapped row becomes selectGoods before the checks, and each refusal below puts back
        // the row at lastPosition.
        mAdapter.setOnItemClickListener((view, position) -> {
            if (isFastClick()) return;
            selectGoods = listData.get(position);

            // Stock is parsed as a decimal, so "0" and "-2" are refused and "0.5" is accepted.
            if (Double.parseDouble(selectGoods.getStock()) <= 0) {
                showToastMessage("库存数量不足");
                selectGoods = listData.get(lastPosition);
                return;
            }

            // reject goods that have already been added
            if (stringNumList != null) {
                // An entry counts as already added when its id part, before '|', equals the id.
                for (String s : stringNumList) {

                    Log.i("==3集合", s + "集合中的大小：" + Double.parseDouble(s.split("\\|")[1]) + ":" + s.split("\\|").length + s.contains(selectGoods.getId() + "") + ":" + Double.parseDouble(s.split("\\|")[1]) + "库存数量:" + Double.parseDouble(selectGoods.getStock()));
                    // Only the text before the first '|' is compared, so the entry "12|3" blocks
                    // the item with id 12 but not the one with id 123.
                    if (s.split("\\|")[0].equals(selectGoods.getId() + "")) {
                        showToastMessage("此物料已添加");
                        selectGoods = listData.get(lastPosition);
                        return;
                    }
                }
            }
            // Accepted: only the tapped row stays marked, and confirm becomes enabled.
            lastPosition = position;
            AllUnselected();
            selectGoods.setSelected(true);
            mAdapter.notifyDataSetChanged();

            // The enabling step is posted to mHandler rather than run in place.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    tvRight.setTextColor(Color.parseColor("#008de8"));
                    tvRight.setClickable(true);
                }
            });
        });
    }

    private void AllUnselected() {
        for (int i = 0, size = listData.size(); i < size; i++) {
            listData.get(i).setSelected(false);
        }
    }

    /**
     * Asks for page mCurrPage with the session and project ids from AppDataCache, and stores the
     * keyword so later pages reuse it.
     */
    private void loadData(String keyWords) {
        mKeyWords = keyWords;
        presenter.requestStoreStockList(AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId(),
                keyWords, mCurrPage, PAGE_SIZE);
    }

    private void initSearchView() {
        searchAnchorView.setOnClearListener(this::resetData);
        searchAnchorView.setHint("搜索物料");
    }

    @OnClick({R.id.tv_toolbar_right, R.id.search_anchor})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_right: {
                // Only null is refused here; the default item counts as a choice.
                if (selectGoods == null) {
                    showToastMessage("请选择一种物料");
                    return;
                }
                confirmSelect();
                break;
            }
            case R.id.search_anchor: {
                if (mSearchLayout == null) {
                    initSearchLayout();
                }
                mSearchLayout.show();
                break;
            }
        }
    }

    /**
     * Puts the item on the launching intent under "intent_06" and returns it with
     * RESULT_SELECT_GOODS.
     */
    private void confirmSelect() {
        Intent data = getIntent();
        data.putExtra("intent_06", selectGoods);
        setResult(RESULT_SELECT_GOODS, data);
        finish();
    }

    private void initSearchLayout() {
        mSearchLayout = new SearchLayout(this, SearchLayout.GOODS);
        // A chosen suggestion fills the anchor text and restarts paging filtered by its name.
        mSearchLayout.setOptionCallback(entity -> {
            SearchCommonEntity.ResultsBean data = (SearchCommonEntity.ResultsBean) entity.getOriginData();
            String name = data.getName();
            searchAnchorView.setSearchText(name);
            resetData();
            loadData(name);

        });
    }

    @Override
    public void onSuccess(Object data) {
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        if (data instanceof StoreStockEntity) {
            // Each reply replaces responses, so only the latest page's next link drives paging.
            responses = (StoreStockEntity) data;
            List<StoreStockEntity.ResultsBean> receivedList = responses.getResults();
            listData.addAll(receivedList);
            defaultSelect();
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Runs after every page because the default may arrive on a later page. It stops once the user
     * has chosen an item with another id; for example, with default id 3 and a tap on id 7, a
     * later page holding id 3 leaves that row unmarked.
     */
    private void defaultSelect() {
        if (mDefaultSelect == null) return;
        if (listData.isEmpty()) return;
        if (selectGoods != null && selectGoods.getId() != mDefaultSelect.getId()) return;
        for (int i = 0; i < listData.size(); i++) {
            StoreStockEntity.ResultsBean temp = listData.get(i);
            if (temp.getId() == mDefaultSelect.getId()) {
                lastPosition = i;
                temp.setSelected(true);
                listData.set(i, temp);
            }
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        // Gives back the page raised for the failed request so the next pull retries it; page 1
        // stays as it is.
        if (mCurrPage > 1) mCurrPage--;
        showToastMessage(errorMessage);
    }

    @Override
    public void showProgress() {
        showRoundProgressDialog();
    }

    /**
     * Keeps the search layout and selectGoods; only paging, lastPosition and the rows are reset.
     */
    protected void resetData() {
        mCurrPage = 1;
        lastPosition = 0;
        if (!listData.isEmpty()) {
            listData.clear();
            mAdapter.notifyDataSetChanged();
        }
    }
}
