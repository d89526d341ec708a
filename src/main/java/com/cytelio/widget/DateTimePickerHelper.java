/*
 * Shows modal pickers for dates, times, year-month pairs and a custom time view, and returns the
 * chosen value through OnCallbackListener as a string in the caller's pattern.
 * showGeneralDateTimePicker routes a pattern to the matching dialog. For combined date-time
 * patterns it opens the date dialog first, then the time dialog, and joins the two results with a
 * space. Bounds and the preselected value arrive as strings in the same pattern; they are parsed
 * with SimpleDateFormat or cut at fixed offsets. The listener is called only from a positive
 * button, so cancelling closes the dialog without a callback.
 */
package com.cytelio.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.cytelio.R;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.DateUtil;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 说明 : 日期时间选择器: 1.系统日期选择. 2.月份选择. 3.自定义时间选择. 4.HH:mm,HH:mm:ss系统自带时间选择
 */
public class DateTimePickerHelper {
    /**
     * Log tag passed to ZldLog.e whenever parsing or reflection fails.
     */
    private static final String TAG = "DateTimePickerHelper";

    /**
     * 日期选择器回调
     */
    public interface OnCallbackListener {
        /**
         * Receives the picked value already formatted; called at most once per dialog, from its
         * confirm button.
         */
        void onComplete(String date);
    }

    /**
     * 日期时间选择弹框
     *
     * @param format 格式说明: <p>
     *               支持的格式:
     *               yyyy.mm
     *               yyyy-mm
     *               yyyy.mm.dd
     *               yyyy.mm.dd hh:mm
     *               yyyy.mm.dd hh:mm:ss
     *               yyyy-mm-dd
     *               yyyy-mm-dd hh:mm
     *               yyyy-mm-dd hh:mm:ss
     *               hh:mm:ss
     *               hh:mm
     *               </p>
     */
    public static void showGeneralDateTimePicker(Context context, String format,
                                                 OnCallbackListener onCallbackListener) {
        // Empty strings mean no lower bound, no upper bound and no preselected value in the full
        // overload.
        showGeneralDateTimePicker(context, format, "", "",
                "", onCallbackListener);
    }

    /**
     * 日期时间选择弹框, 可限定最小日期, 最大日期并指定默认选中日期
     */
    public static void showGeneralDateTimePicker(Context context, String format,
                                                 String minDate, String maxDate, String selectedDate,
                                                 OnCallbackListener onCallbackListener) {
        // The switch matches only the exact, case-sensitive strings in the cases. Any other
        // pattern hits default, so no dialog appears and the listener is never called. A null
        // format throws NullPointerException from the string switch.
        switch (format) {
            case "yyyy.MM.dd":
            case "yyyy-MM-dd":
                showDateDialog(context, format, minDate, maxDate, selectedDate, onCallbackListener);
                break;
            case "yyyy.MM.dd HH:mm":
            case "yyyy.MM.dd HH:mm:ss":
            case "yyyy-MM-dd HH:mm":
            case "yyyy-MM-dd HH:mm:ss":
                // For "yyyy-MM-dd HH:mm" this gives dateFormat "yyyy-MM-dd" and timeFormat
                // "HH:mm".
                String dateFormat = format.split(" ")[0];
                String timeFormat = format.split(" ")[1];
                // Each bound keeps only its part before the first space. An empty string splits to
                // a single empty element, so index 0 still exists and the empty-means-unset rule
                // carries through.
                showDateDialog(context, dateFormat, minDate.split(" ")[0], maxDate.split(" ")[0], selectedDate.split(" ")[0],
                        new OnCallbackListener() {
                            @Override
                            public void onComplete(String date) {
                                // The time dialog opens only after the date is confirmed.
                                // Cancelling either dialog drops the whole selection.
                                showTimeDialog(context, timeFormat, new OnCallbackListener() {
                                    @Override
                                    public void onComplete(String time) {
                                        // The outer listener gets the date and the time joined by
                                        // one space, matching the space in the combined pattern.
                                        onCallbackListener.onComplete(date + " " + time);
                                    }
                                });
                            }
                        });
                break;
            case "yyyy.MM":
            case "yyyy-MM":
                showMothYearDialog(context, format, minDate, maxDate, selectedDate, onCallbackListener);
                break;
            case "HH:mm:ss":
            case "HH:mm":
                showTimeDialog(context, format, onCallbackListener);
                break;
            default:
                break;
        }
    }

    /**
     * With an empty format no bounds or selection are parsed, and the confirmed date is written as
     * "yyyy-MM-dd".
     */
    public static void showDateDialog(Context context, OnCallbackListener onCallbackListener) {
        showDateDialog(context, "", "",
                "", "", onCallbackListener);
    }

    public static void showDateDialog(Context context, String format, OnCallbackListener onCallbackListener) {
        showDateDialog(context, format, "",
                "", "", onCallbackListener);
    }

