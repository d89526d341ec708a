/*
 * Shows the About screen: the current app version, an update check, a support phone link, a push
 * on/off switch and web pages for the agreements. initView starts a version check through
 * CheckVersionPresenter, which answers through setVersionInfo or noUpdate. The isFirstLoadVersion
 * flag keeps that first automatic answer silent, while later checks open the update dialog or show
 * a toast. A quick run of taps on the title logo inflates hidden ViewStub rows: one merges the
 * runtime logs under a device header and uploads them with their MD5, one shows the WebView
 * version, and in debug builds one opens a monitor screen.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.misatix.zld_face_rec_app.HTML.CommonWebViewActivity;
import com.misatix.zld_face_rec_app.HTML.WebViewUtil;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.model.main.AppVersionEntity;
import com.misatix.zld_face_rec_app.monitor.MonitorActivity;
import com.misatix.zld_face_rec_app.presenter.checkversion.CheckVersionPresenter;
import com.misatix.zld_face_rec_app.presenter.checkversion.ICheckVersionContract;
import com.misatix.zld_face_rec_app.util.AntiShakeUtils;
import com.misatix.zld_face_rec_app.util.HttpUtil;
import com.misatix.zld_face_rec_app.util.MD5Utils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.ZLDSelectorBaseDialog;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 关于我们
 */
public class AboutActivity extends BaseAnalyticsActivity implements ICheckVersionContract.View {

    /**
     * Made visible by setVersionInfo when an update is available; nothing in this class hides it
     * again.
     */
    @BindView(R.id.tv_version_status) TextView tvVersionStatus;

    @BindView(R.id.tv_current_version) TextView tvCurrentVersion;
    @BindView(R.id.tv_server_tel) TextView tvServerTel;

    @BindView(R.id.tv_push_state) TextView tvPushState;

    /**
     * Built on the first tap of the push row and then reused for every later tap.
     */
    private MultiSelectorDialog mJpushDialog;

    /**
     * Created in initView and released in onDestroy; showUpdateAppTipDialog still checks it for
     * null before using it.
     */
    private ICheckVersionContract.Presenter checkVersionPresenter;


    /**
     * Newest version reported by the presenter; it stays null until setVersionInfo runs, and
     * onCheckVersionClick uses that null to choose between checking again and showing the dialog.
     */
    private AppVersionEntity.DataBean.VersionsBean mVersionBean;

    /**
     * Force flag received with mVersionBean and passed back unchanged to the update dialog.
     */
    private boolean mForce = false;
    /**
     * Set by noUpdate; once true, the check-version row only shows a toast and never asks the
     * presenter again.
     */
    private boolean isLastVersion = false;

    /**
     * These rows come from ViewStubs and stay null until the logo taps inflate them; the null
     * checks stop a second inflation, since a ViewStub can be inflated only once.
     */
    private FrameLayout flReportLog;
    private FrameLayout flMonitor;
    private FrameLayout flWebVersion;
    /**
     * True until the first version answer arrives; while it is true, setVersionInfo and noUpdate
     * only record state, so opening the screen does not pop up a prompt.
     */
    private boolean isFirstLoadVersion = true;

    @Override
    protected void initView() {
        // Binding must come before any use of the annotated fields; the setText calls below would
        // otherwise hit null views.
        ButterKnife.bind(this);

        ToolbarUtils.initToolbar(this, "关于我们", true);
        checkVersionPresenter = new CheckVersionPresenter(this, this);
        // The result comes back through setVersionInfo or noUpdate rather than as a return value.
        checkVersionPresenter.checkVersion(true);

        // A version name of 2.3.1 is shown as "V2.3.1".
        tvCurrentVersion.setText(String.format("V%s", checkVersionPresenter.getVersionName()));

        // Resets the logo tap tracking, so the hidden rows need a new run of quick taps each time
        // the screen is built.
        lastClickTime = 0;
        clickCount = 0;

        // Shows the stored push preference; showPushDialog writes the same cache entry and label
        // when the user changes it.
        tvPushState.setText(AppDataCache.UserConfigCache.getIsAllowPush() ? "开" : "关");
    }


