package com.cytelio.ZldLog;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Writes queued entries to one file per day in the log folder, on its own thread, so logging never
 * waits for the disk. Files are named "log_yyyy-MM-dd.txt", which ZldLog.getRuntimeLogs finds by
 * the "log" prefix.
 */
class LogQueue extends Thread {

    private static final String TAG = "LogQueue";

    private final String logDir;

    private final LinkedBlockingQueue<LogBean> queue = new LinkedBlockingQueue<>();

    LogQueue(String logDir) {
        super(TAG);
        this.logDir = logDir;
        // The writer must not keep the process alive on its own.
        setDaemon(true);
    }

    void add(LogBean logBean) {
        queue.offer(logBean);
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            LogBean logBean;
            try {
                logBean = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            write(logBean);
        }
    }

    private void write(LogBean logBean) {
        File dir = new File(logDir);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "write: cannot create " + logDir);
            return;
        }
        String fileName = String.format("log_%s.txt", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        // Appends, so every entry of the day ends up in the same file.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName), true), StandardCharsets.UTF_8)) {
            writer.write(logBean.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "write: ", e);
        }
    }
}
