/*
 * A modal two-button dialog whose middle area can hold any view. Back and outside touches cannot
 * dismiss it. Cancel reports to the listener and closes the dialog, while confirm only reports and
 * leaves dismissing to the listener.
 */
package com.misatix.zld_face_rec_app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;

public class ClockRecordDialog extends Dialog {


    @BindView(R.id.btn_dialog_cancle)
    Button btnDialogCancle;
    @BindView(R.id.view_dialog_split)
    View viewDialogSplit;
    @BindView(R.id.btn_dialog_sumbit)
    Button btnDialogSumbit;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    private OnConfirmListener onConfirmListener;

    public ClockRecordDialog(Context context) {
        super(context, R.style.dialogC);
        initView();
    }

    private void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Window window = getWindow();
        // requestWindowFeature has to come before setContentView, so it runs before the layout is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER; // 可改变 dialog的显示位置

        window.setAttributes(wl);
        setContentView(R.layout.dialog_ios_clock_record);
        // Binding after setContentView lets the lookups find the layout's views; the bound fields
        // can be used from here on.
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Removes any earlier content first, so the area holds only the view passed last.
     */
    public void setView(View view) {
        rlContent.removeAllViews();
        rlContent.addView(view);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @OnClick({R.id.btn_dialog_cancle, R.id.btn_dialog_sumbit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_cancle:
                // With no listener set, cancel neither reports nor closes the dialog.
                if (onConfirmListener != null) {
                    onConfirmListener.oncancle();
                    ClockRecordDialog.this.dismiss();
                }
                break;
            case R.id.btn_dialog_sumbit:
                if (onConfirmListener != null) {
                    // The dialog stays open after confirm; the listener has to dismiss it.
                    onConfirmListener.onConfirm();
                }
                break;
        }

    }

    public interface OnConfirmListener {
        void onConfirm();

        void oncancle();
    }
}
