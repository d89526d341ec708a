/*
 * Requests the current project's areas over the shared web socket and, depending on the reply,
 * embeds either a map fragment showing them or an empty view with an add button. The request
 * returns nothing; the reply arrives in onProcessedMessage and is matched by the same command
 * path. The toolbar's add option opens AddProjectAreaActivity, passing the loaded areas when there
 * are any. A ProjectAreaChangedEvent tears the content down and recreates the activity.
 */
package com.misatix.zld_face_rec_app.view.projectarea;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
import com.misatix.zld_face_rec_app.event.ProjectAreaChangedEvent;
import com.misatix.zld_face_rec_app.presenter.signscopelocation.ProjectAreaEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示工程区域
 */
public class ShowProjectAreaActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.fl_content_view)
    FrameLayout flContentView;
    @BindView(R.id.tv_toolbar_option)
    TextView tvAddProject;

    /**
     * Kept so a change event can remove it before recreating; null until areas have been shown.
     */
    private ShowProjectAreaFragment showProjectAreaFragment;
    /**
     * Last parsed reply; while it is null the add option opens the add screen without extras.
     */
    private ProjectAreaEntity mProjectArea;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_show_project_area;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it onEventMainThread would never be
        // called.
        EventBus.getDefault().register(this);
        ToolbarUtils.initOptionToolbar(this, "工程区域", "添加", v -> {
            Intent intent = new Intent(this,AddProjectAreaActivity.class);
            if(mProjectArea!=null) {
                intent.putExtra("intent_02", mProjectArea);
            }
            startActivity(intent);
        });

        getProjectAreaList();
    }
    
    /**
     * Builds {"command":{"path":...},"parameters":{"sid","project_id","coordinates_type":1}} from
     * the cached user and project; the answer comes back through onProcessedMessage.
     */
    private void getProjectAreaList(){
        JSONObject object = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();
        command.put("path", "project.consumer.ProjectAreaList");
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("project_id",AppDataCache.getProjectBean().getId());
        parameters.put("coordinates_type",1);
        object.put("command",command);
        object.put("parameters",parameters);

        WebSocketHandler.getDefault().send(object.toJSONString());
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {
        // Replies with no data, for any path, are dropped without changing the screen.
        if(TextUtils.isEmpty(entity.getData())) {
            return;
        }
        if(TextUtils.equals(path, "project.consumer.ProjectAreaList")) {
            try {
                mProjectArea = JSON.parseObject(entity.getData(), new TypeReference<ProjectAreaEntity>() {});
                // A missing list and an empty list are treated alike: the empty view is shown and
                // the add option hidden.
                if (mProjectArea == null || mProjectArea.getProject_areas() == null || mProjectArea.getProject_areas().isEmpty()) {
                    showEmpty();
                    return;
                }
                showProjectAreaMap(mProjectArea);
            }catch (Exception e) {
                ZldLog.e(TAG,"notifyProjectAreaChanged()",e);
            }
        }
    }

    /**
     * The whole entity goes into the fragment's arguments under "intent_01", the key
     * ShowProjectAreaFragment reads in onViewCreated. commitAllowingStateLoss lets the transaction
     * run even after the activity's state was saved instead of throwing.
     */
    private void showProjectAreaMap(ProjectAreaEntity projectArea) {
        tvAddProject.setVisibility(View.VISIBLE);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tran = manager.beginTransaction();
        showProjectAreaFragment = new ShowProjectAreaFragment();
        Bundle args = new Bundle();
        args.putSerializable("intent_01",projectArea);
        showProjectAreaFragment.setArguments(args);
        tran.add(R.id.fl_content_view, showProjectAreaFragment);
        tran.commitAllowingStateLoss();
    }

    private void showEmpty() {
        tvAddProject.setVisibility(View.GONE);
        // Inflated with no parent and then added to the content frame; its button opens the add
        // screen with no extras.
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty_project_area,null,false);
        flContentView.addView(view);
        view.findViewById(R.id.btn_add_project_area).setOnClickListener(v -> startActivity(new Intent(this,AddProjectAreaActivity.class)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProjectAreaChangedEvent event) {
        if (showProjectAreaFragment != null) {
            // The fragment and any empty view are removed first, and recreate is posted on the
            // main looper 200 ms later rather than called at once.
            getSupportFragmentManager().beginTransaction().remove(showProjectAreaFragment).commitAllowingStateLoss();
        }
        flContentView.removeAllViews();
        new Handler(Looper.getMainLooper()).postDelayed(this::recreate, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
