/*
 * Lets the user pick one project from a list, stores the choice in AppDataCache and moves on to
 * MainActivity. The list comes from the "intent_02" extra or, when that leaves it empty, from a
 * ProjectList request sent over the shared websocket, and onProcessedMessage fills it from the
 * reply. Item clicks keep exactly one entry checked and point selectProject at it. confirmProject
 * branches on fromLogin: the login flow posts LoginSuccessEvent, the switch flow posts
 * OnlyChangeProject, and both end in toJump. Views and the adapter must exist before
 * initIntentData runs, because it notifies the adapter.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.WebSocketManager;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.LoginSuccessEvent;
import com.misatix.zld_face_rec_app.model.login.LoginUtil;
import com.misatix.zld_face_rec_app.model.login.ProjectEntity;
import com.misatix.zld_face_rec_app.model.login.SubUserBean;
import com.misatix.zld_face_rec_app.model.login.UserInfo;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.company.OnlyChangeProject;
import com.misatix.zld_face_rec_app.widget.DefaultVerticalDivider;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineProjectActivity extends BaseAnalyticsWebSocketActivity {
    /**
     * Sent as the "unique" tag of requests so that onProcessedMessage handles only the UserJump
     * reply this screen asked for.
     */
    private static final String MINE_PROJECT = "MineProjectActivity";
    /**
     * A separate tag for the logout request, so its reply cannot match the UserJump branch.
     */
    private static final String MINE_PROJECT_LOGOUT = "MineProjectLogout";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.img_toolbar_back)
    ImageView img_toolbar_back;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    private MineProjectAdapter adapter;
    /**
     * Taken from "intent_01"; true means the screen was opened while logging in, which changes how
     * confirmProject and initIntentData behave.
     */
    private boolean fromLogin = false;
    /**
     * The same list object is handed to the adapter; the code changes it in place and calls
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private ArrayList<ProjectEntity.ProjectsBean> listData = new ArrayList<>();
    private Unbinder bind;
    /**
     * The project that will be confirmed; it stays null until the cache, an item click or the list
     * reply sets it, and the login flow refuses to continue while it is null.
     */
    private ProjectEntity.ProjectsBean selectProject;
    private String selectCompanyName;
    private SubUserBean selectCompany;
    private boolean isSelectProject;
    /**
     * Not assigned in this class; its value when back is pressed is used as the result code.
     */
    public static int FROMCOMPANY;



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_project;
    }

    @Override
    protected void initView() {
        bind = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        fromLogin = getIntent().getBooleanExtra("intent_01", false);
        // The toolbar listener confirms the selection in the same way as the "完成" button.
        ToolbarUtils.initToolbar(this, "我的工程", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmProject();
            }
        });
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmProject();
            }
        });
        adapter = new MineProjectAdapter(this, listData);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultVerticalDivider(this));
        // Unchecks every entry before checking the clicked one, so at most one row shows as
        // selected.
        adapter.setOnItemClickListener((view, position) -> {
            isSelectProject = true;
            for (ProjectEntity.ProjectsBean bean : listData) {
                bean.setChecked(false);
            }
            listData.get(position).setChecked(true);
            adapter.notifyDataSetChanged();

            MineProjectActivity.this.selectProject = listData.get(position);
        });
        // Must run after the adapter is created, since it may call notifyDataSetChanged.
        initIntentData(getIntent());
         // Replaces any project that initIntentData chose by position with the cached project
         // object.
         selectProject = AppDataCache.getProjectBean();

        // An empty list means no list came with the intent, so it is fetched; otherwise the passed
        // list is published to the cache as is.
        if (listData.isEmpty()) {
            getProjectList();
        } else {
            AppDataCache.setProjectList(listData);
        }
        img_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back leaves without confirming anything and only sets the result code.
                MineProjectActivity.this.setResult(FROMCOMPANY);
                finish();
            }
        });
    }


    /**
     * Writes the selection into AppDataCache and leaves. The stored position comes from indexOf,
     * which gives -1 when selectProject is not an element of listData.
     */
    private void confirmProject() {
        if (fromLogin) {
            if (selectProject == null) {
                ToastUtils.showToast("请选择工程后再试!");
                return;
            } else {
                // Login flow: the cache is filled in this order, the company sid is copied into
                // the user info, and LoginSuccessEvent is posted, which this activity also
                // receives and answers by finishing.
                AppDataCache.UserConfigCache.setIsUpdate(true);
                AppDataCache.setProjectBean(selectProject);
                AppDataCache.UserConfigCache.setSelectProjectPosition(listData.indexOf(selectProject));
                AppDataCache.UserConfigCache.setLastModifyTime("");
                // Requires a selected company, since getSelectCompany() is dereferenced without a
                // check.
                AppDataCache.getUserInfo().setSid(AppDataCache.getSelectCompany().getSid());
                EventBus.getDefault().post(new LoginSuccessEvent());
                toJump();
            }
        } else {//切换项目
            // Switch flow: there is no null check, so whatever selectProject holds, including
            // null, is stored as the project.
            AppDataCache.getUserInfo().setSid(AppDataCache.getSelectCompany().getSid());
            AppDataCache.setProjectBean(selectProject);
            // Records the current company as the previous one before the project change is
            // announced.
            AppDataCache.setOldSelectCompany(AppDataCache.getSelectCompany());
            int i = listData.indexOf(selectProject);
            AppDataCache.UserConfigCache.setSelectProjectPosition(i);
            Log.i("==WEIZHI", AppDataCache.UserConfigCache.getSelectProjectPosition()  + "   POS:" + i);
            AppDataCache.UserConfigCache.setLastModifyTime("");
            // The dialog shown here is closed again at once by toJump.
            showRoundProgressDialog();
            EventBus.getDefault().post(new OnlyChangeProject(true,true));
            toJump();
        }
    }

    /**
     * Closes any progress dialog, starts MainActivity and finishes this screen.
     */
    private void toJump() {
            closeRoundProgressDialog();
            MainActivity.startActivity(this);
            finish();
    }

    /**
     * Sends a UserJump request tagged MINE_PROJECT; the reply is handled by the UserJump branch of
     * onProcessedMessage.
     */
    private void userJumpToCompany() {
        JSONObject object = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();
        command.put("path", "employee.consumer.UserJump");
        command.put("unique", MINE_PROJECT);
        params.put("sid", AppDataCache.getUserInfo().getSid());
        // With no selected company the numeric user id is turned into a string, so 42 is sent as
        // "42".
        params.put("user_id",AppDataCache.getSelectCompany() == null ?
                AppDataCache.getUserInfo().getUser_id() + "" :
                AppDataCache.getSelectCompany().getUserId());
        object.put("command", command);
        object.put("parameters", params);
        String data = object.toJSONString();
        WebSocketHandler.getDefault().send(data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initIntentData(intent);
    }

    //接收传值
    private void initIntentData(Intent intent) {
        // Reads the extras: "intent_01" is the login flag, "intent_02" the project list and
        // "intent_03" the company. It is called from initView and again from onNewIntent for a
        // reused instance.
        fromLogin = intent.getBooleanExtra("intent_01", false);
        if (intent.hasExtra("intent_02")) {
            try {
                Serializable serializableExtra = intent.getSerializableExtra("intent_02");
                // The instanceof check guards only the list type; the element type is unchecked,
                // and any throwable is logged while listData is left as it was.
                if (serializableExtra instanceof ArrayList) {
                    ArrayList<ProjectEntity.ProjectsBean> projectList = (ArrayList<ProjectEntity.ProjectsBean>) serializableExtra;
                    if (!listData.isEmpty()) {
                        listData.clear();
                    }
                    listData.addAll(projectList);
                    adapter.notifyDataSetChanged();
                }
            } catch (Throwable e) {
                ZldLog.e(TAG, e);
            }
        }
        // Stays null when the intent carries no "intent_03".
        selectCompany = (SubUserBean) intent.getSerializableExtra("intent_03");
        //非登录时选中判断
        if (!fromLogin) {
            // Switch mode checks the entry at the stored position and unchecks the rest. With 5
            // entries and position 2, index 2 is checked; with position -1 or 5, none is checked
            // and selectProject keeps its earlier value.
            for (int i = 0, size = listData.size(); i < size; i++) {
                if (i == AppDataCache.UserConfigCache.getSelectProjectPosition()) {
                    listData.get(i).setChecked(true);
                    selectProject = listData.get(i);
                } else {
                    listData.get(i).setChecked(false);
                }
            }
        }
    }


    /**
     * Asks for the project list of the selected company and adds its sid only when it is non-null;
     * the progress dialog shown here is closed in onProcessedMessage or onSendDataError.
     */
    private void getProjectList() {
        showRoundProgressDialog();
        JSONObject object = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();
        /**
         * 获取个人工程列表
         */
        command.put("path", "employer.consumer.ProjectList");
        command.put("unique", MINE_PROJECT);
        if (AppDataCache.getSelectCompany().getSid() != null) {
            params.put("sid", AppDataCache.getSelectCompany().getSid());
        }

        object.put("command", command);
        object.put("parameters", params);
        String data = object.toJSONString();
        WebSocketHandler.getDefault().send(data);
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {
        // The dialog is closed before the empty-data check, so an empty reply still clears it.
        closeRoundProgressDialog();
        String data = entity.getData();
        if (TextUtils.isEmpty(data)) return;
        if (TextUtils.equals(path, "employer.consumer.ProjectList")) {
            closeRoundProgressDialog();
            // The reply replaces the list contents and is also stored as the cached project list.
            listData.clear();
            ProjectEntity projectEntity = JSON.parseObject(data, new TypeReference<ProjectEntity>() {
            });
            ArrayList<ProjectEntity.ProjectsBean> projectList = (ArrayList<ProjectEntity.ProjectsBean>) projectEntity.getProjects();
            AppDataCache.setProjectList(projectList);
            listData.addAll(projectList);
            // listData is never null here, so in practice only the empty case shows the toast.
            if (listData == null || listData.isEmpty()){
                showToastMessage("工程列表为空");
            }else {
                if (AppDataCache.getProjectBean()!=null){
                    for (ProjectEntity.ProjectsBean bean :
                            listData) {
                        // Checks the entry whose id matches the cached project and makes that
                        // entry object the selection.
                        if (bean.getId() == AppDataCache.getProjectBean().getId()) {
                            bean.setChecked(true);
                            selectProject = bean;
                            break;
                        }
                    }
                }
            }
            // Falls back to the first entry only when nothing else set selectProject. With no
            // cached project and 3 projects, index 0 is checked and cached.
            if (selectProject==null) {
                if (listData.size()>=1){
                    //默认选择第一个
                    listData.get(0).setChecked(true);
                    selectProject = listData.get(0);
                    AppDataCache.setProjectBean(selectProject);
                }
            }


            adapter.notifyDataSetChanged();

        } else if (TextUtils.equals(path, "employee.consumer.UserJump") && TextUtils.equals(entity.getCommand().getUnique(), MINE_PROJECT)) {
            WebSocketManager manager = WebSocketHandler.getDefault();
            // Re-subscribes through the websocket manager before the session switch that follows.
            LoginUtil.subscribeApi(manager::send);
            // Must come before setUserInfo, because logOut reads the old sid from the user info
            // that the next line replaces.
            logOut();
            AppDataCache.setUserInfo(JSON.parseObject(entity.getData(), new TypeReference<UserInfo>() {
            }));
            UserInfo.setUserInfo(entity.getData());
            AppDataCache.setProjectBean(selectProject);
            AppDataCache.setProjectList(listData);
            AppDataCache.UserConfigCache.setSelectProjectPosition(listData.indexOf(selectProject));
            AppDataCache.UserConfigCache.setLastModifyTime("");
            EventBus.getDefault().post(new OnlyChangeProject(true,true));
            toJump();
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // Also closes the dialog opened by getProjectList, so a failed request does not leave it
        // on screen.
        closeRoundProgressDialog();
        showToastMessage(error.getDescription());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        // Runs on the main thread; this also finishes the screen after its own login confirmation.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView; the view binding is released only if binding
        // happened.
        EventBus.getDefault().unregister(this);
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * 退出登陆
     */

    private void logOut() {
        // Ends the session identified by the current user info sid; the reply carries
        // MINE_PROJECT_LOGOUT, which the UserJump branch does not accept.
        JSONObject object = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();
        command.put("path", "employee.consumer.Logout");
        command.put("unique", MINE_PROJECT_LOGOUT);
        params.put("sid", AppDataCache.getUserInfo().getSid());
        object.put("command", command);
        object.put("parameters", params);
        String data = object.toJSONString();
        WebSocketHandler.getDefault().send(data);
    }

    /**
     * 订阅塔吊报警通知，isCancel 为 true 时取消订阅
     */

    public static void craneMechineSubscribe(String id, boolean isCancel) {
        // A static helper that subscribes to crane alarm notifications for one project id; the
        // "cancel" key is present only when isCancel is true, and no "unique" tag is set.
        JSONObject object = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();
        command.put("path", "operation.consumer.SubScribeCraneAlarmNotify");
        params.put("sid", AppDataCache.getUserInfo().getSid());
        if (isCancel) {
            params.put("cancel", true);
        }
        params.put("project_id", id);
        object.put("command", command);
        object.put("parameters", params);
        String data = object.toJSONString();
        WebSocketHandler.getDefault().send(data);


    }

    /**
     * Opens the screen with only the login flag, so initView fetches the list from the server.
     */
    public static void open(Activity activity, boolean isLogin) {
        Intent intent = new Intent(activity, MineProjectActivity.class);
        intent.putExtra("intent_01", isLogin);
        activity.startActivity(intent);
    }

    /**
     * Passes a ready list, which skips the server request in initView.
     */
    public static void open(Activity activity, boolean isLogin, ArrayList<ProjectEntity.ProjectsBean> list) {
        Intent intent = new Intent(activity, MineProjectActivity.class);
        intent.putExtra("intent_01", isLogin);
        intent.putExtra("intent_02", list);
        activity.startActivity(intent);
    }

    /**
     * Passes the chosen company as "intent_03" with no list, so the list is fetched.
     */
    public static void openWidthCompany(Activity activity, boolean isLogin, SubUserBean bean) {
        Intent intent = new Intent(activity, MineProjectActivity.class);
        intent.putExtra("intent_01", isLogin);
        intent.putExtra("intent_03", bean);
        activity.startActivity(intent);
    }
}
