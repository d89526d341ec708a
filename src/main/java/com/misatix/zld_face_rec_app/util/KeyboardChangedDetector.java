/*
 * Detects the soft keyboard opening and closing by watching the layout passes of one view. On each
 * pass it compares the root view's height with the visible window frame, and a gap above a
 * threshold counts as the keyboard being shown. with() binds a view and registers a single layout
 * listener, setListener() sets who is told, and unregister() removes the listener. An attach-state
 * listener unregisters when the view detaches and registers again when it reattaches. The
 * keyboardVisible flag makes the callback fire only when the state changes, not on every layout
 * pass.
 */
package com.misatix.zld_face_rec_app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘状态监听
 */
public class KeyboardChangedDetector {
    /**
     * The threshold is in raw pixels, not dp: a root of 1920 with a visible frame from 0 to 1100
     * gives 820 > 100, so the keyboard counts as visible.
     */
    private static final int KEY_BOARD_MIN_HEIGHT = 100;
    private KeyboardChangedListener listener;
    private View mView;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutChangeListener;
    private boolean keyboardVisible = false;

    public KeyboardChangedDetector with(Fragment mFragment) {
        // The fragment's view must already exist, so this is called after onCreateView; a null
        // view fails in with(View).
        return with(mFragment.getView());
    }

    public KeyboardChangedDetector with(Activity mActivity) {
        // android.R.id.content is the activity's content frame, which shrinks or shifts when the
        // keyboard takes space.
        return with(mActivity.findViewById(android.R.id.content));
    }

    public KeyboardChangedDetector with(View mView) {
        this.mView = mView;
        // The layout listener is added only when none is registered and is built around the view
        // passed then.
        if (onGlobalLayoutChangeListener == null) {
            // Building the listener also attaches the attach-state listener to this view.
            onGlobalLayoutChangeListener = getOnGlobalLayoutListener(this.mView);
            this.mView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutChangeListener);
        }
        return this;
    }

    private ViewTreeObserver.OnGlobalLayoutListener getOnGlobalLayoutListener(View mView) {
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // A view attached again after unregister gets its layout listener back.
                if (onGlobalLayoutChangeListener == null) {
                    with(v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching removes the layout listener and clears mView and the listener field,
                // so the null check in onViewAttachedToWindow can register again.
                unregister();
            }
        });

        // The lambda captures the method parameter, not the field, so it keeps measuring the same
        // view after unregister clears mView.
        return () -> {
            Rect rect = new Rect();
            mView.getWindowVisibleDisplayFrame(rect);
            int rootViewHeight = mView.getRootView().getHeight();
            // This is the part of the root view that the visible frame leaves uncovered, which the
            // keyboard takes up when it is open.
            int heightDifference = rootViewHeight - (rect.bottom - rect.top);

            if (heightDifference > KEY_BOARD_MIN_HEIGHT) {
                if (!keyboardVisible) {
                    keyboardVisible = true;
                    if (listener != null) {
                        listener.onKeyboardChanged(true);
                    }
                }
            } else {
                if (keyboardVisible) {
                    keyboardVisible = false;
                    if (listener != null) {
                        listener.onKeyboardChanged(false);
                    }
                }
            }
        };
    }

    public KeyboardChangedDetector unregister() {
        // Safe to call repeatedly or before with(); the fields are cleared either way.
        if (mView != null && onGlobalLayoutChangeListener != null) {
            this.mView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutChangeListener);
        }
        this.mView = null;
        this.onGlobalLayoutChangeListener = null;
        return this;
    }

    public KeyboardChangedDetector setListener(KeyboardChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Makes the EditText focusable and focused first, because showSoftInput acts on the view that
     * has focus.
     */
    public static void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    public interface KeyboardChangedListener {
        void onKeyboardChanged(boolean isVisible);
    }
}
