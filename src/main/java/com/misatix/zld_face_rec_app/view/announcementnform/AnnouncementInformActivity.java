/*
 * Shows the announcement list with pull-to-refresh and load-more, acting as the view side of a
 * presenter contract. initView builds the toolbar add button, registers with EventBus, creates the
 * presenter and adapter, then asks the presenter for data with true; load-more asks with false.
 * The presenter answers through notifyListData or notifyNoData, and both end any running refresh
 * and load animation. A successful delete event triggers a reload with true. The EventBus
 * registration made in initView is released in onDestroy.
 */
package com.misatix.zld_face_rec_app.view.announcementnform;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.presenter.announcementnform.AnnouncementInformContract;
import com.misatix.zld_face_rec_app.presenter.announcementnform.AnnouncementInformPresenter;
import com.misatix.zld_face_rec_app.util.Constants;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.addannouncementinform.AddAnnouncementInformActivity;
import com.misatix.zld_face_rec_app.view.announcementdetail.AnnouncementDetailActivity;
import com.misatix.zld_face_rec_app.view.announcementdetail.DeleteResultEvent;
import com.misatix.zld_face_rec_app.view.selectpersonnel.SelectPersonnelItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnnouncementInformActivity extends BaseAnalyticsActivity implements AnnouncementInformContract.View
, OnLoadMoreListener, OnRefreshListener{
    /**
     * Created in initView. Every list request goes through it: true is passed on the first load,
     * on pull-down refresh and after a delete, and false is passed on load-more.
     */
    private AnnouncementInformContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;
    private AnnouncementAdapter mAnnouncementAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTvToolbarOption;

    /**
     * 已选择的人员
     */
    private List<SelectPersonnelItem> alreadySelectPersonnelItems;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_announcementinform;
    }

    @Override
    protected void initView() {
        ToolbarUtils.initOptionToolbar(this, getResources().getString(R.string.announcement_notify)
                , getResources().getString(R.string.add), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        AddAnnouncementInformActivity.startActivitys(AnnouncementInformActivity.this, AddAnnouncementInformActivity.class);
                    }
                });

        // Registered here and unregistered in onDestroy, so refreshData receives DeleteResultEvent
        // only while this activity exists.
        EventBus.getDefault().register(this);
        mPresenter = new AnnouncementInformPresenter(this);
        mTvToolbarOption = findViewById(R.id.tv_toolbar_option);
        // Hides the add option unless the add/delete flag in Constants is on.
        mTvToolbarOption.setVisibility(Constants.HAS_ANNOUNCEMENT_ADD_DELETE ? View.VISIBLE : View.GONE);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(this);//刷新监听
        mRefreshLayout.setOnLoadMoreListener(this);//加载监听

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //添加适配器
        mRecyclerView.setAdapter(mAnnouncementAdapter = new AnnouncementAdapter(this, null, -1));

        //开启网络请求
        mPresenter.toGetAnnouncementInformList(true);
        // Positions given to this listener index the adapter's current list, so a click always
        // maps to the row that is shown.
        mAnnouncementAdapter.setOnItemClickListener(new CustomBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                AnnouncementInfo infoData = mAnnouncementAdapter.getList().get(position);
                // A null entry opens nothing.
                if (infoData != null) {
                    // Only the announcement's id is handed to the detail screen.
                    AnnouncementDetailActivity.startActivitys(AnnouncementInformActivity.this, infoData.id);
                }
            }

        });

    }

    /**
     * 上拉加载
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // false asks for data to append. notifyListData recognises the append because the refresh
        // layout is still in the Loading state when the answer arrives.
        mPresenter.toGetAnnouncementInformList(false);
    }

    @Override
    public void showDeleteView() {

    }

    @Override
    public void toAnnouncementDetail(AnnouncementDetailBean bean) {

    }

    //删除结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(DeleteResultEvent eventBus) {
        // Only a successful delete reloads the list from the start; a failed one leaves the rows
        // as they are.
        if (eventBus.sucess == true) {
            mPresenter.toGetAnnouncementInformList(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in initView, so the bus no longer
        // delivers events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        mPresenter.toGetAnnouncementInformList(true);
    }

    @Override
    public void notifyListData(List<AnnouncementInfo> list) {
        // The layout's state decides between append and replace. While a load-more is running
        // (Loading), the new rows go after the current ones; otherwise the new rows replace them.
        // Example: 20 rows are shown and a refresh returns 10, so the list becomes 10 rows, not
        // 30.
        if (null != list) {
            if (mRefreshLayout.getState() == RefreshState.Loading)//加载更多
            {
                mAnnouncementAdapter.addList(list);
            } else {
                mAnnouncementAdapter.setList(list);
            }
        } else {
            // A null list goes to setList whatever the layout state.
            mAnnouncementAdapter.setList(list);
        }
        // Both finish calls run on every answer, so whichever animation started the request is
        // stopped.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void notifyNoData() {
        // The current rows stay unchanged; only the animations are stopped.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void deleteSucess() {

    }

    @Override
    public void deleteError() {

    }

}
