/*
 * Fragment form of the blacklist screen: it loads entries through a BlackListPresenter and shows
 * them in a searchable list with pull-to-refresh and load-more. Every request carries the company
 * id from AppDataCache and the key realkey, with true for refresh and search and false for
 * load-more. mLoadingMore notes which kind went out last, so flushData appends or replaces. The
 * first load, the clear button and RefreshListData events all call autoRefresh, which reaches
 * onRefresh. A floating button opens the add screen, and a row tap opens the entry's detail
 * screen.
 */
package com.misatix.zld_face_rec_app.view.blacklist;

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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.presenter.blacklist.BlackEntity;
import com.misatix.zld_face_rec_app.presenter.blacklist.BlackListPresenter;
import com.misatix.zld_face_rec_app.presenter.blacklist.IBlackListContracts;
import com.misatix.zld_face_rec_app.view.addblack.AddBlackActivity;
import com.misatix.zld_face_rec_app.view.blackdetail.BlackDetailActivity;
import com.misatix.zld_face_rec_app.widget.customsearch.DlSearchView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlackListFragment extends BaseAnalyticsFragment implements OnRefreshListener, OnLoadMoreListener, IBlackListContracts.View {

    private RecyclerView mRecycleView;
    private BlackListAdapter mBlackListAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private DlSearchView mDlSearchView;
    private IBlackListContracts.Presenter mPresenter;
    /**
     * Key sent with each request: null until something is typed and again after the clear button,
     * and an empty string when the box is emptied by typing.
     */
    private String realkey = null;
    /**
     * True while the latest request is a load-more, false once a first-page request is started.
     */
    private boolean mLoadingMore = false;
    private FloatingActionButton mAddBtn;

    public BlackListFragment() {
    }

    public static BlackListFragment newInstance() {
        // The arguments bundle is empty, and nothing in this class reads it.
        Bundle args = new Bundle();
        BlackListFragment fragment = new BlackListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_blacklist;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so each new view registers once.
        EventBus.getDefault().register(this);
        mPresenter = new BlackListPresenter(this);
        mRecycleView = rootView.findViewById(R.id.recyclerView);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mDlSearchView = rootView.findViewById(R.id.dlSearchView);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Uses the host activity as the context, and the adapter starts with no list.
        mBlackListAdapter = new BlackListAdapter(getActivity(), null, 0);
        mRecycleView.setAdapter(mBlackListAdapter);
        mDlSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A blank submit skips the request but still drops focus, and true reports the
                // submit as handled.
                if(!TextUtils.isEmpty(query)){
                    realkey = query;
                    String company_id = AppDataCache.getUserInfo().getCompany_id();
                    mLoadingMore = false;
                    mPresenter.toSearchBlack(true,company_id,realkey);
                }
                mDlSearchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke resets to a first-page search using the raw text, which may be
                // empty, and false lets the SearchView keep its own handling.
                realkey = newText;
                mLoadingMore = false;
                mPresenter.toSearchBlack(true,AppDataCache.getUserInfo().getCompany_id(),realkey);
                return false;
            }
        });

        mBlackListAdapter.setOnItemClickListener(new CustomBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Returns early when taps arrive before any list is set; otherwise the position
                // picks from the adapter's current list.
                if (null==mBlackListAdapter.getList() || mBlackListAdapter.getList().isEmpty()) {
                    return;
                }
                BlackEntity.ResultsBean resultsBean = mBlackListAdapter.getList().get(position);
                BlackDetailActivity.startActivity(getActivity(), resultsBean);
            }
        });
        final TextView textView = mDlSearchView.findViewById(R.id.search_src_text);
        ImageView closeBtn = mDlSearchView.findViewById(R.id.search_close_btn);
        // The close listener is set only when the button is clickable at setup time.
        if (closeBtn.isClickable()) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mDlSearchView.clearFocus();
                    textView.setText(null);
                    // Nulling the key after clearing the text means the refresh below and later
                    // load-mores search with no key.
                    realkey = null;
                    mRefreshLayout.autoRefresh();
                }
            });
        }

        // Starts the first load through the layout, so the refresh header shows and onRefresh
        // sends the request.
        mRefreshLayout.autoRefresh();
        mAddBtn = rootView.findViewById(R.id.fab_add);
        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AddBlackActivity.startActivity(getActivity());
            }
        });
    }

    /**
     * Main-thread delivery lets it drive the layout, and the refresh field of the event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBlackList(RefreshListData refreshListData){
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void flushData(List<BlackEntity.ResultsBean> resultsBeanList) {
        // A result for a load-more request is appended. Otherwise it replaces the list.
        if (mLoadingMore) {
            mBlackListAdapter.addList(resultsBeanList);
        } else {
            mBlackListAdapter.setList(resultsBeanList);
        }
    }

    @Override
    public void stopRefreshAndLoad() {
        // Ends both indicators, since whichever request just finished is not tracked here.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request, so its result is appended; for example, 20 rows plus a page
        // of 10 gives 30.
        mLoadingMore = true;
        mPresenter.toSearchBlack(false,AppDataCache.getUserInfo().getCompany_id(),realkey);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Cleared so the reply replaces the whole list instead of extending it.
        mLoadingMore = false;
        mPresenter.toSearchBlack(true,AppDataCache.getUserInfo().getCompany_id(),realkey);

    }
}
