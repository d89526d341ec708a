package com.misatix.zld_face_rec_app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 类描述：日期选择范围、日期字符串及录像片段时间的转换
 * <p>
 * Day strings use yyyy-MM-dd, the pattern the date pickers parse them with.
 */
public class TimeUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * Record segment times arrive as e.g. "2019-05-06T08:30:00.000+08:00". Only the part up to
     * the seconds is read, so milliseconds and zone suffixes are ignored and the clock time is
     * taken as local time.
     */
    private static final String SEGMENT_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * First selectable day of every date picker: 1 January 2016.
     */
    private static final int START_YEAR = 2016;

    /**
     * 1 January 2016, 00:00:00.
     */
    public static Date getStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR, Calendar.JANUARY, 1);
        return calendar.getTime();
    }

    /**
     * "2016-01-01".
     */
    public static String getStartDateStr() {
        return formatDay(getStartDate());
    }

    /**
     * Today, e.g. "2019-05-06".
     */
    public static String getCurrentDate() {
        return formatDay(new Date());
    }

    /**
     * Yesterday: on 2019-05-06 this gives "2019-05-05".
     */
    public static String getLastDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return formatDay(calendar.getTime());
    }

    /**
     * Last day of pickers that allow future days: one year after today, so on 2019-05-06 this
     * gives "2020-05-06".
     */
    public static String getEndDateStr() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        return formatDay(calendar.getTime());
    }

    /**
     * The given day at 00:00:00.000.
     */
    public static Calendar getStartTimeOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The given day at 23:59:59.000.
     */
    public static Calendar getEndTimeOfDay(Date date) {
        Calendar calendar = getStartTimeOfDay(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar;
    }

    /**
     * A record segment time as a Calendar: "2019-05-06T08:30:00.000+08:00" gives 8:30:00 on
     * 6 May 2019. Text that cannot be read gives null.
     */
    public static Calendar convertTimeString(String time) {
        if (time == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(SEGMENT_TIME_PATTERN, Locale.CHINA).parse(time));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A record segment time shown in the given format: "2019-05-06T08:30:00.000+08:00" with
     * HH:mm:ss gives "08:30:00".
     */
    public static String strangeFormatConvert(String time, SimpleDateFormat format) throws ParseException {
        if (time == null) {
            throw new ParseException("no time", 0);
        }
        Date date = new SimpleDateFormat(SEGMENT_TIME_PATTERN, Locale.CHINA).parse(time);
        return format.format(date);
    }

    public static String calendar2Str(Calendar calendar, SimpleDateFormat format) {
        return format.format(calendar.getTime());
    }

    /**
     * Checks an issue day against an expiry day, both yyyy-MM-dd. True means the pair is
     * refused: the expiry day lies before the issue day, or either text is no date.
     * "2019-05-06" and "2019-05-06" pass; "2019-05-06" and "2019-05-05" are refused.
     */
    public static boolean validationDate(String issueDate, String expiryDate) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.CHINA);
        try {
            Date issue = format.parse(issueDate);
            Date expiry = format.parse(expiryDate);
            return expiry.before(issue);
        } catch (ParseException e) {
            return true;
        }
    }

    private static String formatDay(Date date) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(date);
    }
}
