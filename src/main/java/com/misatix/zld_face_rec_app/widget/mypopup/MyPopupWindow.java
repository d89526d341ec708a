/*
 * A PopupWindow whose drop-down display on API 24 and up sets its height to reach from the
 * anchor's visible bottom edge to the bottom of the screen. The constructors only pass through to
 * PopupWindow. After the popup is shown, the same call is also passed to VdsAgent.
 */
package com.misatix.zld_face_rec_app.widget.mypopup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class MyPopupWindow extends PopupWindow {
    public MyPopupWindow(Context context) {
        super(context);
    }

    public MyPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyPopupWindow() {
    }

    public MyPopupWindow(View contentView) {
        super(contentView);
    }

    public MyPopupWindow(int width, int height) {
        super(width, height);
    }

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public MyPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 7.0 新功能靠下面显示控制弹窗高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getGlobalVisibleRect fills rect in screen coordinates. For example, with a display
            // 1920 px high and the anchor's bottom at 300, the height becomes 1620. This replaces
            // any height set earlier, such as WRAP_CONTENT.
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        // The height is set first so this call lays the popup out with it.
        super.showAsDropDown(anchor);
        // VdsAgent gets the same popup and anchor only after the popup is shown.
        VdsAgent.showAsDropDown((PopupWindow) this, anchor);
    }
}
