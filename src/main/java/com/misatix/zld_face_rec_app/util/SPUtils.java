/*
 * Stores app settings in one private SharedPreferences file named by FILE_NAME. Every accessor
 * opens that file again through the given context. Writes use apply, and reads fall back to null
 * or false for keys that were never stored.
 */
package com.misatix.zld_face_rec_app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类描述：SharedPreferences 存取，所有数据保存在同一个文件中
 */
public class SPUtils {

    private static final String FILE_NAME = "zld_config";

    /**
     * Any Context works here; MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Null when the key was never stored.
     */
    public static String getSharedStringData(Context context, String key) {
        return getSharedPreferences(context).getString(key, null);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * False when the key was never stored.
     */
    public static boolean getSharedBooleanData(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, false);
    }

    public static void setSharedIntData(Context context, String key, int value) {
        // Written the same way as the other setters, with apply.
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
