/*
 * Shows a searchable, paged whitelist and opens the add screen for a new or existing entry.
 * initView creates the presenter, wires the refresh, load-more and search listeners, and starts
 * the first load through autoRefresh. Every request goes through mPresenter.toSearch with the
 * company id and realkey. Its first argument is true for first-page requests (refresh and search)
 * and false for load-more. The presenter answers through flushData and stopRefreshAndLoad, and
 * mLoadingMore, set just before each request, decides whether results replace or extend the list.
 */
package com.misatix.zld_face_rec_app.view.whitelist.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.presenter.whitelist.IWhiteListContracts;
import com.misatix.zld_face_rec_app.presenter.whitelist.WhiteEntity;
import com.misatix.zld_face_rec_app.presenter.whitelist.WhiteListPresenter;
import com.misatix.zld_face_rec_app.view.announcementdetail.DeleteResultEvent;
import com.misatix.zld_face_rec_app.view.whitelist.WhiteListAddActivity;
import com.misatix.zld_face_rec_app.view.whitelist.adapter.WhiteListAdapter;
import com.misatix.zld_face_rec_app.widget.customsearch.DlSearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:白名单列表fragment
 */
public class WhiteListFragment extends BaseAnalyticsFragment implements IWhiteListContracts.View, OnLoadMoreListener, OnRefreshListener {

    private RecyclerView mRecycleView;
    private SmartRefreshLayout mRefreshLayout;
    private WhiteListAdapter mListAdapter;

    private ArrayList<Integer> selectedWorkerIds = new ArrayList<>();

    private IWhiteListContracts.Presenter mPresenter;
    /**
     * Keyword sent with every request, including paging and refreshes. It is null before any
     * search and after the close button is used.
     */
    private String realkey = null;
    /**
     * True while the latest request is a load-more, false once a first-page request is started.
     */
    private boolean mLoadingMore = false;
    private FloatingActionButton mbtnAdd;
    private DlSearchView mDlSearchView;

    /**
     * The arguments bundle is empty; the fragment needs no input.
     */
    public static WhiteListFragment newInstance() {
        Bundle args = new Bundle();
        WhiteListFragment fragment = new WhiteListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_white_list;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so each created view holds one subscription
        // for DeleteResultEvent.
        EventBus.getDefault().register(this);
        mPresenter = new WhiteListPresenter(this);
        mRecycleView = rootView.findViewById(R.id.recyclerView);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mDlSearchView = rootView.findViewById(R.id.dlSearchView);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data, and the layout id 0 is ignored by WhiteListAdapter;
        // rows arrive through flushData.
        mRecycleView.setAdapter(mListAdapter = new WhiteListAdapter(getActivity(), null, 0));

        mDlSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submission starts no search but still drops focus, which hides the
                // keyboard.
                if (!TextUtils.isEmpty(query)) {
                    realkey = query;
                    String company_id = AppDataCache.getUserInfo().getCompany_id();
                    mLoadingMore = false;
                    mPresenter.toSearch(true, company_id, realkey);
                }
                mDlSearchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every edit, including clearing to empty text, restarts from the first page with
                // the new keyword. Returning false leaves SearchView's default handling in place.
                realkey = query;
                String company_id = AppDataCache.getUserInfo().getCompany_id();
                mLoadingMore = false;
                mPresenter.toSearch(true, company_id, realkey);
                return false;
            }
        });
        mListAdapter.setOnItemClickListener(new CustomBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The click is ignored while the list is null or empty; otherwise the position
                // indexes the adapter's list directly.
                if (mListAdapter.getList() != null && !mListAdapter.getList().isEmpty()) {
                    WhiteEntity.ResultsBean bean = mListAdapter.getList().get(position);
                    WhiteListAddActivity.open(getActivity(), bean);
                }
            }
        });
        // These are the text field and close button inside the search view, looked up so the close
        // action can be replaced.
        final TextView searchTextView = mDlSearchView.findViewById(R.id.search_src_text);
        ImageView closeButton = mDlSearchView.findViewById(R.id.search_close_btn);
        // The listener is set only if the button is clickable at this moment.
        if (closeButton.isClickable()) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDlSearchView.clearFocus();
                    // Clearing the text can reach onQueryTextChange, which stores the empty text
                    // in realkey. Setting realkey to null afterwards makes the following refresh
                    // run with no keyword.
                    searchTextView.setText(null);
                    realkey = null;
                    mRefreshLayout.autoRefresh();
                }
            });
        }
        // The first page is loaded through onRefresh, so the refresh indicator shows during the
        // initial request.
        mRefreshLayout.autoRefresh();

        mbtnAdd = rootView.findViewById(R.id.fab_add);
        mbtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null bean opens the add screen empty; an item click passes the selected bean
                // instead.
                WhiteListAddActivity.open(getActivity(),null);
            }
        });

    }


    /**
     * Delivered on the main thread because it drives the refresh layout. Any DeleteResultEvent
     * reloads the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(DeleteResultEvent event) {
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void flushData(List<WhiteEntity.ResultsBean> mRefreshList) {
        // Results are appended only for a load-more request. A refresh or a search replaces the
        // whole list.
        if (mLoadingMore) {
            mListAdapter.addList(mRefreshList);
        } else {
            mListAdapter.setList(mRefreshList);
        }
    }

    @Override
    public void stopRefreshAndLoad() {
        // Both are finished because the callback does not say which kind of request ended.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The flag is set before the request so that flushData appends the returned page.
        mLoadingMore = true;
        mPresenter.toSearch(false, AppDataCache.getUserInfo().getCompany_id(), realkey);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the flag makes flushData replace the list with the new first page.
        mLoadingMore = false;
        mPresenter.toSearch(true, AppDataCache.getUserInfo().getCompany_id(), realkey);
    }
}
