/*
 * Static logger that always sends each message to Android's Log and, once Init has created and
 * started a LogQueue for a directory, also queues a formatted LogBean for it. Until Init runs, or
 * while closeSaveToFile is in effect, calls reach only logcat. Queuing needs both the global
 * saveToFile flag and the per-call save argument, except crash, which has no save argument.
 * getRuntimeLogs reads back the same directory, and buildMessage formats every queued entry with a
 * timestamp and tag.
 */
package com.cytelio.ZldLog;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ZldLog {

    /**
     * Set only by Init; while null or empty, getRuntimeLogs returns an empty list.
     */
    private static String mLogDir;

    /**
     * Null until Init, so every logging method checks it before queuing.
     */
    private static LogQueue mLogQueue;


    /**
     * Global switch checked by every level together with its own save argument.
     */
    private static Boolean saveToFile = true;

    /**
     * 开启保存日志到文件
     */
    public static synchronized void openSaveToFile() {
        saveToFile = true;
    }

    /**
     * 关闭保存日志到文件
     */
    public static synchronized void closeSaveToFile() {
        saveToFile = false;
    }

    /**
     * 初始化，指定log的存储路径
     */
    public static synchronized void Init(String logDir) {
        mLogDir = logDir;
        mLogQueue = new LogQueue(logDir);
        // Calling Init again replaces the reference with a newly started queue for the new
        // directory.
        mLogQueue.start();
    }

    /**
     * ERROR日志，保存到文件
     */
    public static void e(String TAG, String msg) {
        e(TAG, msg, true);
    }

    /**
     * ERROR日志，保存到文件
     */
    public static void e(String TAG, Throwable throwable) {
        e(TAG, throwable.toString(), true);
    }


    /**
     * ERROR日志，选择是否保存到文件
     */
    public static void e(String TAG, String msg, boolean save) {
        Log.e(TAG, msg);
        // 写入文件
        if (null != mLogQueue && saveToFile && save) {
            mLogQueue.add(new LogBean(buildMessage(TAG, msg, LogType.ERROR), LogType.ERROR));
        }
    }

    /**
     * ERROR日志，保存到文件
     */
    public static void e(String TAG, String msg, Throwable throwable) {
        e(TAG, msg, throwable, true);
    }

    /**
     * ERROR日志，选择是否保存到文件
     */
    public static void e(String TAG, String msg, Throwable throwable, boolean save) {
        // Logcat gets the fixed text "e: " plus the throwable's stack trace, while msg appears
        // only in the queued entry.
        Log.e(TAG, "e: ", throwable);
        // 写入文件
        if (null != mLogQueue && saveToFile && save) {
            mLogQueue.add(new LogBean(buildMessage(TAG, String.format("%s--->%s", msg, throwable.toString()), LogType.ERROR), LogType.ERROR));
        }
    }

    /**
     * DEBUG日志，保存到文件
     */
    public static void d(String TAG, String msg) {
        d(TAG, msg, true);
    }

    /**
     * DEBUG日志，选择是否保存到文件
     */
    public static void d(String TAG, String msg, boolean save) {
        Log.d(TAG, msg);
        if (null != mLogQueue && saveToFile && save) {
            mLogQueue.add(new LogBean(buildMessage(TAG, msg, LogType.DEBUG), LogType.DEBUG));
        }
    }

    /**
     * INFO日志，保存到文件
     */
    public static void i(String TAG, String msg) {
        i(TAG, msg, true);
    }

    /**
     * INFO日志，选择是否保存到文件
     */
    public static void i(String TAG, String msg, boolean save) {
        Log.i(TAG, msg);
        if (null != mLogQueue && saveToFile && save) {
            mLogQueue.add(new LogBean(buildMessage(TAG, msg, LogType.INFO), LogType.INFO));
        }
    }

    /**
     * INFO日志，保存到文件
     */
    public static void i(String TAG, String msg, Throwable throwable) {
        i(TAG, msg, throwable, true);
    }

    /**
     * INFO日志，选择是否保存到文件
     */
    public static void i(String TAG, String msg, Throwable throwable, boolean save) {
        Log.i(TAG, String.format("%s--->%s", msg, throwable.toString()));
        if (null != mLogQueue && saveToFile && save) {
            mLogQueue.add(new LogBean(buildMessage(TAG, String.format("%s--->%s", msg, throwable.toString()), LogType.INFO), LogType.INFO));
        }
    }

    /**
     * 崩溃日志
     */
    public static void crash(String TAG, String msg) {
        Log.e(TAG, msg);
        // Crash entries skip the per-call save argument and are gated only by Init and the global
        // switch.
        if (null != mLogQueue && saveToFile) {
            mLogQueue.add(new LogBean(buildMessage(TAG, msg, LogType.CRASH), LogType.CRASH));
        }
    }


    /**
     * 获取log日志列表
     */
    public static List<File> getRuntimeLogs() {
        List<File> logs = new ArrayList<>();
        if (!TextUtils.isEmpty(mLogDir)) {
            File dir = new File(mLogDir);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                // Only the name prefix is checked, so "log_1.txt" is listed and "app.log" is not.
                for (File f : files) {
                    if (f.getName().startsWith("log")) {
                        logs.add(f);
                    }
                }
            }
        }
        return logs;
    }

    /**
     * 构造日志格式
     */
    private static String buildMessage(String TAG, String msg, LogType type) {
        try {
            StringBuilder sb = new StringBuilder();
            // Non-crash messages longer than 5000 characters are replaced by a placeholder, so a
            // 6000-character INFO message queues only timestamp, tag and the notice, while a CRASH
            // message of any length is kept whole.
            if (msg.length() > 5000 && type != LogType.CRASH) {
                sb.append(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date()));
                sb.append("/");
                sb.append(TAG);
                sb.append("--->");
                sb.append("超过5000字限制，不予输出");
                sb.append("\n\n");
            } else {
                // Entry layout is month-day hour:minute:second.millis, then "/TAG--->msg", then
                // two newlines so entries are separated by a blank line.
                sb.append(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date()));
                sb.append("/");
                sb.append(TAG);
                sb.append("--->");
                sb.append(msg);
                sb.append("\n\n");
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "buildMessage: ", e);
            return "";
        }
    }
}
