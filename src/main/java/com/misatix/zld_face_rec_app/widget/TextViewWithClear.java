/*
 * A text view that hands drawing, touch and focus handling for a clear icon to a ClearViewImpl
 * helper, and reports through needShowClearIcon when that icon applies. Each constructor makes the
 * helper. It is destroyed on detach and made again on the next attach, and the focus listener
 * stored in this view is set on the new helper. Touches go to the helper first, then to an
 * optional custom click listener, then to the normal text view handling.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TextViewWithClear extends AppCompatTextView implements ClearViewImpl.IView {
    public TextViewWithClear(Context context) {
        super(context);
        init();
    }

    public TextViewWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewWithClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 控制是否显示删除图标,默认不显示
     */
    private boolean showClearIcon;

    private void init() {
        clearView = new ClearViewImpl(this);
    }

    private ClearViewImpl clearView;

    public void setShowClearIcon(boolean showClearIcon) {
        this.showClearIcon = showClearIcon;
    }

    @Override
    public boolean needShowClearIcon() {
        // True only when the text is non-empty and setShowClearIcon(true) was called, so empty
        // text makes this false even with the flag on.
        return !TextUtils.isEmpty(getText()) && showClearIcon;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clearView != null) {
            clearView.onDraw(canvas);
        }
    }

    /**
     * Kept so the listener can be set again on the new helper made after a detach and reattach.
     */
    private View.OnFocusChangeListener customFocusListener;

    public void setCustomOnFocusChangeListener(View.OnFocusChangeListener listener) {
        customFocusListener = listener;
        if (clearView != null) {
            clearView.setOnFocusChangeListener(listener);
        }
    }

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (clearView == null) {
            init();
            if (customFocusListener != null) {
                clearView.setOnFocusChangeListener(customFocusListener);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach clearView stays null until the view is attached again.
        if (clearView != null) {
            clearView.onDestroy();
            clearView = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearView != null && clearView.onTouchEvent(event)) {
            return true;
        }
        // The custom listener fires on ACTION_DOWN and consumes that event, so super.onTouchEvent
        // does not receive the down event; later events of the same gesture still reach it.
        if (onCustomClickListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                onCustomClickListener.onClick();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private OnCustomClickListener onCustomClickListener;


    @Override
    public TextView getView() {
        return this;
    }

    public interface OnCustomClickListener {
        void onClick();
    }
}
