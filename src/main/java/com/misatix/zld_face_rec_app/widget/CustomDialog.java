/*
 * A chainable wrapper around an AlertDialog whose body is the inflated dialog_custom layout. The
 * constructor inflates that layout, has ButterKnife fill the @BindView fields from it and then
 * builds mDialog. The setters change those views or mDialog and return this, so calls can be
 * chained before show(). The button setters dismiss mDialog before they call the caller's
 * listener.
 */
package com.misatix.zld_face_rec_app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;

public class CustomDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @BindView(R.id.tv_negative_btn)
    TextView tvNegativeBtn;

    @BindView(R.id.tv_positive_btn)
    TextView tvPositiveBtn;

    @BindView(R.id.ll_btn_wrapper)
    LinearLayout llBtnWrapper;

    private AlertDialog mDialog;

    /**
     * Binding has to finish before any setter runs, because every setter uses the bound view
     * fields. Inflating with a null parent is fine here because AlertDialog supplies the container
     * when setView attaches the root view.
     */
    public CustomDialog(@NonNull Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        ButterKnife.bind(this, rootView);
        builder.setView(rootView);
        mDialog = builder.create();
    }


    public CustomDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CustomDialog hideTitle() {
        tvTitle.setVisibility(View.GONE);
        return this;
    }

    public CustomDialog setMessage(String message) {
        tvMsg.setText(message);
        return this;
    }

    /**
     * Forces both the button row and the negative button visible. After dismissing, it calls the
     * listener with mDialog and which = 0, and a null listener only dismisses.
     */
    public CustomDialog setNegativeButton(String btnName, DialogInterface.OnClickListener onClickListener) {
        if (llBtnWrapper.getVisibility() != View.VISIBLE) {
            llBtnWrapper.setVisibility(View.VISIBLE);
        }
        if (tvNegativeBtn.getVisibility() != View.VISIBLE) {
            tvNegativeBtn.setVisibility(View.VISIBLE);
        }
        tvNegativeBtn.setText(btnName);
        tvNegativeBtn.setOnClickListener(v -> {
            mDialog.dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(mDialog, 0);
            }
        });
        return this;
    }

    /**
     * Shows the button row but, unlike the negative setter, never makes tvPositiveBtn visible
     * again, so it stays hidden after hidePositiveButton. It also passes which = 0, so one
     * listener shared by both buttons cannot tell them apart by that argument.
     */
    public CustomDialog setPositiveButton(String btnName, DialogInterface.OnClickListener onClickListener) {
        if (llBtnWrapper.getVisibility() != View.VISIBLE) {
            llBtnWrapper.setVisibility(View.VISIBLE);
        }
        tvPositiveBtn.setText(btnName);
        tvPositiveBtn.setOnClickListener(v -> {
            mDialog.dismiss();
            if (null != onClickListener) {
                onClickListener.onClick(mDialog, 0);
            }
        });
        return this;
    }

    /**
     * mDialog holds only one key listener, so calling neverCancel later replaces this one, and
     * calling this after neverCancel drops its back-key handling.
     */
    public CustomDialog setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        mDialog.setOnKeyListener(onKeyListener);
        return this;
    }

    public void hidePositiveButton() {
        tvPositiveBtn.setVisibility(View.GONE);
    }

    /**
     * Clearing the frame first keeps exactly one custom view in it, so repeated calls replace the
     * view instead of stacking it.
     */
    public CustomDialog setView(View view) {
        flContent.removeAllViews();
        flContent.addView(view);
        return this;
    }

    public CustomDialog neverCancel() {
        mDialog.setCancelable(false);
        // Returning true for the first BACK press consumes it. Other keys and repeated BACK events
        // return false and are not consumed.
        mDialog.setOnKeyListener((dialog, keyCode, event) ->
                keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
        );
        return this;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public CustomDialog show() {
        mDialog.show();
        // Runs after show(), so VdsAgent receives the dialog once it is already showing.
        VdsAgent.showDialog(mDialog);
        return this;
    }

    public void dismiss() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    public CustomDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mDialog.setOnDismissListener(onDismissListener);
        return this;
    }

}
