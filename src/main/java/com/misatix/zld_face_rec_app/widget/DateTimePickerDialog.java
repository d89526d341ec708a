/*
 * Adds hour and minute columns to the date picker, giving five columns in the same
 * MultiSelectorDialog. The override of init builds full 24-hour and 60-minute label lists and
 * reads the hour and minute of the start, end and initial dates, then hands over to the base init.
 * initData then runs compressHourList and compressMinuteList after the date columns. Each date
 * change and each bound setter rebuilds the lower columns in order (month, day, hour, minute), so
 * the hour and minute ranges narrow only on the first or last day. getSelectDate(SimpleDateFormat)
 * reads all five labels back through one combined pattern.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;

import com.cytelio.ZldLog.ZldLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Description: 日期与时间的DatePicker
 */
public class DateTimePickerDialog extends DatePickerDialog {

    private static final String TAG = "DateTimePickerDialog";
    /**
     * These lists have no initialiser because the base constructor calls init, which fills them,
     * before this class's field initialisers run.
     */
    private List<String> hourList;
    private List<String> minuteList;
    private int hourSelectPosition = 0;
    private int minuteSelectPosition = 0;
    /**
     * Hour and minute of startDate and endDate, which bound the hour and minute columns on the
     * first and last day.
     */
    private int startHour;
    private int endHour;
    private int startMinute;
    private int endMinute;
    private int initHour = 12;
    private int initMinute = 0;
    /**
     * Pattern for the joined labels (date, a space, then hour and minute); only getSelectDate here
     * uses it.
     */
    private SimpleDateFormat showDateFormat = new SimpleDateFormat("yyy年MM月dd日 HH时mm分", Locale.CHINA);


    /**
     * 使用默认时间的构造器
     *
     * @param context
     */
    public DateTimePickerDialog(Context context) {
        super(context);
    }

    /**
     * 使用指定格式
     *
     * @param context
     * @param dateFormatPattern 日期格式化模式
     * @param initDate          初始日期
     */
    public DateTimePickerDialog(Context context, String dateFormatPattern, String startDate, String endDate, String initDate) {
        super(context, dateFormatPattern, startDate, endDate, initDate);
    }

    /**
     * 使用指定时间的构造器
     *
     * @param startDate
     * @param endDate
     * @param initDate
     */
    public DateTimePickerDialog(Context context, Date startDate, Date endDate, Date initDate) {
        super(context, startDate, endDate, initDate);
    }

