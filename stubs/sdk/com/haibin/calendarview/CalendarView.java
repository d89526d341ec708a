// Stand-in for the CalendarView library: a month grid (or the selected week's row) computed with
// java.util.Calendar, with selection, marked days and swipes to the next or previous month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Weeks start on Sunday. The month view shows six week rows, days of the months around it in
 * grey; the week view shows the row of the selected day. Swiping left or right moves a month (a
 * week in the week view) and selects a day there; tapping a day selects it.
 */
public class CalendarView extends View {

    /**
     * The labels and their order are fixed to weeks starting on Sunday here, while the library's
     * CalendarView can also be set to start weeks on Monday or Saturday.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * The year range is fixed in this stub, while the library's view lets the range be set through
     * XML attributes or setRange.
     */
    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2055;

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnCalendarSelectListener {
        /** A day beyond the years the view covers (1971 to 2055) was asked for. */
        void onCalendarOutOfRange(Calendar calendar);

        /** isClick: chosen by a tap rather than by moving to another month or week. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float density;
    private final Calendar today;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private boolean monthView = true;
    private OnYearChangeListener onYearChangeListener;
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnViewChangeListener onViewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = day(now);
        selected = day(now);
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling jumps straight to the next or previous month, or week, with no paging
                // animation here, while the library pages months and weeks in view pagers.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    move(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** The marked days, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemes = schemeDates;
        invalidate();
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.onYearChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.onCalendarSelectListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.onViewChangeListener = listener;
    }

    boolean isMonthView() {
        return monthView;
    }

    /** Switches between the month grid and the selected week's row. */
    void setMonthView(boolean monthView) {
        if (this.monthView == monthView) {
            return;
        }
        this.monthView = monthView;
        requestLayout();
        invalidate();
        if (onViewChangeListener != null) {
            onViewChangeListener.onViewChange(monthView);
        }
    }

    private static Calendar day(java.util.Calendar date) {
        Calendar calendar = new Calendar();
        calendar.setYear(date.get(java.util.Calendar.YEAR));
        calendar.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        return calendar;
    }

    private static java.util.Calendar toDate(Calendar calendar) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return date;
    }

    /** The first day shown: the Sunday on or before the 1st of the selected month, or of the selected week. */
    private java.util.Calendar firstShownDay() {
        java.util.Calendar date = toDate(selected);
        if (monthView) {
            date.set(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        date.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - date.get(java.util.Calendar.DAY_OF_WEEK));
        return date;
    }

    private int rows() {
        return monthView ? 6 : 1;
    }

    private float weekBarHeight() {
        return 32 * density;
    }

    private float rowHeight() {
        return 46 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (weekBarHeight() + rows() * rowHeight());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every colour and text size here is a fixed value, while the library takes them from the
        // view's XML attributes.
        float cellWidth = getWidth() / 7f;
        paint.setTextSize(13 * density);
        paint.setColor(0xFF666666);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], cellWidth * (i + 0.5f), weekBarHeight() / 2f + 5 * density, paint);
        }
        java.util.Calendar date = firstShownDay();
        paint.setTextSize(16 * density);
        for (int row = 0; row < rows(); row++) {
            for (int column = 0; column < 7; column++) {
                Calendar cell = day(date);
                float cx = cellWidth * (column + 0.5f);
                float cy = weekBarHeight() + rowHeight() * (row + 0.5f);
                boolean isSelected = cell.toString().equals(selected.toString());
                if (isSelected) {
                    paint.setColor(0xFF046CEA);
                    canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight()) * 0.4f, paint);
                }
                if (isSelected) {
                    paint.setColor(0xFFFFFFFF);
                } else if (cell.toString().equals(today.toString())) {
                    paint.setColor(0xFF046CEA);
                } else if (!monthView || cell.getMonth() == selected.getMonth()) {
                    paint.setColor(0xFF333333);
                } else {
                    paint.setColor(0xFFCCCCCC);
                }
                canvas.drawText(String.valueOf(cell.getDay()), cx, cy + 5 * density, paint);
                Calendar scheme = schemes == null ? null : schemes.get(cell.toString());
                if (scheme != null) {
                    paint.setColor(isSelected ? 0xFFFFFFFF : scheme.getSchemeColor());
                    canvas.drawCircle(cx, cy + 13 * density, 2.5f * density, paint);
                }
                date.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void tap(float x, float y) {
        if (y < weekBarHeight()) {
            return;
        }
        int column = Math.min(6, (int) (x / (getWidth() / 7f)));
        int row = Math.min(rows() - 1, (int) ((y - weekBarHeight()) / rowHeight()));
        java.util.Calendar date = firstShownDay();
        date.add(java.util.Calendar.DAY_OF_MONTH, row * 7 + column);
        select(day(date), true);
    }

    /** Moves one month (one week in the week view) forward for 1 or back for -1. */
    private void move(int direction) {
        java.util.Calendar date = toDate(selected);
        if (monthView) {
            date.set(java.util.Calendar.DAY_OF_MONTH, 1);
            date.add(java.util.Calendar.MONTH, direction);
            Calendar first = day(date);
            boolean thisMonth = first.getYear() == today.getYear() && first.getMonth() == today.getMonth();
            select(thisMonth ? day(toDate(today)) : first, false);
        } else {
            date.add(java.util.Calendar.DAY_OF_MONTH, 7 * direction);
            select(day(date), false);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        if (calendar.getYear() < MIN_YEAR || calendar.getYear() > MAX_YEAR) {
            if (onCalendarSelectListener != null) {
                onCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        int oldYear = selected.getYear();
        selected = calendar;
        invalidate();
        if (calendar.getYear() != oldYear && onYearChangeListener != null) {
            onYearChangeListener.onYearChange(calendar.getYear());
        }
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }
}
