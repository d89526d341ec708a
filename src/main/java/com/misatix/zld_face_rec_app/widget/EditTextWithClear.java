/*
 * Edit text that hands drawing, touch and focus handling of a clear button to a ClearViewImpl
 * helper, answering the helper's needShowClearIcon and getView queries. The helper lives only
 * while the view is attached: it is made in the constructors, released on detach and rebuilt on
 * reattach, with a stored focus listener passed on again.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 带清除按钮的输入框
 */
public class EditTextWithClear extends AppCompatEditText implements ClearViewImpl.IView {

    private ClearViewImpl clearView;

    private View.OnFocusChangeListener customFocusListener;

    public EditTextWithClear(Context context) {
        super(context);
        init();
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        clearView = new ClearViewImpl(this);
    }

    @Override
    public boolean needShowClearIcon() {
        // The icon is wanted only while the field both holds text and has focus.
        return !TextUtils.isEmpty(getText())
                && isFocused();
    }

    @Override
    public TextView getView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super so the helper paints over the text.
        if (clearView != null)
            clearView.onDraw(canvas);
    }

    public void setCustomOnFocusChangeListener(View.OnFocusChangeListener listener) {
        // Kept so a helper rebuilt in onAttachedToWindow can be given the same listener.
        customFocusListener = listener;
        if (clearView != null)
            clearView.setOnFocusChangeListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (clearView == null) {
            init();
            if (customFocusListener != null)
                clearView.setOnFocusChangeListener(customFocusListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clearView is released and set to null on detach. Every other use checks for null, so
        // until it is attached again the view acts as a plain edit text.
        if (clearView != null) {
            clearView.onDestroy();
            clearView = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearView != null) {
            // A touch the helper consumes never reaches the normal edit text handling.
            if (clearView.onTouchEvent(event))
                return true;
        }
        return super.onTouchEvent(event);
    }
}
