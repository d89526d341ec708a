/*
 * Routes the app at startup. With a cached account and password, it opens the main screen from
 * cached company and project data after 500 ms; otherwise it opens the login screen after 1.5 s.
 * Socket replies tagged with this screen's unique value drive a second path: an accepted login
 * reply leads to a project-list request, a project is chosen, pushed messages are subscribed and
 * the main screen opens. Failures on that reply path end in openLoginActivity, which
 * mainActivityStarted disables once the main screen has opened.
 */
package com.misatix.zld_face_rec_app.view.login;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.WebSocketManager;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.login.LoginUtil;
import com.misatix.zld_face_rec_app.model.login.ProjectEntity;
import com.misatix.zld_face_rec_app.model.login.SubUserBean;
import com.misatix.zld_face_rec_app.model.login.UserInfo;
import com.misatix.zld_face_rec_app.service.ReportJPushIDService;
import com.misatix.zld_face_rec_app.view.dialog.EnvironmentChangeUtils;
import com.misatix.zld_face_rec_app.view.main.MainActivity;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LaunchActivity extends BaseAnalyticsWebSocketActivity {

    /**
     * Written into each request's command so that onProcessedMessage handles only replies carrying
     * the same value.
     */
    private static final String UNIQUE_LAUNCH = "LaunchActivity";

    private boolean isAutoLogin = false;  //是否触发了自动登录的检查
    /**
     * Set once the project reply has opened the main screen; after that, openLoginActivity returns
     * without scheduling anything.
     */
    private boolean mainActivityStarted = false;

    @Override
    protected boolean showImmersionWindowStatus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initView() {
        fullScreen();

        //清除权限列表缓存
        AppDataCache.deletePermissionMenuListCache();

        // Both values must be non-empty for the cached path; if either is empty, the login screen
        // is opened instead.
        String loginAccount = AppDataCache.UserConfigCache.getLoginAccount();
        String loginPassword = AppDataCache.UserConfigCache.getLoginPassword();

        // With no stored environment, a default one is saved first.
        String environment = EnvironmentChangeUtils.getInstance().getEnvironmentValue();
        if(TextUtils.isEmpty(environment)) {
            EnvironmentChangeUtils.getInstance().changeEnvironment(this, "staging.server.example");
        }

        //是否已经登录
        if (!TextUtils.isEmpty(loginAccount) && !TextUtils.isEmpty(loginPassword)) {
            isAutoLogin = true;
        } else {
            isAutoLogin = false;
            openLoginActivity();
        }

        if (isAutoLogin) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    //直接从缓存加载数据
                    loginCache();
                }
            }, 500);
        }
    }

    /**
     * Opens the main screen only when both the selected company and the selected project are
     * cached; if either is null, a toast is shown and login opens. The activity finishes either
     * way.
     */
    private void loginCache(){
        SubUserBean userBean = AppDataCache.getSelectCompany();
        ProjectEntity.ProjectsBean projectsBean = AppDataCache.getProjectBean();
        if(userBean==null || projectsBean==null){
            showToastMessage("网络出错,请重新登录");
            LoginActivity.startActivity(this);
        }else{
            MainActivity.startActivity(this);
        }
        finish();
    }

    private void login() {
        String account = AppDataCache.UserConfigCache.getLoginAccount();
        String password = AppDataCache.UserConfigCache.getLoginPassword();

        JSONObject msg = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();

        command.put("path", "employee.consumer.Login");
        command.put("unique", UNIQUE_LAUNCH);

        parameters.put("username", account);
        parameters.put("password", password);

        msg.put("command", command);
        msg.put("parameters", parameters);

        WebSocketHandler.getDefault().send(msg.toJSONString());
    }

    /**
     * The sid comes from the cached UserInfo, so setUserInfo has to run first, as it does in the
     * login-reply branch just before this call.
     */
    private void getProjectList(){
        JSONObject msg = new JSONObject();
        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();

        command.put("path", "employer.consumer.ProjectList");
        command.put("unique", UNIQUE_LAUNCH);

        parameters.put("sid", AppDataCache.getUserInfo().getSid());

        msg.put("command", command);
        msg.put("parameters", parameters);

        WebSocketHandler.getDefault().send(msg.toJSONString());
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> entity) {
        // Both the path and the unique value must match; replies meant for other screens pass
        // through unhandled.
        if (TextUtils.equals(path, "employee.consumer.Login")
                && TextUtils.equals(entity.getCommand().getUnique(), UNIQUE_LAUNCH)) {
            final UserInfo userInfo = JSON.parseObject(entity.getData(), new TypeReference<UserInfo>() { });

            //未分配员工角色于登录，提示并直接跳转至登录页
            String toastMessage = "";

            // A permitted user is stored in memory and locally before the project list is
            // requested. Otherwise the toast depends on whether any company role is set, and then
            // login opens.
            if(LoginUtil.checkLoginPermission(userInfo)){
                AppDataCache.setUserInfo(userInfo);
                UserInfo.setUserInfo(entity.getData()); //保存员工信息至本地
                getProjectList();
            }else{
                if (TextUtils.isEmpty(userInfo.getCompany_role())){
                    toastMessage = "企业职员请先分配角色";
                }else {
                    toastMessage = "请使用企业职员账号登录";
                }
                showToastMessage(toastMessage);
                openLoginActivity();
            }
        } else if(TextUtils.equals(path, "employer.consumer.ProjectList")
                && TextUtils.equals(entity.getCommand().getUnique(), UNIQUE_LAUNCH)){
            try {
                ProjectEntity projectEntity = JSON.parseObject(entity.getData(),
                        new TypeReference<ProjectEntity>() {
                        });
                List<ProjectEntity.ProjectsBean> projectsBeans = projectEntity.getProjects();
                // A missing or empty project list leaves nothing to select, so login opens.
                if(projectEntity.getProjects() == null || projectEntity.getProjects().isEmpty()) {
                    openLoginActivity();
                } else{

                    // An out-of-range cached position, or a list of one project, is reset to 0 and
                    // written back. With two projects, a cached 3 or -1 becomes 0, while 1 among
                    // three projects stays 1.
                    int projectPosition = AppDataCache.UserConfigCache.getSelectProjectPosition();

                    //防止缓存出错
                    if(projectPosition >= projectsBeans.size() || projectPosition < 0 || projectsBeans.size() == 1){
                        projectPosition = 0;
                    }
                    AppDataCache.UserConfigCache.setSelectProjectPosition(projectPosition);
                    AppDataCache.setProjectBean(projectsBeans.get(projectPosition));

                    //订阅消息
                    WebSocketManager manager = WebSocketHandler.getDefault();
                    // Subscriptions are sent through the shared socket manager, whose send method
                    // is passed in as the sender.
                    LoginUtil.subscribeApi(manager::send);

                    MainActivity.startActivity(this);
                    mainActivityStarted = true;

                    ReportJPushIDService.startReportDeviceInfoService(this);

                    finish();
                }
            } catch (Exception e) {
                // Any exception while parsing the reply or picking a project is logged, shown with
                // its message, and sends the user to login.
                ZldLog.e(TAG, "onCommonResponse()->project.consumer.TeamList", e);
                showToastMessage("未知错误：" + e.getMessage());
                openLoginActivity();
            }
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // A failed send shows the error description and falls back to login.
        showToastMessage(error.getDescription());
        openLoginActivity();
    }

    @Override
    public void onConnectFailed(Throwable throwable) {
        super.onConnectFailed(throwable);
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //打开登录界面
    private void openLoginActivity() {
        // Does nothing once the main screen has been opened; otherwise the switch to LoginActivity
        // is scheduled 1.5 s later.
        if (mainActivityStarted) return;
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // java.util.Timer tasks run on the timer's own thread, so the screen switch is
                // posted to the UI thread.
                runOnUiThread(() -> {
                    Intent intent = new Intent(LaunchActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                });

            }
        }, 1500);
    }
}
