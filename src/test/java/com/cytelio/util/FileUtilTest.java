package com.cytelio.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

/**
 * The text files the app keeps: the performance monitor's "date flag" setting and the device id
 * (written and read back whole), and the merged log AboutActivity uploads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writeFileReplacesTheTextAndReadFileGivesItBackUnchanged() throws Exception {
        File config = new File(folder.getRoot(), "monitor/config/monitor.txt");

        FileUtil.writeFile(config, "2026-12-17 false");
        FileUtil.writeFile(config, "设备 true");

        // Missing folders are made, the longer old text is gone, the text stays UTF-8, and no
        // line break is added, so the setting still splits into exactly two parts.
        assertEquals("设备 true", FileUtil.readFile(config));
    }

    @Test
    public void mergeFilesWritesTheHeaderThenEachLogInOrder() throws Exception {
        File first = folder.newFile("log1.txt");
        File second = folder.newFile("log2.txt");
        FileUtil.writeFile(first, "一\n");
        FileUtil.writeFile(second, "二\n");
        File merged = new File(folder.getRoot(), "log/mergeLog.txt");
        FileUtil.writeFile(merged, "an older merge that is longer than the new one");

        FileUtil.mergeFiles("header\n", merged, Arrays.asList(second, first));

        assertEquals("header\n二\n一\n", FileUtil.readFile(merged));
    }
}
