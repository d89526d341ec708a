/*
 * Lists safety or quality inspection records page by page, the kind being taken from the boolean
 * argument intent_01. All filters (day, status, searched id) live in queryMap; each filter change
 * clears listData, returns to page 1 and requests again, and pulling to the bottom asks for the
 * next page with the same map. Presenter results come back through onSuccess and onFailure, which
 * append rows, roll back the page on error and switch between list and empty view. The fragment
 * also posts over EventBus whether the current user is the approver, and reloads on resume after a
 * SplashEvent tagged splash.
 */
package com.misatix.zld_face_rec_app.view.inspect.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.CreateIsVisibleEvent;
import com.misatix.zld_face_rec_app.event.SplashEvent;
import com.misatix.zld_face_rec_app.model.inspect.SafeInspectEntity;
import com.misatix.zld_face_rec_app.presenter.safeinspect.SafeQualityPresenterImpl;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.misatix.zld_face_rec_app.view.inspect.activity.SafeQualityInspectDetailActivity;
import com.misatix.zld_face_rec_app.view.inspect.adapter.SafeInspectAdapter;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.search.SearchAimAnchorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安全&质量巡检界面
 */

public class SafeQualityInspectListFragment extends BaseCheckFragment {
    /**
     * The detail activity is started with this code, and only a return of RESULT_CODE_REFRESH with
     * it reloads the list in onActivityResult.
     */
    private static final int REQUEST_CODE_REACIFY_REFRESH = 2000;//刷新请求码
    private static final int RESULT_CODE_REFRESH = 1002;//刷新请求吗对应的结果码
    private static final String QUERY_KEY_STATUS = "status"; //状态
    private static final String QUERY_KEY_TIME = "day";    //日期 yyyy-MM-dd
    private static final String QUERY_KEY_ID = "id";
    final SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Kept between requests, so every page of a listing is fetched with the same filters until
     * resetData clears it.
     */
    private Map<String, Object> queryMap = new HashMap<>(); //用于发送查询的map
    private List<SafeInspectEntity.ResultsBean> listData = new ArrayList<>();  //列表数据
    /**
     * 1-based page number; raised before a next-page request and lowered again when that request
     * fails.
     */
    private int mCurrPage = 1;         //当前页

    private String selectDate;         //选择的日期
    private DatePickerDialog datePickerDialog;   //日期选择框
    private int mStateValue;  //选择的状态位置
    /**
     * Approver id taken from the latest response and passed to the detail screen as intent_03.
     */
    private int UserId;        //查询权限的字段
    /**
     * Starts empty so onResume can call equals before any SplashEvent arrives.
     */
    private String tag = ""; //刷新标记

    private boolean isSafe; //是安全还是质量
    private MultiSelectorDialog mStoreStateSelector;
    private SafeInspectAdapter mAdapter;
    private SafeInspectEntity inspectEntity;

