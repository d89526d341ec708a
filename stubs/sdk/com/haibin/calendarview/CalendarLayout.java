// Stand-in for the CalendarView library: the layout around a CalendarView (a direct child) that
// folds it to the selected week and unfolds it to the month.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    private CalendarView calendarView;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                calendarView = (CalendarView) getChildAt(i);
            }
        }
    }

    /** Whether the whole month is shown. */
    public boolean isExpand() {
        return calendarView.isMonthView();
    }

    /** Shows the whole month. */
    public void expand() {
        calendarView.setMonthView(true);
    }

    /** Shows only the selected week. */
    public void shrink() {
        calendarView.setMonthView(false);
    }
}