    @Override
    protected void init() {
        // The null checks stand in for initialisers because this method runs from the base
        // constructor.
        if (hourList == null) {
            hourList = new ArrayList<>();
        }
        if (minuteList == null) {
            minuteList = new ArrayList<>();
        }
        // Full lists "00时"…"23时" and "00分"…"59分", which the compress methods later narrow or
        // replace.
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format("%s时", i < 10 ? "0" + i : i));
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format("%s分", i < 10 ? "0" + i : i));
        }

        // The bounds must be read before super.init, because super.init runs initData, and the
        // override of initData calls compressHourList and compressMinuteList, which use them.
        mCalendar.setTime(startDate);
        startHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        startMinute = mCalendar.get(Calendar.MINUTE);

        mCalendar.setTime(endDate);
        endHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        endMinute = mCalendar.get(Calendar.MINUTE);

        mCalendar.setTime(initDate);
        initHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        initMinute = mCalendar.get(Calendar.MINUTE);

        super.init();

        // The hour and minute lists and their listeners are attached after super.init; a change of
        // hour rebuilds the minutes, and minute is the lowest column.
        multiSelectorDialog.setFourthList(hourList).setFifthList(minuteList)
                .setFourthLoop(true).setFifthLoop(true)
                .setFourthListener(position -> {
                    hourSelectPosition = position;
                    compressMinuteList(false);
                })
                .setFifthListener(position -> {
                    minuteSelectPosition = position;
                });

        setTitle("请选择时间");
    }

    @Override
    protected void initData() {
        // Date columns first, then hours, then minutes: the hour range tests the day position, and
        // the minute range tests the hour position.
        super.initData();
        compressHourList(true);
        compressMinuteList(true);
    }

    /**
     * 设置开始时间
     *
     * @param startDate
     */
    public DateTimePickerDialog setStartDateTime(Date startDate) {
        // Replaces the start bound and rebuilds the lower columns at their current positions; the
        // year list is not rebuilt, so only the month, day, hour and minute ranges react.
        this.startDate = startDate;
        mCalendar.setTime(this.startDate);
        startHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        startMinute = mCalendar.get(Calendar.MINUTE);

        compressMonthList(false);
        compressDayList(false);
        compressHourList(false);
        compressMinuteList(false);
        return this;
    }

    /**
     * 设置结束时间
     *
     * @param endDate
     */
    public DateTimePickerDialog setEndDateTime(Date endDate) {
        // Same as setStartDateTime, but for the end bound and the last-entry cases.
        this.endDate = endDate;
        mCalendar.setTime(this.endDate);
        endHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        endMinute = mCalendar.get(Calendar.MINUTE);

        compressMonthList(false);
        compressDayList(false);
        compressHourList(false);
        compressMinuteList(false);
        
        return this;
    }

    @Override
    protected MultiSelectorDialog.SelectNum getSelectNum() {
        // Five columns: year, month, day, hour, minute.
        return MultiSelectorDialog.SelectNum.FIFTH;
    }

    @Override
    protected void onFirstSelectedChanged(int firstPosition) {
        // The base handler rebuilds the date columns first, and then hours and minutes follow.
        super.onFirstSelectedChanged(firstPosition);
        compressHourList(false);
        compressMinuteList(false);
    }

    @Override
    protected void onSecondSelectedChanged(int secondPosition) {
        super.onSecondSelectedChanged(secondPosition);
        compressHourList(false);
        compressMinuteList(false);
    }

    @Override
    protected void onThirdSelectedChanged(int thirdPosition) {
        super.onThirdSelectedChanged(thirdPosition);
        compressHourList(false);
        compressMinuteList(false);
    }

    /**
     * 压缩小时的数组
     *
     * @param initialize
     */
    private void compressHourList(boolean initialize) {
        hourSelectPosition = multiSelectorDialog.getFourthPosition();
        // Only when the whole range fits in one day does the hour list run from startHour to
        // endHour; 06:30 to 20:30 gives "06时" to "20时", 15 entries.
        if (yearList.size() == 1 && monthList.size() == 1 && dayList.size() == 1) {
            if (!hourList.isEmpty()) {
                hourList.clear();
            }
            for (int i = startHour; i <= endHour; i++) {
                hourList.add(String.format("%s时", i < 10 ? "0" + i : i));
            }
        } else {
            // First day: from startHour to 23.
            if (yearSelectPosition == 0 && monthSelectPosition == 0 && daySelectPosition == 0) {
                if (!hourList.isEmpty()) {
                    hourList.clear();
                }
                for (int i = startHour; i <= 23; i++) {
                    hourList.add(String.format("%s时", i < 10 ? "0" + i : i));
                }
            } else if (yearSelectPosition == yearList.size() - 1 && monthSelectPosition == monthList.size() - 1 && daySelectPosition == dayList.size() - 1) {
                if (!hourList.isEmpty()) {
                    hourList.clear();
                }
                for (int i = 0; i <= endHour; i++) {
                    hourList.add(String.format("%s时", i < 10 ? "0" + i : i));
                }
            } else if (hourList.isEmpty() || hourList.size() != 24) {
                if (!hourList.isEmpty()) {
                    hourList.clear();
                }
                for (int i = 0; i <= 23; i++) {
                    hourList.add(String.format("%s时", i < 10 ? "0" + i : i));
                }
            }
        }
        multiSelectorDialog.setFourthList(hourList);

        if (initialize) {
            String hourStr = "";
            // The label for initHour, zero-padded like the list, so 9 becomes "09时".
            hourStr += (initHour < 10 ? String.format("0%s时", initHour) : ("" + initHour + "时"));
            hourSelectPosition = hourList.indexOf(hourStr);
        }
        // A position out of range, including -1 when initHour is absent, is clamped to 0.
        hourSelectPosition = (hourSelectPosition >= 0 && hourSelectPosition < hourList.size()) ? hourSelectPosition : 0;
        multiSelectorDialog.setFourthInitPosition(hourSelectPosition).setFourthPosition(hourSelectPosition);
        if (hourList.size() == 1) {
            multiSelectorDialog.setFourthLoop(false);
        } else {
            multiSelectorDialog.setFourthLoop(true);
        }
    }

    /**
     * 压缩分钟列表
     *
     * @param initialize
     */
    private void compressMinuteList(boolean initialize) {
        minuteSelectPosition = multiSelectorDialog.getFifthPosition();
        // Only when the whole range fits in one hour do the minutes run from startMinute to
        // endMinute.
        if (yearList.size() == 1 && monthList.size() == 1 && dayList.size() == 1 && hourList.size() == 1) {
            if (!minuteList.isEmpty()) {
                minuteList.clear();
            }
            for (int i = startMinute; i <= endMinute; i++) {
                minuteList.add(String.format("%s分", i < 10 ? "0" + i : i));
            }
        } else {
            // First hour of the first day: from startMinute to 59, so a start of 06:30 gives "30分"
            // to "59分".
            if (yearSelectPosition == 0 && monthSelectPosition == 0 & daySelectPosition == 0 && hourSelectPosition == 0) {
                if (!minuteList.isEmpty()) {
                    minuteList.clear();
                }
                for (int i = startMinute; i <= 59; i++) {
                    minuteList.add(String.format("%s分", i < 10 ? "0" + i : i));
                }
            } else if (yearSelectPosition == yearList.size() - 1 && monthSelectPosition == monthList.size() - 1 && daySelectPosition == dayList.size() - 1 && hourSelectPosition == hourList.size() - 1) {
                if (!minuteList.isEmpty()) {
                    minuteList.clear();
                }
                for (int i = 0; i <= endMinute; i++) {
                    minuteList.add(String.format("%s分", i < 10 ? "0" + i : i));
                }
            } else if (minuteList.isEmpty() || minuteList.size() != 60) {
                if (!minuteList.isEmpty()) {
                    minuteList.clear();
                }
                for (int i = 0; i <= 59; i++) {
                    minuteList.add(String.format("%s分", i < 10 ? "0" + i : i));
                }
            }
        }
        multiSelectorDialog.setFifthList(minuteList);
        if (initialize) {
            String minuteStr = (initMinute < 10 ? String.format("0%s分", initMinute) : ("" + initMinute + "分"));
            minuteSelectPosition = minuteList.indexOf(minuteStr);
        }
        // The same clamping to 0 as for hours.
        minuteSelectPosition = (minuteSelectPosition >= 0 && minuteSelectPosition < minuteList.size()) ? minuteSelectPosition : 0;
        multiSelectorDialog.setFifthInitPosition(minuteSelectPosition).setFifthPosition(minuteSelectPosition);
        if (minuteList.size() == 1) {
            multiSelectorDialog.setFifthLoop(false);
        } else {
            multiSelectorDialog.setFifthLoop(true);
        }
    }

    /**
     * 根据日期格式获取选择时间
     *
     * @param dateFormat
     * @return
     */
    @Override
    public String getSelectDate(SimpleDateFormat dateFormat) {
        try {
            // Joins the five labels, with a space between the day and the hour, to match
            // showDateFormat; positions are read from the dialog.
            Date date = showDateFormat.parse(yearList.get(multiSelectorDialog.getFirstSelectPosition())
                    + monthList.get(multiSelectorDialog.getSecondSelectPosition())
                    + dayList.get(multiSelectorDialog.getThirdSelectPosition())
                    + " "
                    + hourList.get(multiSelectorDialog.getFourthPosition())
                    + minuteList.get(multiSelectorDialog.getFifthPosition()));
            return dateFormat.format(date);
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        // Any lookup or parse failure yields an empty string.
        return "";
    }
}
