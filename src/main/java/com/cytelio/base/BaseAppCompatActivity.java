package com.cytelio.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cytelio.util.UiUtil;
import com.cytelio.widget.RoundProgressDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of every screen. onCreate sets the layout from getLayoutResId, binds the ButterKnife views
 * in initBind and then calls initView(savedInstanceState), which by default calls initView().
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements IBaseActivity {

    /**
     * Request code of requestPermission. Other request codes go past the base untouched.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x7E1;

    protected String TAG = getClass().getSimpleName();

    /**
     * This screen, for code that needs an Activity inside listeners and lambdas.
     */
    protected Activity mActivity;

    /**
     * For delayed work on the main thread. What is still pending when the screen is destroyed is
     * dropped.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    private RoundProgressDialog roundProgressDialog;

    /**
     * The callback of the request in progress. A newer request replaces it.
     */
    private PermissionCallback permissionCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        if (showImmersionWindowStatus()) {
            setImmersionWindowStatus();
        }
        setContentView(getLayoutResId());
        initBind();
        initView(savedInstanceState);
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutResId();

    /**
     * 初始化界面，在布局和绑定完成后调用
     */
    protected abstract void initView();

    /**
     * For screens that need the saved state, e.g. to hand it to a MapView. Overrides call super so
     * that initView() still runs.
     */
    protected void initView(@Nullable Bundle savedInstanceState) {
        initView();
    }

    /**
     * Binds the views of the layout. Subclasses add their own registrations after super.
     */
    protected void initBind() {
        ButterKnife.bind(this);
    }

    /**
     * True gives a white status bar with dark icons over the screen's white title bar. Camera and
     * full-screen screens return false.
     */
    protected boolean showImmersionWindowStatus() {
        return true;
    }

    private void setImmersionWindowStatus() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Dark status bar icons need API 23, so older systems keep their own status bar.
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Hides the status bar, for camera and full-screen pages.
     */
    protected void fullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Runs callback at once when every permission is already granted; otherwise asks for the
     * missing ones and runs it only if the user grants them all.
     */
    public void requestPermission(PermissionCallback callback, String... permissions) {
        List<String> lackPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                lackPermissions.add(permission);
            }
        }
        if (lackPermissions.isEmpty()) {
            callback.onGranted();
            return;
        }
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, lackPermissions.toArray(new String[0]), REQUEST_CODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        // An empty result means the request was interrupted, which counts as refused.
        boolean allGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            callback.onGranted();
        } else {
            showToastMessage("缺少必要的权限，请到设置中开启");
        }
    }

    @Override
    public void showToastMessage(String message) {
        UiUtil.showToast(this, message);
    }

    @Override
    public void showRoundProgressDialog() {
        if (roundProgressDialog == null) {
            roundProgressDialog = new RoundProgressDialog(this);
        }
        roundProgressDialog.showProgressDialog();
    }

    /**
     * The message only takes effect when this is the screen's first progress dialog; see
     * RoundProgressDialog.showProgressDialog(String).
     */
    public void showRoundProgressDialog(String message) {
        if (roundProgressDialog == null) {
            roundProgressDialog = new RoundProgressDialog(this);
        }
        roundProgressDialog.showProgressDialog(message);
    }

    @Override
    public void closeRoundProgressDialog() {
        if (roundProgressDialog != null) {
            roundProgressDialog.closeProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        // A dialog still showing would outlive its window.
        closeRoundProgressDialog();
        super.onDestroy();
    }

    /**
     * Called by requestPermission once every asked permission is granted.
     */
    public interface PermissionCallback {
        void onGranted();
    }
}
