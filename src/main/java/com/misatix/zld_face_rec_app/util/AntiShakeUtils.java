/*
 * Rejects repeat clicks on a view by keeping the last accepted click time in the view's tag, under
 * a fixed id, and flagging clicks that come sooner than an interval (one second by default).
 */
package com.misatix.zld_face_rec_app.util;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.view.View;

import com.misatix.zld_face_rec_app.R;

public class AntiShakeUtils {
    private static final long INTERNAL_TIME = 1000L;

    public static boolean isInvalidClick(@NonNull View view) {
        return isInvalidClick(view, INTERNAL_TIME);
    }

    /**
     * 判断是是否快速点击
     *
     * @param internal 时间间隔
     * @return true 是，false 否
     */
    public static boolean isInvalidClick(@NonNull View view, @IntRange(from = 0L) long internal) {
        boolean invalid = false;
        long curTime = System.currentTimeMillis();
        Object lastTimeObject = view.getTag(R.id.anti_shake_last_click_time);
        if (lastTimeObject == null) {
            view.setTag(R.id.anti_shake_last_click_time, curTime);
        } else if (lastTimeObject instanceof Long) {
            // A rejected click leaves the stored time as it was, so with 1000 ms, clicks at 0, 600
            // and 1100 ms give false, true, false.
            invalid = curTime - (long) lastTimeObject < internal;
            if (!invalid) {
                view.setTag(R.id.anti_shake_last_click_time, curTime);
            }
        }

        return invalid;
    }
}