    @Override
    protected void requestData() {
        //组件初始化
        mSelectorLayout.setVisibility(View.VISIBLE);
        searchAnchorView.setVisibility(View.VISIBLE);
        mStoreSettingBottom.setVisibility(View.GONE);
        mTvSelectDate.setTip("日期");
        mTvSelectState.setTip("状态");
        mTvSelectType.setVisibility(View.GONE);
        //查询字段的赋值
        isSafe = getArguments().getBoolean("intent_01");
        //首先注册 eventbus
        EventBus.getDefault().register(this);
        //创建展示层 对象
        presenter = new SafeQualityPresenterImpl(this);
        //列表适配器的创建
        mAdapter = new SafeInspectAdapter(getContext(), listData, isSafe);
        recyclerView.setAdapter(mAdapter);
        //发送请求
        requestInspectList(queryMap);
        //界面监听事件的设置
        //详情点击事件
        mAdapter.setOnItemClickListener((view, position) -> {
            // Ignores a tap within 500 ms of the previous one, which keeps a double tap from
            // opening the detail screen twice.
            if (isFastClick()) {
                return;
            }
            SafeInspectEntity.ResultsBean resultsBean = listData.get(position);
            Intent intent = new Intent(getContext(), SafeQualityInspectDetailActivity.class);
            intent.putExtra("intent_01", resultsBean);
            intent.putExtra("intent_02", isSafe);
            intent.putExtra("intent_03", UserId);
            startActivityForResult(intent, REQUEST_CODE_REACIFY_REFRESH);
        });
        //上拉加载监听事件
        recyclerView.setOnPullToBottomListener(() -> {
            // A null getNext() in the last response is taken to mean no further page, so the
            // loading indicator is stopped without a request; before the first response
            // inspectEntity is null as well.
            if (inspectEntity == null || inspectEntity.getNext() == null) {
                recyclerView.setLoading(false);
            } else {
                mCurrPage++;
                requestInspectList(queryMap);
            }
        });
        //搜索监听事件
        searchAnchorView.setOnTextListener(new SearchAimAnchorView.OnTextListener() {
            @Override
            public void onText(String text) {
                // Searching clears the date and status filters too, so the id is the only filter
                // sent.
                resetData();
                queryMap.put(QUERY_KEY_ID, text);
                requestInspectList(queryMap);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 with the current filters, since the detail screen reported a change.
        if (requestCode == REQUEST_CODE_REACIFY_REFRESH && resultCode == RESULT_CODE_REFRESH) {
            listData.clear();
            mAdapter.notifyDataSetChanged();
            mCurrPage = 1;
            requestInspectList(queryMap);
        }
    }

    private void requestInspectList(Map<String, Object> queryMap) {
        // Both branches send the same session id, filters, page, PAGE_SIZE and project id; only
        // the list name differs, security_checklist for safety and quality_checklist otherwise.
        if (isSafe) {
            presenter.requestInspectList(AppDataCache.getUserInfo().getSid(),
                    queryMap, "security_checklist", mCurrPage, PAGE_SIZE, AppDataCache.getProjectBean().getId());
        } else {
            presenter.requestInspectList(AppDataCache.getUserInfo().getSid(),
                    queryMap, "quality_checklist", mCurrPage, PAGE_SIZE, AppDataCache.getProjectBean().getId());
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The dialog and loading indicator are closed for any result, even one that is not a
        // SafeInspectEntity.
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        if (object instanceof SafeInspectEntity) {
            inspectEntity = (SafeInspectEntity) object;
            List<SafeInspectEntity.ResultsBean> resultsBeanList = inspectEntity.getResults();
            // A page with no rows appends nothing; checkEmpty below still decides which view to
            // show.
            if (resultsBeanList != null && !resultsBeanList.isEmpty()) {
                listData.addAll(resultsBeanList);
                mAdapter.notifyDataSetChanged();
            }
            //区分安全还是质量的审批人
            UserId = isSafe ? inspectEntity.getSecurity_approver() : inspectEntity.getQuality_approver();
            //判断当前用户是否是审批人
            if (UserId == AppDataCache.getUserInfo().getUser_id()) {
                // The create button is shown only when the approver id for this list kind equals
                // the logged-in user's id; each SafeInspectEntity response posts either visible or
                // invisible.
                CreateIsVisibleEvent createButton = new CreateIsVisibleEvent();
                createButton.setTag("visible");
                //显示新建按钮
                EventBus.getDefault().post(createButton);
            } else {
                CreateIsVisibleEvent createButton = new CreateIsVisibleEvent();
                createButton.setTag("invisible");
                //隐藏新建按钮
                EventBus.getDefault().post(createButton);
            }
        }
        checkEmpty();
    }


    @Override
    public void onFailure(String msg) {
        showToastMessage(msg);
        closeRoundProgressDialog();
        recyclerView.setLoading(false);
        // Undoes the page increment of a failed next-page request, e.g. page 3 fails, the counter
        // returns to 2 and the next pull asks for 3 again; page 1 is never lowered.
        if (mCurrPage > 1) {
            mCurrPage--;
        }
    }

    /**
     * 检查是否是空
     */
    private void checkEmpty() {
        // Runs after every successful response, hiding the list and showing the empty view when no
        // rows have been loaded.
        if (listData.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /* ==============================选择点击事件 ==============================*/
    @OnClick({R.id.store_select_date, R.id.store_select_state, R.id.store_select_type})
    public void onViewClick(View view) {
        // store_select_type is listed for clicks but has no case, so tapping it does nothing here;
        // requestData also hides it.
        switch (view.getId()) {
            case R.id.store_select_date://时间选择的dialog
                showInspectDateDialog();
                break;
            case R.id.store_select_state://状态选择的dialog
                showInspectStateDialog();
                break;
        }
    }

    /**
     * 显示选择时间
     */
    private void showInspectDateDialog() {
        // Built on the first open and reused afterwards; the listeners read the queryMap and
        // listData fields, so they act on the current state.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getContext(),
                    TimeUtils.getStartDate(), initDayDate, initDayDate);
            datePickerDialog.setOnPositiveClickListener(() -> {
                // The picked date is formatted as yyyy-MM-dd by showFormat and used both as the
                // label and as the day filter.
                selectDate = datePickerDialog.getSelectDate(showFormat);
                mTvSelectDate.setTip(selectDate);
                queryMap.put(QUERY_KEY_TIME, selectDate);
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestInspectList(queryMap);
            });
            /**
             * 查询全部被点击的点击事件
             */
            datePickerDialog.setOnTotalClickListener(() -> {
                // Show all sends day as an empty string rather than removing the key, while the
                // label returns to 日期.
                queryMap.put(QUERY_KEY_TIME, "");
                mTvSelectDate.setTip("日期");
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestInspectList(queryMap);
            });
            // Closing the dialog by any means collapses the arrow on the date selector.
            datePickerDialog.setOnDismissListener(dialogInterface -> mTvSelectDate.closeArrow());
        }
        datePickerDialog.show();
    }

    /**
     * 展示巡检的状态
     */
    private void showInspectStateDialog() {
        if (mStoreStateSelector == null) {
            // Single choice; the four labels below are matched by position in the switch.
            mStoreStateSelector = new MultiSelectorDialog(getContext())
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE).setFirstLoop(false);
            final List<String> list = new ArrayList<>();
            list.add("全部");
            list.add("整改中");
            list.add("整改完成");
            list.add("通过");
            mStoreStateSelector.setFirstList(list);
            mStoreStateSelector.setOnPositiveClickListener(() -> {
                mStateValue = mStoreStateSelector.getFirstSelectPosition();
                // Positions map to status values: 0 removes the filter, 1 sends 1, 2 sends 2 and 3
                // sends 4, e.g. choosing 通过 queries status 4.
                switch (mStateValue) {
                    case 0:
                        queryMap.remove(QUERY_KEY_STATUS);
                        mTvSelectState.setTip(list.get(mStateValue));
                        break;
                    case 1:
                        queryMap.put(QUERY_KEY_STATUS, 1);
                        mTvSelectState.setTip(list.get(mStateValue));
                        break;
                    case 2:
                        queryMap.put(QUERY_KEY_STATUS, 2);
                        mTvSelectState.setTip(list.get(mStateValue));
                        break;
                    case 3:
                        queryMap.put(QUERY_KEY_STATUS, 4);
                        mTvSelectState.setTip(list.get(mStateValue));
                        break;
                }
                listData.clear();
                mAdapter.notifyDataSetChanged();
                mCurrPage = 1;
                requestInspectList(queryMap);
            });
        }
        mStoreStateSelector.show();
        VdsAgent.showDialog((Dialog) mStoreStateSelector);
    }

    /*============================== 使用eventbus接收刷新标记 ==============================*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createIsVisible(SplashEvent splashEvent) {
        // Only records the tag on the main thread; the reload itself waits for onResume.
        tag = splashEvent.getTag();
    }

    /**
     * 刷新重置
     */
    @Override
    public void onRefreshData() {
        // Unlike notifyDatachanged, this drops every filter before loading page 1.
        resetData();
        //重新请求数据
        requestInspectList(queryMap);
        mTvSelectDate.setTip("日期");
        mTvSelectState.setTip("状态");
    }

    /**
     * 重置数据 清除map 重置顶部
     */
    @Override
    protected void resetData() {
        mCurrPage = 1;
        queryMap.clear();
        listData.clear();
        mAdapter.notifyDataSetChanged();
        mTvSelectDate.setTip("日期");
        mTvSelectState.setTip("状态");
    }

    /**
     * Reloads from page 1 keeping the current filters, the same steps as a filter change.
     */
    public void notifyDatachanged() {
        listData.clear();
        mAdapter.notifyDataSetChanged();
        mCurrPage = 1;
        requestInspectList(queryMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag is cleared after the reload so later resumes do not reload again until another
        // splash event arrives.
        if (tag.equals("splash")) {
            listData.clear();
            mAdapter.notifyDataSetChanged();
            mCurrPage = 1;
            requestInspectList(queryMap);
            tag = "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in requestData.
        EventBus.getDefault().unregister(this);
    }
}
