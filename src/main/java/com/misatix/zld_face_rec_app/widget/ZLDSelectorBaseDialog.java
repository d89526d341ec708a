/*
 * Base Dialog class that supplies a shared frame with a title, a content area, and exit, confirm
 * and all buttons. Subclasses fill the content area through getContentView. Every constructor
 * calls initView, which inflates the layout, looks up the views and attaches click handlers; each
 * button dismisses the dialog first and then calls its optional listener. Listeners are plain
 * fields read at click time, so they can be set at any point before a click.
 */
package com.misatix.zld_face_rec_app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;

public class ZLDSelectorBaseDialog extends Dialog {

    private TextView tvTitle;

    private FrameLayout contentView;//主要的内容视图

    private OnClickListener onNegativeClickListener;
    private OnClickListener onPositiveClickListener;
    private OnClickListener onTotalClickListener;

    private View rootView;//根布局

    public ZLDSelectorBaseDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ZLDSelectorBaseDialog(@NonNull Context context, int
            themeResId) {
        super(context, themeResId);
        initView();
    }

    public ZLDSelectorBaseDialog(@NonNull Context context, boolean
            cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    /**
     * Runs from the constructor, so a subclass that overrides it runs before the subclass's own
     * field initializers have been applied.
     */
    protected void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_zld_base, null);
        contentView = rootView.findViewById(R.id.fl_content);
        tvTitle = rootView.findViewById(R.id.tv_zld_base_title);
        rootView.findViewById(R.id.tv_zld_base_exit).setOnClickListener(view -> {
            dismiss();
            if (onNegativeClickListener != null) {
                onNegativeClickListener.onClick();
            }
        });
        rootView.findViewById(R.id.tv_zld_base_ensure).setOnClickListener(view -> {
            dismiss();
            if (onPositiveClickListener != null) {
                onPositiveClickListener.onClick();
            }
        });
        rootView.findViewById(R.id.tv_zld_base_all).setOnClickListener(view -> {
            dismiss();
            if (onTotalClickListener != null) {
                onTotalClickListener.onClick();
            }
        });

        setContentView(rootView);
    }

    /**
     * 获取内容视图容器
     */
    protected FrameLayout getContentView() {
        return contentView;
    }

    /**
     * 设置标题
     *
     * @param title标题
     */
    public ZLDSelectorBaseDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * 点击退出取消按钮回调
     *
     * @param onNegativeClickListener回调接口
     */
    public ZLDSelectorBaseDialog setOnNegativeClickListener(OnClickListener onNegativeClickListener) {
        this.onNegativeClickListener = onNegativeClickListener;
        return this;
    }

    /**
     * 设置确定按钮回调
     *
     * @param onPositiveClickListener回调接口
     */
    public ZLDSelectorBaseDialog setOnPositiveClickListener(OnClickListener onPositiveClickListener) {
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }

    /**
     * 设置全部按钮回调
     *
     * @param onTotalClickListener回调接口
     */
    public ZLDSelectorBaseDialog setOnTotalClickListener(OnClickListener onTotalClickListener) {
        // The all button is shown only while a listener is set; passing null hides it.
        this.onTotalClickListener = onTotalClickListener;
        if (onTotalClickListener != null) {
            rootView.findViewById(R.id.tv_zld_base_all).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.tv_zld_base_all).setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 用于事件的设置(单击事件)
     */
    public interface OnClickListener {
        void onClick();
    }
}
