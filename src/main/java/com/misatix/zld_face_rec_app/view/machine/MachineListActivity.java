/*
 * Shows the project's attendance machines in a list and opens the record screen for a tapped
 * machine. initView binds the views and sets up the adapter and tap handling. getListData then
 * sends an AttendanceMachineList request over the shared WebSocket and shows a progress dialog.
 * The reply arrives later in onProcessedMessage, which filters it, fills listData and redraws;
 * onSendDataError only closes the dialog and shows the error. The URL row in the empty panel is
 * filled once in initEmptyUrl and opens in a browser when tapped.
 */
package com.misatix.zld_face_rec_app.view.machine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

public class MachineListActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MachineListAdapter adapter;
    /**
     * Holds only the machines kept by the type filter in onProcessedMessage, and is handed to the
     * adapter after each reply.
     */
    private List<MachineListEntity.AttendanceMachinesBean> listData = new ArrayList<>();
    /**
     * Starts this screen with no extras; nothing is read back from the intent.
     */
    public static void startActivity(Context context) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, MachineListActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_machine_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, getResources().getString(R.string.attendance_machine), true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no list; rows only appear once onProcessedMessage calls setList.
        adapter = new MachineListAdapter(this, null, 0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CustomBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Ignores taps while the adapter holds no machines, so get(position) is never
                // called on an empty or missing list.
                if (adapter.getList() == null || adapter.getList().isEmpty()) {
                    return;
                }
                MachineListEntity.AttendanceMachinesBean entity = adapter.getList().get(position);
                MachineRecordListActivity.startActivity(MachineListActivity.this, entity);
            }
        });

        // The result is not returned here; it comes back later through onProcessedMessage.
        getListData();
        initEmptyUrl();
    }

    @BindView(R.id.tv_machine_list_url)
    TextView tvMachineListUrl;
    @BindView(R.id.ll_machine_list_empty)
    LinearLayout llMachineListEmpty;

    private void initEmptyUrl() {
        // The same text shown in the row is what gets parsed and opened on tap.
        final String safeTxt = StringUtil.getSafeTxt(Environment.getInstance().getHttpUrl());
        tvMachineListUrl.setText(safeTxt);
        tvMachineListUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // ACTION_VIEW with this URI lets the system choose an app for the address; if no
                // app can handle it, startActivity throws ActivityNotFoundException.
                Uri data = Uri.parse(safeTxt);
                Intent intent = new Intent(Intent.ACTION_VIEW, data);
                intent.setAction("android.intent.action.VIEW");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a request shaped as {command:{path}, parameters:{sid, project_id}} from the cached
     * session and the selected project, then sends it. The progress dialog opened here is closed
     * by whichever of onProcessedMessage or onSendDataError runs.
     */
    private void getListData() {
        showRoundProgressDialog();
        JSONObject mJsonObject = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();

        command.put("path", "project.consumer.AttendanceMachineList");
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("project_id", AppDataCache.getProjectBean().getId());
        mJsonObject.put("command", command);
        mJsonObject.put("parameters", parameters);
        WebSocketHandler.getDefault().send(mJsonObject.toJSONString());
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    @Override
    protected void onProcessedMessage(String requestPath, CommonEntity<String> processedCommonData) {
        // Replies for other request paths arrive through the same callback and are ignored here,
        // leaving the dialog open.
        if (TextUtils.equals(requestPath, "project.consumer.AttendanceMachineList")) {
            closeRoundProgressDialog();
            MachineListEntity data = JSON.parseObject(processedCommonData.getData(), new TypeReference<MachineListEntity>() {
            });
            // Cleared before filling, so a repeated reply replaces the rows instead of appending
            // to them.
            listData.clear();
            if (data != null && StringUtil.isNotNull(data.getAttendance_machines())) {
                for (MachineListEntity.AttendanceMachinesBean machine : data.getAttendance_machines()) {
                    // Keeps only machines whose type text starts with the fixed prefix. For
                    // example, a reply with three machines, one of which has that prefix, yields a
                    // single row.
                    if (machine.getType().startsWith("固定式人脸识别考勤机")) {
                        listData.add(machine);
                    }
                }
            }

            // With no kept machines, both the adapter's empty state and the URL panel are shown;
            // otherwise both are hidden.
            if (StringUtil.isNull(listData)) {
                listData = new ArrayList<>();
                adapter.setEmptyTxt(R.string.machine_no_data);
                adapter.setEmptyImg(R.mipmap.no_attendance_machine);
                adapter.setEmptyShow(true);
                llMachineListEmpty.setVisibility(View.VISIBLE);
            } else {
                adapter.setEmptyShow(false);
                llMachineListEmpty.setVisibility(View.GONE);
            }
            adapter.setList(listData);
            // Redraws all rows after the list is swapped in.
            adapter.notifyDataSetChanged();
        }
    }
}
