/*
 * Wraps an AlertDialog whose content is the dialog_zld layout, with chained setters for title,
 * plain or HTML message, a confirm button, an optional exit button and a non-cancelable mode. The
 * constructor inflates the layout, binds the view fields through ButterKnife, and wires the
 * confirm button and the close icon, so any setter can be called right after construction and
 * before show. Each setter returns this so calls can be chained.
 */
package com.misatix.zld_face_rec_app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;

/**
 * 功能描述：自定义的dialog对象(便于复用)
 */

public class ZLDDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_dismiss)
    ImageView imgDismiss;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_ensure)
    Button btnEnsure;
    @BindView(R.id.btn_exit)
    Button btnExit;

    /**
     * Created once in the constructor and reused by every setter and by show.
     */
    private AlertDialog mDialog;
    /**
     * Read at click time, so setPositiveButton takes effect whether it is called before or after
     * the click handler is attached.
     */
    private View.OnClickListener ensureButtonClickListener;

    public ZLDDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_zld, null);
        // The bound view fields stay null until this call, so it must come before any listener
        // setup below.
        ButterKnife.bind(this, view);

        builder.setView(view);
        mDialog = builder.create();

        // Dismisses first and then calls the stored listener, passing btnEnsure as the clicked
        // view.
        btnEnsure.setOnClickListener(v -> {
            mDialog.dismiss();
            if (ensureButtonClickListener != null) {
                ensureButtonClickListener.onClick(btnEnsure);
            }
        });

        // The close icon only dismisses and triggers no callback.
        imgDismiss.setOnClickListener(v -> mDialog.dismiss());
    }

    /**
     * 设置标题
     *
     * @param title：标题
     */
    public ZLDDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * 设置文字内容详情
     *
     * @param message：详情
     */
    public ZLDDialog setMessage(CharSequence message) {
        tvMessage.setText(message);
        return this;
    }

    /**
     * 设置文字内容详情
     *
     * @param message：详情
     */
    public ZLDDialog setHTMLMessage(String message) {
        tvMessage.setText(Html.fromHtml(message));
        return this;
    }

    /**
     * 设置文字内容详情
     *
     * @param message：详情
     */
    public ZLDDialog setHTMLMessage(String message, Html.TagHandler tagHandler) {
        // No image getter is passed, so the tag handler is the only customisation of the
        // conversion.
        tvMessage.setText(Html.fromHtml(message, null, tagHandler));
        return this;
    }

    /**
     * 设置确定按钮
     *
     * @param title：标题
     */
    public ZLDDialog setPositiveButton(String title, View.OnClickListener listener) {
        btnEnsure.setText(title);
        // Only stores the listener; the click handler set in the constructor calls it.
        ensureButtonClickListener = listener;
        return this;
    }

    /**
     * 设置着重显示的退出点击事件
     *
     * @param title：标题
     */
    public ZLDDialog setNegativeButton(String title, View.OnClickListener listener) {
        btnExit.setVisibility(View.VISIBLE);
        btnExit.setText(title);
        // Uses cancel rather than dismiss, so the dialog's cancel handling also runs before the
        // caller's listener is invoked.
        btnExit.setOnClickListener(v -> {
            mDialog.cancel();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * 设置不可取消
     */
    public ZLDDialog neverCancel() {
        mDialog.setCancelable(false);
        // Returning true for the first back press consumes it; together with setCancelable(false),
        // the back key does not close the dialog.
        mDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
        return this;
    }

    /**
     * 隐藏退出菜单
     */
    public ZLDDialog hideExitMenu() {
        imgDismiss.setVisibility(View.GONE);
        return this;
    }

    /**
     * 显示dialog
     */
    public ZLDDialog show() {
        mDialog.show();
        VdsAgent.showDialog((Dialog) mDialog);
        return this;
    }

    /**
     * 取消显示
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 获取当前的dialog
     */
    public Dialog getDialog() {
        return mDialog;
    }


    /**
     * 设置dialog关闭时的回调
     */
    public ZLDDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Goes to the underlying AlertDialog, so it fires for the confirm, close and exit buttons
        // alike.
        mDialog.setOnDismissListener(onDismissListener);
        return this;
    }
}
