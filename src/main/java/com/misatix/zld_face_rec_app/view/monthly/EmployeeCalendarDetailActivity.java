/*
 * Lists one employee's attendance records for a single day, loading further pages when the list is
 * pulled to the bottom. open() passes a user id and a date. initView wraps the id in a one-element
 * list, reuses DailyInOutListAdapter on listData, and requests the first page. Each reply on the
 * matching path adds its records to listData and advances page. The value of page decides whether
 * a progress dialog or the list's loading state is used.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.model.daily.AttendInstantEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.daily.DailyInOutListAdapter;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 员工月历日期详情页
 */
public class EmployeeCalendarDetailActivity extends BaseAnalyticsWebSocketActivity {
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private List<Integer> userIdList;
    private String date;
    /**
     * The next page to request. It starts at 1 and advances only when a reply carries records, so
     * after an empty reply the next pull asks for the same page again.
     */
    private int page = 1;
    private List<AttendInstantEntity.AttendanceInstantsBean> listData = new ArrayList<>();
    private DailyInOutListAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_employee_calendar_detail;
    }

    public static void open(Context context, int userId, String date) {
        Intent intent = new Intent(context, EmployeeCalendarDetailActivity.class);
        intent.putExtra("intent_01", userId);
        intent.putExtra("intent_02", date);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "详情", true);
        Intent intent = getIntent();
        // The request takes a list of user ids, so the single id, or -1 if missing, is wrapped in
        // an immutable one-element list.
        userIdList = Collections.singletonList(intent.getIntExtra("intent_01", -1));
        date = intent.getStringExtra("intent_02");

        adapter = new DailyInOutListAdapter(this, listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Reaching the bottom calls getInOutList again with the current page.
        recyclerView.setOnPullToBottomListener(this::getInOutList);
        getInOutList();
    }

    private void getInOutList() {
        // The blocking dialog is used only for the first page. Later pages rely on the list's own
        // loading state.
        if (page == 1) {
            showRoundProgressDialog();
        }
        WebSocketHandler.getDefault().send(WSHelperUtils.attendanceInstanceList(date,
                userIdList, -1, page, 20).toJSONString());
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> msg) {
        if (TextUtils.equals(path, "project.consumer.AttendanceInstantList")) {
            // Mirrors the request: the dialog was shown only for page 1, while later pages end the
            // list's loading state.
            if (page == 1) {
                closeRoundProgressDialog();
            } else {
                recyclerView.setLoading(false);
            }
            AttendInstantEntity attendInstantEntity = JSON.parseObject(msg.getData(), new TypeReference<AttendInstantEntity>() {
            });
            // Records are appended, so later pages follow earlier ones in reply order. An empty
            // reply changes nothing but still runs the empty check.
            if (attendInstantEntity.getAttendance_instants() != null
                    && !attendInstantEntity.getAttendance_instants().isEmpty()) {
                page++;
                listData.addAll(attendInstantEntity.getAttendance_instants());
                adapter.notifyDataSetChanged();
            }
            checkShowEmpty();
        }
    }

    private void checkShowEmpty() {
        if (listData.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // The dialog is closed on any send error. The list's loading state is reset only for
        // failures on this path, and only for pages after the first.
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
        if (page != 1 && TextUtils.equals(WSHelperUtils.getPath(error), "project.consumer.AttendanceInstantList")) {
            recyclerView.setLoading(false);
        }
    }
}
