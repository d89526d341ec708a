/*
 * Builds a year/month/day picker on top of a MultiSelectorDialog, limited to a start date and an
 * end date, with a date selected when it opens. The constructors settle the three dates, using
 * defaults for empty or unparsable input, and then call init. init sets the column count, installs
 * the column listeners and runs initData, which fills the year list and then the month and day
 * lists. Each column change rebuilds the columns below it through compressMonthList and then
 * compressDayList, so only dates inside the bounds can be picked. The choice is read back by
 * parsing the selected labels with showDateFormat.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.cytelio.ZldLog.ZldLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Description:选择日期的Dialog
 */

public class DatePickerDialog {
    private static final String TAG = "DatePickerDialog";
    /**
     * 默认初始日期
     */
    private static final String DEFAULT_START_DATE = "1970-01-01 06:30:30";
    /**
     * 默认结束日期
     */
    private static final String DEFAULT_END_DATE = "2100-01-01 20:30:30";
    /**
     * 时间显示格式
     */
    private final SimpleDateFormat showDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /**
     * 默认的时间格式
     */
    private final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * 截止到当前日期
     */
    public static int MODE_TODAY = 1;
    /**
     * Mode values compared in getInstance; each mode picks a different end bound for the dialog.
     */
    public static int MODE_FUTURE = 2;
    public static int MODE_LAST_DAY = 3;
    
    /**
     * 日期的选择器
     */
    protected MultiSelectorDialog multiSelectorDialog = null;
    /**
     * 开始、结束及初始日期
     */
    protected Date startDate;
    /**
     * Bounds are inclusive: initData moves initDate to startDate when it falls outside [startDate,
     * endDate].
     */
    protected Date endDate;
    protected Date initDate;
    /**
     * 日历类
     */
    protected Calendar mCalendar = Calendar.getInstance();
    /**
     * 年份列表
     */
    protected List<String> yearList = new ArrayList<>();
    /**
     * 月份列表
     */
    protected List<String> monthList = new ArrayList<>();
    /**
     * 日期列表
     */
    protected List<String> dayList = new ArrayList<>();
    /**
     * Indexes into yearList, monthList and dayList that the compress methods test against 0 and
     * size-1 to decide whether a column sits on a bound; the listeners update them and the
     * compress methods re-read them from the dialog.
     */
    protected int yearSelectPosition = 0;
    protected int monthSelectPosition = 0;
    protected int daySelectPosition = 0;

    /**
     * 根据模式获取DatePickerDialog
     *
     * @param context
     * @return
     */
    public static DatePickerDialog getInstance (Context context, int mode, String date) {
        // Every mode parses its strings with yyyy-MM-dd and uses TimeUtils.getStartDateStr() as
        // the start; only the end bound differs.
        if (mode == MODE_TODAY) {
            return new DatePickerDialog(context, "yyyy-MM-dd", TimeUtils.getStartDateStr(), TimeUtils.getCurrentDate(), date);
        } else if (mode == MODE_FUTURE) {
            return new DatePickerDialog(context, "yyyy-MM-dd", TimeUtils.getStartDateStr(), TimeUtils.getEndDateStr(), date);
        } else if (mode == MODE_LAST_DAY) {
            return new DatePickerDialog(context, "yyyy-MM-dd", TimeUtils.getStartDateStr(), TimeUtils.getLastDate(), date);
        }
        // An unknown mode gets the same end bound as MODE_TODAY.
        return new DatePickerDialog(context, "yyyy-MM-dd", TimeUtils.getStartDateStr(), TimeUtils.getCurrentDate(), date);
    }

    public static DatePickerDialog getInstance (Context context, int mode) {
        // The initial selection defaults to TimeUtils.getCurrentDate(), parsed with the same
        // pattern as the bounds.
        return getInstance(context, mode, TimeUtils.getCurrentDate());
    }

    /**
     * 使用默认时间的构造器
     *
     * @param context
     */
    public DatePickerDialog(Context context) {
        // With four arguments this resolves to the Date constructor, which replaces the three
        // nulls with the 1970 and 2100 defaults and the current time.
        this(context, null, null, null);
    }

