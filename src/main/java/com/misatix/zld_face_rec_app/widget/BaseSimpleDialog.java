/*
 * Wraps an AlertDialog.Builder with chainable setters. create builds the dialog from the builder's
 * current settings, and show builds it if needed, displays it, greys the negative button and
 * restyles the title and message. The restyling reaches the dialog's private mAlert controller by
 * reflection, so it can only run after show has installed the views.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;

import java.lang.reflect.Field;

/**
 * 基础对话框
 */
public class BaseSimpleDialog {
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog mDialog;
    /**
     * Read once at construction and applied to the negative button on every show.
     */
    private int greyColor;

    public BaseSimpleDialog(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        greyColor = context.getResources().getColor(R.color.text_default_color);
    }

    public BaseSimpleDialog setTitle(String title) {
        dialogBuilder.setTitle(title);
        return this;
    }

    public BaseSimpleDialog setMessage(String message) {
        dialogBuilder.setMessage(message);
        return this;
    }

    public BaseSimpleDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        dialogBuilder.setNegativeButton(text, listener);
        return this;
    }

    public BaseSimpleDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        dialogBuilder.setPositiveButton(text, listener);
        return this;
    }

    public BaseSimpleDialog setView(View view) {
        dialogBuilder.setView(view);
        return this;
    }

    public BaseSimpleDialog setCancelable(boolean cancelable) {
        dialogBuilder.setCancelable(cancelable);
        return this;
    }

    public BaseSimpleDialog setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
        dialogBuilder.setOnKeyListener(keyListener);
        return this;
    }

    /**
     * 永不关闭
     */
    public BaseSimpleDialog neverCancel() {
        // Back presses are consumed by returning true on the first press, so the dialog stays
        // open.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
        return this;
    }

    /**
     * Setters called after this do not affect mDialog until create is called again.
     */
    public BaseSimpleDialog create() {
        mDialog = dialogBuilder.create();
        return this;
    }

    public void show() {
        // Builds the dialog lazily on the first show if create was never called.
        if (mDialog == null) {
            create();
        }
        mDialog.show();
        VdsAgent.showDialog(mDialog);
        // The null check covers a dialog where getButton yields no negative button.
        Button negativeButton = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(greyColor);
        }
        // 反射当前mDialog控件设定粗细等初始化
        try {
            // mAlert, mTitleView and mMessageView are private support-library fields. If a name is
            // absent, the exception is printed and the dialog keeps its default styling.
            Field alertField = AlertDialog.class.getDeclaredField("mAlert");
            alertField.setAccessible(true);
            Object mAlert = alertField.get(mDialog);
            Field mTitleViewField = mAlert.getClass().getDeclaredField("mTitleView");
            mTitleViewField.setAccessible(true);
            TextView mTitleView = (TextView) mTitleViewField.get(mAlert);
            if (mTitleView != null) {
                // setTextSize(float) uses sp, so the title becomes 16sp with normal weight.
                mTitleView.setTextSize(16);
                Typeface tpType = Typeface.defaultFromStyle(Typeface.NORMAL);
                mTitleView.setTypeface(tpType);
            }
            Field mMessageViewField = mAlert.getClass().getDeclaredField("mMessageView");
            mMessageViewField.setAccessible(true);
            TextView mMessageView = (TextView) mMessageViewField.get(mAlert);
            if (mMessageView != null) {
                Typeface tpType = Typeface.defaultFromStyle(Typeface.NORMAL);
                mMessageView.setTypeface(tpType);
                mMessageView.setTextSize(16);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
