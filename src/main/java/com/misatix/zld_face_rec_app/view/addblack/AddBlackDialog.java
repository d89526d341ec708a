/*
 * Shows a centered dialog with no title where the user enters a name and an ID card number for a
 * blacklist entry, then hands both to a registered OnSureClickListener as a BlackItemInfo.
 * onCreateView inflates the layout, onViewCreated finds the widgets and wires the listeners, and
 * onActivityCreated sizes and centers the window once it exists. Each time the dialog is shown,
 * both fields are cleared and the background dim is set; dismissing it resets the dim.
 */
package com.misatix.zld_face_rec_app.view.addblack;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.presenter.addblack.BlackItemInfo;
import com.misatix.zld_face_rec_app.util.LimitInputTextWatcher;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.cytelio.util.UiUtil;

/**
 * <Pre>
 *
 *     页面功能: 添加黑名单DialogFrament
 * </Pre>
 */
public class AddBlackDialog extends DialogFragment {

    private EditTextWithClear mEt_name;
    private EditTextWithClear mEt_cardID;
    private Button mBtn_sure;
    /**
     * Set through addOnSureClickListener. While it is null, the confirm button does nothing, not
     * even validation.
     */
    private OnSureClickListener onSureClickListener;
    private TextView mTvNameDesc, mTvCardIdDesc;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it happens here before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_add_black, container, false);
    }

    public void addOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    private void initParams() {
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            // The width is the screen width minus 100, which leaves a margin at the sides; the
            // height follows the content.
            dialogWindow.setLayout(UiUtil.getScreenWidth(getContext()) - 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Clearing the window background leaves only what the inflated layout draws itself.
            dialogWindow.setBackgroundDrawable(null);
        }
        setCancelable(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEt_name = (EditTextWithClear) view.findViewById(R.id.et_name);
        mEt_cardID = (EditTextWithClear) view.findViewById(R.id.et_cardID);
        mBtn_sure = (Button) view.findViewById(R.id.btn_sure);
        mTvNameDesc = (TextView) view.findViewById(R.id.tv_name_desc);
        mTvCardIdDesc = (TextView) view.findViewById(R.id.tv_cardId_desc);
        mEt_name.addTextChangedListener(new LimitInputTextWatcher(mEt_name));
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        mBtn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onSureClickListener != null) {
                    String name = mEt_name.getText().toString();
                    String cardId = mEt_cardID.getText().toString();
                    // Both fields must be non-empty. A failing check shows a toast and returns, so
                    // the dialog stays open with its input.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardId)) {
                        ToastUtils.showToast(AddBlackDialog.this.getContext().getResources().getString(R.string.tip_must_input));
                        return;
                    }
                    // Only the length is checked, with 18 characters as the minimum. A
                    // 15-character number is refused, and anything 18 or longer passes.
                    if (cardId.length() < 18) {
                        ToastUtils.showToast(AddBlackDialog.this.getContext().getResources().getString(R.string.tip_cardId));
                        return;
                    }
                    // This handler does not dismiss the dialog after the callback.
                    onSureClickListener.onSureClick(new BlackItemInfo(mEt_name.getText().toString(),mEt_cardID.getText().toString()));
                }
            }
        });

        //透明度
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // A dim amount of 0.5 darkens what lies behind the dialog by half while it is
                // visible.
                lp.dimAmount = 0.5f;
                window.setAttributes(lp);
                // Clearing on every show means a reused dialog instance opens with empty fields
                // instead of the last entry.
                mEt_name.setText("");
                mEt_cardID.setText("");
            }
        });

        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // Once the dialog is dismissed, its window's dim amount is set back to 1.0.
                lp.dimAmount = 1.0f;
                window.setAttributes(lp);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initParams runs here rather than in onCreateView because it needs the dialog's window
        // and the screen width from the attached context.
        initParams();
    }

    /**
     * 确定点击事件的监听
     */
    public interface OnSureClickListener {
        /**
         * Receives the name and card number exactly as typed, after both have passed the checks in
         * the confirm handler.
         */
        void onSureClick(BlackItemInfo blackItemInfo);
    }
}
