/*
 * Lets the user pick a team from a list fetched over the WebSocket and moves the worker's contract
 * to that team. open passes the current team and contract ids. initView binds the views, reads
 * those extras, sends the team-list request and shows a progress dialog. onProcessedMessage
 * handles two replies: the team list fills listData and marks the current team as selected, and
 * the edit reply posts a WorkerTeamChangedEvent and closes the screen. The toolbar option runs
 * confirmSelect, which may ask for confirmation and then call changeTeam. curSelectTeam carries
 * the chosen team from that point until the edit reply arrives.
 */
package com.misatix.zld_face_rec_app.view.worker;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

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
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.event.WorkerTeamChangedEvent;
import com.misatix.zld_face_rec_app.model.contract.TeamEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkerTeamActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private WorkerTeamAdapter adapter;
    /**
     * Handed to the adapter. It is only cleared and refilled in place, never reassigned.
     */
    private List<TeamEntity.TeamsBean> listData = new ArrayList<>();

    /**
     * Current team id. It stays 0 unless both extras are present. It is used to preselect a row
     * and to detect that nothing changed.
     */
    private int teamID;
    private int contractID;

    /**
     * Set by confirmSelect and read again when the WorkerInEdit reply arrives.
     */
    private TeamEntity.TeamsBean curSelectTeam;

    public static void open(Context context, int teamID, int contractID) {
        Intent starter = new Intent(context, WorkerTeamActivity.class);
        starter.putExtra("intent_01", teamID);
        starter.putExtra("intent_02", contractID);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        ToolbarUtils.initOptionToolbar(this, "更换班组", "完成", v -> confirmSelect());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkerTeamAdapter(this, listData);
        recyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        // Both extras must be present, otherwise teamID and contractID both keep their default of
        // 0.
        if (intent.hasExtra("intent_01") && intent.hasExtra("intent_02")) {
            teamID = intent.getIntExtra("intent_01", -1);
            contractID = intent.getIntExtra("intent_02", -1);
        }

        // Single selection: every item is cleared, the tapped one is set, and the whole list is
        // redrawn.
        adapter.setOnItemClickListener((view, position) -> {
            for (TeamEntity.TeamsBean item : listData) {
                item.setSelected(false);
            }
            listData.get(position).setSelected(true);
            adapter.notifyDataSetChanged();
        });

        // The reply comes back through onProcessedMessage, and the progress dialog stays open
        // until then or until onSendDataError.
        WebSocketHandler.getDefault().send(WSHelperUtils.getTeamList().toJSONString());
        showRoundProgressDialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_worker_team;
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        // Dispatches on the reply path. Any other path is ignored.
        if (TextUtils.equals(path, "project.consumer.TeamList")) {
            closeRoundProgressDialog();
            TeamEntity teamEntity = JSON.parseObject(commonEntity.getData(), new TypeReference<TeamEntity>() {
            });

            // Old entries are dropped first, so a reply with no teams leaves an empty list.
            if (!listData.isEmpty()) {
                listData.clear();
            }
            if (teamEntity != null && !teamEntity.getTeams().isEmpty()) {
                listData.addAll(teamEntity.getTeams());
            }

            // Marks only the team matching teamID. For example, with teamID 7 and teams 3, 7 and
            // 9, only team 7 is selected.
            if (!listData.isEmpty()) {
                for (TeamEntity.TeamsBean item : listData) {
                    item.setSelected(item.getId() == teamID);
                }
            }

            adapter.notifyDataSetChanged();
        } else if (TextUtils.equals(path, "project.consumer.WorkerInEdit")) {
            closeRoundProgressDialog();
            // Uses the team that confirmSelect chose before the request was sent.
            EventBus.getDefault().post(new WorkerTeamChangedEvent(curSelectTeam.getId(), curSelectTeam.getName(), curSelectTeam.getSub_type()));
            showToastMessage("更换成功");
            finish();
        }
    }

    @Override
    public void onSendDataError(ErrorResponse response) {
        closeRoundProgressDialog();
        showToastMessage(response.getDescription());
    }

    /**
     * Takes the first selected item, or null if none is selected.
     */
    private void confirmSelect() {
        curSelectTeam = null;
        for (TeamEntity.TeamsBean item : listData) {
            if (item.isSelected()) {
                curSelectTeam = item;
                break;
            }
        }

        if (curSelectTeam == null) {
            showToastMessage("请选择班组");
        } else if (curSelectTeam.getId() == teamID) {
            // Choosing the current team closes the screen without sending any request.
            finish();
        } else {
            new BaseSimpleDialog(this)
                    .setTitle("是否确认更换班组？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> changeTeam(curSelectTeam.getId()))
                    .create().show();
        }
    }

    /*
     * 换班组
     */
    private void changeTeam(int curSelectTeamID) {
        // The message has the shape {command:{path}, parameters:{sid, contract_id, team_id}}. Its
        // path matches the reply branch in onProcessedMessage.
        JSONObject command = new JSONObject();
        command.put("path", "project.consumer.WorkerInEdit");

        JSONObject parameters = new JSONObject();
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("contract_id", contractID);
        parameters.put("team_id", curSelectTeamID);

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("command", command);
        jsonObj.put("parameters", parameters);
        WebSocketHandler.getDefault().send(jsonObj.toJSONString());
        showRoundProgressDialog();
    }
}
