/*
 * Lists the current project's completed work pieces, fetched over the WebSocket rather than HTTP.
 * getListData sends a WorkPieceList command while a progress dialog is up. The reply comes back
 * through onProcessedMessage, which keeps the whole parsed ArtifactsEntity and shows its
 * work_piece_pay list. Tapping a row opens ArtifactsDetailActivity with that entity and the tapped
 * item, and a RefreshListData event posted from there makes this screen fetch again.
 */
package com.misatix.zld_face_rec_app.view.artifacts;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.artifacts.ArtifactsEntity;
import com.misatix.zld_face_rec_app.presenter.artifacts.IArtifactsListContracts;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.blacklist.RefreshListData;
import com.cytelio.common.CommonEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工件信息列表
 */
public class ArtifactsListActivity extends BaseAnalyticsWebSocketActivity {

    private IArtifactsListContracts.Presenter mPresenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ArtifactsListAdapter adapter;
    /**
     * Replaced by each reply and set to an empty list when the reply has none, so the adapter is
     * given a non-null list.
     */
    private List<ArtifactsEntity.WorkPiecePayBean> listData = new ArrayList<>();
    /**
     * Kept from the last reply so the detail screen can filter its finish-flow entries; taps
     * before the first reply do nothing.
     */
    private ArtifactsEntity detailBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_artifacts_list;
    }

    /**
     * 启动当前activity
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ArtifactsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, getResources().getString(R.string.artifacts), true);
        // Registered once the views are set up and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArtifactsListAdapter(this, null, 0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CustomBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                if (adapter.getList() == null || adapter.getList().isEmpty())
                    return;
                if (detailBean == null) return;
                ArtifactsEntity.WorkPiecePayBean itemData = adapter.getList().get(position);
                ArtifactsDetailActivity.startActivity(ArtifactsListActivity.this, detailBean,itemData);
            }
        });

        // Initial fetch; the rows appear only once the reply reaches onProcessedMessage.
        getListData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshListData message) {
        // Any RefreshListData, such as the one posted after a piece is ended, sends the same
        // request again.
        getListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getListData() {
        showRoundProgressDialog();
        JSONObject params = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        // The request has the shape {"command":{"path":...},"parameters":{sid, project_id,
        // request_status, history_view}}; this path string must match the one checked in
        // onProcessedMessage.
        command.put("path", "project.consumer.WorkPieceList");
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("project_id", AppDataCache.getProjectBean().getId());
        parameters.put("request_status", "完成");
        parameters.put("history_view", true);//历史记录
        params.put("command", command);
        params.put("parameters", parameters);
        // No reply is read here: replies are handled in onProcessedMessage and send failures in
        // onSendDataError.
        WebSocketHandler.getDefault().send(params.toJSONString());
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // Closes the dialog opened by getListData before showing the error text.
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> mCommonEntity) {
        // Messages for other paths are ignored and do not close the progress dialog.
        if (TextUtils.equals(path, "project.consumer.WorkPieceList")) {
            closeRoundProgressDialog();
            // The data string is parsed into one ArtifactsEntity, which is kept whole for the
            // detail screen.
            detailBean = JSON.parseObject(mCommonEntity.getData(),
                    new TypeReference<ArtifactsEntity>() {
                    });
            listData = detailBean.getWork_piece_pay();
            // A null or empty work_piece_pay list switches the adapter to its empty view and is
            // replaced by an empty list.
            if (StringUtil.isNull(listData)) {
                listData = new ArrayList<>();
                adapter.setEmptyShow(true);
            } else {
                adapter.setEmptyShow(false);
            }
            adapter.setList(listData);
            adapter.notifyDataSetChanged();

        }
    }
}
