/*
 * Hour, minute and second NumberPickers with unit labels that turn the chosen time into a string
 * through a SimpleDateFormat pattern. XML attributes are read before init inflates the layout,
 * because init applies those fields to the views; setters called later update the views directly.
 * Each wheel change runs computeTime, which builds a date from the three values, formats it into
 * currentSelectTime and notifies the listener. process hides the seconds wheel when the pattern
 * lacks "ss". selectTime is parsed with the same pattern to preset the wheels.
 */
package com.cytelio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cytelio.R;
import com.cytelio.ZldLog.ZldLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时分秒选择器
 */
public class TimerPicker extends LinearLayout{
    private static final String TAG = "TimerPicker";
    /**
     * One pattern both formats the output and parses selectTime, and whether it contains "ss"
     * decides if the seconds wheel shows.
     */
    private String mTimeFormat = "HH:mm:ss";
    private TextView tvHourUnit;
    private TextView tvMinuteUnit;
    private TextView tvSecondUnit;

    /**
     * ARGB colour for the three unit labels.
     */
    private int tipTextColor = 0xffcb4042;
    private String hourUnitText = "时";
    private String minuteUnitText = "分";
    private String secondUnitText = "秒";

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker secondPicker;
    /**
     * Preset time text, parsed with mTimeFormat; null or empty leaves the wheels at 0.
     */
    private String selectTime;
    private SimpleDateFormat simpleDateFormat;

    private OnTimeSelectListener onTimeSelectListener;
    /**
     * Last formatted result, rebuilt by every computeTime call.
     */
    private String currentSelectTime;
    private boolean showSecondView = true;
    /**
     * One Calendar reused by every computeTime call; only its time fields change the output.
     */
    private Calendar calendar = Calendar.getInstance();

    public TimerPicker(Context context) {
        // Without attributes, initAttr is skipped and every field keeps its default.
        super(context);
        init();
    }

