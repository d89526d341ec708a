/*
 * Modal loading dialog with a translucent style and its own layout. The constructor places it
 * centred and slightly raised. showProgress and closeProgress toggle it, guarding against showing
 * it twice or over a finishing Activity.
 */
package com.misatix.zld_face_rec_app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.cytelio.util.UiUtil;

/**
 * 轻量级进度条
 */
public class LightProgressBar extends Dialog {

    private Context mContext;

    public LightProgressBar(Context context) {
        super(context, R.style.Translucent_Dialog);
        this.mContext = context;
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_light_progress_bar, null,false);
        setContentView(view);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        setupDialogWindow();
    }

    private void setupDialogWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = ( window != null ) ? window.getAttributes() : null;
        if ( params != null ) {
            params.gravity = Gravity.CENTER;
            // With CENTER gravity, a negative y offset moves the dialog about 50dp above the
            // screen centre.
            params.y = UiUtil.dip2px(getContext(), -50);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.DialogAnim);
        }
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        if (!isShowing()){
            if (mContext instanceof Activity){
                // The dialog is not shown while its Activity is finishing.
                if (!((Activity) mContext).isFinishing()){
                    show();
                    VdsAgent.showDialog((Dialog) this);
                }
            }else{
                show();
                VdsAgent.showDialog((Dialog) this);
            }
        }
    }

    /**
     * 关闭进度条
     */
    public void closeProgress() {
        if (isShowing()){
            // cancel() dismisses the dialog and also fires any cancel listener.
            cancel();
        }
    }
}
