/*
 * Shows the current company's blacklist in a searchable list with pull-to-refresh and load-more,
 * and sends every request to a BlackListPresenter that answers through flushData and
 * stopRefreshAndLoad. Refresh and both kinds of search ask the presenter with true and the current
 * key, while load-more asks with false. mLoadMorePending records which kind went out last, so
 * flushData knows whether to append or replace. The first load, the clear button and a
 * RefreshListData event all call autoRefresh, which runs onRefresh. A row tap opens that entry's
 * detail screen, and the toolbar action opens the add screen.
 */
package com.misatix.zld_face_rec_app.view.blacklist;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.presenter.blacklist.BlackEntity;
import com.misatix.zld_face_rec_app.presenter.blacklist.BlackListPresenter;
import com.misatix.zld_face_rec_app.presenter.blacklist.IBlackListContracts;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.addblack.AddBlackActivity;
import com.misatix.zld_face_rec_app.view.blackdetail.BlackDetailActivity;
import com.misatix.zld_face_rec_app.widget.customsearch.DlSearchView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class BlackListActivity extends BaseAnalyticsActivity implements OnRefreshListener, OnLoadMoreListener, IBlackListContracts.View {

    private RecyclerView mRecycleView;
    private BlackListAdapter mBlackListAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private DlSearchView mDlSearchView;
    private IBlackListContracts.Presenter mPresenter;
    /**
     * Key sent with every request: null at start and after the clear button, otherwise the box
     * text as last typed or submitted, which may be an empty string.
     */
    private String realkey = null;
    /**
     * True while the latest request asks for a next page; false once a first-page request follows.
     */
    private boolean mLoadMorePending = false;

    public static void startActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, BlackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initView() {
        ToolbarUtils.initOptionToolbar(this,getResources().getString(R.string.black_list),
                getResources().getString(R.string.add),
                getResources().getColor(R.color.text_blue_color),new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        AddBlackActivity.startActivity(BlackListActivity.this);
                    }
                });
        // Registered here and unregistered in onDestroy, so refreshBlackList only fires while this
        // screen exists.
        EventBus.getDefault().register(this);
        mPresenter = new BlackListPresenter(this);
        mRecycleView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mDlSearchView = findViewById(R.id.dlSearchView);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty, and BlackListAdapter ignores the third argument.
        mBlackListAdapter = new BlackListAdapter(this, null, 0);
        mRecycleView.setAdapter(mBlackListAdapter);
        mDlSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit sends nothing but still drops focus, and returning true marks
                // the submit as handled.
                if(!TextUtils.isEmpty(query)){
                    realkey = query;
                    mLoadMorePending = false;
                    String company_id = AppDataCache.getUserInfo().getCompany_id();
                    mPresenter.toSearchBlack(true,company_id,realkey);
                }
                mDlSearchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on each text change, so every keystroke sends a fresh first-page search
                // with the text as it stands, even when the box is empty. Returning false leaves
                // the SearchView's default handling in place.
                realkey = newText;
                mLoadMorePending = false;
                mPresenter.toSearchBlack(true,AppDataCache.getUserInfo().getCompany_id(),realkey);
                return false;
            }
        });

        mBlackListAdapter.setOnItemClickListener(new CustomBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Ignores taps while no data has arrived. The position indexes the adapter's
                // current list.
                if (null==mBlackListAdapter.getList() || mBlackListAdapter.getList().isEmpty()) {
                    return;
                }
                BlackEntity.ResultsBean resultsBean = mBlackListAdapter.getList().get(position);
                BlackDetailActivity.startActivity(BlackListActivity.this, resultsBean);
            }
        });
        final TextView textView = mDlSearchView.findViewById(R.id.search_src_text);
        ImageView closeBtn = mDlSearchView.findViewById(R.id.search_close_btn);
        // The listener is attached only if the button is already clickable when the view is built.
        if (closeBtn.isClickable()) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mDlSearchView.clearFocus();
                    textView.setText(null);
                    // Cleared after the text, so the following refresh and any later load-more go
                    // out with no key.
                    realkey = null;
                    mRefreshLayout.autoRefresh();
                }
            });
        }

        // Going through autoRefresh rather than calling the presenter directly shows the refresh
        // header and reaches the presenter through onRefresh.
        mRefreshLayout.autoRefresh();

    }

    /**
     * Delivered on the main thread, so touching the layout is allowed; the event's refresh field
     * is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBlackList(RefreshListData refreshListData){
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void flushData(List<BlackEntity.ResultsBean> resultsBeanList) {
        // A result that answers the latest load-more is appended. After a refresh or typed search
        // the list is replaced.
        if (mLoadMorePending) {
            mBlackListAdapter.addList(resultsBeanList);
        } else {
            mBlackListAdapter.setList(resultsBeanList);
        }
    }

    @Override
    public void stopRefreshAndLoad() {
        // Both indicators are finished because this one callback serves refresh and load-more
        // alike.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Set before the request so that flushData appends its result; for example, a page of 10
        // after 20 shown rows gives 30 rows.
        mLoadMorePending = true;
        mPresenter.toSearchBlack(false,AppDataCache.getUserInfo().getCompany_id(),realkey);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mLoadMorePending = false;
        mPresenter.toSearchBlack(true,AppDataCache.getUserInfo().getCompany_id(),realkey);
    }
}
