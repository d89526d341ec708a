package com.cytelio.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

/**
 * 界面工具类: unit conversion, screen size, toasts and small view settings.
 */
public class UiUtil {

    private UiUtil() {
    }

    /**
     * dp to pixels, rounded: 15dp on a density of 3.0 gives 45.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * sp to pixels, rounded, following the user's font scale.
     */
    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, false);
    }

    /**
     * @param isLong true shows the message for the long duration
     */
    public static void showToast(Context context, String message, boolean isLong) {
        Toast.makeText(context.getApplicationContext(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows text, and an empty view for null.
     */
    public static void setTexts(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }

    /**
     * Keeps the keyboard away from the field: it can no longer take focus, but still takes clicks.
     */
    public static void forbidInput(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
    }

    /**
     * Sets the view's right margin, in pixels. The view must sit in a layout with margins.
     */
    public static void resetRightMargin(View view, int rightMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = rightMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Full years from birth to today: born 1990-05-01, it is 29 on 2020-04-30 and 30 on 2020-05-01.
     */
    public static int getAgeByBirth(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
