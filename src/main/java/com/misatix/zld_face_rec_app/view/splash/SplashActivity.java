/*
 * Runs the launch screen: it starts a banner load, shows the banner with a skip button and a
 * three-second countdown, then routes the user. Routing happens in checkEnter and depends on
 * cached state. Without stored privacy consent it shows PrivateRuleShowDialog; with consent it
 * opens login or the main screen and finishes. The countdown runs on PostHandler, which reposts
 * itself every second and calls checkEnter when the counter reaches zero. The skip button and
 * onDestroy both clear its pending messages.
 */
package com.misatix.zld_face_rec_app.view.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.model.login.ProjectEntity;
import com.misatix.zld_face_rec_app.model.login.SubUserBean;
import com.misatix.zld_face_rec_app.presenter.splash.ISplashContract;
import com.misatix.zld_face_rec_app.presenter.splash.SplashPresenter;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.view.dialog.EnvironmentChangeUtils;
import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.misatix.zld_face_rec_app.view.main.MainActivity;
import com.misatix.zld_face_rec_app.widget.IOSDialog;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity implements ISplashContract.View {
    private ImageView mIvBg;
    private Button mBtn_jump;
    private ISplashContract.Presenter mSplashPresenter;
    private PostHandler mPostHandler = new PostHandler(this);

    /**
     * Holds the countdown seconds left; it starts at 3 and drops by one on each handled tick.
     */
    private int TIME = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_launch);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping any pending tick keeps the countdown from calling checkEnter after the activity
        // is destroyed.
        mPostHandler.removeCallbacksAndMessages(null);
        mPostHandler = null;
    }

    protected void initView() {
        AppDataCache.deletePermissionMenuListCache();
        mBtn_jump = ((Button) findViewById(R.id.btn_jump));
        mIvBg = ((ImageView) findViewById(R.id.iv_bg));
        // If no environment value is stored, a default environment is applied before the presenter
        // is created.
        if (TextUtils.isEmpty(EnvironmentChangeUtils.getInstance().getEnvironmentValue())) {
            EnvironmentChangeUtils.getInstance().changeEnvironment(this, "api-test.example");
        }
        mSplashPresenter = new SplashPresenter(this);
        // Starts the banner load; the countdown begins only when flushBanner receives a non-null
        // banner.
        mSplashPresenter.toLoadBanner();
        mBtn_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Skipping cancels the pending tick, so the countdown cannot call checkEnter a
                // second time.
                mPostHandler.removeCallbacksAndMessages(null);
                checkEnter();
            }
        });
    }

    private void checkEnter() {
        // Without stored consent, the privacy dialog is shown instead and the activity stays open.
        if (AppDataCache.UserConfigCache.getAppPermissionIsAllow()) {
            String loginAccount = AppDataCache.UserConfigCache.getLoginAccount();
            String loginPassword = AppDataCache.UserConfigCache.getLoginPassword();
            // Login is required when either saved credential is null or empty.
            if (TextUtils.isEmpty(loginAccount) || TextUtils.isEmpty(loginPassword)) {
                LoginActivity.startActivity(this);
            } else {
                SubUserBean company = AppDataCache.getSelectCompany();
                ProjectEntity.ProjectsBean projectsBean = AppDataCache.getProjectBean();
                // If credentials are saved but no company or project is cached, the user falls
                // back to login with an error toast.
                if (company == null || projectsBean == null) {
                    ToastUtils.showToast("网络出错,请重新登录");
                    LoginActivity.startActivity(this);
                } else {
                    MainActivity.startActivity(this);

                }
            }
            // Only this branch finishes, after the next screen has been started, so Back does not
            // return to the splash.
            finish();
        } else {
            PrivateRuleShowDialog dialog = new PrivateRuleShowDialog(this);
            // These calls override the dialog's own touch-outside setting, leaving its two buttons
            // as the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnConfirmListener(new PrivateRuleShowDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Consent is saved and the SDK initialised before checkEnter runs again, so
                    // the call then takes the consented branch.
                    AppDataCache.UserConfigCache.setAppPermissionIsAllow(true);
                    ZLDApplication.getInstance().initSdk();
                    checkEnter();
                }

                @Override
                public void onCancle() {
                    // Declining shows a second, non-cancelable prompt that offers to view the
                    // policy again or quit.
                    IOSDialog iosDialog = new IOSDialog(SplashActivity.this, "温馨提示", IOSDialog.TYPE_TWO_BUTTON);
                    iosDialog.setCancelable(false);
                    iosDialog.setCanceledOnTouchOutside(false);
                    iosDialog.setContent("我们非常重视对您个人信息的保护," + "承诺严格按照隐私权政策保护以及处理您的信息,如不同意该政策," + "很遗憾我们将无法为你提供服务");
                    iosDialog.setOnConfirmListener(new IOSDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Consent is still unset here, so checkEnter shows a fresh privacy
                            // dialog.
                            checkEnter();
                        }

                        @Override
                        public void onCancle() {
                            try {
                                // Sends the user to the home screen first, then ends this process
                                // outright.
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                                //关闭当前正在运行的APP
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    iosDialog.setBtnConfirmText("再次查看");
                    iosDialog.setBtnCancleText("退出应用");
                    iosDialog.show();
                    VdsAgent.showDialog((Dialog) iosDialog);
                }
            });
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    @Override
    public void flushBanner(BannerBean bannerBean) {
        // A null banner starts no countdown and does not reveal the skip button.
        if (bannerBean == null) {
            return;
        }
        if (mBtn_jump == null) {
            return;
        }
        mBtn_jump.setVisibility(View.VISIBLE);
        if (this == null || isDestroyed()) return;
        Glide.with(this).load(bannerBean.getImg()).into(mIvBg);
        // The first tick fires after one second. With TIME at 3, the ticks at 1s and 2s show 2s
        // and 1s, and the tick at 3s routes.
        Message message = mPostHandler.obtainMessage(1);
        mPostHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void toMain() {
        checkEnter();
    }

    /**
     * Inner handler that reads TIME, mBtn_jump and mPostHandler straight from the activity.
     */
    private class PostHandler extends Handler {
        private final WeakReference<Activity> weakReference;

        public PostHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                TIME--;
                // At zero the label is left unchanged, because the screen routes away on this same
                // tick.
                if (TIME != 0) {
                    mBtn_jump.setText("跳过" + "(" + TIME + "s)");
                }
                // Each tick reposts itself one second later until TIME reaches 0; then checkEnter
                // runs once.
                if (TIME > 0) {
                    Message message = mPostHandler.obtainMessage(1);
                    mPostHandler.sendMessageDelayed(message, 1000);
                } else {
                    checkEnter();
                }
            }
            super.handleMessage(msg);
        }
    }
}
