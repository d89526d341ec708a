package com.misatix.zld_face_rec_app.util;

import android.content.Context;

/**
 * 类描述：dp 与 px 的换算
 */
public class Dip2PxUtils {

    /**
     * Pixels for a dp value on this screen, rounded to the nearest pixel: 3dp at density 3.0
     * gives 9.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
