/*
 * Lists every worker's attendance result for one day, loaded page by page over the WebSocket
 * connection. An optional worker or team chosen in the search layout filters the list. A new date,
 * a search pick or a cleared search calls resetData() then getAttendList(); pull-to-bottom calls
 * getAttendList() alone to fetch the next page. Replies arrive in onProcessedMessage() on the
 * "project.consumer.AttendResultList" path, which appends results and advances page. Two counters
 * match replies to requests, so answers to a query made before the last reset are dropped rather
 * than mixed into the new list.
 */
package com.misatix.zld_face_rec_app.view.daily;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.aop.UmengEventAgentAspectJ;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.daily.AttendResultListEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 考勤日报
 *
 */
public class AttendanceDailyListActivity extends BaseAnalyticsWebSocketActivity {

    /**
     * Static join point for initView(), built in the static block and handed to the analytics
     * aspect on each call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    @BindView(R.id.search_anchor)
    SearchAnchorView searchAnchor;
    @BindView(R.id.select_time_line)
    SelectTimeLineView selectTimeLine;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private SearchLayout searchLayout;

    /**
     * Parses the date passed in and formats the selected date, both as yyyy-MM-dd.
     */
    final SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private List<AttendResultListEntity.AttendanceResultsBean> listData = new ArrayList<>();
    /**
     * Page number of the next request; it starts at 1 and grows only when a page comes back
     * non-empty.
     */
    private int page = 1;
    // List requests sent and not yet answered, and how many of those belong to an earlier query.
    private int pendingListRequests = 0;
    private int staleListReplies = 0;
    /**
     * -1 in either id means no filter, sent as an empty list.
     */
    private int selectUserId = -1;
    private int selectTeamId = -1;

    public static void open(Context context, String dateStr) {
        Intent intent = new Intent(context, AttendanceDailyListActivity.class);
        intent.putExtra("intent_01", dateStr);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_attendance_daily;
    }