    @Override
    public void setVersionInfo(AppVersionEntity.DataBean.VersionsBean bean, boolean force) {
        //显示有更新
        mVersionBean = bean;
        mForce = force;
        tvVersionStatus.setVisibility(View.VISIBLE);
        // Only later checks, started from onCheckVersionClick, open the update dialog; the first
        // answer only shows the badge.
        if (!isFirstLoadVersion) {
            showUpdateAppTipDialog(mVersionBean, mForce);
        }
        // Cleared after the first answer of either kind, so every later result reaches the user.
        isFirstLoadVersion = false;
    }

    @Override
    public void noUpdate() {
        //无需更新
        isLastVersion = true;
        if (!isFirstLoadVersion) {
            showToastMessage("当前已是最新版本");
        }
        isFirstLoadVersion = false;
    }

    @Override
    public void downloadFailed(boolean isForceUpdate) {
        showToastMessage("下载失败");
    }

    @OnClick(R.id.fl_check_version)
    public void onCheckVersionClick() {
        // A user who is already up to date gets a toast without another check.
        if (isLastVersion) {
            showToastMessage("当前已是最新版本");
            return;
        }

        // No update info is known yet, so the presenter is asked again instead of a dialog being
        // opened with a null entry.
        if (mVersionBean == null) {
            checkVersionPresenter.checkVersion(true);
            return;
        }

        showUpdateAppTipDialog(mVersionBean, mForce);
    }

