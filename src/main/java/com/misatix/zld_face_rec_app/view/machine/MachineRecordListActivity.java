/*
 * Lists the entry and exit records of one attendance machine for a single day, 20 records per
 * page. The machine comes from the intent, and the day starts as today and is changed through the
 * date header row in the adapter. Each date change resets curPage to 1, rebuilds listData with
 * that header as its first item and calls getListData. Scrolling to the end raises curPage and
 * requests the next page. onProcessedMessage either appends the page, shows the empty view or
 * turns load-more off, and onSendDataError rolls the page back.
 */
package com.misatix.zld_face_rec_app.view.machine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

public class MachineRecordListActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * 1-based page number sent as page; raised before each load-more request and lowered again if
     * that request fails.
     */
    private int curPage = 1;
    private MachineRecordListAdapter adapter;
    /**
     * Once initUI has found a machine, the first item is the plain MachineBaseEntity header with
     * machine name and date, and the records follow it.
     */
    private List<MachineBaseEntity> listData = new ArrayList<>();
    private MachineListEntity.AttendanceMachinesBean itemData;
    /**
     * Sent as both start_day and end_day, so each request covers exactly one day.
     */
    private String date;

    public static void startActivity(Context context, MachineListEntity.AttendanceMachinesBean entity) {
        Intent mIntent = new Intent();
        // initUI reads this back with getSerializableExtra under the same key.
        mIntent.putExtra("itemData", entity);
        mIntent.setClass(context, MachineRecordListActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_machine_record_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "进出记录", true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MachineRecordListAdapter(this, null, -1);
        recyclerView.setAdapter(adapter);
        // Picking a date restarts paging. For example, after three pages curPage goes back to 1
        // and the list keeps only a new header with the picked date. Load-more, which an empty
        // page may have turned off, is enabled again.
        adapter.setOnDateSelectLister(date -> {
            curPage = 1;
            this.date = date;
            listData.clear();
            listData.add(new MachineBaseEntity(itemData.getName(), date));
            refreshLayout.setEnableLoadMore(true);
            getListData();
        });
        adapter.setOnItemClickListener((view, position) -> {
            if (adapter.getList() == null || adapter.getList().isEmpty()) {
                return;
            }
            MachineBaseEntity entity = adapter.getList().get(position);
            // The type check skips the header row. A record opens the detail screen only if it has
            // a capture or screen image, which matches the rows where the adapter shows an arrow.
            if (entity instanceof MachineDetailEntity.AttendanceInstantsBean) {
                MachineDetailEntity.AttendanceInstantsBean item = (MachineDetailEntity.AttendanceInstantsBean) entity;
                if (StringUtil.isNotNull(item.getCapture_image()) || StringUtil.isNotNull(item.getScreen_image())) {
                    MachineDetailActivity.startActivity(mActivity,
                            item);
                }
            }

        });
        // initUI runs before initRcv, so the first request is sent before the load-more listener
        // is attached.
        initUI();
        initRcv();
    }

    private void initRcv() {
        // Only load-more is used; pull-down refresh is off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage++;
                getListData();
            }
        });
    }

    private void initUI() {
        // Set before the null check, so date always has a value even if no machine was passed.
        date = TimeUtils.getCurrentDate();
        itemData = (MachineListEntity.AttendanceMachinesBean) getIntent().getSerializableExtra("itemData");
        // Without a machine, no header is added and no request is sent, so the list stays empty.
        if (itemData == null) {
            return;
        }
        listData.add(new MachineBaseEntity(itemData.getName(), date));
        getListData();
    }

    private void getListData() {
        JSONObject mJsonObject = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();

        command.put("path", "project.consumer.AttendanceInstantList");
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("attendance_machine_id", itemData.getId());
        parameters.put("start_day", date);
        parameters.put("end_day", date);
        parameters.put("page", curPage);
        parameters.put("limit", 20);
        parameters.put("project_id", AppDataCache.getProjectBean().getId());
        mJsonObject.put("command", command);
        mJsonObject.put("parameters", parameters);
        WebSocketHandler.getDefault().send(mJsonObject.toJSONString());
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // When a load-more request fails, the page number goes back so the next load-more asks for
        // the same page again. For example, a failed page 3 leaves curPage at 2 and the next
        // attempt sends 3. Page 1 is never rolled back.
        if (curPage > 1 && refreshLayout != null && refreshLayout.getState() == RefreshState.Loading) {
            curPage--;
        }
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }


    /**
     * Also ends the load-more footer, so every reply or error stops the loading indicator.
     */
    @Override
    public void closeRoundProgressDialog() {
        super.closeRoundProgressDialog();
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onProcessedMessage(String requestPath, CommonEntity<String> processedCommonData) {
        // Closed before the path check, so a reply for any path ends the loading state.
        closeRoundProgressDialog();
        if (TextUtils.equals(requestPath, "project.consumer.AttendanceInstantList")) {
            MachineDetailEntity data = JSON.parseObject(processedCommonData.getData(), new TypeReference<MachineDetailEntity>() {
            });
            if (StringUtil.isNull(data.getAttendance_instants())) {
                // An empty first page resets the list to just the header and shows the empty view.
                // An empty later page means the end was reached, so load-more stays off until a
                // new date is picked.
                if (curPage == 1) {
                    listData = new ArrayList<>();
                    listData.add(new MachineBaseEntity(itemData.getName(), date));
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                emptyView.setVisibility(View.GONE);
                // Non-empty pages are appended after the header and any earlier pages; page 1
                // relies on initUI or the date listener having reset listData first.
                listData.addAll(data.getAttendance_instants());
            }
            adapter.setList(listData);
        }
    }
}
