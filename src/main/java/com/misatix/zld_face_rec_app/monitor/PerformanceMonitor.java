/*
 * Samples the app's memory and GC statistics once a minute, appends them to a text file, and can
 * read them back. The constructor creates or opens the file for appending; if it created the file,
 * it first writes a marker line and a device header as JSON. start launches a background thread
 * whose loop sleeps a minute and then calls dump, which fills an entity and writes it as one JSON
 * line through the shared writer. getMonitorHeader and getMonitorList re-read the whole file,
 * check the marker and parse the header line or the sample lines. exit stops the thread and closes
 * the writer.
 */
package com.misatix.zld_face_rec_app.monitor;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.DateUtil;
import com.cytelio.util.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 性能监控
 */

class PerformanceMonitor {
    /**
     * Buffered UTF-8 writer appending to monitorFile. It is opened once in the constructor, shared
     * by the header write and every dump, and closed only by exit.
     */
    private Writer writer;
    private static final String TAG = "PerformanceMonitor";
    private File monitorFile;
    private MonitorThread monitorThread;
    private Queue<MonitorEntity> monitorEntityQueue;
    /**
     * First line of every monitor file; checkTextIsMonitor rejects any text that does not start
     * with it.
     */
    private final String MAGIC_NUMBER="com.misatix.zld_face_rec_app_Monitor";
    PerformanceMonitor(File file) {
        monitorEntityQueue = new ArrayDeque<>(3);
        this.monitorFile = file;
        // True only when this constructor created the file, so the header is written once and not
        // repeated when an existing file is reopened for appending.
        boolean isNewFile = false;
        if (!monitorFile.exists()) {
            try {
                if (monitorFile.createNewFile()){
                    isNewFile=true;
                }else {
                    ZldLog.e(TAG,String.format("文件%s创建失败",monitorFile.getAbsolutePath()));
                }
            } catch (Exception e) {
                ZldLog.e(TAG,e);
            }
        }
        if (monitorFile.exists()) {
            FileOutputStream fileOutputStream = null;
            OutputStreamWriter outputStreamWriter = null;
            try {
                // Append mode keeps the records from earlier runs in the same file.
                fileOutputStream = new FileOutputStream(monitorFile, true);
                outputStreamWriter = new OutputStreamWriter(fileOutputStream, Charset.forName("UTF-8"));
                writer = new BufferedWriter(outputStreamWriter);
                if (isNewFile){
                    writeHeader();
                }

            } catch (Exception e) {
                ZldLog.e(TAG, e);
                // 出错时才关闭,否则writer要保持打开供后续写入
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e1) {
                        ZldLog.e(TAG,"PerformanceMonitor  ",e1);
                    }
                }
                if (outputStreamWriter != null) {
                    try {
                        outputStreamWriter.close();
                    } catch (IOException e1) {
                        ZldLog.e(TAG,"PerformanceMonitor  ",e1);
                    }
                }
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e1) {
                        ZldLog.e(TAG,"PerformanceMonitor  ",e1);
                    }
                }
            }
        }
    }

    /**
     * 写入头部数据
     */
    private void writeHeader() {
        MonitorHeaderEntity headerEntity=new MonitorHeaderEntity();
        headerEntity.setBrand(Build.BRAND);
        headerEntity.setModel(Build.MODEL);
        try {
            PackageInfo packageInfo=ZLDApplication.getInstance().getPackageManager().getPackageInfo(ZLDApplication.getInstance().getPackageName(),0);
            if (!TextUtils.isEmpty(packageInfo.versionName)){
                headerEntity.setAppVersion(packageInfo.versionName);
            }
        } catch (Exception e) {
            ZldLog.e(TAG,"PerformanceMonitor  ",e);
        }
        headerEntity.setAndroidVersion(Build.VERSION.RELEASE);
        headerEntity.setCpuCores(CPUHelper.getCPUCores());
        Map<String,String> corePerfMap=new HashMap<>();
        // Each CPU directory name maps to its minimum and maximum frequency joined by a hyphen,
        // e.g. 300 and 1800 give 300-1800.
        for (File abCoreDir : CPUHelper.getCPUInfoDirs()) {
            String name=abCoreDir.getName();
            corePerfMap.put(name,String.format("%s-%s",CPUHelper.getCPUMinFreq(abCoreDir),CPUHelper.getCPUMaxFreq(abCoreDir)));
        }
        headerEntity.setCoresPref(corePerfMap);
        StringBuilder headerText = new StringBuilder();
        headerText.append(MAGIC_NUMBER).append("\n")
                .append(JSON.toJSONString(headerEntity)).append("\n");
        writeText(headerText.toString());
    }

    /**
     * 保存性能信息
     */
    private void dump() {
        // Takes a queued entity when one is present, otherwise creates a new one and queues it.
        // Fields that the steps below do not set keep their earlier values.
        MonitorEntity entity = monitorEntityQueue.poll();
        if (entity == null) {
            entity = new MonitorEntity();
            monitorEntityQueue.offer(entity);
        }
        entity.setRecordTime(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        dumpMemoryInfo(entity);
        dumpCPUInfo(entity);

        dumpGC(entity);
        String jsonString = JSON.toJSONString(entity);
        writeText(jsonString + "\n");
    }

    /**
     * 转存cpu信息
     *
     * @param entity
     */
    private void dumpCPUInfo(MonitorEntity entity) {

    }

    /**
     * 转存内存信息
     *
     * @param entity
     */
    private void dumpMemoryInfo(MonitorEntity entity) {
        entity.setPss(Debug.getPss());
        Runtime runtime = Runtime.getRuntime();
        long maxSize = runtime.maxMemory();
        long totalMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();
        // Used heap is allocated minus free, e.g. 64 MB total with 16 MB free gives 48 MB used.
        long used = totalMemory - freeMemory;
        entity.setMaxSize(maxSize);
        entity.setTotalMemory(totalMemory);
        entity.setUsedMemory(used);
        // Share of the maximum heap, e.g. 100 MB used of 256 MB is 0.390625, rounded half up to
        // 0.39.
        entity.setProportion(BigDecimal.valueOf((float) used / maxSize).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * 转存GC信息
     *
     * @param entity
     */
    private void dumpGC(MonitorEntity entity) {
        entity.setGcAllocCount(Debug.getGlobalAllocCount());
        entity.setGcAllocSize(Debug.getGlobalAllocSize());
        entity.setGcGlobalGcInvocationCount(Debug.getGlobalGcInvocationCount());
        // Debug.getRuntimeStat exists from Android M on; on older releases the three GC time
        // fields are not set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The statistics arrive as strings. A value that does not parse throws, is logged
                // by the catch below, and leaves the remaining statistics unset for this sample.
                String gcTime = Debug.getRuntimeStat("art.gc.gc.time");
                if (!TextUtils.isEmpty(gcTime)) {
                    entity.setGcTime(Long.valueOf(gcTime));
                }
                String gcBlockingCount = Debug.getRuntimeStat("art.gc.blocking-gc-count");
                if (!TextUtils.isEmpty(gcBlockingCount)) {
                    entity.setBlockingGCCount(Integer.valueOf(gcBlockingCount));
                }
                String gcBlockingTime = Debug.getRuntimeStat("art.gc.blocking-gc-time");
                if (!TextUtils.isEmpty(gcBlockingTime)) {
                    entity.setBlockingGCTime(Long.valueOf(gcBlockingTime));
                }
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }
        }
    }

    /**
     * 写入文本
     *
     * @param text
     */
    private void writeText(String text) {
        try {
            writer.append(text);
            // Flushing after each append puts every line on disk at once, so the readers see it
            // even while the writer stays open.
            writer.flush();
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
    }

    /**
     * 开始记录性能数据
     */
    void start() {
        // Quits any running thread first, so that repeated calls do not keep several loops
        // dumping.
        if (monitorThread != null) {
            monitorThread.quit();
            monitorThread = null;
        }
        monitorThread = new MonitorThread(this);
        monitorThread.start();
    }

    /**
     * 获取监控文件
     *
     * @return
     */
    File getMonitorFile() {
        return monitorFile;
    }

    /**
     * 获取监控数据列表,不包含头部数据
     *
     * @return
     */
    List<MonitorEntity> getMonitorList() {
        List<MonitorEntity> list = new ArrayList<>();

        try {
            // Reads the whole file on each call. The marker and header lines are skipped, and a
            // line that fails to parse is logged and left out, so the list can be shorter than the
            // number of sample lines.
            String text = FileUtil.readFile(getMonitorFile());
            if (checkTextIsMonitor(text)) {
                if(text.contains("\n")){
                    String[] split = text.split("\n");
                    // At least three lines are needed before any sample exists.
                    if (split.length > 2) {
                        for (int i = 2; i < split.length; i++) {
                            try {
                                MonitorEntity monitorEntity = JSON.parseObject(split[i], new TypeReference<MonitorEntity>() {
                                });
                                list.add(monitorEntity);
                            } catch (Exception e) {
                                ZldLog.e(TAG, e);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        return list;
    }

    /**
     * 获取监控头部信息
     *
     * @return
     */
    MonitorHeaderEntity getMonitorHeader() {

        // Returns the parsed second line. The result is null when the file lacks the marker, has
        // no second line, or cannot be read or parsed.
        try {
            String text = FileUtil.readFile(getMonitorFile());
            if (checkTextIsMonitor(text)) {
                if(text.contains("\n")){
                    String[] split = text.split("\n");
                    if (split.length > 1) {
                        return JSON.parseObject(split[1], new TypeReference<MonitorHeaderEntity>() {
                        });
                    }
                }

            }
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        return null;
    }
    /**
     * 检查文本内容是否是性能监控信息
     */
    private boolean checkTextIsMonitor(String text){
        // TextUtils.isEmpty covers both null and empty text, so either one yields false.
        return !TextUtils.isEmpty(text)&&text.startsWith(MAGIC_NUMBER);
    }
    void exit() {
        // exit must follow start, because monitorThread is dereferenced without a null check.
        monitorThread.quit();
        monitorThread = null;
        if (writer != null) {
            try {
                writer.close();
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }
        }
    }

    /**
     * 监控线程
     */
    private static class MonitorThread extends Thread {
        /**
         * Written by quit on the caller's thread and read by the loop in run, hence volatile.
         */
        private volatile boolean quit;
        private PerformanceMonitor performanceMonitor;

        MonitorThread(PerformanceMonitor performanceMonitor) {
            this.performanceMonitor = performanceMonitor;
        }

        @Override
        public synchronized void start() {
            // Resets the flag before the thread runs, so that the loop starts.
            quit = false;
            super.start();
        }

        @Override
        public void run() {
            // No Runnable was passed to Thread, so this call does nothing.
            super.run();
            while (!quit) {
                try {
                    // Sleeps a full minute before each dump, so the first sample appears one
                    // minute after start.
                    sleep(60 * 1000);
                } catch (InterruptedException e) {
                    // quit interrupts the sleep. The interrupt flag is restored and the loop ends
                    // at once instead of waiting out the minute.
                    interrupt();
                    break;
                }
                // Copies the field to a local because quit can set it to null from another thread
                // between the check and the call.
                PerformanceMonitor monitor = performanceMonitor;
                if (monitor != null) {
                    monitor.dump();
                }
            }
        }

        void quit() {
            quit = true;
            try {
                interrupt();
            } catch (Exception e) {
                ZldLog.e(TAG, e);
            }
            // Drops the monitor reference, so that a loop still finishing cannot dump again after
            // its next check.
            performanceMonitor = null;
        }
    }
}
