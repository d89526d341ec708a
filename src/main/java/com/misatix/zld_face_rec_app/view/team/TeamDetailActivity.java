/*
 * Shows one team's details, received through an Intent, and lets the user edit or delete that
 * team. open() puts the team into the extra that initView() reads back, and initView() wraps it as
 * the single entry of the adapter's list. The toolbar's right button opens a bottom sheet that
 * either launches the edit screen or, after a confirmation dialog, sends a delete command over the
 * shared WebSocket. The delete reply arrives in onProcessedMessage, which posts a
 * TeamListChangedEvent. This activity subscribes to that event, so any TeamListChangedEvent,
 * including the one it posts itself, closes the page.
 */
package com.misatix.zld_face_rec_app.view.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.TeamListChangedEvent;
import com.misatix.zld_face_rec_app.model.contract.TeamEntity;
import com.misatix.zld_face_rec_app.model.team.TeamDetailListEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamDetailActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;

    private TeamEntity.TeamsBean teamData;

    /**
     * The team travels as a Serializable extra, so the key used here must match the one checked
     * and read in initView.
     */
    public static void open(Context context, TeamEntity.TeamsBean teamData) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra("intent_01", teamData);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_team_team_detail;
    }

    @Override
    protected void initView() {

        ButterKnife.bind(this);
        // This registration is paired with unregister in onDestroy; without it onTeamListChanged
        // never fires and the page stays open after a delete.
        EventBus.getDefault().register(this);

        ToolbarUtils.initToolbar(this, "班组详情", true);

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("操作");
        tvRight.setOnClickListener(v -> showOptionDialog());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mListData is filled in by its field initializer when the object is constructed, so it
        // already exists here even though it is declared further down.
        adapter = new TeamContractAdapter(this, mListData);
        recyclerView.setAdapter(adapter);

        // 获取上个页面传过来的班组信息
        Intent intent = getIntent();
        // Without the extra, teamData stays null and the list shows nothing.
        if (intent.hasExtra("intent_01")) {
            teamData = (TeamEntity.TeamsBean) intent.getSerializableExtra("intent_01");
            mListData.add(new TeamDetailListEntity(teamData));
            adapter.notifyDataSetChanged();
        }
    }

    private TeamContractAdapter adapter;
    // 适配器数据
    private List<TeamDetailListEntity> mListData = new ArrayList<>();


    // 底部弹框
    private BottomSheetDialog mOptionDialog;

    private void showOptionDialog() {
        // The sheet is built once and reused afterwards, so the finished-project check below runs
        // only on the first open; a later status change does not alter the edit row.
        if (mOptionDialog == null) {
            mOptionDialog = new BottomSheetDialog(this);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_team_detail_option, null, false);
            TextView tvEdit = view.findViewById(R.id.tv_edit);

            // For a finished project the edit row is only greyed and gets no listener, so tapping
            // it does nothing; delete stays available either way.
            if(ProjectStatusChangedHelper.isProjectFinish()){
                tvEdit.setTextColor(Color.parseColor("#929292"));
            }else{
                tvEdit.setOnClickListener((v) -> {
                    mOptionDialog.dismiss();
                    // 打开修改班组的页面
                    EditOrAddTeamActivity.open(TeamDetailActivity.this, teamData);
                });
            }
            
            view.findViewById(R.id.tv_delete).setOnClickListener(v -> {
                mOptionDialog.dismiss();
                // 提示 然后删除
                new BaseSimpleDialog(TeamDetailActivity.this)
                        .setMessage("删除班组将无法恢复人员进出场和考勤等记录，是否确认删除该班组")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", (dialog, which) -> {
                            deleteTeam();
                        })
                        .create()
                        .show();
            });
            view.findViewById(R.id.tv_exit).setOnClickListener(v -> mOptionDialog.dismiss());

            mOptionDialog.setContentView(view);
        }

        mOptionDialog.show();
    }

    /**
     * Builds {command:{path}, parameters:{sid, team_id}} and returns without waiting; the reply is
     * matched in onProcessedMessage by the same path string.
     */
    private void deleteTeam() {

        // 组装命令
        JSONObject cmd = new JSONObject();
        // 命令的路径
        cmd.put("path", "project.consumer.TeamDelete");

        // 命令的参数
        JSONObject parameters = new JSONObject();
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("team_id", teamData.getId());

        //组装发送给服务端的发个命令的json字符串
        JSONObject sendCMD = new JSONObject();
        sendCMD.put("command", cmd);
        sendCMD.put("parameters", parameters);

        // 发送命令
        WebSocketHandler.getDefault().send(sendCMD.toJSONString());
    }

    @Override
    protected void onProcessedMessage(String responsePath, CommonEntity<String> entity) {
        // Only the delete reply is handled here. The server's msg is shown whatever it says, and
        // the posted event also finishes this page through onTeamListChanged.
        if (TextUtils.equals(responsePath, "project.consumer.TeamDelete")) {
            closeRoundProgressDialog();

            // 删除班组成功
            showToastMessage(entity.getMsg());

            // 发一个eventbus事件
            EventBus.getDefault().post(new TeamListChangedEvent());
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // A send failure closes the progress dialog and shows the error description, and the page
        // stays open.
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    /**
     * MAIN thread mode makes finish() run on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamListChanged(TeamListChangedEvent event) {
        // 接收到了这个事件 说明当前页面显示的班组已经被删除或者编辑过了 关闭当前页面
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the bus from holding on to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
