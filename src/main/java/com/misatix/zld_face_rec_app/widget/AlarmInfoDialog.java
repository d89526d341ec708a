/*
 * Shows a crane alarm record in a dialog built from the dialog_alarm_info layout and wrapped in an
 * AlertDialog that is created once in the constructor. setInfo writes each reading into its bound
 * text view, then colours the views named in the record's pre-alarm and alarm field lists. The
 * other methods configure that dialog and return this so calls can be chained. Calling setInfo,
 * setPositiveButton and neverCancel before show puts their effects in place before the user sees
 * the dialog.
 */
package com.misatix.zld_face_rec_app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.crane.AlarmInfo;

import java.util.List;

public class AlarmInfoDialog {

    private Context context;

    @BindView(R.id.tv_arlarm_time) TextView tvArlarmTime;
    @BindView(R.id.tv_arlarm_tm) TextView tvArlarmTm;
    @BindView(R.id.tv_arlarm_weight) TextView tvArlarmWeight;
    @BindView(R.id.tv_arlarm_wind) TextView tvArlarmWind;
    @BindView(R.id.tv_arlarm_fd) TextView tvArlarmFd;
    @BindView(R.id.tv_arlarm_angle) TextView tvArlarmAngle;
    @BindView(R.id.tv_arlarm_height) TextView tvArlarmHeight;
    @BindView(R.id.btn_ensure) Button btnEnsure;

    /**
     * Built once by the constructor and reused by every show and dismiss call.
     */
    private AlertDialog mDialog;
    /**
     * Optional. When null, the ensure button only dismisses the dialog.
     */
    private View.OnClickListener ensureButtonClickListener;

    public AlarmInfoDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alarm_info, null);
        // Fills the @BindView fields from the inflated view. It must run before btnEnsure is used
        // below, or that field is still null.
        ButterKnife.bind(this,view);
        this.context = context;

        builder.setView(view);
        mDialog = builder.create();

        // The ensure button runs the caller's listener, if one is set, then dismisses the dialog.
        btnEnsure.setOnClickListener(v -> {
            if (ensureButtonClickListener != null) {
                ensureButtonClickListener.onClick(v);
            }
            mDialog.dismiss();
        });
    }

    /**
     * Both field lists must be non-null, because each is looped over directly. Pre-alarm fields
     * are coloured first and alarm fields second, so a field in both lists ends with the alarm
     * colour.
     */
    public AlarmInfoDialog setInfo(AlarmInfo.ResultsBean info){
        // Appending "" turns each getter's value into its string form for setText.
        tvArlarmAngle.setText(info.getReal().getAngle() + "");
        tvArlarmFd.setText(info.getReal().getRedius() + "");
        tvArlarmHeight.setText(info.getReal().getHook_height() + "");
        tvArlarmTime.setText(info.getCreate_time());
        tvArlarmTm.setText(info.getReal().getMoment_percent() + "");
        tvArlarmWeight.setText(info.getReal().getLoad() + "");
        tvArlarmWind.setText(info.getReal().getWind_speed() + "");
        List<String> pre_fields = info.getReal().getPre_alarm_fields();
        List<String> alam_fields = info.getReal().getAlarm_fields();
        for (String str : pre_fields){
            setTviewColor(str,true);
        }
        for (String str : alam_fields){
            setTviewColor(str,false);
        }
        return this;
    }
    /**
     * The case labels match the getter names of the real data, for example "redius" for the radius
     * view. A name with no case is ignored, and a null name throws. Example: ("load", false) sets
     * the weight view to text_alarm.
     */
    public void setTviewColor(String field,boolean isps){
        switch (field){
            case "angle":
                if(isps)
                    tvArlarmAngle.setTextColor(context.getResources().getColor(R.color.text_pre_alarm));
                else
                    tvArlarmAngle.setTextColor(context.getResources().getColor(R.color.text_alarm));
                break;
            case "wind_speed":
                if(isps)
                    tvArlarmWind.setTextColor(context.getResources().getColor(R.color.text_pre_alarm));
                else
                    tvArlarmWind.setTextColor(context.getResources().getColor(R.color.text_alarm));
                break;
            case "redius":
                if(isps)
                    tvArlarmFd.setTextColor(context.getResources().getColor(R.color.text_pre_alarm));
                else
                    tvArlarmFd.setTextColor(context.getResources().getColor(R.color.text_alarm));
                break;
            case "load":
                if(isps)
                    tvArlarmWeight.setTextColor(context.getResources().getColor(R.color.text_pre_alarm));
                else
                    tvArlarmWeight.setTextColor(context.getResources().getColor(R.color.text_alarm));
                break;
            case "hook_height":
                if(isps)
                    tvArlarmHeight.setTextColor(context.getResources().getColor(R.color.text_pre_alarm));
                else
                    tvArlarmHeight.setTextColor(context.getResources().getColor(R.color.text_alarm));
                break;
            case "moment_percent":
                if(isps)
                    tvArlarmTm.setTextColor(context.getResources().getColor(R.color.text_pre_alarm));
                else
                    tvArlarmTm.setTextColor(context.getResources().getColor(R.color.text_alarm));
                break;
        }
    }

    /**
     * The listener is called before the dialog dismisses itself, so it can still read the dialog's
     * state.
     */
    public AlarmInfoDialog setPositiveButton(String text, View.OnClickListener clickListener) {
        this.btnEnsure.setText(text);
        this.ensureButtonClickListener = clickListener;
        return this;
    }

    /**
     * 永不关闭
     */
    public AlarmInfoDialog neverCancel() {
        mDialog.setCancelable(false);
        // Returning true consumes the first Back press, so Back never closes the dialog. Other
        // keys pass through.
        mDialog.setOnKeyListener((dialog, keyCode, event) ->
                keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
        return this;
    }

    public AlarmInfoDialog show() {
        mDialog.show();
        VdsAgent.showDialog(mDialog);
        return this;
    }

    public void dismiss() {
        // The null check guards this call. mDialog is normally set by the constructor.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Gives callers the underlying dialog for settings this wrapper does not expose.
     */
    public Dialog getDialog() {
        return mDialog;
    }

    public AlarmInfoDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mDialog.setOnDismissListener(onDismissListener);
        return this;
    }

}
