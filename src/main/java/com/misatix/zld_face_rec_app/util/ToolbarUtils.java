package com.misatix.zld_face_rec_app.util;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;

/**
 * 类描述：页面顶部标题栏的设置
 * <p>
 * The title bar is part of each screen's layout: the back icon img_toolbar_back, the title
 * tv_toolbar_title, the right text tv_toolbar_right and the option text tv_toolbar_option, all
 * inside toolbar_view. Views a layout does not have are skipped.
 */
public class ToolbarUtils {

    /**
     * Sets the title and shows or hides the back icon. The back icon acts as the back key, so a
     * screen that overrides onBackPressed (to confirm leaving, say) gets the same handling.
     */
    public static void initToolbar(Activity activity, String title, boolean showBack) {
        setTitle(activity, title);
        setBack(activity, showBack, v -> activity.onBackPressed());
    }

    /**
     * As initToolbar(activity, title, showBack), and also shows or hides the right text, whose
     * text and click the screen sets itself.
     */
    public static void initToolbar(Activity activity, String title, boolean showBack, boolean showRight) {
        initToolbar(activity, title, showBack);
        View right = activity.findViewById(R.id.tv_toolbar_right);
        if (right != null) {
            right.setVisibility(showRight ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the title and shows the back icon, which runs backListener instead of the back key.
     */
    public static void initToolbar(Activity activity, String title, View.OnClickListener backListener) {
        setTitle(activity, title);
        setBack(activity, true, backListener);
    }

    /**
     * Title, back icon acting as the back key, and the option text running optionListener. An
     * empty option text hides the option.
     */
    public static void initOptionToolbar(Activity activity, String title, String option, View.OnClickListener optionListener) {
        initToolbar(activity, title, true);
        setOption(activity, option, optionListener);
    }

    /**
     * Title, back icon and option text; the option's click is left to the screen (for example a
     * ButterKnife binding).
     */
    public static void initOptionToolbar(Activity activity, String title, String option, boolean showBack) {
        initToolbar(activity, title, showBack);
        TextView optionView = activity.findViewById(R.id.tv_toolbar_option);
        if (optionView != null) {
            optionView.setText(option);
            optionView.setVisibility(isEmpty(option) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * As initOptionToolbar(activity, title, option, optionListener) with the option text in the
     * given colour.
     */
    public static void initOptionToolbar(Activity activity, String title, String option, @ColorInt int optionColor, View.OnClickListener optionListener) {
        initOptionToolbar(activity, title, option, optionListener);
        TextView optionView = activity.findViewById(R.id.tv_toolbar_option);
        if (optionView != null) {
            optionView.setTextColor(optionColor);
        }
    }

    /**
     * Title, back icon running backListener and option text running optionListener.
     */
    public static void initOptionToolbar(Activity activity, String title, String option, View.OnClickListener backListener, View.OnClickListener optionListener) {
        initToolbar(activity, title, backListener);
        setOption(activity, option, optionListener);
    }

    /**
     * Hides the whole title bar, e.g. for full-screen video.
     */
    public static void hideToolbar(Activity activity) {
        View toolbar = activity.findViewById(R.id.toolbar_view);
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public static void showToolbar(Activity activity) {
        View toolbar = activity.findViewById(R.id.toolbar_view);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    private static void setTitle(Activity activity, String title) {
        TextView titleView = activity.findViewById(R.id.tv_toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private static void setBack(Activity activity, boolean showBack, View.OnClickListener backListener) {
        View back = activity.findViewById(R.id.img_toolbar_back);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(showBack ? backListener : null);
        }
    }

    private static void setOption(Activity activity, String option, View.OnClickListener optionListener) {
        TextView optionView = activity.findViewById(R.id.tv_toolbar_option);
        if (optionView != null) {
            optionView.setText(option);
            optionView.setVisibility(isEmpty(option) ? View.GONE : View.VISIBLE);
            optionView.setOnClickListener(optionListener);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
