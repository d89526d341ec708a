package com.misatix.zld_face_rec_app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent overlay that swallows every touch, so nothing below it can be touched while it is
 * attached, e.g. while a path animation plays over the map.
 */
public class ForbiddenTouchView extends View {

    public ForbiddenTouchView(Context context) {
        super(context);
    }

    public ForbiddenTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
