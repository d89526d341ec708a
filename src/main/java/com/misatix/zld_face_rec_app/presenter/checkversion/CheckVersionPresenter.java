/*
 * Checks a server for newer app versions, offers an update dialog, and downloads, verifies and
 * installs the new APK. checkVersion queries the version list on an IO thread and records the
 * target version name, its MD5, the package URL and whether to use a patch. updateApk only reads
 * those fields, so it has a target only after a successful checkVersion. The download runs in the
 * background, then either renames a full package into place or merges a patch with the installed
 * APK, checks the MD5, and emits 1 (install) or 2 (failure) to a main-thread observer.
 * Subscriptions from both flows go into one CompositeDisposable that onDestroy disposes.
 */
package com.misatix.zld_face_rec_app.presenter.checkversion;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dhy.bspatch.PatchUtils;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.main.AppVersionEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.MD5Utils;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.FileUtil;
import com.cytelio.util.UiUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class CheckVersionPresenter implements ICheckVersionContract.Presenter {

    private static final String TAG = "CheckVersionPresenter";

    private Activity mActivity;
    private Dialog updateDialog;
    private ProgressDialog progressDialog;
    private String packageUrl;
    private ICheckVersionContract.View checkVersionView;
    /**
     * Holds the subscriptions from both the version request and the download, so onDestroy can
     * dispose them together.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * True when a listed version other than the installed one has flag 1; it is passed on to
     * downloadFailed after a failed download.
     */
    private boolean force;
    private String cloudVersionName;
    /**
     * Copy of the last updateApk argument, read by the background download and by the main-thread
     * observer to decide whether to drive and close the progress dialog.
     */
    private boolean showProgress = false;
    /**
     * True when the target APK is built from a patch against the installed APK instead of being
     * downloaded whole; set by checkVersion and cleared when a patch or download attempt fails.
     */
    private boolean usePatch;
    /**
     * Expected MD5 of the finished APK, compared with the cached file, the merged file and the
     * fully downloaded file.
     */
    private String packageMd5;

    public CheckVersionPresenter(Activity activity, ICheckVersionContract.View view) {
        this.mActivity = activity;
        this.checkVersionView = view;
        force = false;
        usePatch = false;
    }

    @Override
    public void checkVersion(final boolean showLoading) {
        // The round dialog is shown only for user-started checks.
        if (showLoading) {
            checkVersionView.showRoundProgressDialog();
        }
        AppClient.getApiStores().checkAppVersion(getVersionName()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<AppVersionEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable.add(d);
            }

            @Override
            protected void onErrorResponse(String message) {
                // Errors are reported only when loading was shown, so a silent check just ends.
                if (showLoading) {
                    checkVersionView.closeRoundProgressDialog();
                    checkVersionView.showToastMessage(message);
                }
            }

            @Override
            protected void onSuccessResponse(AppVersionEntity entity) {
                if (showLoading) {
                    checkVersionView.closeRoundProgressDialog();
                }
                // A missing body or an empty version list counts as no update.
                if (entity == null || entity.getData() == null || entity.getData().getVersions() == null
                        || entity.getData().getVersions().isEmpty()) {
                    checkVersionView.noUpdate();
                    return;
                }

                List<AppVersionEntity.DataBean.VersionsBean> list = entity.getData().getVersions();
                // The first entry is treated as the latest version; if it equals the installed
                // version name, noUpdate is reported and no fields are recorded.
                if (TextUtils.equals(list.get(0).getNumber(), getVersionName())) {
                    checkVersionView.noUpdate();
                } else {
                    // Reset so that a flag from an earlier check does not carry over.
                    force = false;
                    //遍历是否包含强制更新的版本，如果有就强制更新
                    for (AppVersionEntity.DataBean.VersionsBean bean : list) {
                        // Example: installed 1.2, list [1.4 flag 0, 1.3 flag 1] makes force true
                        // because 1.3 is flagged and differs from 1.2; a flag on an entry equal to
                        // 1.2 is ignored.
                        if (bean.getFlag() == 1 && !TextUtils.equals(getVersionName(), bean.getNumber())) {
                            force = true;
                            break;
                        }
                    }
                    AppVersionEntity.DataBean.VersionsBean latestVersion = list.get(0);
                    packageMd5 = latestVersion.getMd5();

                    cloudVersionName = latestVersion.getNumber();

                    //判断是否具备使用增量更新的条件，仅比对上一个版本和最新版本
                    if (AppDataCache.UserConfigCache.isUseIncrementalUpdate() && list.size() == 2 && !TextUtils.isEmpty(latestVersion.getIncr_url())
                            && new File(extractApk()).exists()) {
                        // A patch is used only if the stored setting allows it, the list holds
                        // exactly two entries, the latest has an incremental URL and the installed
                        // APK file exists; otherwise the full package URL is taken.
                        usePatch = true;
                        packageUrl = latestVersion.getIncr_url();
                    } else {
                        usePatch = false;
                        packageUrl = latestVersion.getUrl();
                    }
                    checkVersionView.setVersionInfo(latestVersion, force);
                }
            }
        });
    }

    @Override
    public String getVersionName() {
        // Returns an empty string if the package lookup throws; checkVersion sends and compares
        // against this value.
        String versionName = "";
        try {
            versionName = mActivity.getPackageManager()
                    .getPackageInfo(mActivity.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        return versionName;
    }

    @Override
    public synchronized void showUpdateDialog(AppVersionEntity.DataBean.VersionsBean version, boolean force) {
        // A dialog from an earlier call is dismissed and rebuilt, so each call shows the content
        // of the version passed in.
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        if (updateDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View layout = inflater.inflate(R.layout.dialog_new_version, null);
            TextView tvVersionCode = layout.findViewById(R.id.tv_version_code);
            TextView tvContent = layout.findViewById(R.id.tv_content);
            tvVersionCode.setText(version.getNumber());
            tvContent.setText(version.getText());
            // Dismisses the dialog, then starts the download with the progress dialog enabled.
            layout.findViewById(R.id.btn_update_now).setOnClickListener(v -> {
                updateDialog.dismiss();
                updateApk(true);
            });
            // Closing records that the new version was reminded; in a forced update it ends the
            // whole process instead of only dismissing.
            layout.findViewById(R.id.img_exit).setOnClickListener(view -> {
                //记录已提醒过新版本
                AppDataCache.UserConfigCache.setNewVersionRemind(true);
                //强更下，直接退出APP
                if (force) {
                    System.exit(0);
                } else {
                    updateDialog.dismiss();
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.Translucent_Dialog_Dark_Back);
            builder.setView(layout);
            builder.setCancelable(false);
            // Together with setCancelable(false), the first back-key press is consumed, so the
            // user has to use one of the two buttons.
            builder.setOnKeyListener((dialogInterface, i, keyEvent) -> i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0);
            updateDialog = builder.create();
        }
        updateDialog.show();
        Window window = updateDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: on a 1080-pixel-wide screen the dialog is 864 wide and 1296 tall, as height
            // is 1.5 times width.
            params.width = 4 * UiUtil.getScreenWidth(mActivity) / 5;
            params.height = 3 * params.width / 2;
            window.setAttributes(params);
        }
    }

    @Override
    public void updateApk(final boolean showProgress) {
        // Stored in the field because the lambda and the anonymous observer below read
        // this.showProgress.
        this.showProgress = showProgress;
        // Each branch emits one code, 1 when the APK at the version's cache path is ready and 2 on
        // a handled failure, then completes; an exception outside the try reaches onError instead.
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            //目标版本的本地安装包
            File localApkFile = new File(getApkPath(cloudVersionName));
            //如果找到了本地安装包，并且MD5正确，就直接返回成功即可
            if (localApkFile.exists() && TextUtils.equals(packageMd5, MD5Utils.getFileMD5(localApkFile.getAbsolutePath()))) {
                ZldLog.d(TAG, "安装包已存在且MD5校验成功");
                emitter.onNext(1);
                emitter.onComplete();
            } else {
                // A cached file with the wrong MD5 is deleted and also clears the stored
                // incremental-update setting, so later checks pick the full package.
                if (localApkFile.exists()) {
                    ZldLog.e(TAG, "文件MD5不匹配，重新下载");
                    usePatch = false;
                    AppDataCache.UserConfigCache.setUseIncrementalUpdate(usePatch);
                    FileUtil.deleteFile(localApkFile);
                }
                // Any leftover temporary file is removed first so createNewFile can succeed; a
                // false return ends with code 2.
                File downloading = new File(getDownloadingPath());
                FileUtil.deleteFile(downloading);
                try {
                    if (downloading.createNewFile()) {
                        // The progress dialog is created only if not already showing; initProgress
                        // posts to the UI thread because this code runs in the background.
                        if (this.showProgress && (progressDialog == null || !progressDialog.isShowing())) {
                            initProgress();
                        }
                        ZldLog.d(TAG, String.format("开始下载%s安装包", usePatch ? "增量" : "全量"));
                        ZldLog.d(TAG, "下载地址：" + packageUrl);
                        // Characters in the allowed set are kept as they are, so the scheme, path
                        // separators, query and existing percent escapes survive while others,
                        // such as spaces, are escaped.
                        String encode = Uri.encode(packageUrl, "-![.:/,%?&=]");
                        URL url = new URL(encode);
                        URLConnection conn = url.openConnection();
                        try (InputStream is = conn.getInputStream();
                             FileOutputStream fos = new FileOutputStream(downloading)) {
                            double fileSize = conn.getContentLength();
                            byte[] bytes = new byte[1024];
                            double readSize = 0.0;
                            int length;
                            int progress = 0, preProgress = 0;
                            while ((length = is.read(bytes)) != -1) {
                                fos.write(bytes, 0, length);
                                readSize += length;
                                // Percent of Content-Length read so far; e.g. after 20480 of
                                // 2048000 bytes progress is 1, and it is posted only when the
                                // whole percent changes, limiting UI updates.
                                progress = (int) (readSize / fileSize * 100);
                                if (preProgress != progress) {
                                    if (this.showProgress) {
                                        publishProgress(progress);
                                    }
                                    preProgress = progress;
                                }
                            }
                        }
                        ZldLog.d(TAG, "下载成功 md5:" + MD5Utils.getFileMD5(downloading.getAbsolutePath()));

                        // The data first lands in the temporary file and is only renamed after the
                        // whole stream was read, so the version path receives finished data.
                        if (usePatch) {
                            //下载的是增量包，重命名并开始合并
                            File patch = new File(getPatchPath());
                            if (downloading.renameTo(patch)) {
                                ZldLog.d(TAG, "差分包重命名成功");
                                ZldLog.d(TAG, "差分包 MD5:" + MD5Utils.getFileMD5(patch.getAbsolutePath()));
                                // The target APK file is created empty before bspatch writes into
                                // it the merge of the installed APK and the patch.
                                if (localApkFile.createNewFile()) {
                                    ZldLog.d(TAG, "新APK文件创建成功，开始合并");
                                    //合并生成APK
                                    PatchUtils.patch(extractApk(), localApkFile.getPath(), patch.getPath());
                                    ZldLog.d(TAG, "合并成功");
                                    String newApkMD5 = MD5Utils.getFileMD5(localApkFile.getAbsolutePath());
                                    ZldLog.d(TAG, "合并后安装包 MD5:" + newApkMD5);
                                    ZldLog.d(TAG, "服务器返回安装包 Md5:" + packageMd5);
                                    //合并之后的MD5不对则表示合并失败
                                    if (!TextUtils.equals(newApkMD5, packageMd5)) {
                                        ZldLog.e(TAG, "MD5校验失败");
                                        // A bad merge clears the stored incremental-update setting
                                        // so later checks fall back to the full package; both
                                        // files are deleted.
                                        usePatch = false;
                                        AppDataCache.UserConfigCache.setUseIncrementalUpdate(usePatch);
                                        FileUtil.deleteFile(localApkFile);
                                        FileUtil.deleteFile(patch);
                                        emitter.onNext(2);
                                        emitter.onComplete();
                                    } else {
                                        ZldLog.e(TAG, "MD5校验成功");
                                        // The patch is no longer needed once the merged APK
                                        // matches.
                                        FileUtil.deleteFile(patch);
                                        emitter.onNext(1);
                                        emitter.onComplete();
                                    }
                                } else {
                                    ZldLog.e(TAG, String.format("文件：%s创建失败", localApkFile.getPath()));
                                    FileUtil.deleteFile(patch);
                                    emitter.onNext(2);
                                    emitter.onComplete();
                                }
                            } else {
                                ZldLog.d(TAG, String.format("文件:%s重命名失败", downloading.getPath()));
                                FileUtil.deleteFile(downloading);
                                emitter.onNext(2);
                                emitter.onComplete();
                            }
                        } else {
                            //下载的是全量包，直接重命名
                            if (downloading.renameTo(localApkFile)) {
                                // A full package is also checked against the server MD5 and
                                // deleted when it differs.
                                String newApkMD5 = MD5Utils.getFileMD5(localApkFile.getAbsolutePath());
                                if (TextUtils.equals(newApkMD5, packageMd5)) {
                                    emitter.onNext(1);
                                    emitter.onComplete();
                                } else {
                                    ZldLog.e(TAG, "MD5校验失败");
                                    FileUtil.deleteFile(localApkFile);
                                    emitter.onNext(2);
                                    emitter.onComplete();
                                }
                            } else {
                                ZldLog.d(TAG, String.format("文件:%s重命名失败", downloading.getPath()));
                                FileUtil.deleteFile(downloading);
                                emitter.onNext(2);
                                emitter.onComplete();
                            }
                        }
                    } else {
                        ZldLog.d(TAG, String.format("文件:%s创建失败", downloading.getPath()));
                        emitter.onNext(2);
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    ZldLog.e(TAG, "更新失败：" + e);
                    usePatch = false;
                    AppDataCache.UserConfigCache.setUseIncrementalUpdate(usePatch);
                    emitter.onNext(2);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // 1 installs the APK from the version's cache path; 2 tells the view the
                        // download failed, passing the force flag.
                        switch (integer) {
                            case 1:
                                // The dialog is cancelled only when this run used it.
                                if (CheckVersionPresenter.this.showProgress && progressDialog != null) {
                                    progressDialog.cancel();
                                }
                                installApk(getApkPath(cloudVersionName));
                                break;
                            case 2:
                                if (CheckVersionPresenter.this.showProgress && progressDialog != null) {
                                    progressDialog.cancel();
                                }
                                checkVersionView.downloadFailed(force);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when code outside the try throws, such as the MD5 check of an
                        // existing file; handled like code 2.
                        if (CheckVersionPresenter.this.showProgress && progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        checkVersionView.downloadFailed(force);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts to the UI thread because updateApk calls it from the computation thread; the dialog
     * runs from 0 to 100 and ignores outside touches and the first back-key press.
     */
    private void initProgress() {
        mActivity.runOnUiThread(() -> {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0);
            progressDialog.show();
        });
    }

    /**
     * Posts each new percent to the UI thread; ignored if the dialog has not been created yet.
     */
    private void publishProgress(final int progress) {
        mActivity.runOnUiThread(() -> {
            if (progressDialog != null) {
                progressDialog.setProgress(progress);
            }
        });
    }

    /**
     * The file name embeds the version, so an APK already downloaded for the same version is
     * reused when its MD5 matches.
     */
    private String getApkPath(String newVersion) {
        return String.format("%s/zld_face_rec_app%s.apk", FileUtil.getDiskCacheDirPath(mActivity), newVersion);
    }

    /**
     * One fixed temporary path is shared by all downloads, so it is cleared before each attempt.
     */
    private String getDownloadingPath() {
        return String.format("%s/downloading", FileUtil.getDiskCacheDirPath(mActivity));
    }

    private String getPatchPath() {
        return String.format("%s/PATCH.patch", FileUtil.getDiskCacheDirPath(mActivity));
    }

    /**
     * Returns the path of the installed APK, which is the old file when merging a patch and must
     * exist for checkVersion to choose patching.
     */
    private String extractApk() {
        String publicSourceDir = mActivity.getApplicationInfo().sourceDir;
        ZldLog.d(TAG, "提取到APK地址为：" + publicSourceDir);
        return publicSourceDir;
    }


    private void installApk(String filePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(mActivity, "com.misatix.zld_face_rec_app.fileProvider", new File(filePath)), "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            }
            mActivity.startActivity(intent);
            mActivity.finish();
        } catch (Exception e) {
            Log.e(TAG, "installApk: ", e);
        }
    }


    @Override
    public void onDestroy() {
        // Drops the activity reference and disposes both the version request and any running
        // download subscription.
        mActivity = null;
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
