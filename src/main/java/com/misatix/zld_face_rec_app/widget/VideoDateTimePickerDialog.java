/*
 * Extends the date picker with hour and minute columns, so that a full date and time between a
 * start and an end can be picked. init fills the fourth and fifth columns with all 24 hours and 60
 * minutes and reads the start, end and initial hour and minute. compressHourList and
 * compressMinuteList then trim those columns whenever the chosen day is the first or last in
 * range. A change of year, month or day, or of the start or end time, re-trims hours and then
 * minutes, and a change of hour re-trims minutes. getSelectDate joins the chosen date with the
 * hour and minute labels and reformats the result.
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

public class VideoDateTimePickerDialog extends DatePickerDialog {
    private static final String TAG = "DateTimePickerDialog";
    /**
     * Column labels such as "08时" and "05分"; getSelectDate parses these texts, so their form must
     * match showDateFormat.
     */
    private List<String> hourList;
    private List<String> minuteList;
    /**
     * These are indexes into hourList and minuteList, not hour or minute values; after a list is
     * trimmed, the same index can name a different hour.
     */
    private int hourSelectPosition = 0;
    private int minuteSelectPosition = 0;

    private int startHour;
    private int endHour;
    private int startMinute;
    private int endMinute;

    private int initHour;
    private int initMinute;

    /**
     * Only its pattern is used, to parse the hour and minute labels in getSelectDate.
     */
    private SimpleDateFormat showDateFormat = new SimpleDateFormat("HH时mm分", Locale.CHINA);

    public VideoDateTimePickerDialog(Context context) {
        super(context);
    }

    public VideoDateTimePickerDialog(Context context, String dateFormatPattern, String startDate, String endDate, String initDate) {
        super(context, dateFormatPattern, startDate, endDate, initDate);
    }

    public VideoDateTimePickerDialog(Context context, Date startDate, Date endDate, Date initDate) {
        super(context, startDate, endDate, initDate);
    }

    @Override
    protected void init() {
        if (hourList == null) {
            hourList = new ArrayList<>();
        }
        if (minuteList == null) {
            minuteList = new ArrayList<>();
        }
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format("%s时", i < 10 ? "0" + i : i));
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format("%s分", i < 10 ? "0" + i : i));
        }

        // mCalendar is shared scratch space: each setTime here replaces the previous date before
        // its fields are read.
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

        multiSelectorDialog
                .setFourthList(hourList)
                .setFifthList(minuteList)
                .setFourthLoop(true)
                .setFifthLoop(true)
                .setFourthListener(selectPosition -> {
                    hourSelectPosition = selectPosition;
                    // Changing the hour can move onto or off the start or end hour, which changes
                    // which minutes are allowed.
                    compressMinuteList(false);
                })
                .setFifthListener(selectPosition -> {
                    minuteSelectPosition = selectPosition;
                });

        setTitle("请选择时间");

    }

    @Override
    protected void initData() {
        super.initData();
        // Hours are trimmed before minutes because compressMinuteList reads hourList.size() and
        // hourSelectPosition; true selects initHour and initMinute instead of keeping the current
        // positions.
        compressHourList(true);
        compressMinuteList(true);
    }

    public VideoDateTimePickerDialog setStartDateTime(Date startDate) {
        this.startDate = startDate;
        mCalendar.setTime(this.startDate);
        startHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        startMinute = mCalendar.get(Calendar.MINUTE);
        // false keeps the current wheel positions, reset to 0 if they fall outside the new lists.
        compressHourList(false);
        compressMinuteList(false);
        return this;
    }

    public VideoDateTimePickerDialog setEndDateTime(Date endDate) {
        this.endDate = endDate;
        mCalendar.setTime(this.endDate);
        endHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        endMinute = mCalendar.get(Calendar.MINUTE);
        compressHourList(false);
        compressMinuteList(false);
        return this;
    }

    @Override
    protected MultiSelectorDialog.SelectNum getSelectNum() {
        // Returns FIFTH, matching the fourth and fifth columns this class fills with hours and
        // minutes.
        return MultiSelectorDialog.SelectNum.FIFTH;
    }

    @Override
    protected void onFirstSelectedChanged(int selectPosition) {
        super.onFirstSelectedChanged(selectPosition);
        compressHourList(false);
        compressMinuteList(false);
    }

    @Override
    protected void onSecondSelectedChanged(int selectPosition) {
        super.onSecondSelectedChanged(selectPosition);
        compressHourList(false);
        compressMinuteList(false);
    }

    @Override
    protected void onThirdSelectedChanged(int selectPosition) {
        super.onThirdSelectedChanged(selectPosition);
        compressHourList(false);
        compressMinuteList(false);
    }


    private void compressHourList(boolean isInit) {
        hourSelectPosition = multiSelectorDialog.getFourthPosition();
        // Four cases by selected date. When start and end fall on one day (one year, month and day
        // each), the range is startHour to endHour, so 08:30 to 17:15 gives 08时 to 17时, ten
        // entries. When the first year, month and day entries are selected, the range is startHour
        // to 23, and for the last ones it is 00 to endHour. Any other day gets all 24, rebuilt
        // only when the list does not already hold 24.
        if (yearList.size() == 1 && monthList.size() == 1 && dayList.size() == 1) {
            if (!hourList.isEmpty()) {
                hourList.clear();
            }
            for (int i = startHour; i <= endHour; i++) {
                hourList.add(String.format("%s时", i < 10 ? "0" + i : i));
            }
        } else if (yearSelectPosition == 0 && monthSelectPosition == 0 && daySelectPosition == 0) {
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
        } else {
            if (hourList.isEmpty() || hourList.size() != 24) {
                if (!hourList.isEmpty()) {
                    hourList.clear();
                }
                for (int i = 0; i <= 23; i++) {
                    hourList.add(String.format("%s时", i < 10 ? "0" + i : i));
                }
            }
        }
        multiSelectorDialog.setFourthList(hourList);

        if (isInit) {
            // Builds the same label form as the list, so initHour 9 gives "09时"; indexOf returns
            // -1 if that hour was trimmed away, and the check below turns that into 0.
            String hour = initHour < 10 ? String.format("0%s时", initHour) : initHour + "时";
            hourSelectPosition = hourList.indexOf(hour);
        }

        // This also catches a kept index past the end after the list shrank, for example index 20
        // when only 08 to 17 remain.
        if (hourSelectPosition < 0 || hourSelectPosition >= hourList.size()) {
            hourSelectPosition = 0;
        }
        multiSelectorDialog.setFourthInitPosition(hourSelectPosition);
        multiSelectorDialog.setFourthPosition(hourSelectPosition);
        // Looping is off for a single entry and back on otherwise.
        if (hourList.size() == 1) {
            multiSelectorDialog.setFourthLoop(false);
        } else {
            multiSelectorDialog.setFourthLoop(true);
        }
    }

    private void compressMinuteList(boolean isInit) {
        minuteSelectPosition = multiSelectorDialog.getFifthPosition();
        // Same four cases as hours, one level deeper: the hour must also be the first or last
        // entry of hourList. For example, a start of 08:30 with the first day and hour index 0
        // (08时) selected gives 30分 to 59分, and a single allowed hour from 08:30 to 08:45 gives 30分
        // to 45分.
        if (yearList.size() == 1 && monthList.size() == 1 && dayList.size() == 1 && hourList.size() == 1) {
            if (!minuteList.isEmpty()) {
                minuteList.clear();
            }
            for (int i = startMinute; i <= endMinute; i++) {
                minuteList.add(String.format("%s分", i < 10 ? "0" + i : i));
            }
        } else if (yearSelectPosition == 0 && monthSelectPosition == 0 && daySelectPosition == 0 && hourSelectPosition == 0) {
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
        } else {
            if (minuteList.isEmpty() || minuteList.size() != 60) {
                if (!minuteList.isEmpty()) {
                    minuteList.clear();
                }
                for (int i = 0; i <= 59; i++) {
                    minuteList.add(String.format("%s分", i < 10 ? "0" + i : i));
                }
            }
        }
        multiSelectorDialog.setFifthList(minuteList);

        if (isInit) {
            String minute = initMinute < 10 ? String.format("0%s分", initMinute) : initMinute + "分";
            minuteSelectPosition = minuteList.indexOf(minute);
        }

        if (minuteSelectPosition < 0 || minuteSelectPosition >= minuteList.size()) {
            minuteSelectPosition = 0;
        }

        multiSelectorDialog.setFifthInitPosition(minuteSelectPosition);
        multiSelectorDialog.setFifthPosition(minuteSelectPosition);
        if (minuteList.size() == 1) {
            multiSelectorDialog.setFifthLoop(false);
        } else {
            multiSelectorDialog.setFifthLoop(true);
        }
    }

    @Override
    public String getSelectDate(SimpleDateFormat showFormat) {
        try {
            // Joins the selected date and the labels into text such as "2020010108时30分". If this
            // fails, an empty string is returned.
            final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            // Positions are read from the selector, not from hourSelectPosition or
            // minuteSelectPosition; the combined pattern, yyyyMMdd followed by HH时mm分, matches the
            // joined text.
            final String DateStr = super.getSelectDate(dayFormat)
                    + hourList.get(multiSelectorDialog.getFourthPosition())
                    + minuteList.get(multiSelectorDialog.getFifthPosition());
            // The parsed Date holds the chosen date together with the hour and minute.
            final Date date = new SimpleDateFormat(dayFormat.toPattern() + showDateFormat.toPattern(), Locale.CHINA).parse(DateStr);
            return showFormat.format(date);

        } catch (Exception e) {
            // Errors of any kind, such as a parse failure or a position outside a list, are logged
            // under TAG.
            ZldLog.e(TAG, e);
        }
        return "";
    }
}