    public TimerPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
        init();
    }

    public TimerPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        init();
    }


    /**
     * Must run before init, since init copies these fields into the views and the formatter.
     */
    private void initAttr(AttributeSet attrs){
        if(attrs != null){
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TimerPicker);
            // attributes missing from the layout keep their defaults
            String timeFormat = array.getString(R.styleable.TimerPicker_timeFormat);
            if (timeFormat != null) mTimeFormat = timeFormat;
            tipTextColor = array.getColor(R.styleable.TimerPicker_tipTextColor,tipTextColor);
            String hourText = array.getString(R.styleable.TimerPicker_hourUnitText);
            if (hourText != null) hourUnitText = hourText;
            String minuteText = array.getString(R.styleable.TimerPicker_minuteUnitText);
            if (minuteText != null) minuteUnitText = minuteText;
            String secondText = array.getString(R.styleable.TimerPicker_secondUnitText);
            if (secondText != null) secondUnitText = secondText;
            // No default applies here: a missing attribute leaves selectTime null, so init does
            // not preset the wheels.
            selectTime = array.getString(R.styleable.TimerPicker_selectTime);
            array.recycle();
        }
    }
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Passing this as root attaches the layout's children straight to this LinearLayout, so
        // the findViewById calls below search them.
        inflate(getContext(), R.layout.view_time_picker, this);

        hourPicker = (NumberPicker) findViewById(R.id.hour_picker);
        minutePicker = (NumberPicker) findViewById(R.id.minute_picker);
        secondPicker = (NumberPicker) findViewById(R.id.second_picker);

        tvHourUnit = (TextView) findViewById(R.id.tv_hour_unit);
        tvMinuteUnit = (TextView) findViewById(R.id.tv_minute_unit);
        tvSecondUnit = (TextView) findViewById(R.id.tv_second_unit);
        // Blocks focus on the pickers' inner text fields, so values change by scrolling rather
        // than typing.
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        secondPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        tvHourUnit.setText(hourUnitText);
        tvMinuteUnit.setText(minuteUnitText);
        tvSecondUnit.setText(secondUnitText);

        tvHourUnit.setTextColor(tipTextColor);
        tvMinuteUnit.setTextColor(tipTextColor);
        tvSecondUnit.setTextColor(tipTextColor);

        // The Chinese locale is fixed, whatever the device locale.
        simpleDateFormat = new SimpleDateFormat(mTimeFormat, Locale.CHINA);

        // Wheel ranges follow a 24-hour clock: hours 0–23, minutes and seconds 0–59.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);

        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);

        // Every wheel change reformats the time and calls the listener, if one is set.
        hourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> computeTime());

        minutePicker.setOnValueChangedListener((picker, oldVal, newVal) -> computeTime());

        secondPicker.setOnValueChangedListener((picker, oldVal, newVal) -> computeTime());

        // Presetting before process lets the first computeTime reflect selectTime; no listener
        // exists yet, so nothing is notified.
        if (!TextUtils.isEmpty(selectTime)) {
            updateDefaultTime();
        }

        process();
    }

    public void setTvHourUnit(String tvHourUnit) {
        this.hourUnitText = tvHourUnit;
        if(this.tvHourUnit!=null){
            this.tvHourUnit.setText(hourUnitText);
        }
    }

    public void setMinuteText(String minuteText) {
        this.minuteUnitText = minuteText;
        if(tvMinuteUnit!=null){
            this.tvMinuteUnit.setText(minuteUnitText);
        }
    }

    public void setSecondText(String secondText) {
        this.secondUnitText = secondText;
        if(tvSecondUnit!=null){
            this.tvSecondUnit.setText(secondUnitText);
        }
    }

    /**
     * Parsed with the current pattern, so call setTimeFormat first if the pattern changes. Null or
     * empty leaves the wheels as they are.
     */
    public void setSelectTime(String selectTime) {
        this.selectTime = selectTime;
        if (!TextUtils.isEmpty(this.selectTime)) {
            updateDefaultTime();
        }
    }

    public void setTipTextColor(int tipTextColor) {
        this.tipTextColor = tipTextColor;
        if (tvHourUnit != null) {
            tvHourUnit.setTextColor(this.tipTextColor);
        }
        if (tvMinuteUnit != null) {
            tvMinuteUnit.setTextColor(this.tipTextColor);
        }
        if (tvSecondUnit != null) {
            tvSecondUnit.setTextColor(this.tipTextColor);
        }
    }

    /**
     * Rebuilds the formatter and reruns process, which reformats the current wheels and notifies
     * the listener. selectTime is not parsed again.
     */
    public void setTimeFormat(String timeFormat) {
        this.mTimeFormat = timeFormat;
        simpleDateFormat = new SimpleDateFormat(mTimeFormat, Locale.CHINA);
        process();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    /**
     * Recomputes on every call, so the result matches the wheels even after a programmatic preset,
     * and the listener is notified again.
     */
    public String getSelectTime() {
        computeTime();
        return currentSelectTime;
    }

    private void process() {
        // For example, "HH:mm" hides seconds; the hidden wheel's value still goes into the
        // calendar but does not appear in the output.
        showSecondView = mTimeFormat.contains("ss");

        if (showSecondView) {
            secondPicker.setVisibility(VISIBLE);
            tvSecondUnit.setVisibility(VISIBLE);
        } else {
            secondPicker.setVisibility(GONE);
            tvSecondUnit.setVisibility(GONE);
        }

        computeTime();

    }

    private void computeTime() {
        // The date part is fixed (year 1, month index 2, day 5); only the time fields matter for a
        // time pattern. Wheels 9, 5, 30 with "HH:mm:ss" give "09:05:30".
        calendar.set(1, 2, 5, hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue());
        currentSelectTime = simpleDateFormat.format(calendar.getTime());
        if (onTimeSelectListener != null) {
            onTimeSelectListener.onTimeSelect(currentSelectTime);
        }
    }

    private void updateDefaultTime() {
        try {
            Calendar selDate = Calendar.getInstance();
            // With "HH:mm:ss", "08:30:15" sets the wheels to 8, 30 and 15. Text that does not
            // match the pattern throws, the error is logged and the wheels stay unchanged.
            selDate.setTime(simpleDateFormat.parse(selectTime));
            hourPicker.setValue(selDate.get(Calendar.HOUR_OF_DAY));
            minutePicker.setValue(selDate.get(Calendar.MINUTE));
            secondPicker.setValue(selDate.get(Calendar.SECOND));
        } catch (Exception e) {
            ZldLog.e(TAG, "updateDefaultTime", e);
        }

    }

    /**
     * Called on every computeTime, both from wheel changes and from process or getSelectTime.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(String time);
    }
}
