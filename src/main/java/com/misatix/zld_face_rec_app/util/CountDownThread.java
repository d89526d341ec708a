/*
 * Runs a once-per-second countdown on a background thread, posts "Ns后重发" text to a TextView
 * through the main looper, and calls the completion listener when the count reaches zero. start()
 * clears the stop flag before run() begins. quit() sets the flag again, drops the view and
 * interrupts the sleep so the loop can end early.
 */
package com.misatix.zld_face_rec_app.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

/**
 * 倒计时线程
 */

public class CountDownThread extends Thread {

    private static final String TAG = "CountDownThread";

    private TextView mTextView;
    private int mSecond;
    private int mCurrentSecond;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean stop;
    private OnCompleteListener onCompleteListener;

    public CountDownThread(TextView textView, int second) {
        mTextView = textView;
        mSecond = second;
        // The count starts at the full value. A thread built with 3 shows 3, 2, 1 and completes
        // about three seconds later.
        mCurrentSecond = mSecond;
        stop = true;
    }

    @Override
    public synchronized void start() {
        stop = false;
        super.start();
    }

    @Override
    public void run() {
        super.run();
        while (!stop) {
            if (mCurrentSecond > 0) {
                if (null != mTextView) {
                    // 先取当前秒数，避免主线程执行时已被减一
                    final int second = mCurrentSecond;
                    mHandler.post(() -> {
                        if (null != mTextView) {
                            mTextView.setText(String.format("%ss后重发", second));
                        }
                    });
                }

                mCurrentSecond -= 1;
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    if (stop) return;
                    interrupt();
                }
            } else {
                // The listener runs on this worker thread, not the main thread, so it must post
                // any view work itself.
                if (onCompleteListener != null) onCompleteListener.onComplete();
                return;
            }
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        onCompleteListener = listener;
    }


    public void quit() {
        stop = true;
        // Nulling the view makes posts already in the queue skip their setText through the null
        // check inside the runnable.
        mTextView = null;
        try {
            interrupt();
        } catch (Exception e) {
            Log.e(TAG, "quit()", e);
        }
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
