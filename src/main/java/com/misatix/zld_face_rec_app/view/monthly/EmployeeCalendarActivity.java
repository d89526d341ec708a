/*
 * Shows one employee's attendance for a month as a list of days with hours, and opens that day's
 * detail screen when a row is tapped. open() puts a user id and a date string into the intent, and
 * initView reads them back, connects the RecyclerView to listData through the adapter, then sends
 * the monthly request over the shared WebSocket. The reply comes back through onProcessedMessage,
 * which refills listData and switches between the list and the empty view. A send error closes the
 * progress dialog and shows a toast.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.misatix.zld_face_rec_app.model.monthly.EmployeeAttendDetailEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工月历页
 */
public class EmployeeCalendarActivity extends BaseAnalyticsWebSocketActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private int userId;
    private String date;
    /**
     * The adapter is built on this same list object, so the list only shows changes made here
     * after notifyDataSetChanged is called.
     */
    private List<EmployeeAttendDetailEntity.DetailBean> listData = new ArrayList<>();
    private EmployeeCalendarAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_employee_calendar;
    }

    public static void open(Context context, int userId, String date) {
        Intent intent = new Intent(context, EmployeeCalendarActivity.class);
        intent.putExtra("intent_01", userId);
        intent.putExtra("intent_02", date);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "月历", true);
        Intent intent = getIntent();
        // Falls back to -1 when the extra is absent.
        userId = intent.getIntExtra("intent_01", -1);
        date = intent.getStringExtra("intent_02");

        adapter = new EmployeeCalendarAdapter(this, listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // isFastClick drops rapid repeat taps. The position indexes listData directly, so the row
        // and the list must stay in step.
        adapter.setOnItemClickListener((view, position) -> {
            if (isFastClick()) {
                return;
            }
            EmployeeAttendDetailEntity.DetailBean detail = listData.get(position);
            EmployeeCalendarDetailActivity.open(EmployeeCalendarActivity.this, userId, detail.getDate());
        });

        getAttendList();
    }

    private void getAttendList() {
        showRoundProgressDialog();
        // The date must have exactly two dash-separated parts, year then month, which are sent as
        // separate fields. A value with no dash, or with three parts such as a full day, sends no
        // request.
        if (date.contains("-")) {
            String[] split = date.split("-");
            if (split.length == 2) {
                WebSocketHandler.getDefault().send(WSHelperUtils.monthlyEmployeeDetail(userId, split[0], split[1]).toJSONString());
            }
        }
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> msg) {
        // Only replies on this path are handled here, and all others are ignored.
        if (TextUtils.equals(path, "project.consumer.EmployeeAttendDetail")) {
            closeRoundProgressDialog();
            // The list is cleared before parsing, so each reply replaces earlier rows instead of
            // adding to them.
            if (!listData.isEmpty()) {
                listData.clear();
            }
            EmployeeAttendDetailEntity attendInstantEntity = JSON.parseObject(msg.getData(), new TypeReference<EmployeeAttendDetailEntity>() {
            });
            // Only the first entry of employee_attend_detail is used. A null or empty result at
            // either level leaves the list empty, and checkEmpty then shows the empty view.
            if (attendInstantEntity.getEmployee_attend_detail() != null
                    && !attendInstantEntity.getEmployee_attend_detail().isEmpty()
                    && attendInstantEntity.getEmployee_attend_detail().get(0).getDetail() != null
                    && !attendInstantEntity.getEmployee_attend_detail().get(0).getDetail().isEmpty()) {
                listData.addAll(attendInstantEntity.getEmployee_attend_detail().get(0).getDetail());
            }
            adapter.notifyDataSetChanged();
            checkEmpty();
        }
    }

    /**
     * Keeps exactly one of the list and the empty view visible.
     */
    private void checkEmpty() {
        boolean empty = listData.isEmpty();
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }
}
