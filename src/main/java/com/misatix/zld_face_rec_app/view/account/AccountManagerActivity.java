/*
 * Shows the logged-in account and routes the user to password reset, phone change or logout.
 * Logout asks for confirmation first. When the push service has a registration ID, the server is
 * asked to delete that device binding before local session data is cleared and the app restarts at
 * the login screen. The network request runs on an IO thread, and its result is handled on the
 * main thread, where the progress dialog closes and exitLogin runs.
 */
package com.misatix.zld_face_rec_app.view.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.login.LoginUtil;
import com.misatix.zld_face_rec_app.model.login.SubUserBean;
import com.misatix.zld_face_rec_app.util.Constants;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.cytelio.ZldLog.ZldLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * 账号管理
 */
public class AccountManagerActivity extends BaseAnalyticsActivity {

    @BindView(R.id.tv_account)
    TextView tvAccount;

    /**
     * Starts the screen from any context with no extras, since everything shown is read from the
     * cache.
     */
    public static void open(Context context){
        Intent intent = new Intent(context,AccountManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void initView() {
        // Binding must come first because tvAccount stays null until ButterKnife assigns it.
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this,"账号与安全",true);
        tvAccount.setText(AppDataCache.UserConfigCache.getLoginAccount());
    }

    @OnClick({R.id.fl_reset_password,R.id.fl_reset_phone,R.id.tv_exit_login})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.fl_reset_password:
                // Passes the cached login account so the reset screen knows which account it is
                // for.
                ResetPasswordActivity.open(this, AppDataCache.UserConfigCache.getLoginAccount());
                break;
            case R.id.fl_reset_phone:
                ResetPhoneActivity.open(this);
                break;
            case R.id.tv_exit_login:
                showExitLoginConfirmDialog();
                break;
        }
    }

    private void showExitLoginConfirmDialog() {
        new BaseSimpleDialog(this)
                .setTitle("确认退出登录？")
                .setNegativeButton("取消",null)
                .setPositiveButton("确定", (dialog, which) -> {
                    showRoundProgressDialog();
                    // An empty registration ID means there is no device binding to remove, so the
                    // server request is skipped and logout runs at once.
                    String registrationId = JPushInterface.getRegistrationID(AccountManagerActivity.this);
                    ZldLog.i(TAG,"极光设备ID："+registrationId);
                    // Cleared before logout so the next login starts with the attendance flag
                    // unset.
                    Constants.HAS_ATTENDANCE=false;
                    if (!TextUtils.isEmpty(registrationId)){
                        // The session id is sent prefixed with "SID ". subscribeOn and observeOn
                        // put the request on an IO thread and the callbacks on the main thread,
                        // where dialogs can be touched.
                        AppClient.getApiStores().deleteDevice("SID "+ AppDataCache.getUserInfo().getSid(),registrationId).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new HttpObserver<ResponseBody>() {
                                    @Override
                                    protected void onErrorResponse(String error) {
                                        ZldLog.e(AccountManagerActivity.this.TAG,"解除绑定极光账号失败："+error);
                                        closeRoundProgressDialog();
                                        exitLogin();
                                    }

                                    @Override
                                    protected void onSuccessResponse(ResponseBody body) {
                                        ZldLog.i(AccountManagerActivity.this.TAG,"解除绑定极光账号成功");
                                        closeRoundProgressDialog();
                                        exitLogin();
                                    }
                                });
                    } else {
                        exitLogin();
                    }

                })
                .create().show();
    }

    /**
     * Clears login state, the video cache, the selected company and the stored company info, then
     * opens the login screen.
     */
    private void exitLogin() {
        LoginUtil.exitLogin();
        AppDataCache.deleteVideoCache();
        AppDataCache.setSelectCompany(null);
        SubUserBean.setCompanyInfo("");
        Intent intent = new Intent(AccountManagerActivity.this,LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so pressing Back on the login
        // screen cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}
