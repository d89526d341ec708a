/*
 * Decides whether performance recording runs and owns the one PerformanceMonitor that records.
 * init() asks checkOpenMonitor, which keeps a per-day choice in a small text file in the disk
 * cache directory, while init(boolean) forces recording on or off. Monitors are created only by
 * checkAndCreatePerformanceMonitor, which exits any earlier one first. The getters forward to the
 * current monitor and give null or an empty list when none exists.
 */
package com.misatix.zld_face_rec_app.monitor;

import android.text.TextUtils;

import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * describe :性能录制管理对象
 */
public class PerformanceMonitorManager {
    private static final String TAG = "PerformanceMonitorManager";
    private static PerformanceMonitorManager mInstance;
    /**
     * Formats to day precision only, so a parsed date is midnight of its day and two parsed dates
     * are equal exactly when they name the same day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private PerformanceMonitor performanceMonitor;  // 性能监控器
    private boolean monitorNeedOpen;                // 是否需要开启性能监控

    public static PerformanceMonitorManager getInstance() {
        if (mInstance == null) {
            synchronized (PerformanceMonitorManager.class) {
                mInstance = new PerformanceMonitorManager();
            }
        }
        return mInstance;
    }

    private PerformanceMonitorManager() {
    }

    /**
     * 初始化
     */
    public void init() {
        // When the flag comes out false nothing is started, and an existing monitor is not exited.
        monitorNeedOpen = checkOpenMonitor();
        if (monitorNeedOpen) {
            checkAndCreatePerformanceMonitor();
        }
    }

    /**
     * 根据传递过来的配置，初始化一次性能检测 适用于手动手动开启或者关闭性能监控的场景
     *
     * @param monitorNeedOpen true：开启性能监控 false：关闭性能监控
     */
    public void init(boolean monitorNeedOpen) {
        this.monitorNeedOpen = monitorNeedOpen;
        // The monitor is recreated when the flag is true and stopped when it is false.
        if (monitorNeedOpen) {
            checkAndCreatePerformanceMonitor();
        } else {
            exit();
        }
    }

    /**
     * 创建性能监控器
     */
    private void checkAndCreatePerformanceMonitor() {
        // An existing monitor gets its exit call before its reference is dropped.
        if (performanceMonitor != null) {
            performanceMonitor.exit();
            performanceMonitor = null;
        }
        performanceMonitor = new PerformanceMonitor(new File(FileUtil.getDiskCacheDirFile(ZLDApplication.getInstance()), "ZldMonitorLog.txt"));
        performanceMonitor.start();
    }

    /**
     * 检查是否需要开启性能监控
     */
    private boolean checkOpenMonitor() {
        // The stored flag is reused only when the stored date is today; otherwise a fresh draw is
        // made. Date and flag are rewritten either way.
        boolean isDateEqual = false;
        boolean isDayOpen = false;
        MonitorConfig monitorConfig = null;
        File configFile = getConfigFile();
        // 判断配置文件存在并且时间是否已经日期更新了
        if (configFile.exists() && configFile.isFile()) {
            monitorConfig = getConfigFromFile(configFile);
            // An empty date skips the comparison, so a new draw follows. getConfigFromFile leaves
            // the date empty for a malformed or unreadable file.
            if (!TextUtils.isEmpty(monitorConfig.date)) {
                try {
                    Date callDate = dateFormat.parse(monitorConfig.date);
                    // Formatting today and parsing it back drops the time of day, so a stored date
                    // whose text equals today's text compares as 0.
                    Date nowDate = dateFormat.parse(dateFormat.format(new Date()));
                    if (callDate.compareTo(nowDate) == 0) {
                        isDateEqual = true;
                        isDayOpen = monitorConfig.open;
                    }
                } catch (Exception e) {
                    // A date that cannot be parsed is only logged; isDateEqual stays false, so the
                    // day is drawn again.
                    ZldLog.e(TAG, e);
                }
            }
        }
        // 当配置文件不存在或者已经不是当前日期了，需要从新配置是否开启性能监控(90%的概率开启性能监控)
        if (monitorConfig == null) {
            monitorConfig = new MonitorConfig();
        }
        if (!isDateEqual) {
            // Math.random lies in [0, 1), so this is true for about nine draws in ten.
            isDayOpen = Math.random() < 0.9;
        }
        monitorConfig.date = dateFormat.format(new Date());
        monitorConfig.open = isDayOpen;
        writeConfigToFile(monitorConfig, configFile);
        return isDayOpen;
    }

    /**
     * 获取配置文件
     */
    private File getConfigFile() {
        return new File(FileUtil.getDiskCacheDirFile(ZLDApplication.getInstance()), "zldMonitorConfig.txt");
    }

    /**
     * 从配置文件中读取配置
     */
    private MonitorConfig getConfigFromFile(File configFile) {
        MonitorConfig monitorConfig = new MonitorConfig();
        String[] config = null;
        try {
            String fileText = FileUtil.readFile(configFile);
            // The stored form is the date, one space, then the flag. Text with no space, or that
            // does not split into exactly two parts, keeps the defaults: an empty date and false.
            if (fileText.contains(" ")) {
                config = fileText.split(" ");
                if (config.length != 2) {
                    return monitorConfig;
                } else {
                    monitorConfig.date = config[0];
                    // Boolean.valueOf is true only for the text true in any letter case; anything
                    // else reads as false.
                    monitorConfig.open = Boolean.valueOf(config[1]);
                }
            }
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        return monitorConfig;
    }

    /**
     * 将配置写入到配置文件中
     */
    private void writeConfigToFile(MonitorConfig monitorConfig, File configFile) {
        if (monitorConfig == null || configFile == null) {
            return;
        }
        try {
            // Writes the same date, space, flag form that getConfigFromFile splits.
            FileUtil.writeFile(configFile, String.format("%s %s", monitorConfig.date, monitorConfig.open));
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
    }

    public boolean monitorNeedOpen() {
        return monitorNeedOpen;
    }

    /**
     * The reference is kept, so the getters still reach the exited monitor until a later
     * init(true) replaces it.
     */
    public void exit() {
        if (performanceMonitor != null) {
            performanceMonitor.exit();
        }
    }

    /**
     * 获取录制的文件
     */
    public File getMonitorFile() {
        if (performanceMonitor != null) {
            return performanceMonitor.getMonitorFile();
        }
        return null;
    }

    /**
     * 获取录制数据
     */
    public List<MonitorEntity> getMonitorList() {
        // Returns a new list on every call, empty when there is no monitor or no entries, so
        // callers never receive null.
        List<MonitorEntity> monitorList = new ArrayList<>();
        if (performanceMonitor != null) {
            List<MonitorEntity> list = performanceMonitor.getMonitorList();
            if (list != null && !list.isEmpty()) {
                monitorList.addAll(list);
            }
        }
        return monitorList;
    }

    /**
     * 获取录制数据的头部信息
     */
    public MonitorHeaderEntity getMonitorHeader() {
        if (performanceMonitor != null) {
            return performanceMonitor.getMonitorHeader();
        }
        return null;
    }

    /* ————————————————— 内部类 ———————————————— */

    /**
     * 监控管理者配置类
     */
    static class MonitorConfig {
        String date = "";    // 配置的日期
        boolean open = false;    // 是否开启性能监控
    }

}
