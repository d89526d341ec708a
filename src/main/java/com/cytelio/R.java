package com.cytelio;

public final class R {
    public R() {
    }

    public static final class styleable {
        public static final int TimerPicker_hourUnitText = 0;
        public static final int TimerPicker_minuteUnitText = 1;
        public static final int TimerPicker_secondUnitText = 2;
        public static final int TimerPicker_selectTime = 3;
        public static final int TimerPicker_timeFormat = 4;
        public static final int TimerPicker_tipTextColor = 5;
        public static final int[] TimerPicker;
        public static final int androidWheelView_awv_centerTextColor = 0;
        public static final int androidWheelView_awv_dividerTextColor = 1;
        public static final int androidWheelView_awv_initialPosition = 2;
        public static final int androidWheelView_awv_isLoop = 3;
        public static final int androidWheelView_awv_itemsVisibleCount = 4;
        public static final int androidWheelView_awv_lineSpace = 5;
        public static final int androidWheelView_awv_outerTextColor = 6;
        public static final int androidWheelView_awv_scaleX = 7;
        public static final int androidWheelView_awv_textsize = 8;
        public static final int[] androidWheelView;

        static {
            TimerPicker = new int[]{R.attr.hourUnitText, R.attr.minuteUnitText, R.attr.secondUnitText, R.attr.selectTime, R.attr.timeFormat, R.attr.tipTextColor};
            androidWheelView = new int[]{R.attr.awv_centerTextColor, R.attr.awv_dividerTextColor, R.attr.awv_initialPosition, R.attr.awv_isLoop, R.attr.awv_itemsVisibleCount, R.attr.awv_lineSpace, R.attr.awv_outerTextColor, R.attr.awv_scaleX, R.attr.awv_textsize};
        }
    }

    public static final class string {
        public static final int app_name = 2131755074;
        public static final int network_error = 2131755189;
    }

    public static final class layout {
        public static final int dialog_moth_year = 2131493198;
        public static final int view_load_more = 2131493327;
        public static final int view_time_picker = 2131493346;
    }

    public static final class id {

        public static final int hour_picker = 2131296636;

        public static final int progressBar = 2131297016;
        public static final int tv_hour_unit = 2131297458;
        public static final int tv_minute_unit = 2131297498;
        public static final int tv_second_unit = 2131297631;

        public static final int add = 2131296289;
        public static final int foot = 2131296612;
        public static final int minute_picker = 2131296942;
        public static final int np_month = 2131296974;
        public static final int np_year = 2131296975;

        public static final int second_picker = 2131297139;
    }

    public static final class attr {

        public static final int awv_itemsVisibleCount = 2130772022;

        public static final int hourUnitText = 2130772285;
        public static final int minuteUnitText = 2130772480;
        public static final int secondUnitText = 2130772572;
        public static final int selectTime = 2130772575;
        public static final int timeFormat = 2130772761;
        public static final int tipTextColor = 2130772765;

        public static final int awv_centerTextColor = 2130772018;
        public static final int awv_dividerTextColor = 2130772019;
        public static final int awv_initialPosition = 2130772020;
        public static final int awv_isLoop = 2130772021;
        public static final int awv_lineSpace = 2130772023;
        public static final int awv_outerTextColor = 2130772024;
        public static final int awv_scaleX = 2130772025;
        public static final int awv_textsize = 2130772026;
    }
}
