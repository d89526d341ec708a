/*
 * Shows a paged monthly attendance list for either workers or employees, chosen by the "intent_01"
 * boolean argument, and fetches each page over the shared WebSocket. initView wires the adapter,
 * search and month picker, then sends the first request. Pulling to the bottom asks for the next
 * page, while choosing a month, picking a search option or clearing the search first call
 * resetData and then getAttendList. Replies arrive in onProcessedMessage, which filters them by
 * path, appends the parsed rows and advances page. pendingRequests and staleRequests together let
 * replies to requests sent before a reset be dropped instead of being mixed into the new list.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketFragment;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.monthly.AttendListShowEntity;
import com.misatix.zld_face_rec_app.model.monthly.EmployeeAttendEntity;
import com.misatix.zld_face_rec_app.model.monthly.WorkerAttendEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;
import com.misatix.zld_face_rec_app.widget.YearMonthPickerDialog;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.FragmentBackHandler;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 工人或职员考勤列表
 */

public class WorkerEmployeeListFragment extends BaseAnalyticsWebSocketFragment
        implements FragmentBackHandler {

    @BindView(R.id.search_anchor)
    SearchAnchorView searchAnchor;
    @BindView(R.id.select_time_view)
    SelectTimeLineView selectTimeView;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.tv_list_title_3)
    TextView tvListTitle3;

    /**
     * Created on the first search tap; destroyed and set to null in onDestroyView.
     */
    private SearchLayout mSearchLayout;
    private YearMonthPickerDialog monthPickerDialog;
    private boolean isWorkerPage = true;    //是否是查看工人页面（false则是职员页面）
    private final SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    //月份（格式：yyyy-MM）
    private String month;
    private WorkerAttendListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and appended in
     * place, each change followed by notifyDataSetChanged.
     */
    private List<AttendListShowEntity> listData = new ArrayList<>();
    /**
     * Next page to request; resetData puts it back to 1 and only a reply that carries rows
     * advances it, so an empty page is asked for again on the next pull.
     */
    private int page = 1;
    //已发出但尚未收到回复的请求数
    private int pendingRequests = 0;
    //重置前发出、回复需丢弃的请求数
    private int staleRequests = 0;
    //搜索关键词（搜索姓名）
    private String searchName;
    //班组Id
    private int teamId = -1;
    Unbinder unbinder;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_monthly_worker_employee_list;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every step below touches the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        Bundle arguments = getArguments();
        // Without the argument the fragment stays a worker page.
        if (arguments != null && arguments.containsKey("intent_01")) {
            isWorkerPage = arguments.getBoolean("intent_01");
        }
        adapter = new WorkerAttendListAdapter(mActivity, listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // The next page is requested with the current page value, so it continues from the last
        // page that returned rows.
        recyclerView.setOnPullToBottomListener(this::getAttendList);
        adapter.setOnItemClickListener((view, position) -> {
            if (isFastClick())
                return;
            // The row's original bean picks the screen to open; a row whose bean is not of the
            // expected type does nothing on tap.
            AttendListShowEntity old = listData.get(position);
            if (isWorkerPage) {
                //进入工人考勤详情
                if (old.getOriginData() != null
                        && old.getOriginData() instanceof WorkerAttendEntity.AttendanceSheetSummaryBean) {
                    WorkerAttendDetailActivity.open(mActivity,
                            (WorkerAttendEntity.AttendanceSheetSummaryBean) old.getOriginData());
                }
            } else {
                //进入职员考勤日历
                if (old.getOriginData() != null
                        && old.getOriginData() instanceof EmployeeAttendEntity.EmployerAttendSummaryBean) {
                    EmployeeAttendEntity.EmployerAttendSummaryBean sub = (EmployeeAttendEntity.EmployerAttendSummaryBean) old.getOriginData();
                    // Passes the month currently listed, so the calendar opens on that month.
                    EmployeeCalendarActivity.open(mActivity, sub.getUser_id(), month);
                }
            }
        });
        // Clearing is the only place that resets both the name and the team filter together before
        // reloading.
        searchAnchor.setOnClearListener(() -> {
            if (mSearchLayout != null)
                mSearchLayout.clearData();
            teamId = -1;
            searchName = "";
            resetData();
            getAttendList();
        });
        // The default month is the current one in yyyy-MM form, the form getAttendList splits for
        // employee requests.
        month = showFormat.format(new Date());
        selectTimeView.setTip(month);
        resetData();
        if (isWorkerPage) {
            //工人考勤
            emptyView.setEmptyTip("暂无工人考勤数据");
            emptyView.setEmptyImage(R.mipmap.empty_worker);
            tvListTitle3.setText("加班（天）");
            searchAnchor.setHint("搜索姓名、班组");
        } else {
            //职员考勤
            emptyView.setEmptyTip("暂无职员考勤数据");
            emptyView.setEmptyImage(R.mipmap.empty_employee);
            tvListTitle3.setText("在场（小时）");
            searchAnchor.setHint("搜索姓名");
        }
        getAttendList();
    }

    /**
     * Rewinds to page 1 and marks every unanswered request as stale. Example: two pulls are in
     * flight (pendingRequests 2) when the month changes, so staleRequests becomes 2; the next two
     * matching replies are dropped and only the reply to the new request fills the list.
     */
    private void resetData() {
        page = 1;
        staleRequests = pendingRequests;
        // An already empty list is left alone to avoid a needless redraw.
        if (!listData.isEmpty()) {
            listData.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.search_anchor, R.id.select_time_view})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.select_time_view:
                if (monthPickerDialog == null)
                    initYearMonthDialog();
                monthPickerDialog.show();
                // The arrow is closed again by the dismiss listener set in initYearMonthDialog.
                selectTimeView.openArrow();
                break;
            case R.id.search_anchor:
                if (mSearchLayout == null)
                    initSearchLayout();
                mSearchLayout.show();
                break;
        }
    }

    private void initSearchLayout() {
        // Worker pages offer worker, team and worker history options; employee pages offer only
        // employees.
        mSearchLayout = new SearchLayout(this, isWorkerPage
                ? SearchLayout.WORKER | SearchLayout.TEAM | SearchLayout.WORKER_HISTORY : SearchLayout.EMPLOYEE);
        mSearchLayout.setOptionCallback((SearchListEntity entity) -> {
            SearchCommonEntity.ResultsBean result = (SearchCommonEntity.ResultsBean) entity.getOriginData();
            String searchId = result.getId();
            // This local is only the text shown in the anchor; the name filter is the field,
            // written below through this.searchName.
            String searchName = result.getName();
            // Choosing a name keeps any team filter, and choosing a team keeps any name filter;
            // any other item type changes neither filter but still reloads.
            if (entity.getItemType() == SearchListEntity.ItemType.WORKER
                    || entity.getItemType() == SearchListEntity.ItemType.EMPLOYEE) {
                try {
                    this.searchName = result.getName();
                } catch (Exception e) {
                    ZldLog.e(TAG, e);
                    this.searchName = "";
                }
            } else if (entity.getItemType() == SearchListEntity.ItemType.TEAM) {
                try {
                    // A non-numeric id falls back to -1, which means no team filter.
                    teamId = Integer.valueOf(searchId);
                } catch (Exception e) {
                    ZldLog.e(TAG, e);
                    teamId = -1;
                }
            }
            searchAnchor.setSearchText(searchName);
            resetData();
            getAttendList();
        });
    }

    private void initYearMonthDialog() {
        monthPickerDialog = new YearMonthPickerDialog(mActivity, TimeUtils.getStartDate(), new Date(), new Date());
        monthPickerDialog.setOnPositiveClickListener(() -> {
            // Formatted with showFormat, so month stays in yyyy-MM form for the '-' split in
            // getAttendList.
            this.month = monthPickerDialog.getSelectDate(showFormat);
            selectTimeView.setTip(month);
            resetData();
            getAttendList();
        });
        monthPickerDialog.setOnDismissListener(dialog -> selectTimeView.closeArrow());
    }

    /**
     * Builds the request body for the current page with a page size of 20, returns without sending
     * if no body could be built, and otherwise counts the request as pending before sending it.
     */
    private void getAttendList() {
        // Only the first page shows the round progress dialog; later pages rely on the list's
        // loading footer.
        if (page == 1)
            showRoundProgressDialog();
        String data = null;
        if (isWorkerPage) {
            //获取工人考勤
            data = WSHelperUtils.monthlyWorkerAttendList(month, searchName, teamId, page, 20).toJSONString();
        } else if (month.contains("-")) {
            //获取职员考勤
            String[] monthParams = month.split("-");
            // The employee request takes year and month separately; a month that does not split
            // into exactly two parts builds no request.
            if (monthParams.length == 2) {
                data = WSHelperUtils.monthlyEmployeeAttendList(monthParams[0], monthParams[1], searchName, page, 20).toJSONString();
            }
        }
        if (TextUtils.isEmpty(data)) {
            if (page == 1) {
                // Closes the dialog opened above, since no reply will come to close it.
                closeRoundProgressDialog();
            }
            return;
        }
        // Counted before sending, so the matching reply's decrement in onProcessedMessage stays
        // balanced.
        pendingRequests++;
        WebSocketHandler.getDefault().send(data);
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {
        // Replies for the other page's path are ignored and leave the counters untouched.
        if (!checkPath(path))
            return;
        if (pendingRequests > 0)
            pendingRequests--;
        // Replies to requests sent before the last reset belong to an old filter.
        if (staleRequests > 0) {
            // A stale reply only clears the loading footer; page and list stay as the reset left
            // them.
            staleRequests--;
            recyclerView.setLoading(false);
            return;
        }
        if (page == 1) {
            closeRoundProgressDialog();
        } else {
            recyclerView.setLoading(false);
        }
        List<AttendListShowEntity> showEntities = null;
        if (isWorkerPage) {
            //工人考勤
            WorkerAttendEntity workerEntity = JSON.parseObject(entity.getData(), new TypeReference<WorkerAttendEntity>() {
            });
            if (workerEntity.getAttendance_sheet_summary() != null
                    && !workerEntity.getAttendance_sheet_summary().isEmpty()) {
                // Each summary bean is wrapped into a display row, and blockingGet collects them
                // into a list on this thread.
                showEntities = Observable.fromIterable(workerEntity.getAttendance_sheet_summary())
                        .map(AttendListShowEntity::new).toList().blockingGet();
            }
        } else {
            //职员考勤
            EmployeeAttendEntity employeeEntity = JSON.parseObject(entity.getData(), new TypeReference<EmployeeAttendEntity>() {
            });
            if (employeeEntity.getEmployer_attend_summary() != null
                    && !employeeEntity.getEmployer_attend_summary().isEmpty()) {
                showEntities = Observable.fromIterable(employeeEntity.getEmployer_attend_summary())
                        .map(AttendListShowEntity::new).toList().blockingGet();
            }
        }
        // page advances only when rows arrive, so a reply with no rows leaves the page number
        // unchanged.
        if (showEntities != null && !showEntities.isEmpty()) {
            page++;
            listData.addAll(showEntities);
            adapter.notifyDataSetChanged();
        }
        checkShowEmpty();
    }

    private void checkShowEmpty() {
        // Exactly one of the list and the empty view is visible at a time.
        boolean isEmpty = listData.isEmpty();
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        super.onSendDataError(errorResponse);
        // The dialog is closed and the toast shown for every send error, whatever its path.
        closeRoundProgressDialog();
        showToastMessage(errorResponse.getDescription());
        // A failed request of this page's path will get no reply, so it is taken off both counters
        // here.
        if (checkPath(WSHelperUtils.getPath(errorResponse))) {
            if (pendingRequests > 0)
                pendingRequests--;
            if (staleRequests > 0)
                staleRequests--;
        }
        if (page != 1 && checkPath(WSHelperUtils.getPath(errorResponse))) {
            recyclerView.setLoading(false);
        }
    }

    private boolean checkPath(String path) {
        // Each page listens to a single reply path, which must match the request that
        // getAttendList builds for it.
        return isWorkerPage ? TextUtils.equals(path, "project.consumer.AttendanceSheetSummary") :
                TextUtils.equals(path, "project.consumer.EmployeeAttendSummary");
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when an open search layout handled the back press itself.
        return mSearchLayout != null && mSearchLayout.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSearchLayout != null) {
            // Forwards results so that screens started from the search layout can deliver their
            // data back to it.
            mSearchLayout.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mSearchLayout != null) {
            mSearchLayout.onDestroy();
            // Set to null so that a later view creation builds a fresh search layout.
            mSearchLayout = null;
        }
    }
}