    @Override
    protected void initView() {
        // Reports this screen to the analytics aspect before anything else is set up.
        UmengEventAgentAspectJ.aspectOf().attendanceDailyList(Factory.makeJP(ajc$tjp_0, this, this));
        ButterKnife.bind(this);

        ToolbarUtils.initToolbar(this, "考勤日报", true);
        Intent intent = getIntent();
        // A missing or unparseable date falls back to yesterday: opened on day 10 of a month, the
        // screen shows day 9.
        if (intent.hasExtra("intent_01")) {
            try {
                String dayStr = intent.getStringExtra("intent_01");
                initDayDate = showFormat.parse(dayStr);
            } catch (Exception e) {
                ZldLog.e(TAG, e);
                initDayDate = null;
            }
        }
        if (initDayDate == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            initDayDate = calendar.getTime();
        }
        selectDate = showFormat.format(initDayDate);
        selectTimeLine.setTip(selectDate);

        adapter = new AttendDailyListAdapter(this, listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Reaching the bottom requests the current page value, which already points past the last
        // loaded page.
        recyclerView.setOnPullToBottomListener(() -> getAttendList());
        adapter.setOnItemClickListener((view, position) -> {
            // Taps that isFastClick() flags are ignored, so one burst opens the detail screen
            // once.
            if (isFastClick()) {
                return;
            }
            AttendanceDailyDetailActivity.open(this,
                    listData.get(position).getId(),
                    listData.get(position).getContract__worker_id(),
                    listData.get(position).getContract_id(),
                    selectDate,
                    listData.get(position).getContract__worker__employee__realname());
        });
        // Clearing the search drops both filters and reloads from page 1.
        searchAnchor.setOnClearListener(new SearchAnchorView.OnClearListener() {
            @Override
            public void onClear() {
                if (searchLayout != null) {
                    searchLayout.clearData();
                }
                selectTeamId = -1;
                selectUserId = -1;
                resetData();
                getAttendList();
            }
        });

        resetData();
        getAttendList();
    }

    private Date initDayDate;
    private String selectDate;
    private AttendDailyListAdapter adapter;

    private void resetData() {
        // Marks every request still in flight as stale: with two pages pending, staleListReplies
        // becomes 2 and the next two replies are dropped.
        page = 1;
        staleListReplies = pendingListRequests;
        // The adapter is notified only when rows were actually removed.
        if (!listData.isEmpty()) {
            listData.clear();
            adapter.notifyDataSetChanged();
        }

    }

    private DatePickerDialog datePickerDialog;

    @OnClick({R.id.search_anchor, R.id.select_time_line})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.search_anchor: {
                if (searchLayout == null) {
                    initSearchLayout();
                }
                searchLayout.show();
            }
            break;
            case R.id.select_time_line: {
                if (datePickerDialog == null) {
                    // The dialog is built once and reused. The initial date serves as both of its
                    // last two arguments, and confirming reloads the list for the picked date.
                    datePickerDialog = new DatePickerDialog(this,
                            TimeUtils.getStartDate(),
                            initDayDate,
                            initDayDate);
                    datePickerDialog.setOnPositiveClickListener(() -> {
                        selectDate = datePickerDialog.getSelectDate(showFormat);
                        selectTimeLine.setTip(selectDate);
                        resetData();
                        getAttendList();
                    });
                    // The arrow opened on show is closed whenever the dialog goes away.
                    datePickerDialog.setOnDismissListener(dialog -> selectTimeLine.closeArrow());
                }
                datePickerDialog.show();
                selectTimeLine.openArrow();
            }
            break;
        }
    }

    private void initSearchLayout() {
        // The search offers workers, teams and worker history. WORKER and TEAM picks set their id;
        // other item types only update the anchor text before reloading.
        searchLayout = new SearchLayout(this, SearchLayout.WORKER | SearchLayout.TEAM | SearchLayout.WORKER_HISTORY);
        searchLayout.setOptionCallback(entity -> {
            SearchCommonEntity.ResultsBean resultsBean = (SearchCommonEntity.ResultsBean) entity.getOriginData();
            String id = resultsBean.getId();
            String name = resultsBean.getName();

            if (entity.getItemType() == SearchListEntity.ItemType.WORKER) {
                // Ids arrive as strings; a non-numeric one is logged and leaves the worker filter
                // off. Picking a worker keeps any team already chosen, so both filters can apply
                // together.
                try {
                    selectUserId = Integer.valueOf(id);
                } catch (Exception e) {
                    ZldLog.e(TAG, e);
                    selectUserId = -1;
                }
            } else if (entity.getItemType() == SearchListEntity.ItemType.TEAM) {
                try {
                    selectTeamId = Integer.valueOf(id);
                } catch (Exception e) {
                    ZldLog.e(TAG, e);
                    selectTeamId = -1;
                }
            }

            searchAnchor.setSearchText(name);
            resetData();
            getAttendList();

        });
    }

    private void getAttendList() {
        // The blocking progress dialog is shown only for a first page; later pages rely on the
        // list's loading state.
        if (page == 1) {
            showRoundProgressDialog();
        }

        // Counted before sending so the matching reply or send error can be paired with it. Each
        // request asks for 20 rows at the current page.
        pendingListRequests++;
        WebSocketHandler.getDefault()
                .send(WSHelperUtils.attendResultList(selectDate,
                        selectUserId == -1 ? Collections.emptyList()
                                : Collections.singletonList(selectUserId),
                        selectTeamId == -1 ? Collections.emptyList()
                                : Collections.singletonList(selectTeamId),
                        null,
                        page, 20)
                        .toJSONString());
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> result) {
        if (TextUtils.equals(path, "project.consumer.AttendResultList")) {
            // The guard keeps the counter from going below zero if a reply arrives unmatched.
            if (pendingListRequests > 0) {
                pendingListRequests--;
            }
            // Replies to requests sent before the last reset belong to an earlier query.
            if (staleListReplies > 0) {
                staleListReplies--;
                recyclerView.setLoading(false);
                return;
            }
            // Closes whichever loading indicator this page opened.
            if (page == 1) {
                closeRoundProgressDialog();
            } else {
                recyclerView.setLoading(false);
            }
            AttendResultListEntity data = JSON.parseObject(result.getData(),
                    new TypeReference<AttendResultListEntity>() {
                    });
            // An empty or missing result list leaves page unchanged, so the next pull asks for the
            // same page again.
            if (data.getAttendance_results() != null &&
                    !data.getAttendance_results().isEmpty()) {
                page++;
                listData.addAll(data.getAttendance_results());
                adapter.notifyDataSetChanged();
            }
            // Runs for every accepted reply, so an empty first page shows the empty view.
            checkShowEmpty();

        }

    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // Any send error closes the progress dialog and shows its description, whatever its path.
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
        if (TextUtils.equals(WSHelperUtils.getPath(error),
                "project.consumer.AttendResultList")) {
            // Only list errors touch the counters: the failed request is no longer pending, and
            // stale is capped at pending. For example, pending 2 with stale 2 becomes 1 and 1.
            pendingListRequests = Math.max(0, pendingListRequests - 1);
            staleListReplies = Math.min(staleListReplies, pendingListRequests);
        }
        if (page != 1 && TextUtils.equals(WSHelperUtils.getPath(error),
                "project.consumer.AttendResultList")) {
            recyclerView.setLoading(false);
        }
    }


    private void checkShowEmpty() {
        // Shows either the list or the empty view, never both.
        if (listData.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (searchLayout != null) {
            // Results are forwarded to the search layout once it exists.
            searchLayout.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // An open search layout consumes back first; the activity closes only if it does not.
        if (searchLayout == null || !searchLayout.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search layout created on first use.
        if (searchLayout != null) {
            searchLayout.onDestroy();
        }
    }

    // AspectJ join point for initView
    static {
        // Describes initView's execution as the static join point stored in ajc$tjp_0.
        Factory factory = new Factory("AttendanceDailyListActivity.java", AttendanceDailyListActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initView", "com.misatix.zld_face_rec_app.view.daily.AttendanceDailyListActivity", "", "", "", "void"), 88);
    }

}
