/*
 * Builds a two-column year and month picker on top of MultiSelectorDialog and turns the chosen
 * pair back into a formatted string. The constructor stores the bounds and the initial date. It
 * then calls init, which fills in missing values, pulls the initial date into range, fills the
 * year column, and fills the month column for the initially selected year. Whenever the first
 * column's selection changes, the month column is rebuilt so the first and last years offer only
 * months inside the bounds. The year and month lists are the same objects handed to the dialog and
 * later read back by getSelectDate.
 */
package com.misatix.zld_face_rec_app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.cytelio.ZldLog.ZldLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class YearMonthPickerDialog {

    private static final String TAG = "YearMonthPickerDialog";

    private Context context;
    protected MultiSelectorDialog multiSelectorDialog;

    /**
     * Matches the concatenation of one yearList entry and one monthList entry, which lets
     * getSelectDate parse the two selected labels back into a Date.
     */
    protected SimpleDateFormat showFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    /**
     * Used to parse the fallback bounds applied in init.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    /**
     * Shared scratch calendar for reading year and month fields; each use sets its time first, so
     * the value left behind by a previous call never matters.
     */
    protected Calendar mCalendar = Calendar.getInstance();

    /**
     * Labels for every year from the start year to the end year inclusive; filled once by
     * processYearList and never cleared.
     */
    private List<String> yearList = new ArrayList<>();
    /**
     * Month labels for the currently selected year, zero-padded to two digits; cleared and
     * refilled in place, so the dialog keeps the same list object.
     */
    private List<String> monthList = new ArrayList<>();

    /**
     * 开始时间
     */
    private Date startDate;
    /**
     * 结束时间
     */
    private Date endDate;
    private Date initSelectDate;


    /**
     * Indexes into yearList and monthList; any value outside the current list is reset to 0 before
     * it is handed to the dialog.
     */
    protected int yearSelectPosition = 0;
    protected int monthSelectPosition = 0;

    /**
     * 年月选择器
     */
    public YearMonthPickerDialog(Context context) {
        this(context, null, null, null);
    }

    /**
     * 年月选择器
     *
     * @param context:上下文对象
     * @param startDate:起始时间
     * @param endDate:结束时间
     * @param initSelectDate:初始选中时间
     */
    public YearMonthPickerDialog(Context context, Date startDate, Date endDate, Date initSelectDate) {
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
        this.initSelectDate = initSelectDate;
        // init reads all three dates, so it must run only after they are stored.
        init();
    }

    private void init() {
        multiSelectorDialog = new MultiSelectorDialog(context);
        multiSelectorDialog.setSelectNum(MultiSelectorDialog.SelectNum.TWO);
        multiSelectorDialog.setFirstListener(this::onFirstSelectedChanged);
        multiSelectorDialog.setSecondListener(this::onSecondSelectedChanged);

        try {
            if (startDate == null) {
                startDate = dateFormat.parse("1970-01");
            }
            if (endDate == null) {
                endDate = dateFormat.parse("2100-01");
            }
            if (initSelectDate == null) {
                initSelectDate = new Date();
            }
            // 若结束时间早于开始时间
            if (endDate.compareTo(startDate) < 0) {
                startDate = startDate == null ? dateFormat.parse("1970-01") : startDate;
                endDate = dateFormat.parse("2100-01");
            }
            // 若选中时间小于开始时间/大于结束时间
            if (initSelectDate.compareTo(startDate) < 0 || endDate.compareTo(initSelectDate) < 0) {
                // An initial date outside the range snaps to startDate, so the first year and its
                // first offered month end up selected.
                initSelectDate = startDate;
            }
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }

        // Years must be built first, because processMonthList reads the size of yearList and
        // yearSelectPosition.
        processYearList();
        processMonthList(true);
        multiSelectorDialog.setTitle("请选择时间");
    }

    /**
     * Changing the year rebuilds the month column, because the first and last years can offer
     * fewer than twelve months.
     */
    protected void onFirstSelectedChanged(int position) {
        yearSelectPosition = position;
        processMonthList(false);
    }

    protected void onSecondSelectedChanged(int position) {
        monthSelectPosition = position;
    }

    private void processYearList() {
        // Only the year field of each bound is used here; months are limited later in
        // processMonthList.
        mCalendar.setTime(startDate);
        int startYear = mCalendar.get(Calendar.YEAR);
        mCalendar.setTime(endDate);
        int endYear = mCalendar.get(Calendar.YEAR);
        for (int i = startYear; i <= endYear; i++) {
            yearList.add(i + "年");
        }
        mCalendar.setTime(initSelectDate);
        int initSelectYear = mCalendar.get(Calendar.YEAR);
        // indexOf returns -1 when the label is missing, and the check below turns that into 0.
        yearSelectPosition = yearList.indexOf(initSelectYear + "年");
        if (yearSelectPosition < 0 || yearSelectPosition >= yearList.size()) {
            yearSelectPosition = 0;
        }
        multiSelectorDialog.setFirstList(yearList);
        multiSelectorDialog.setFirstInitPosition(yearSelectPosition);
        multiSelectorDialog.setFirstPosition(yearSelectPosition);
        multiSelectorDialog.setFirstLoop(false);
    }

    private void processMonthList(boolean isInit) {
        int startMonth, endMonth;
        if (!isInit) {
            // Reads the position back from the dialog rather than relying on the value set by the
            // listener.
            yearSelectPosition = multiSelectorDialog.getFirstSelectPosition();
        }
        // With a single year, both bounds limit the months. For example, start month 3 and end
        // month 8 give six labels, 03月 to 08月. If the start month is the later one, all twelve
        // months are offered.
        if (yearList.size() == 1) {
            mCalendar.setTime(startDate);
            startMonth = mCalendar.get(Calendar.MONTH) + 1;
            mCalendar.setTime(endDate);
            endMonth = mCalendar.get(Calendar.MONTH) + 1;
            if (!monthList.isEmpty()) {
                monthList.clear();
            }
            int minMonth = startMonth;
            if (startMonth > endMonth) {
                endMonth = 12;
                minMonth = 1;
            }
            for (int i = minMonth; i <= endMonth; i++) {
                monthList.add(i < 10 ? String.format("0%s月", i) : i + "月");
            }
        } else if (yearSelectPosition == 0) {
            mCalendar.setTime(startDate);
            startMonth = mCalendar.get(Calendar.MONTH) + 1;
            if (!monthList.isEmpty()) {
                monthList.clear();
            }
            for (int i = startMonth; i <= 12; i++) {
                monthList.add(i < 10 ? String.format("0%s月", i) : i + "月");
            }
        } else if (yearSelectPosition == yearList.size() - 1) {
            mCalendar.setTime(endDate);
            endMonth = mCalendar.get(Calendar.MONTH) + 1;
            if (!monthList.isEmpty()) {
                monthList.clear();
            }
            for (int i = 1; i <= endMonth; i++) {
                monthList.add(i < 10 ? String.format("0%s月", i) : i + "月");
            }
        } else {
            // For a middle year, the list is rebuilt only when it does not already hold twelve
            // entries, so moving between middle years leaves it untouched.
            if (monthList.isEmpty() || monthList.size() != 12) {
                if (!monthList.isEmpty()) {
                    monthList.clear();
                }
                for (int i = 1; i <= 12; i++) {
                    monthList.add(i < 10 ? String.format("0%s月", i) : i + "月");
                }
            }
        }
        multiSelectorDialog.setSecondList(monthList);
        // 初始化月份
        if (isInit) {
            mCalendar.setTime(initSelectDate);
            int initSelectMonth = mCalendar.get(Calendar.MONTH) + 1;
            String sInitSelectDate = (initSelectMonth < 10 ? "0" + initSelectMonth : initSelectMonth) + "月";
            // The initial month is turned into the same padded label, for example month 7 becomes
            // 07月. A label that is not offered gives -1, which the check below turns into 0.
            monthSelectPosition = monthList.indexOf(sInitSelectDate);
        }
        // On later calls the previous index is kept rather than the month label, so index 2
        // selects whichever month now sits third.
        if (monthSelectPosition < 0 || monthSelectPosition >= monthList.size()) {
            monthSelectPosition = 0;
        }
        multiSelectorDialog.setSecondInitPosition(monthSelectPosition);
        multiSelectorDialog.setSecondPosition(monthSelectPosition);
        // Lists with fewer than five entries are not set to loop.
        if (monthList.size() < 5) {
            multiSelectorDialog.setSecondLoop(false);
        } else {
            multiSelectorDialog.setSecondLoop(true);
        }
    }

    /**
     * 设置点击确定后的回调
     */
    public YearMonthPickerDialog setOnPositiveClickListener(ZLDSelectorBaseDialog.OnClickListener positiveClickListener) {
        multiSelectorDialog.setOnPositiveClickListener(positiveClickListener);
        return this;
    }

    /**
     * Joins the selected year and month labels, parses them with showFormat and re-formats them
     * with the caller's format; on any failure it logs the error and returns an empty string.
     */
    public String getSelectDate(SimpleDateFormat format) {
        String selectData = "";
        try {
            selectData = format.format(showFormat.parse(yearList.get(multiSelectorDialog.getFirstSelectPosition()) + monthList.get(multiSelectorDialog.getSecondSelectPosition())));
        } catch (Exception e) {
            ZldLog.e(TAG, e);
        }
        return selectData;
    }

    /**
     * 设置dialog关闭时的回调
     */
    public YearMonthPickerDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        multiSelectorDialog.setOnDismissListener(onDismissListener);
        return this;
    }

    public void show() {
        multiSelectorDialog.show();
        // Passes the shown dialog to GrowingIO's VdsAgent.
        VdsAgent.showDialog((Dialog) multiSelectorDialog);
    }
}
