/*
 * Shows the current project's teams, fetched over the shared WebSocket connection. initView
 * registers with EventBus and builds the toolbar according to whether the project is finished. It
 * then wires the RecyclerView to an adapter over listData and sends the first request. Answers
 * arrive in onProcessedMessage by path, and only the team list path refills listData and toggles
 * the empty view. Each TeamListChangedEvent sends the request again, and onDestroy unregisters
 * from the bus.
 */
package com.misatix.zld_face_rec_app.view.team;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.aop.UmengEventAgentAspectJ;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.SimpleListAdapter;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.event.TeamListChangedEvent;
import com.misatix.zld_face_rec_app.model.contract.TeamEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.widget.DefaultVerticalDivider;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班组管理
 * <p>
 * Lists the current project's teams. A tap opens the team's details, and "新建" opens the page to
 * add one. The list reloads whenever a team is added, edited or deleted.
 */
public class TeamListActivity extends BaseAnalyticsWebSocketActivity {

    /**
     * Built once in the static block and handed to the analytics aspect each time initView runs.
     */
    private static final JoinPoint.StaticPart INIT_VIEW_JOIN_POINT;

    /**
     * Made visible only when the latest team list answer held no teams.
     */
    private View llEmptyView;

    /**
     * The adapter shares this list, so it is refilled in place and never replaced.
     */
    private List<TeamEntity.TeamsBean> listData = new ArrayList<>();
    private SimpleListAdapter<TeamEntity.TeamsBean> adapter;

    // initView 执行时的埋点切入点
    static {
        // The signature given is initView of this class, with no parameters and a void return.
        Factory factory = new Factory("TeamListActivity.java", TeamListActivity.class);
        INIT_VIEW_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.misatix.zld_face_rec_app.view.team.TeamListActivity",
                        "", "", "", "void"), 64);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_team_list;
    }

    @Override
    protected void initView() {
        //友盟事件统计
        UmengEventAgentAspectJ.aspectOf().teamManager(Factory.makeJP(INIT_VIEW_JOIN_POINT, this, this));
        // Registering here lets onTeamListChanged receive events, and it must be paired with the
        // unregister in onDestroy, or the bus keeps this activity referenced.
        EventBus.getDefault().register(this);
        // A finished project can no longer get new teams, as its teams can no longer be edited.
        if (ProjectStatusChangedHelper.isProjectFinish()) {
            // With empty option text and a null listener, the toolbar shows no add action.
            ToolbarUtils.initOptionToolbar(this, "班组管理", "", null);
        } else {
            ToolbarUtils.initOptionToolbar(this, "班组管理", "新建", v -> EditOrAddTeamActivity.open(this));
        }
        llEmptyView = findViewById(R.id.ll_empty_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The adapter gets this same listData instance.
        adapter = new SimpleListAdapter<>(this, listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DefaultVerticalDivider(this));
        adapter.setOnItemClickListener((view, position) -> {
            // A tap that isFastClick flags is dropped, so the detail page is not opened twice.
            if (isFastClick()) return;
            TeamDetailActivity.open(this, listData.get(position));
        });
        getTeamList();
    }

    private void getTeamList() {
        // The request goes out as JSON text, and its answer comes back later through
        // onProcessedMessage under the team list path.
        WebSocketHandler.getDefault().send(WSHelperUtils.getTeamList().toJSONString());
        // The dialog stays open until that answer or onSendDataError closes it.
        showRoundProgressDialog();
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        // Answers on any other path are ignored here and leave the dialog open.
        if (TextUtils.equals(path, "project.consumer.TeamList")) {
            closeRoundProgressDialog();
            TeamEntity teamEntity = JSON.parseObject(commonEntity.getData(), new TypeReference<TeamEntity>() {
            });
            // The list is cleared before the null checks, so an answer with no teams shows the
            // empty view instead of old teams.
            listData.clear();
            if (teamEntity != null && teamEntity.getTeams() != null) {
                listData.addAll(teamEntity.getTeams());
            }
            adapter.notifyDataSetChanged();
            // For example, an answer with 0 teams shows the empty view, and one with 3 teams hides
            // it.
            llEmptyView.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // Any send error closes the dialog and shows its description as a toast.
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    /**
     * Posted after a team is added, edited or deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamListChanged(TeamListChangedEvent event) {
        // The whole list is fetched again rather than patched, and ThreadMode.MAIN keeps the
        // adapter update on the UI thread.
        getTeamList();
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before super.onDestroy, so no event reaches the activity while it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