    @OnClick(R.id.fl_service)
    public void onServiceClick(View view) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        // ACTION_VIEW with a tel URI opens the dialer with the number filled in and does not place
        // the call itself.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("tel://%s", getResources().getString(R.string.server_tel)))));
    }


    @OnClick(R.id.ll_push)
    public void onPushClick(View view) {
        showPushDialog();
    }

    @OnClick({R.id.fl_new_function, R.id.fl_protocol, R.id.fl_privacy_policy})
    public void onWebViewButtonClick(View view) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }

        String baseUrl = Environment.getInstance().getVueHtmlUrl();
        String url = "";
        // The new-function and protocol rows both resolve to baseUrl plus agreement/service; only
        // the privacy row uses the privacy page.
        switch (view.getId()) {
            case R.id.fl_new_function:
            case R.id.fl_protocol:
                url = baseUrl + "agreement/service";
                break;
            case R.id.fl_privacy_policy:
                url = baseUrl + "agreement/privacy";
                break;
        }
        CommonWebViewActivity.open(this, url);
    }

    /**
     * Logo tap tracking: the time of the previous tap in milliseconds and the length of the
     * current run of quick taps.
     */
    private long lastClickTime = 0;
    private int clickCount = 0;

    @OnClick(R.id.img_title_logo)
    public void onLogoClick() {
        // Taps at 0, 300, 600, 900 and 1200 ms are each under 500 ms apart, giving counts 1 to 5,
        // so the fifth tap reveals the rows; a gap of 500 ms or more restarts the count at 1, and
        // the very first tap measures against 0, so it always starts at 1.
        long time = System.currentTimeMillis() - lastClickTime;
        if (time < 500) {
            clickCount++;
        } else {
            clickCount = 1;
        }

        lastClickTime = System.currentTimeMillis();

        // Every tap from the fifth on calls these again; the null checks inside keep each stub to
        // a single inflation.
        if (clickCount > 4) {
            showReportLogView();

            showWebVersionView();
        }

        // In debug builds, a run of nine or more quick taps also reveals the monitor row.
        if (ZLDApplication.debug()) {
            if (clickCount > 8) {
                showMonitorView();
            }
        }
    }

    private void showReportLogView() {
        if (flReportLog == null) {
            ViewStub stub = findViewById(R.id.view_stub_report);
            stub.inflate();
            flReportLog = findViewById(R.id.fl_report_log);
            // The listener is attached once at inflation; later calls only change visibility,
            // which also brings the row back after a successful upload hid it.
            flReportLog.setOnClickListener(view -> uploadLogFile());
        }
        flReportLog.setVisibility(View.VISIBLE);
    }

    private void showPushDialog() {
        if (mJpushDialog == null) {
            // LinkedHashMap keeps insertion order, so the list is "开" then "关" and position 0
            // means on; the keys "1" and "0" are not used after this loop.
            Map<String, String> firstMap = new LinkedHashMap<>();
            firstMap.put("1", "开");
            firstMap.put("0", "关");
            List<String> firstList = new ArrayList<>();
            for (String key : firstMap.keySet()) {
                firstList.add(firstMap.get(key));
            }

            mJpushDialog = new MultiSelectorDialog(this)
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false)
                    .setFirstList(firstList)
                    .setOnPositiveClickListener(new ZLDSelectorBaseDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            boolean allowPush;
                            try {
                                // Position 0 is "开" from the list order above, and any other
                                // position means off; if reading the position throws, nothing is
                                // changed.
                                int selectIndex = mJpushDialog.getFirstSelectPosition();
                                allowPush = selectIndex == 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }

                            // The preference is saved first, then push is started through the
                            // application or stopped through JPushInterface to match it.
                            AppDataCache.UserConfigCache.setIsAllowPush(allowPush);
                            tvPushState.setText(allowPush ? "开" : "关");
                            if (allowPush) {
                                ZLDApplication.getInstance().initJpush(ZLDApplication.debug());
                            } else {
                                JPushInterface.stopPush(AboutActivity.this);
                            }
                        }
                    });
        }
        mJpushDialog.show();
    }

    /**
     * 上传日志文件
     */
    private void uploadLogFile() {
        List<File> logs = ZldLog.getRuntimeLogs();

        if (logs.isEmpty()) {
            showToastMessage("本地未发现日志文件");
            return;
        }

        //删除旧的合并日志文件
        File mergedLog = new File(String.format("%s/log/mergeLog.txt", FileUtil.getDiskCacheDirPath(this)));
        // Removes any merged file left by an earlier attempt, so createNewFile below starts from
        // an absent file.
        FileUtil.deleteFile(mergedLog);

        try {
            // createNewFile returns false when the file already exists, which leads to the error
            // toast below; a missing parent directory raises an IOException instead.
            if (mergedLog.createNewFile()) {
                //文件创建成功，则继续操作
                showRoundProgressDialog();
                // Merging and hashing happen here, on the thread that handled the click, before
                // any request is made.
                FileUtil.mergeFiles(getLogHeader(), mergedLog, logs);

                String md5 = MD5Utils.getFileMD5(mergedLog.getPath());

                // A null MD5 stops the upload and closes the progress dialog opened above; the
                // merged file is deleted at the start of the next attempt.
                if (md5 == null) {
                    closeRoundProgressDialog();
                    showToastMessage("MD5计算失败");
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("sid", AppDataCache.getUserInfo().getSid());
                params.put("md5", md5);

                // For account user01 at 123456 ms this gives app_report_log_user01_123456.txt,
                // sent as the key of the files map.
                String fileName = String.format("app_report_log_%s_%s.txt", AppDataCache.UserConfigCache.getLoginAccount(), System.currentTimeMillis());

                Map<String, File> files = new HashMap<>();
                files.put(fileName, mergedLog);

                ZldLog.i(TAG, String.format("开始上传 log 文件，MD5:%s;FileName:%s", md5, fileName));

                HttpUtil.postFilesWithHeader(
                        Environment.getInstance().getUploadLogUrl(),
                        params,
                        files,
                        new HttpUtil.OnStringDataCallbackListener() {
                            @Override
                            public void onSuccess(String result) {
                                // The source logs are deleted only on this path, so after a failed
                                // upload they remain for a later retry.
                                ZldLog.i(TAG, "log 文件上传成功：" + result);
                                //删除过程日志
                                FileUtil.deleteFile(mergedLog);

                                //仅当上传成功后，删除原有的日志文件
                                for (File file : logs) {
                                    FileUtil.deleteFile(file);
                                }
                                // Dialog, toast and view changes go through runOnUiThread, so they
                                // work whatever thread the callback arrives on.
                                runOnUiThread(() -> {
                                    closeRoundProgressDialog();
                                    showToastMessage("上传成功");
                                    flReportLog.setVisibility(View.GONE);
                                });
                            }

                            @Override
                            public void onError(String message) {
                                ZldLog.e(TAG, "log 文件上传失败：" + message);
                                // On failure only the merged file is removed; the original logs
                                // stay on disk.
                                runOnUiThread(() -> {
                                    closeRoundProgressDialog();
                                    showToastMessage("上传失败：" + message);
                                    //删除过程日志
                                    FileUtil.deleteFile(mergedLog);
                                });
                            }
                        }
                );

            } else {
                showToastMessage("文件上传失败，无法创建新的文件。");
                ZldLog.e(TAG, "文件上传失败，无法创建新的文件。");
            }
        } catch (IOException e) {
            // Reached for example when createNewFile throws, before the progress dialog is opened.
            showToastMessage("文件上传失败，无法创建新的文件。");
            ZldLog.e(TAG, "文件上传失败，无法创建新的文件。", e);
        }
    }

    /**
     * 获取报表头
     *
     * @return 报表头
     */
    private String getLogHeader() {
        // Produces a header such as "com.misatix.zld_face_rec_app_LOG", then the brand, model and
        // Android release lines. The app version line is added when it is known, followed by two
        // blank lines.
        StringBuilder logHeader = new StringBuilder();
        logHeader.append("com.misatix.zld_face_rec_app_LOG").append("\n");


        logHeader.append("厂商：").append(Build.BRAND)
                .append("\n型号：").append(Build.MODEL)
                .append("\n安卓版本：").append(Build.VERSION.RELEASE);

        PackageInfo pi;
        try {
            // If the package lookup fails, the error is logged and the version line is skipped;
            // the rest of the header is still returned.
            pi = ZLDApplication.getInstance().getPackageManager().getPackageInfo(
                    ZLDApplication.getInstance().getPackageName(),
                    0);

            // An empty or null versionName also leaves the version line out.
            if (!TextUtils.isEmpty(pi.versionName)) {
                logHeader.append("\nApp版本：").append(pi.versionName);
            }
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }

        return logHeader.append("\n\n\n").toString();
    }

    /**
     * Same one-time ViewStub pattern as showReportLogView; the row opens MonitorActivity.
     */
    private void showMonitorView() {
        if (flMonitor == null) {
            ViewStub stub = findViewById(R.id.view_stub_monitor);
            stub.inflate();
            flMonitor = findViewById(R.id.fl_monitor);
            flMonitor.setOnClickListener(v -> MonitorActivity.open(this));
        }
        flMonitor.setVisibility(View.VISIBLE);
    }

    private void showWebVersionView() {
        // Reads the WebView version once, at inflation; later calls do nothing.
        if (flWebVersion == null) {
            ViewStub stub = findViewById(R.id.view_stub_web_version);
            stub.inflate();
            flWebVersion = findViewById(R.id.fl_web_view_version);
            TextView tvVersion = findViewById(R.id.tv_web_view_version);
            tvVersion.setText(WebViewUtil.getWebViewVersion());
        }
    }

    /**
     * 显示更新提示
     */
    private void showUpdateAppTipDialog(AppVersionEntity.DataBean.VersionsBean bean, boolean isForceUpdate) {
        // The presenter shows the dialog; the force flag is passed through as received.
        if (null != checkVersionPresenter) {
            checkVersionPresenter.showUpdateDialog(bean, isForceUpdate);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class runs its own teardown.
        checkVersionPresenter.onDestroy();
        super.onDestroy();
    }

}
