/*
 * Static helpers that turn stored team times and point values into display text and compute the
 * daily working hours shown by TeamDetailView.
 */
package com.misatix.zld_face_rec_app.view.team;

import android.text.TextUtils;

import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
import com.cytelio.ZldLog.ZldLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TeamHelper {

    private static final String TAG = "TeamHelper";

    /**
     * Adds both shifts in milliseconds and converts the sum to hours, e.g. 08:00–12:00 plus
     * 13:00–17:30 gives 4 + 4.5 = 8.5. A negative total yields 0, and a parse failure is logged
     * and also yields 0. The HH:mm parse may stop before the end of the text, so 08:00:00 is read
     * as 08:00.
     */
    static float getHour(String firstOnDuty, String firstOffDuty, String secondOnDuty, String secondOffDuty) {
        float time = 0;
        try {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.CHINA);

            //开始考勤时间
            Date entranceFirstTime = df.parse(firstOnDuty);
            //结束考勤时间
            Date exitFirstTime = df.parse(firstOffDuty);
            //开始考勤时间
            Date entranceSecondTime = df.parse(secondOnDuty);
            //结束考勤时间
            Date exitSecondTime = df.parse(secondOffDuty);
            //记录时间的毫秒数
            long workTime;

            workTime = (exitFirstTime.getTime() - entranceFirstTime.getTime()) + (exitSecondTime.getTime() - entranceSecondTime.getTime());

            if (workTime < 0) {
                time = 0;
            } else {
                float seconds = workTime / 1000.0f;
                float mins = seconds / 60.0f;
                time = mins / 60.0f;
            }
        } catch (Exception e) {
            ZldLog.e(TAG, "processWorkTime()", e);
        }

        return time;
    }

    /**
     * 格式化显示的时间 例如 09:00:00 -> 09:00
     */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        if (time.contains(":")) {

            String[] mArrays = time.split(":");

            // Only values with exactly three parts lose their seconds, e.g. 09:00:00 becomes
            // 09:00; 09:00 or text with no colon comes back as it was.
            if (mArrays.length != 3) {
                return time;
            }

            return mArrays[0] + ":" + mArrays[1];

        } else {
            return time;
        }
    }

    public static String formatHalfOrWholeText(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        try {
            // Divides the number by 60, e.g. 90 becomes 1.5 through formatOnePoint; text that is
            // not a number is returned unchanged.
            return NumberFormatUtil.formatOnePoint(Float.valueOf(time)/60.0f);
        } catch (Exception e) {
            return time;
        }
    }

}
