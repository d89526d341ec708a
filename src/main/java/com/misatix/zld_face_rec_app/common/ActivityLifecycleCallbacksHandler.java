/*
 * Tracks whether the app has any started activity by counting onActivityStarted against
 * onActivityStopped, and tells registered listeners when that count leaves or returns to zero. One
 * lazily created instance holds the started count, a foreground flag and a created-minus-destroyed
 * activity count. These counts change only once the instance is registered with the Application as
 * its lifecycle callbacks. Listeners receive false when the app comes to the foreground and true
 * when it goes to the background, and isBackground reads the same flag.
 */
package com.misatix.zld_face_rec_app.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.cytelio.ZldLog.ZldLog;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleCallbacksHandler implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActLifeClbHan";

    /**
     * Volatile so that, once created, the shared instance is visible to other threads reading it
     * through getInstance.
     */
    private volatile static ActivityLifecycleCallbacksHandler mInstance;

    public static ActivityLifecycleCallbacksHandler getInstance() {
        if (mInstance == null) {
            synchronized (ActivityLifecycleCallbacksHandler.class) {
                mInstance = new ActivityLifecycleCallbacksHandler();
            }
        }
        return mInstance;
    }

    private boolean mIsForeground = false;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means no activity
     * of the app is started.
     */
    private int mStartedCount = 0;
    /**
     * Raised in onActivityCreated and lowered in onActivityDestroyed, so it counts activities
     * created but not yet destroyed.
     */
    private int mAliveActivityCount = 0;

    private ActivityLifecycleCallbacksHandler() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated: " + activity.toString());
        mAliveActivityCount++;

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 counts as entering the foreground. Switching activities starts
        // the new one (1 to 2) before stopping the old one (2 to 1), so no callback fires for it.
        if (mStartedCount == 0) {
            mIsForeground = true;
            ZldLog.i(TAG, "APP进入前台");
            if (!mListenerList.isEmpty()) {
                for (OnApplicationLifeChangedListener listener :
                        mListenerList) {
                    listener.onApplicationLifeChanged(false);
                }
            }
        }
        mStartedCount++;
        Log.i(TAG, "onActivityStarted: " + activity.toString() + ", StartedCount:" + mStartedCount);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.i(TAG, "onActivityResumed: " + activity.toString());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.i(TAG, "onActivityPaused: " + activity.toString());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
        Log.i(TAG, "onActivityStopped: " + activity.toString() + ", StartedCount:" + mStartedCount);
        // Clamps at zero so an unmatched stop cannot leave the count negative, which would
        // otherwise delay the next 0 to 1 foreground transition.
        if (mStartedCount < 0) {
            mStartedCount = 0;
        }
        if (mStartedCount == 0) {
            mIsForeground = false;
            ZldLog.i(TAG, "APP进入后台");
            if (!mListenerList.isEmpty()) {
                for (OnApplicationLifeChangedListener listener :
                        mListenerList) {
                    listener.onApplicationLifeChanged(true);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.i(TAG, "onActivitySaveInstanceState: " + activity.toString());

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.i(TAG, "onActivityDestroyed: " + activity.toString());

        mAliveActivityCount--;
    }


    /**
     * Receives true when the last started activity stops and false when the first one starts.
     */
    public interface OnApplicationLifeChangedListener {
        void onApplicationLifeChanged(boolean isBackGround);
    }

    private final List<OnApplicationLifeChangedListener> mListenerList = new ArrayList<>();

    /**
     * Null is ignored. The same listener added twice is notified twice, and each
     * removeLifeListener call drops one occurrence.
     */
    public void addLifeListener(OnApplicationLifeChangedListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mListenerList) {
            mListenerList.add(listener);
        }
    }

    public void removeLifeListener(OnApplicationLifeChangedListener listener) {
        if (listener == null) {
            return;
        }
        if (!mListenerList.isEmpty()) {
            synchronized (mListenerList) {
                mListenerList.remove(listener);
            }
        }
    }

    /**
     * Returns true before any activity has started, since the flag begins false.
     */
    public boolean isBackground() {
        return !mIsForeground;
    }

    public int getAliveActivityCount() {
        return mAliveActivityCount;
    }
}
