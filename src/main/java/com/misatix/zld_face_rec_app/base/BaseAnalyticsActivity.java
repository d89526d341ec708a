package com.misatix.zld_face_rec_app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the screens that need page analytics but no WebSocket messages. It keeps the photo
 * result handling of BaseAppPhotoActivity.
 */
public abstract class BaseAnalyticsActivity extends BaseAppPhotoActivity {

    /**
     * Opens the given screen without extras. The workbench uses it for menu entries that need no
     * special handling.
     */
    public static void startActivitys(Context context, Class<? extends Activity> targetClass) {
        context.startActivity(new Intent(context, targetClass));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private long lastClickTime = 0;

    /**
     * Returns true when called within 500 ms of the previous call. Every call moves the timer, so
     * steady tapping stays blocked.
     */
    protected boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFast = currentTime - lastClickTime < 500;
        lastClickTime = currentTime;
        return isFast;
    }
}
