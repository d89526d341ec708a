/*
 * Lets the user pick several employees from a paged list and returns the picks to the caller as an
 * activity result. Pull-to-refresh and load-more both ask the presenter for employees, which come
 * back through flushListData and finishRefreshAndLoading. Items the caller passes under
 * AddAnnouncementInformActivity.KEY_EXTRA_CODE are pre-checked as each page arrives, and tapping a
 * row toggles it in the adapter. Both the toolbar confirm action and going back store the current
 * selection with RESULT_OK before the screen closes.
 */
package com.misatix.zld_face_rec_app.view.selectpersonnel;

import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.presenter.selectpersonnel.ISelectPersonnelContract;
import com.misatix.zld_face_rec_app.presenter.selectpersonnel.SelectPersonPresenter;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.addannouncementinform.AddAnnouncementInformActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonnelActivity extends BaseAnalyticsActivity implements ISelectPersonnelContract.View, OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    /**
     * The result extra that holds the selected user ids as one comma-separated string.
     */
    public static String KEY_SELECT_PERSON = "key_select_person";
    /**
     * The result extra that holds the selected items themselves as a Parcelable list. It is absent
     * when the adapter had no rows.
     */
    public static String KEY_SELECT_USERS = "key_select_person_USER";

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private ISelectPersonnelContract.Presenter mPresenter;
    private SelectPersonnelAdapter mSelectPersonnelAdapter;
    private ImageView mImgToolbarBack;
    /**
     * The selection passed in by the caller, or null when none was given. It is used only to
     * pre-check matching rows in flushListData.
     */
    private List<SelectPersonnelItem> mAlreadySelectPersonnelItems;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_announcementinform;
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mImgToolbarBack = (ImageView) findViewById(R.id.img_toolbar_back);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mImgToolbarBack.setOnClickListener(this);
        // The right-hand toolbar action confirms the selection. It stores the result and closes
        // the screen directly, without going through onBackPressed.
        ToolbarUtils.initOptionToolbar(this, getResources().getString(R.string.select_person), getResources().getString(R.string.sure), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                fillResult();
                finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, and rows arrive only through flushListData.
        mSelectPersonnelAdapter = new SelectPersonnelAdapter(this,null,-1);
        mRecyclerView.setAdapter(mSelectPersonnelAdapter);

        // A row tap only toggles that item's check flag inside the adapter. fillResult reads the
        // selection out later.
        mSelectPersonnelAdapter.addOnItemClickListener(new SelectPersonnelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SelectPersonnelItem selectUser) {
                mSelectPersonnelAdapter.updateItem(selectUser);
            }
        });

        mPresenter = new SelectPersonPresenter(this);
        // Starts the first refresh, which reaches the presenter through onRefresh.
        // mAlreadySelectPersonnelItems is assigned after this request, so pre-checking depends on
        // the results arriving after initView has returned.
        mRefreshLayout.autoRefresh();

        //获取已选人员
        if (getIntent()!=null&&getIntent().getParcelableArrayListExtra(AddAnnouncementInformActivity.KEY_EXTRA_CODE)!=null){
            mAlreadySelectPersonnelItems = getIntent().getParcelableArrayListExtra(AddAnnouncementInformActivity.KEY_EXTRA_CODE);
        }
    }

    /**
     * Builds the result Intent from the adapter's current check flags. The comma-separated id
     * string is always added, and the item list only when the adapter returns one. This method
     * sets the result but does not finish the activity; its callers do that.
     */
    private void fillResult() {
        String allSelectUser = mSelectPersonnelAdapter.getAllSelectUser();
        List<SelectPersonnelItem> allSelectUserList = mSelectPersonnelAdapter.getAllSelectUserList();
        Intent intent = new Intent();
        intent.putExtra(KEY_SELECT_PERSON,allSelectUser);
        if (allSelectUserList!=null)
            intent.putParcelableArrayListExtra(KEY_SELECT_USERS,(ArrayList<? extends Parcelable>) allSelectUserList);
        setResult(RESULT_OK,intent);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed() closes the activity, so backing out also
        // keeps the current selection.
        fillResult();
        super.onBackPressed();
    }

    @Override
    public void flushListData(List<SelectPersonnelItem> result) {


        //处理之前已经选择过的
        if (mAlreadySelectPersonnelItems!=null){
            // Each previously selected item checks at most one row in this page: the first row
            // with the same userId. For example, an earlier pick with userId 7 checks the row with
            // userId 7 if this page has it. Rows on other pages are matched when those pages
            // arrive.
            for (SelectPersonnelItem selectPersonnelItem : mAlreadySelectPersonnelItems) {
                for (SelectPersonnelItem personnelItem : result) {
                    if (selectPersonnelItem.userId == personnelItem.userId){
                        personnelItem.check = true;
                        break;
                    }
                }
            }
        }



        // While a load-more is running, the layout is in the Loading state and the page is
        // appended. Otherwise, as after a refresh, the page replaces the whole list.
        if (mRefreshLayout.getState() == RefreshState.Loading){
            mSelectPersonnelAdapter.addList(result);
        }else {
            mSelectPersonnelAdapter.setList(result);
        }
    }

    /**
     * Stops both indicators whichever one is active, so one callback serves refresh and load-more
     * alike.
     */
    @Override
    public void finishRefreshAndLoading() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //加载更多
        mPresenter.toGetEmployeeList(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //刷新
        mPresenter.toGetEmployeeList(true);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The back arrow goes through onBackPressed, so it stores the selection the same way the
        // system back key does.
        if (view.getId() == R.id.img_toolbar_back) {
            onBackPressed();
        }
    }
}
