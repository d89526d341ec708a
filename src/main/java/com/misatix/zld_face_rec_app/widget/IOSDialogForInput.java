/*
 * Centered dialog that asks for one line of text, with a title, an input field, a clear button and
 * one or two action buttons. The constructor inflates and wires the views, applies the button
 * layout type and then turns off cancelling. The confirm button passes the input, run through
 * StringUtil.getSafeTxt, to the optional listener and dismisses; the cancel button only dismisses.
 * A text watcher keeps the clear button visible only while the field holds text.
 */
package com.misatix.zld_face_rec_app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.util.StringUtil;

/**
 * 可输入提示框
 */
public class IOSDialogForInput extends Dialog {

    public final static int TYPE_ONE_BUTTON = 1;
    public final static int TYPE_TWO_BUTTON = 2;

    TextView mTvDialogTitle;
    Button mBtnDialogSumbit;
    Button mBtnDialogCancle;
    EditText mEtInput;
    View mViewDialogSplit;
    LinearLayout mLLClear;
    private OnConfirmListener onConfirmListener;

    public IOSDialogForInput(Context context, String title) {
        // Defaults to the single-button layout.
        this(context, title, TYPE_ONE_BUTTON);
    }

    public IOSDialogForInput(Context context, String title, int type) {
        super(context, R.style.dialogC);
        initView(title);
        setType(type);
        // Called after initView, so the back key does not cancel the dialog.
        setCancelable(false);
    }

    private void initView(String title) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Window win = this.getWindow();
        //去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_ios_input);
        mTvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mBtnDialogSumbit = (Button) findViewById(R.id.btn_dialog_sumbit);
        mBtnDialogCancle = (Button) findViewById(R.id.btn_dialog_cancle);
        mViewDialogSplit = findViewById(R.id.view_dialog_split);
        mEtInput = (EditText) findViewById(R.id.et_dialog_input);
        // Container acting as the clear button for the input.
        mLLClear = (LinearLayout) findViewById(R.id.ll_dialog_clear);
        mTvDialogTitle.setText(title);

        mBtnDialogSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onConfirmListener != null) {
                    // The text is read at click time, so edits made through setContent or the
                    // clear button are included.
                    onConfirmListener.onConfirm(StringUtil.getSafeTxt(mEtInput.getText().toString()));
                }
                dismiss();
            }
        });

        mBtnDialogCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel has no callback; OnConfirmListener only has onConfirm.
                dismiss();
            }
        });

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including ones from setText calls, so setContent with
                // non-empty text shows the clear button and clearing hides it.
                if(StringUtil.isNotNull(s.toString())){
                    mLLClear.setVisibility(View.VISIBLE);
                }else{
                    mLLClear.setVisibility(View.GONE);
                }
            }
        });

        mLLClear.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Setting empty text fires the watcher above, which hides this clear button.
                mEtInput.setText("");
            }
        });
    }

    /**
     * A String overload beside Dialog.setTitle(CharSequence), writing into the layout's title view
     * since the window title bar is removed.
     */
    public void setTitle(String title) {
        if (mTvDialogTitle != null)
            mTvDialogTitle.setText(title + "");
    }

    /**
     * Prefills the input; as with the other setters, null becomes the text "null".
     */
    public void setContent(String content) {
        if (mEtInput != null)
            mEtInput.setText(content + "");
    }

    public void setHint(String hint) {
        if (mEtInput != null)
            mEtInput.setHint(hint + "");
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    private void setType(int type) {
        if (type == TYPE_ONE_BUTTON) {
            // TYPE_ONE_BUTTON hides the cancel button and split line; any other value shows both.
            mViewDialogSplit.setVisibility(View.GONE);
            mBtnDialogSumbit.setBackgroundResource(R.drawable.shape_dialog_left_and_right_btn_bg);
            mBtnDialogCancle.setVisibility(View.GONE);
        } else {
            mViewDialogSplit.setVisibility(View.VISIBLE);
            mBtnDialogCancle.setVisibility(View.VISIBLE);
            mBtnDialogSumbit.setBackgroundResource(R.drawable.shape_dialog_right_btn_bg);
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String input);
    }
}
