// Stand-in for the Hikvision video SDK's SDKUtil: reads a camera's storage types and guids, and
// turns a segment time text into a Calendar.
package com.hikvision.sdk.utils;

import com.hikvision.sdk.net.bean.CameraInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SDKUtil {

    private static final String[] TIME_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss"};

    public static int[] processStorageType(CameraInfo cameraInfo) {
        return cameraInfo == null ? null : cameraInfo.getStorageTypes();
    }

    public static String[] processGuid(CameraInfo cameraInfo) {
        return cameraInfo == null ? null : cameraInfo.getGuids();
    }

    /** null when the text matches none of the segment time forms. */
    public static Calendar convertTimeString(String time) {
        if (time == null) {
            return null;
        }
        for (String pattern : TIME_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(time));
                return calendar;
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
