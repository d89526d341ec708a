/*
 * Lists the current project's teams so the user can pick one and go on to choose workers for a
 * month. open() passes in the worker ids already selected and the month. initView() registers on
 * EventBus, sets up the list, copies the ids and sends a TeamList request over the shared
 * WebSocket while a progress dialog shows. onProcessedMessage fills the list when the reply with
 * the same path arrives, and onSendDataError closes the dialog and shows the error. Tapping a team
 * opens WorkerListActivity with that team's id, the month and the ids. A SelectWorkerCompleteEvent
 * closes this screen.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.SelectWorkerCompleteEvent;
import com.misatix.zld_face_rec_app.model.payroll.TeamListEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;
import com.cytelio.common.OnRecyclerItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectTeamListActivity extends BaseAnalyticsWebSocketActivity {
    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Filled once in initView from the intent and passed to WorkerListActivity on each team tap.
     */
    private ArrayList<Integer> selectedWorkerIds = new ArrayList<>();
    private TeamListAdapter adapter;
    private String month;
    /**
     * Handed to the adapter in initView and afterwards only changed in place, with
     * notifyDataSetChanged after each change.
     */
    private List<TeamListEntity.TeamsBean> teamList = new ArrayList<>();

    public static void open(Context context, ArrayList<Integer> ids, String month) {
        Intent intent = new Intent(context, SelectTeamListActivity.class);
        intent.putExtra("intent_01", ids);
        intent.putExtra("intent_02", month);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Registered first and unregistered in onDestroy; without registration onSelectWorkerEvent
        // would never run.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "选择班组", true);
        adapter = new TeamListAdapter(this, teamList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The month can be null if the extra is absent; it is passed on unchanged.
        month = getIntent().getStringExtra("intent_02");
        try {
            Serializable serializable = getIntent().getSerializableExtra("intent_01");
            // A missing extra or one of another type leaves the selection empty. The cast does not
            // check the element types, and any exception is only logged.
            if (serializable instanceof ArrayList) {
                ArrayList<Integer> workerIds = (ArrayList<Integer>) serializable;
                // Clearing before addAll keeps a repeated call from adding duplicate ids.
                if (!selectedWorkerIds.isEmpty()) {
                    selectedWorkerIds.clear();
                }
                selectedWorkerIds.addAll(workerIds);
            }
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        adapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap is dropped when isFastClick() returns true.
                if (isFastClick()) return;
                WorkerListActivity.open(SelectTeamListActivity.this, teamList.get(position).getId(), month, selectedWorkerIds);
            }
        });
        getTeamList();
    }

    private void getTeamList() {
        // The request has the shape
        // {"command":{"path":…},"parameters":{"sid","project_id","all":true}}; the reply is
        // matched by the same path string in onProcessedMessage.
        final JSONObject mainJson = new JSONObject();
        final JSONObject commandJson = new JSONObject();
        final JSONObject paramsJson = new JSONObject();
        commandJson.put("path", "project.consumer.TeamList");
        // AppDataCache must already hold the user info and a project bean, since both are read
        // without null checks.
        paramsJson.put("sid", AppDataCache.getUserInfo().getSid());
        paramsJson.put("project_id", AppDataCache.getProjectBean().getId());
        paramsJson.put("all", true);
        mainJson.put("command", commandJson);
        mainJson.put("parameters", paramsJson);
        WebSocketHandler.getDefault().send(mainJson.toJSONString());
        // The dialog is closed either by the matching reply or by onSendDataError.
        showRoundProgressDialog();
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> json) {
        // Replies for other paths are ignored and leave the dialog as it is.
        if (TextUtils.equals(path, "project.consumer.TeamList")) {
            TeamListEntity entity = JSON.parseObject(json.getData(), new TypeReference<TeamListEntity>() {}.getType());
            if (!teamList.isEmpty()) {
                teamList.clear();
            }
            // A null entity or an empty team list leaves teamList empty, and the adapter is still
            // refreshed so old rows disappear.
            if (entity != null && entity.getTeams() != null && !entity.getTeams().isEmpty()) {
                teamList.addAll(entity.getTeams());
            }
            adapter.notifyDataSetChanged();
            closeRoundProgressDialog();
        }
    }

    /**
     * Runs on the main thread, and finishing here closes this screen when worker selection
     * completes elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectWorkerEvent(SelectWorkerCompleteEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy() stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_team_list;
    }
}
