/*
 * Shows a paged list of stock items and reloads it from the first page whenever the search
 * changes, the list is refreshed or a detail screen reports back. requestData adapts the shared
 * base layout: it hides the selector row and the bottom bar and shows the search anchor. It then
 * binds the adapter to listData and asks the presenter for page 1. Each answer comes back through
 * onSuccess or onFailure. Pull-to-bottom raises mCurrPage and repeats the last search name, so
 * later pages keep the same filter.
 */
package com.misatix.zld_face_rec_app.view.storemanager.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreStockEntity;
import com.misatix.zld_face_rec_app.view.storemanager.activity.StoreGoodsDetailActivity;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreStockAdapter;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists stock items in pages of PAGE_SIZE and appends each loaded page to one list that is shared
 * with the adapter.
 */
public class StoreStockFragment extends BaseStoreFragment{
    List<StoreStockEntity.ResultsBean> listData = new ArrayList<>();
    private static final int REQUEST_CODE = 2000;
    private StoreStockAdapter mAdapter;
    private SearchLayout mSearchLayout;
    /**
     * Latest page returned by the presenter; its getNext() decides whether pull-to-bottom may
     * request another page.
     */
    private StoreStockEntity responses;
    private int mCurrPage = 1;
    /**
     * Last name sent by loadData, reused by pull-to-bottom so page 2 onward stays filtered the
     * same way.
     */
    private String mSearchName = "";

    @Override
    protected void requestData() {
        mSelectorLayout.setVisibility(View.GONE);
        searchAnchorView.setVisibility(View.VISIBLE);
        searchAnchorView.setHint("搜索物料");
        mStoreSettingBottom.setVisibility(View.GONE);
        mAdapter = new StoreStockAdapter(getContext(), listData);
        recyclerView.setAdapter(mAdapter);
        // Load more only when the last response names a next page; otherwise the loading indicator
        // is switched off so it does not keep spinning.
        recyclerView.setOnPullToBottomListener(() -> {
            if (responses != null && responses.getNext() != null) {
                mCurrPage++;
                loadData(mSearchName);
            }else{
                recyclerView.setLoading(false);
            }
        });
        mAdapter.setOnItemClickListener((view, position) -> {
            //双击防护
            if (isFastClick()) return;
            Intent intent = new Intent(getContext(), StoreGoodsDetailActivity.class);
            // position indexes listData directly, which works because the adapter was built on
            // this same list instance.
            intent.putExtra("intent_01",listData.get(position));
            startActivityForResult(intent,REQUEST_CODE);
        });
        // Clearing the search text drops the name filter and starts again from page 1 with an
        // empty list.
        searchAnchorView.setOnClearListener(() -> {
            resetData();
            loadData("");
        });
        loadData("");
    }

    /**
     * Requests page mCurrPage with a page size of PAGE_SIZE.
     */
    private void loadData(String name){
        // Storing the name here is what lets the pull-to-bottom listener repeat the current
        // search.
        mSearchName = name;
        presenter.requestStoreStockList(
                AppDataCache.getUserInfo().getSid(),
                AppDataCache.getProjectBean().getId(),
                name,
                mCurrPage,
                PAGE_SIZE
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail activity must return 2000 as its result code, the same value as the request
        // code, for the list to reload.
        if(requestCode == REQUEST_CODE && resultCode == REQUEST_CODE){
            resetData();
            loadData("");
        }
    }

    @Override
    public void onSuccess(Object o) {
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        if(o instanceof StoreStockEntity){
            responses = (StoreStockEntity) o;
            List<StoreStockEntity.ResultsBean> results = responses.getResults();
            // Pages are appended, so a new query depends on resetData having emptied listData
            // first; page 2 lands after page 1's PAGE_SIZE items.
            listData.addAll(results);
            mAdapter.notifyDataSetChanged();
        }
        checkEmpty();
    }

    @Override
    public void onFailure(String error) {
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        // Undo the increment from pull-to-bottom so the failed page is asked for again; page 3
        // failing drops back to 2, and page 1 stays 1.
        if (mCurrPage > 1) {
            mCurrPage--;
        }
        showToastMessage(error);
    }

    @OnClick(R.id.search_anchor)
    public void onSearchClick() {
        // The search layout is built on the first tap and reused afterwards.
        if (mSearchLayout == null) {
            initSearchLayout();
        }
        mSearchLayout.show();
    }

    private void initSearchLayout() {
        mSearchLayout = new SearchLayout(this, SearchLayout.GOODS);
        mSearchLayout.setOptionCallback(searchListEntity -> {
            // The picked option carries a SearchCommonEntity.ResultsBean; its name becomes the
            // option title, the anchor text and the query.
            String name = ((SearchCommonEntity.ResultsBean) searchListEntity.getOriginData()).getName();
            searchListEntity.setTitle(name);
            searchAnchorView.setSearchText(name);
            resetData();
            loadData(name);
        });
    }

    @Override
    protected void resetData() {
        mCurrPage = 1;
        // The adapter is notified only when there were rows to remove.
        if(!listData.isEmpty()){
            listData.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the list for the empty view when nothing has been loaded, and back again once rows
     * exist.
     */
    private void checkEmpty(){
        if(listData.isEmpty()){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshData() {
        resetData();
        loadData("");
    }
}
