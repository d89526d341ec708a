/*
 * Reads CPU facts from Linux sysfs: the core count, the per-core cpuN directories, and each core's
 * minimum and maximum frequency. Each numeric reader catches every exception, logs it and returns
 * 0 instead of failing.
 */
package com.misatix.zld_face_rec_app.monitor;

import android.text.TextUtils;

import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.FileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class CPUHelper {

    private static final String TAG = "CPUHelper";

    /**
     * Get the number of cpu cores
     */
    public static int getCPUCores() {
        // Stays 0 if reading or parsing fails, or if the content holds a dash but does not split
        // into exactly two parts.
        int cpuCores = 0;
        try {
            // The file holds either one number or a range. For "0-7", start 0 and end 7 give 7 - 0
            // + 1 = 8 cores.
            String path = "/sys/devices/system/cpu/possible";
            File file = new File(path);
            String content = FileUtil.readFile(file).trim();
            if (content.contains("-")) {
                String[] spilts = content.split("-");
                if (spilts.length == 2) {
                    int start = Integer.valueOf(spilts[0]);
                    int end = Integer.valueOf(spilts[1]);
                    cpuCores = end - start + 1;
                }
            } else {
                cpuCores = Integer.valueOf(content);
            }
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        return cpuCores;
    }

    /**
     * Get CPU information directory
     */
    public static List<File> getCPUInfoDirs() {
        File file = new File("/sys/devices/system/cpu/");
        // The filter keeps only names such as cpu0 or cpu12 and leaves out entries like cpufreq
        // and cpuidle; listFiles gives no order guarantee.
        File dirs[] = file.listFiles(CPUHelper::checkCPUDir);
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove entries.
        return Arrays.asList(dirs);
    }

    /**
     * CPU maximum frequency
     */
    public static long getCPUMaxFreq(File dir) {
        long cpuMaxFreq = 0;
        try {
            String path = "/cpufreq/cpuinfo_max_freq";
            // The leading slash does not make the path absolute here, because File(dir, path)
            // resolves it under dir, for example cpu0/cpufreq/cpuinfo_max_freq. sysfs reports this
            // value in kHz.
            File file = new File(dir, path);
            cpuMaxFreq = Long.valueOf(FileUtil.readFile(file).trim());
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        return cpuMaxFreq;
    }

    /**
     * CPU minimum frequency
     */
    public static long getCPUMinFreq(File dir) {
        long cpuMinFreq = 0;
        try {
            String path = "/cpufreq/cpuinfo_min_freq";
            File file = new File(dir, path);
            cpuMinFreq = Long.valueOf(FileUtil.readFile(file).trim());
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        return cpuMinFreq;
    }

    /**
     * Check whether a file is a CPU directory
     *
     * @param path candidate file
     * @return whether it is a CPU directory
     */
    private static boolean checkCPUDir(File path) {
        if (path == null || path.isFile()) {
            return false;
        }
        if (TextUtils.isEmpty(path.getName())) {
            return false;
        }
        // matches requires the whole name to fit, so cpu0 passes but cpu0x does not.
        return Pattern.matches("^(cpu|CPU|Cpu)[0-9]{1,}", path.getName());
    }
}
