/*
 * Centered dialog with a text title, a message and one or two buttons. The constructor inflates
 * the layout and wires the buttons, then applies the button layout type; each button reports to
 * the optional OnConfirmListener and then dismisses. Touching outside also dismisses, without
 * calling the listener.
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
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;

/**
 * 居中提示框
 */
public class IOSDialog extends Dialog {

	public final static int TYPE_ONE_BUTTON = 1;
	public final static int TYPE_TWO_BUTTON = 2;

	TextView mTvDialogMessage,tv_dialog_title;
	Button mBtnDialogSumbit;
	Button mBtnDialogCancle;
	View mViewDialogSplit;
	private OnConfirmListener onConfirmListener;

	/**
	 * Defaults to the single-button layout.
	 */
	public IOSDialog(Context context,String content) {
		this(context,content, TYPE_ONE_BUTTON);
	}

	public IOSDialog(Context context,String content, int type) {
		super(context, R.style.dialogC);
		// initView must run first, because setType changes views it looks up.
		initView(content);
		setType(type);
	}

	private void initView(String content) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The no-title feature below is requested before setContentView, which the platform
		// requires.
		Window win = this.getWindow();
		//去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		win.setAttributes(lp);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_confirm_phone);
		mTvDialogMessage = (TextView) findViewById(R.id.tv_dialog_message);
		mBtnDialogSumbit = (Button) findViewById(R.id.btn_dialog_sumbit);
		mBtnDialogCancle = (Button) findViewById(R.id.btn_dialog_cancle);
		mViewDialogSplit = findViewById(R.id.view_dialog_split);
		tv_dialog_title = (TextView)findViewById(R.id.tv_dialog_title);
		// The constructor argument fills the title view; the message view is only set by
		// setContent.
		tv_dialog_title.setText(content);

		mBtnDialogSumbit.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				// Reports the click to the analytics agent before the dialog's own handling.
				VdsAgent.onClick(this, v);
				if (onConfirmListener != null) {
					onConfirmListener.onConfirm();
				}
				// Dismisses whether or not a listener is set, after it has run.
				dismiss();
			}
		});

		mBtnDialogCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (onConfirmListener != null) {
					onConfirmListener.onCancle();
				}
				dismiss();
			}
		});
	}

	/**
	 * Concatenating with "" turns a null argument into the text "null".
	 */
	public void setContent(String content) {
		if (mTvDialogMessage != null)
			mTvDialogMessage.setText(content+"");
	}

	public void setBtnConfirmText(String text) {
		if (mBtnDialogSumbit != null)
			mBtnDialogSumbit.setText(text+"");
	}

	public void setBtnCancleText(String text) {
		if (mBtnDialogCancle != null)
			mBtnDialogCancle.setText(text+"");
	}

	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	/**
	 * Any type other than TYPE_ONE_BUTTON gets the two-button layout, with the split line and
	 * cancel button shown.
	 */
	private void setType(int type) {
		if (type == TYPE_ONE_BUTTON) {
			mViewDialogSplit.setVisibility(View.GONE);
			mBtnDialogSumbit.setBackgroundResource(R.drawable.shape_dialog_left_and_right_btn_bg);
			mBtnDialogCancle.setVisibility(View.GONE);
		} else {
			mViewDialogSplit.setVisibility(View.VISIBLE);
			mBtnDialogCancle.setVisibility(View.VISIBLE);
			mBtnDialogSumbit.setBackgroundResource(R.drawable.shape_dialog_right_btn_bg);
		}
	}

	/**
	 * Callbacks for the two buttons; onCancle fires only from the cancel button, not from an
	 * outside touch.
	 */
	public interface OnConfirmListener{
		void onConfirm();
		void onCancle();
	}
}