    /**
     * 使用指定格式
     *
     * @param context
     * @param dateFormatPattern 日期格式化模式
     * @param initDate          初始日期
     */
    public DatePickerDialog(Context context, String dateFormatPattern, String startDate, String endDate, String initDate) {
        // The selector has to exist before init, which configures it.
        multiSelectorDialog = new MultiSelectorDialog(context);
        try {
            // With no pattern the three date strings are ignored and the defaults are used.
            if (TextUtils.isEmpty(dateFormatPattern)) {
                this.startDate = DEFAULT_DATE_FORMAT.parse(DEFAULT_START_DATE);
                this.endDate = DEFAULT_DATE_FORMAT.parse(DEFAULT_END_DATE);
                this.initDate = new Date();
            } else {
                // The start, end and initial strings all share this one pattern, while the
                // defaults go through DEFAULT_DATE_FORMAT and so keep their times of day
                // (06:30:30, 20:30:30), which DateTimePickerDialog reads as its hour and minute
                // bounds.
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern, Locale.CHINA);
                if (TextUtils.isEmpty(startDate)) {
                    this.startDate = DEFAULT_DATE_FORMAT.parse(DEFAULT_START_DATE);
                } else {
                    this.startDate = sdf.parse(startDate);
                }
                if (TextUtils.isEmpty(endDate)) {
                    this.endDate = DEFAULT_DATE_FORMAT.parse(DEFAULT_END_DATE);
                } else {
                    this.endDate = sdf.parse(endDate);
                }
                if (TextUtils.isEmpty(initDate)) {
                    this.initDate = new Date();
                } else {
                    this.initDate = sdf.parse(initDate);
                }
            }
        } catch (Exception e) {
            // A parse failure is logged; every field still unassigned falls back to the default
            // used for an empty string before init runs.
            ZldLog.e(TAG, e);
            try {
                if (this.startDate == null) {
                    this.startDate = DEFAULT_DATE_FORMAT.parse(DEFAULT_START_DATE);
                }
                if (this.endDate == null) {
                    this.endDate = DEFAULT_DATE_FORMAT.parse(DEFAULT_END_DATE);
                }
            } catch (Exception ex) {
                ZldLog.e(TAG, ex);
            }
            // This sits outside the inner try, so initDate is set even if parsing a default fails.
            if (this.initDate == null) {
                this.initDate = new Date();
            }
        }
        // init runs last so that it, and any override, sees the three dates already assigned.
        init();
    }

    /**
     * 使用指定时间的构造器
     *
     * @param startDate
     * @param endDate
     * @param initDate
     */
    public DatePickerDialog(Context context, Date startDate, Date endDate, Date initDate) {
        multiSelectorDialog = new MultiSelectorDialog(context);
        this.startDate = startDate;
        this.endDate = endDate;
        this.initDate = initDate;
        // Null arguments take the same defaults as in the string constructor; non-null Date
        // objects are kept as the given references.
        try {
            if (this.startDate == null) {
                this.startDate = DEFAULT_DATE_FORMAT.parse(DEFAULT_START_DATE);
            }
            if (this.endDate == null) {
                this.endDate = DEFAULT_DATE_FORMAT.parse(DEFAULT_END_DATE);
            }
            if (this.initDate == null) {
                this.initDate = new Date();
            }
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        init();
    }

    /**
     * DatePickerDialog初始化
     */
    protected void init() {
        // The column count comes from the overridable getSelectNum, so a subclass can widen the
        // dialog before any list is set.
        multiSelectorDialog.setSelectNum(getSelectNum());
        // Method references send each column's change to the overridable handlers below.
        multiSelectorDialog.setFirstListener(this::onFirstSelectedChanged).setSecondListener(this::onSecondSelectedChanged).setThirdListener(this::onThirdSelectedChanged);
        setTitle("请选择时间");
        // The data is filled last, after the column count and the listeners are in place.
        initData();
    }

    /**
     * 选择列数：年、月、日三列
     *
     * @return
     */
    protected MultiSelectorDialog.SelectNum getSelectNum() {
        return MultiSelectorDialog.SelectNum.THREE;
    }

    /**
     * 设置所点击确定按钮的响应
     *
     * @param listener
     */
    public DatePickerDialog setOnPositiveClickListener(ZLDSelectorBaseDialog.OnClickListener listener) {
        multiSelectorDialog.setOnPositiveClickListener(listener);
        return this;
    }

    /**
     * 设置所点击全部按钮的响应
     *
     * @param listener
     */
    public DatePickerDialog setOnTotalClickListener(ZLDSelectorBaseDialog.OnClickListener listener) {
        multiSelectorDialog.setOnTotalClickListener(listener);
        return this;
    }

    /**
     * 根据日期格式获取选择时间
     *
     * @param dateFormat
     * @return
     */
    public String getSelectDate(SimpleDateFormat dateFormat) {
        try {
            // Joins the selected labels into the "yyyy年MM月dd日" form that showDateFormat parses
            // back; positions are read from the dialog, not from the cached fields.
            Date date = showDateFormat.parse(yearList.get(multiSelectorDialog.getFirstSelectPosition())
                    + monthList.get(multiSelectorDialog.getSecondSelectPosition())
                    + dayList.get(multiSelectorDialog.getThirdSelectPosition()));
            return dateFormat.format(date);
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        // The empty string means failure, such as a position out of range or text that cannot be
        // parsed.
        return "";
    }

    /**
     * 获取选择的时间
     *
     * @return
     */
    public Date getSelectDate() {
        try {
            return showDateFormat.parse(yearList.get(multiSelectorDialog.getFirstSelectPosition())
                    + monthList.get(multiSelectorDialog.getSecondSelectPosition())
                    + dayList.get(multiSelectorDialog.getThirdSelectPosition()));
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        // Returns null on the same failures as the formatted variant.
        return null;
    }

    /**
     * 设置对话框消失监听
     *
     * @param listener
     * @return
     */
    public DatePickerDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        multiSelectorDialog.setOnDismissListener(listener);
        return this;
    }

    /**
     * 设置对话框标题
     *
     * @param title
     * @return
     */
    public DatePickerDialog setTitle(String title) {
        multiSelectorDialog.setTitle(title);
        return this;
    }

    /**
     * 显示对话框
     */
    public void show () {
        multiSelectorDialog.show();
        // VdsAgent is passed the dialog after it has been shown.
        VdsAgent.showDialog(multiSelectorDialog);
    }

    /**
     * 初始化日期的数据源
     */
    protected void initData() {
        // 初始日期不在起止范围内时使用开始日期
        if (initDate.compareTo(startDate) < 0 || initDate.compareTo(endDate) > 0) {
            // For example, an initDate after endDate makes the picker open on startDate's year,
            // month and day.
            initDate = startDate;
        }
        mCalendar.setTime(startDate);
        int startYear = mCalendar.get(Calendar.YEAR);
        mCalendar.setTime(endDate);
        int endYear = mCalendar.get(Calendar.YEAR);
        // One label per year, both ends included: the default bounds 1970 and 2100 give 131
        // entries, "1970年" through "2100年".
        for (int i = startYear; i <= endYear; i++) {
            yearList.add(i + "年");
        }

        mCalendar.setTime(initDate);
        // indexOf returns -1 when the year is missing, and the next line clamps that to the first
        // year.
        yearSelectPosition = yearList.indexOf(mCalendar.get(Calendar.YEAR) + "年");
        yearSelectPosition = yearSelectPosition >= 0 ? yearSelectPosition : 0;
        // The year column is set not to loop.
        multiSelectorDialog.setFirstList(yearList).setFirstInitPosition(yearSelectPosition).setFirstPosition(yearSelectPosition).setFirstLoop(false);

        // Months come before days because the day bounds depend on monthList and
        // monthSelectPosition; passing true selects initDate's month and day.
        compressMonthList(true);
        compressDayList(true);
    }

    /**
     * 根据一级选择触发事件
     *
     * @param firstPosition 第一个选择列表的位置
     */
    protected void onFirstSelectedChanged (int firstPosition) {
        yearSelectPosition = firstPosition;
        // A new year can change the length of the month list, so both lower columns are rebuilt,
        // keeping the dialog's current positions where they still fit.
        compressMonthList(false);
        compressDayList(false);
    }

    /**
     * 根据第二个选择位置变化
     *
     * @param secondPosition 第二个选择列表的位置
     */
    protected void onSecondSelectedChanged (int secondPosition) {
        monthSelectPosition = secondPosition;
        compressDayList(false);
    }

    /**
     * 根据第三个选择位置变化
     *
     * @param thirdPosition 第三个选择列表的位置
     */
    protected void onThirdSelectedChanged (int thirdPosition) {
        // Day is the lowest column here, so nothing below it is rebuilt.
        daySelectPosition = thirdPosition;
    }

    /**
     * 压缩月份列表
     *
     * @param initialize 是否初始化初始化位置
     */
    protected void compressMonthList (boolean initialize) {
        // Starting from the dialog's current month index lets a rebuild keep the same index when
        // it is still in range.
        monthSelectPosition = multiSelectorDialog.getSecondSelectPosition();
        // When there is only one year, months run from startDate's month to endDate's month.
        if (yearList.size() == 1) {
            mCalendar.setTime(startDate);
            int startMonth = mCalendar.get(Calendar.MONTH) + 1;
            mCalendar.setTime(endDate);
            int endMonth = mCalendar.get(Calendar.MONTH) + 1;
            if (!monthList.isEmpty()) {
                monthList.clear();
            }
            // When the start month is later than the end month, the full 1–12 range is used
            // instead of an empty list.
            if (startMonth > endMonth) {
                startMonth = 1;
                endMonth = 12;
            }
            for (int i = startMonth; i <= endMonth; i++) {
                monthList.add(i < 10 ? String.format("0%s月", i) : i + "月");
            }
        } else {
            // First of several years: from the start month to December, so a start month of 10
            // gives "10月" to "12月".
            if (yearSelectPosition == 0) {
                mCalendar.setTime(startDate);
                int startMonth = mCalendar.get(Calendar.MONTH) + 1;
                if (!monthList.isEmpty()) {
                    monthList.clear();
                }
                for (int i = startMonth; i <= 12; i++) {
                    monthList.add(i < 10 ? String.format("0%s月", i) : i + "月");
                }
            } else if (yearSelectPosition == yearList.size() - 1) {
                mCalendar.setTime(endDate);
                int endMonth = mCalendar.get(Calendar.MONTH) + 1;
                if (!monthList.isEmpty()) {
                    monthList.clear();
                }
                for (int i = 1; i <= endMonth; i++) {
                    monthList.add(i < 10 ? String.format("0%s月", i) : i + "月");
                }
            } else if (monthList.isEmpty() || monthList.size() != 12) {
                if (!monthList.isEmpty()) {
                    monthList.clear();
                }
                for (int i = 1; i <= 12; i++) {
                    monthList.add(i < 10 ? String.format("0%s月", i) : i + "月");
                }
            }
        }
        // The list is handed to the dialog again after every rebuild.
        multiSelectorDialog.setSecondList(monthList);

        if (initialize) {
            mCalendar.setTime(initDate);
            // On initialize the position becomes the index of initDate's month label; for month 3
            // ("03月") in a first year whose start month is 2, that is index 1.
            int month = mCalendar.get(Calendar.MONTH) + 1;
            String monthStr = (month < 10 ? "0" + month : month) + "月";
            monthSelectPosition = monthList.indexOf(monthStr);
        }
        // A position left out of range, including -1 from indexOf, is clamped to 0. For example,
        // index 11 (December) kept while moving to a last year ending in June is past the six
        // entries and becomes 0.
        monthSelectPosition = (monthSelectPosition >= 0 && monthSelectPosition < monthList.size()) ? monthSelectPosition : 0;
        multiSelectorDialog.setSecondInitPosition(monthSelectPosition).setSecondPosition(monthSelectPosition);
        // A column with a single entry does not loop; any longer column does.
        if (monthList.size() == 1) {
            multiSelectorDialog.setSecondLoop(false);
        } else {
            multiSelectorDialog.setSecondLoop(true);
        }
    }

    /**
     * 压缩日期列表
     *
     * @param initialize 是否初始化初始化位置
     */
    protected void compressDayList (boolean initialize) {
        // The dialog's current day index is kept through the rebuild when it still fits.
        daySelectPosition = multiSelectorDialog.getThirdSelectPosition();
        // With one year and one month, days run from startDate's day to endDate's day.
        if (yearList.size() == 1 && monthList.size() == 1) {
            mCalendar.setTime(startDate);
            int startDay = mCalendar.get(Calendar.DATE);
            mCalendar.setTime(endDate);
            int endDay = mCalendar.get(Calendar.DATE);
            // If the start day is later than the end day, the whole of endDate's month is used;
            // the calendar still holds endDate here.
            if (startDay > endDay) {
                startDay = 1;
                endDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            if (!dayList.isEmpty()) {
                dayList.clear();
            }
            for (int i = startDay; i <= endDay; i++) {
                dayList.add(i < 10 ? String.format("0%s日", i) : i + "日");
            }
        } else {
            // First month of the first year: from startDate's day to the last day of that month,
            // so a start day of 20 in a 30-day month gives "20日" to "30日".
            if (yearSelectPosition == 0 && monthSelectPosition == 0) {
                mCalendar.setTime(startDate);
                if (!dayList.isEmpty()) {
                    dayList.clear();
                }
                int startDay = mCalendar.get(Calendar.DATE);
                int endDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (startDay > endDay) {
                    startDay = 1;
                }
                for (int i = startDay; i <= endDay; i++) {
                    dayList.add(i < 10 ? String.format("0%s日", i) : i + "日");
                }
            } else if (yearSelectPosition == yearList.size() - 1 && monthSelectPosition == monthList.size() - 1) {
                // Last month of the last year: from day 1 to endDate's day.
                mCalendar.setTime(endDate);
                if (!dayList.isEmpty()) {
                    dayList.clear();
                }
                int endDay = mCalendar.get(Calendar.DATE);
                for (int i = 1; i <= endDay; i++) {
                    dayList.add(i < 10 ? String.format("0%s日", i) : i + "日");
                }
            } else {
                // Any other month: the year and month labels plus "01日" make that month's first
                // day, and parsing it gives the month's length, e.g. 29 entries for February of a
                // leap year.
                String yearMonth = yearList.get(yearSelectPosition);
                yearMonth += monthList.get(monthSelectPosition);
                yearMonth += "01日";
                try {
                    // The list is cleared before parsing, so a parse failure leaves the day column
                    // empty.
                    if (!dayList.isEmpty()) {
                        dayList.clear();
                    }
                    Date monthDate = showDateFormat.parse(yearMonth);
                    mCalendar.setTime(monthDate);
                    int endDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    for (int i = 1; i <= endDay; i++) {
                        dayList.add(i < 10 ? String.format("0%s日", i) : i + "日");
                    }
                } catch (Exception e) {
                    ZldLog.e(TAG, e);
                }
            }
        }
        multiSelectorDialog.setThirdList(dayList);

        if (initialize) {
            mCalendar.setTime(initDate);
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            // The initial label is built from initDate and zero-padded like the list entries, so
            // day 5 becomes "05日".
            String dayStr = (day < 10 ? String.format("0%s日", day) : day + "日");
            daySelectPosition = dayList.indexOf(dayStr);
        }

        // The same clamping to 0 as for months, so a 31st kept while moving to a 30-day month
        // falls back to the first entry.
        daySelectPosition = (daySelectPosition >= 0 && daySelectPosition < dayList.size()) ? daySelectPosition : 0;
        multiSelectorDialog.setThirdInitPosition(daySelectPosition).setThirdPosition(daySelectPosition);
        // A column with a single entry does not loop; any longer column does.
        if (dayList.size() == 1) {
            multiSelectorDialog.setThirdLoop(false);
        } else {
            multiSelectorDialog.setThirdLoop(true);
        }
    }
}