    public static void showDateDialog(Context context, String format, String minDate, String maxDate, String selectDate,
                                      OnCallbackListener onCallbackListener) {
        Calendar c = Calendar.getInstance();
        // The dialog starts on today. Its date listener is null because the result is read from
        // the picker in the positive button handler instead.
        DatePickerDialog mDialog = new DatePickerDialog(context, null, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        // minDate, maxDate and selectDate must all follow this same pattern, or parsing fails.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);

        //设置最大日期和最小日期 选中日期早于最小日期时以最小日期为准
        if (!TextUtils.isEmpty(minDate)) {
            try {
                // If minDate cannot be parsed, the error is logged and no minimum is applied, but
                // the clamp below still runs against the raw string.
                mDialog.getDatePicker().setMinDate(simpleDateFormat.parse(minDate).getTime());
            } catch (ParseException e) {
                ZldLog.e(TAG, "showDateDialog", e);
            }
            // When DateUtil.compareDate returns -1 for selectDate against minDate, the
            // preselection is replaced by minDate. The max check below then compares maxDate
            // against it the same way.
            if (!TextUtils.isEmpty(selectDate) && DateUtil.compareDate(format, selectDate, minDate) == -1) {
                selectDate = minDate;
            }
        }
        if (!TextUtils.isEmpty(maxDate)) {
            try {
                mDialog.getDatePicker().setMaxDate(simpleDateFormat.parse(maxDate).getTime());
            } catch (ParseException e) {
                ZldLog.e(TAG, "showDateDialog", e);
            }
            if (!TextUtils.isEmpty(selectDate) && DateUtil.compareDate(format, maxDate, selectDate) == -1) {
                selectDate = maxDate;
            }
        }
        //初始化当前日期时间.
        if (!TextUtils.isEmpty(selectDate)) {
            Calendar selectDateCalendar = Calendar.getInstance();
            try {
                // If selectDate does not parse, the calendar keeps the current time, so the picker
                // still starts on today.
                selectDateCalendar.setTime(simpleDateFormat.parse(selectDate));
            } catch (ParseException e) {
                ZldLog.e(TAG, "showDateDialog", e);
            }
            mDialog.getDatePicker().init(selectDateCalendar.get(Calendar.YEAR),
                    selectDateCalendar.get(Calendar.MONTH),
                    selectDateCalendar.get(Calendar.DAY_OF_MONTH), null);
        }
        // This replaces the dialog's default positive button, so the confirm path always goes
        // through this handler.
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                DatePicker datePicker = mDialog.getDatePicker();
                Calendar c = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so the month passes straight
                // through. Time fields keep the current time but only date fields are in the
                // pattern.
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                SimpleDateFormat dateFormat;
                if (TextUtils.isEmpty(format)) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                } else {
                    dateFormat = new SimpleDateFormat(format, Locale.CHINA);
                }
                String date = dateFormat.format(c.getTime());
                onCallbackListener.onComplete(date);
            }
        });
        // The negative button only closes the dialog; the listener is not called.
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                // Do nothing
            }
        });
        mDialog.show();
    }

    private static void showTimeDialog(Context context, String format, OnCallbackListener onCallbackListener) {
        Calendar c = Calendar.getInstance();
        // The final true opens the picker in 24-hour mode, matching the HH patterns.
        TimePickerDialog mDialog = new TimePickerDialog(context, null, c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), true);
        try {
            // The dialog gets no time-set listener, so its internal TimePicker is read through the
            // private field mTimePicker. The handler below then reads the hour and minute from it.
            Field field = TimePickerDialog.class.getDeclaredField("mTimePicker");
            field.setAccessible(true);
            TimePicker timePicker = (TimePicker) field.get(mDialog);
            mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int witch) {
                    Calendar c = Calendar.getInstance();
                    // The year, month and day here are fixed filler values. Only the hour and
                    // minute taken from the picker matter to time-only patterns.
                    c.set(1, 2, 5, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                    SimpleDateFormat dateFormat;
                    if (TextUtils.isEmpty(format)) {
                        dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                    } else {
                        dateFormat = new SimpleDateFormat(format, Locale.CHINA);
                    }
                    String dateStr = dateFormat.format(c.getTime());
                    onCallbackListener.onComplete(dateStr);
                }
            });
        } catch (Exception e) {
            // If the field lookup or access fails, the exception is logged and this block adds no
            // confirm button; the dialog still shows with its cancel button.
            ZldLog.e(TAG, "showTimeDialog", e);
        }
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                // Do nothing
            }
        });
        mDialog.show();
    }

    /**
     * 月份选择器
     */
    public static void showMothYearDialog(Context context, String format, String minDate,
                                          String maxDate, String selectDate, OnCallbackListener listener) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("请选择日期");
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_moth_year, null);
        // picker holds the year, np_month holds the month as 1 to 12.
        final NumberPicker picker = view.findViewById(R.id.np_year);
        final NumberPicker np_month = view.findViewById(R.id.np_month);
        //设置年月的最大最小值
        picker.setMinValue(1970);
        picker.setMaxValue(2100);
        np_month.setMinValue(1);
        np_month.setMaxValue(12);
        //判断下是否更改起始时间和截止时间.
        setNumberPicker(2, picker, np_month, selectDate);
        setNumberPicker(1, picker, np_month, maxDate);
        setNumberPicker(0, picker, np_month, minDate);
        // When the year changes, the month range is recomputed. On minDate's year it runs from
        // minMonth; on maxDate's year it ends at maxMonth; when both years are equal both limits
        // apply; any other year gets 1 to 12. Bounds whose length is not 7 are ignored.
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                String minYear = "";
                String minMonth = "";
                if (!TextUtils.isEmpty(minDate) && minDate.length() == "yyyy-MM".length()) {
                    // For a "yyyy-MM" string, offsets 0 to 4 give the year and 5 to 7 the
                    // two-digit month, skipping the separator at index 4.
                    minYear = minDate.substring(0, 4);
                    minMonth = minDate.substring(5, 7);
                }
                String maxYear = "";
                String maxMonth = "";
                if (!TextUtils.isEmpty(maxDate) && maxDate.length() == "yyyy-MM".length()) {
                    maxYear = maxDate.substring(0, 4);
                    maxMonth = maxDate.substring(5, 7);
                }
                if (TextUtils.isEmpty(minYear) || TextUtils.isEmpty(minMonth) ||
                        newVal != Integer.valueOf(minYear)) {
                    if (!TextUtils.isEmpty(maxYear) && !TextUtils.isEmpty(maxMonth) &&
                            newVal == Integer.valueOf(maxYear)) {
                        np_month.setMaxValue(Integer.valueOf(maxMonth));
                        if (TextUtils.isEmpty(minYear) || TextUtils.isEmpty(minMonth) ||
                                newVal != Integer.valueOf(minYear)) {
                            np_month.setMinValue(1);
                        } else {
                            np_month.setMinValue(Integer.valueOf(minMonth));
                        }
                    } else {
                        np_month.setMinValue(1);
                        np_month.setMaxValue(12);
                    }
                } else {
                    np_month.setMinValue(Integer.valueOf(minMonth));
                    if (TextUtils.isEmpty(maxYear) || TextUtils.isEmpty(maxMonth) ||
                            newVal != Integer.valueOf(maxYear)) {
                        np_month.setMaxValue(12);
                    } else {
                        np_month.setMaxValue(Integer.valueOf(maxMonth));
                    }
                }
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", (dialog1, which) ->
                {
                    Calendar c = Calendar.getInstance();
                    // Calendar months are zero-based, so picker month 3 becomes 2. The day is
                    // fixed at 1 since the pattern carries no day.
                    c.set(picker.getValue(), np_month.getValue() - 1, 1);
                    SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
                    listener.onComplete(dateFormat.format(c.getTime()));
                }
        );
        dialog.setView(view);
        dialog.create().show();
    }

    /**
     * flag 0 applies date as the minimum, 1 as the maximum and 2 as the selected value.
     * numberPicker1 is the year and numberPicker2 the month.
     */
    private static void setNumberPicker(int flag, NumberPicker numberPicker1,
                                        NumberPicker numberPicker2, String date) {
        String time1 = "";
        String time2 = "";
        if (!TextUtils.isEmpty(date)) {
            // Only strings exactly 7 characters long are used. Anything else leaves both parts
            // empty and the pickers unchanged.
            if (date.length() == "yyyy-MM".length()) {
                time1 = date.substring(0, 4);
                time2 = date.substring(5, 7);
            }
        } else if (flag == 2) {
            // An empty preselection falls back to the current year and month; an empty bound
            // leaves the default range.
            String currentTime = DateUtil.getCurrentDate("yyyy-MM");
            time1 = currentTime.substring(0, 4);
            time2 = currentTime.substring(5, 7);
        }
        if (!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2)) {
            switch (flag) {
                case 0:
                    numberPicker1.setMinValue(Integer.valueOf(time1));
                    // The month limit is narrowed only when the year picker already shows the
                    // bound year. Later year changes are handled by the value-change listener.
                    if (numberPicker1.getValue() == numberPicker1.getMinValue()) {
                        numberPicker2.setMinValue(Integer.valueOf(time2));
                    }
                    break;
                case 1:
                    numberPicker1.setMaxValue(Integer.valueOf(time1));
                    if (numberPicker1.getValue() == numberPicker1.getMaxValue()) {
                        numberPicker2.setMaxValue(Integer.valueOf(time2));
                    }
                    break;
                case 2:
                    numberPicker1.setValue(Integer.valueOf(time1));
                    numberPicker2.setValue(Integer.valueOf(time2));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示自定义时间选择器
     */
    public static void showCustomTimePicker(Context context, String format, String selectTime,
                                            OnCallbackListener listener) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // TimerPicker receives the format and initial selection, and its getSelectTime result is
        // passed unchanged to the listener on confirm.
        TimerPicker timerPicker = new TimerPicker(context);
        timerPicker.setTimeFormat(format);
        timerPicker.setSelectTime(selectTime);
        alertDialogBuilder.setTitle("选择时间");
        alertDialogBuilder.setView(timerPicker);
        alertDialogBuilder.setPositiveButton("确定", (dialog, which) -> listener.onComplete(timerPicker.getSelectTime()));
        alertDialogBuilder.setNegativeButton("取消", null);
        alertDialogBuilder.create().show();
    }
}
