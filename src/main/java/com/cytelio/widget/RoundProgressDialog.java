/*
 * Holds one ProgressDialog for the given context, created on first show and reused afterwards, and
 * reports each show to VdsAgent. Touches outside the dialog do not close it. Callers pair a show
 * call with closeProgressDialog, and isShowing reports false before the first show.
 */
package com.cytelio.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class RoundProgressDialog {
    private Context context;
    private ProgressDialog progressDialog;
    private RoundProgressDialog() {
    }

    public RoundProgressDialog(Context context) {
        this.context = context;
    }

    public void showProgressDialog() {
        // The dialog and its message are set only on the first call; later calls reuse the same
        // instance.
        if (progressDialog == null){
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("请稍等...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Skips show and tracking when already visible, so repeated calls add no extra VdsAgent
        // report.
        if(!progressDialog.isShowing()){
            progressDialog.show();
            VdsAgent.showDialog((Dialog) progressDialog);
        }

    }
    public boolean isShowing(){
        return progressDialog != null&&progressDialog.isShowing();
    }
    /**
     * The message applies only if this call creates the dialog: showProgressDialog("A") followed
     * by showProgressDialog("B") still shows "A".
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null){
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // With no isShowing check, this calls show and VdsAgent again even when the dialog is
        // already up.
        progressDialog.show();
        VdsAgent.showDialog((Dialog) progressDialog);
    }

    /**
     * Dismiss keeps the instance, so the next show reuses it; before any show this does nothing.
     */
    public void closeProgressDialog() {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }
}
