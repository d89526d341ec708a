package com.misatix.zld_face_rec_app.base;

import com.umeng.analytics.MobclickAgent;
import com.cytelio.base.BaseFragment;

/**
 * Base of the fragments that need page analytics but no WebSocket messages.
 */
public abstract class BaseAnalyticsFragment extends BaseFragment {

    /**
     * Page tracking uses the simple class name, the same in onPageStart and onPageEnd, so the page
     * time is paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    private long lastClickTime = 0;

    /**
     * Has a fixed 500 ms window. Every call, including a fast one, resets the timer.
     */
    protected boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFast = currentTime - lastClickTime < 500;
        lastClickTime = currentTime;
        return isFast;
    }
}
