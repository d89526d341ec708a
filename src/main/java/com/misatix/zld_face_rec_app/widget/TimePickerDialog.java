/*
 * A two-column picker of hour and minute strings, built on MultiSelectorDialog and limited to the
 * span from a start time to an end time. The hour column holds each hour from startHour to
 * endHour. compressMinute rebuilds the minute column for the chosen hour, so the first hour starts
 * at startMinute and the last stops at endMinute. Both rebuilds keep the current pick by its
 * string value and clamp it into the new list. updateList runs both rebuilds after the range
 * changes, and getSelectTime reads the two selected strings back and formats them.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cytelio.ZldLog.ZldLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePickerDialog extends MultiSelectorDialog {
    private static final String TAG = "TimePickerDialog";
    private List<String> hourList;
    private List<String> minuteList;
    /**
     * Indexes into hourList and minuteList, kept in step by the column listeners and the rebuild
     * methods.
     */
    private int hourPosition;
    private int minutePosition;

    private int startHour = 0, endHour = 23, startMinute = 0, endMinute = 59;
    /**
     * Shared scratch calendar. The constructor and setters read only hour of day and minute from
     * it, so the date part of any Date passed in is ignored.
     */
    private Calendar mCalendar = Calendar.getInstance();

    public TimePickerDialog(@NonNull Context context) {
        this(context, null, null);
    }

    /**
     * 可选择的时间范围
     *
     * @param selectStart 可选的最早时间,为空时从0:00开始
     * @param selectEnd   可选的最晚时间,为空时到23:59结束
     */
    public TimePickerDialog(@NonNull Context context, Date selectStart, Date selectEnd) {
        super(context);
        startHour = 0;
        endHour = 23;
        startMinute = 0;
        endMinute = 59;
        if (selectStart != null) {
            mCalendar.setTime(selectStart);
            startHour = mCalendar.get(Calendar.HOUR_OF_DAY);
            startMinute = mCalendar.get(Calendar.MINUTE);
        }
        if (selectEnd != null) {
            mCalendar.setTime(selectEnd);
            endHour = mCalendar.get(Calendar.HOUR_OF_DAY);
            endMinute = mCalendar.get(Calendar.MINUTE);
        }
        setSelectNum(MultiSelectorDialog.SelectNum.TWO);
        if (hourList == null) {
            hourList = new ArrayList<>();
        }
        if (minuteList == null) {
            minuteList = new ArrayList<>();
        }
        for (int i = startHour; i <= endHour; i++) {
            hourList.add(i + "");
        }
        // The minutes start for the first hour: startMinute..59, or startMinute..endMinute with a
        // single hour.
        for (int i = startMinute; i <= (hourList.size() == 1 ? endMinute : 59); i++) {
            minuteList.add(i + "");
        }
        setFirstList(hourList);
        setSecondList(minuteList);
        // Changing the hour must rebuild the minutes, because the first and last hours can have
        // shorter minute ranges.
        setFirstListener(position -> {
            hourPosition = position;
            compressMinute();

        });
        setSecondListener(position -> minutePosition = position);
        setFirstLoop(false);
        setSecondLoop(false);
        setTitle("请选择时间");
    }

    @Override
    protected void initView() {
        super.initView();
    }

    public void setStartDate(Date start) {
        mCalendar.setTime(start);
        startHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        startMinute = mCalendar.get(Calendar.MINUTE);
        updateList();
    }

    public void setEndDate(Date end) {
        mCalendar.setTime(end);
        endHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        endMinute = mCalendar.get(Calendar.MINUTE);
        updateList();
    }

    public void setSelectDate(Date selectDate) {
        int k;
        mCalendar.setTime(selectDate);
        k = hourList.indexOf(mCalendar.get(Calendar.HOUR_OF_DAY) + "");
        if (k >= 0 && k < hourList.size()) {
            hourPosition = k;
            setFirstInitPosition(hourPosition);
            setFirstPosition(hourPosition);
        }
        // Rebuilding once the hour is set makes the minute column fit that hour before the minute
        // is looked up; an hour or minute missing from its list leaves the old position.
        updateList();
        k = minuteList.indexOf(mCalendar.get(Calendar.MINUTE) + "");
        if (k >= 0 && k < minuteList.size()) {
            minutePosition = k;
            setSecondInitPosition(minutePosition);
            setSecondPosition(minutePosition);
        }
        // The second rebuild pushes both positions to the columns again through the same clamping.
        updateList();
    }

    private void updateList() {
        if (hourList == null) {
            hourList = new ArrayList<>();
        }
        String selectHour = "";
        if (!hourList.isEmpty()) {
            if (hourPosition < hourList.size()) {
                selectHour = hourList.get(hourPosition);
            }
            hourList.clear();
        }
        for (int i = startHour; i <= endHour; i++) {
            hourList.add(i + "");
        }
        setFirstList(hourList);
        if (!TextUtils.isEmpty(selectHour)) {
            hourPosition = hourList.indexOf(selectHour);
        }
        if (hourPosition < 0) {
            hourPosition = 0;
        } else if (hourPosition >= hourList.size()) {
            hourPosition = hourList.size() - 1;
        }
        setFirstInitPosition(hourPosition);
        setFirstPosition(hourPosition);
        compressMinute();
    }

    private void compressMinute() {
        if (minuteList == null) {
            minuteList = new ArrayList<>();
        }
        String selectMinute = "";
        if (!minuteList.isEmpty()) {
            if (minutePosition < minuteList.size()) {
                selectMinute = minuteList.get(minutePosition);
            }
            minuteList.clear();
        }
        // With a range of 8:30 to 10:15 the hours are 8, 9 and 10. Position 0 gives minutes 30 to
        // 59, position 2 gives 0 to 15, and position 1 gives 0 to 59.
        if (hourList.size() == 1) {
            for (int i = startMinute; i <= endMinute; i++) {
                minuteList.add(i + "");
            }
        } else {
            if (hourPosition == 0) {
                for (int i = startMinute; i <= 59; i++) {
                    minuteList.add(i + "");
                }
            } else if (hourPosition == hourList.size() - 1) {
                for (int i = 0; i <= endMinute; i++) {
                    minuteList.add(i + "");
                }
            } else {
                for (int i = 0; i <= 59; i++) {
                    minuteList.add(i + "");
                }
            }
        }
        setSecondList(minuteList);
        // A minute missing from the new list gives indexOf -1, which is clamped to 0. In the 8:30
        // to 10:15 range, picking 45 under hour 9 and then moving to hour 10 selects minute 0.
        if (!TextUtils.isEmpty(selectMinute)) {
            minutePosition = minuteList.indexOf(selectMinute);
        }
        if (minutePosition < 0) {
            minutePosition = 0;
        } else if (minutePosition >= minuteList.size()) {
            minutePosition = minuteList.size() - 1;
        }
        setSecondInitPosition(minutePosition);
        setSecondPosition(minutePosition);
    }

    private SimpleDateFormat showTimeFormat;

    public String getSelectTime(SimpleDateFormat timeFormat) {
        if (showTimeFormat == null) {
            showTimeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        }
        // Uses the column positions reported by the dialog, not hourPosition and minutePosition.
        String selectTxt = hourList.get(getFirstSelectPosition()) + ":"
                + minuteList.get(getSecondSelectPosition());
        try {
            // The text is unpadded, as in "9:5", which the HH:mm pattern still parses, so a caller
            // format of HH:mm returns "09:05". A parse failure is logged and yields an empty
            // string.
            return timeFormat.format(showTimeFormat.parse(selectTxt));
        } catch (Exception e) {
            ZldLog.e(TAG, e);
            return "";
        }
    }
}
