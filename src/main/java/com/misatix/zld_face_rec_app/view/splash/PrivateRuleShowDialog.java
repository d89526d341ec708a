/*
 * Shows a privacy-policy consent dialog whose commit button proceeds only once the agree checkbox
 * is ticked. Both buttons dismiss the dialog and then report the choice through OnConfirmListener.
 * Neither handler checks for a missing listener, so setOnConfirmListener must be called before the
 * user can tap a button. The bottom text carries a clickable span that opens the privacy page
 * through a view intent.
 */
package com.misatix.zld_face_rec_app.view.splash;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.util.SpannableStringUtils;

public class PrivateRuleShowDialog extends Dialog {
    private Context context;
    TextView btn_dialog_cancle, btnDialogCommit;
    private OnConfirmListener onConfirmListener;
    CheckBox cb_agree;

    public PrivateRuleShowDialog(Context context) {
        // The view is built inside the constructor, so the layout is ready before show. Back-key
        // cancelling is switched off after the build.
        super(context, R.style.dialogC);
        this.context = context;
        initView();
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The no-title feature is requested before setContentView, because Android only applies
        // window features requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touch-outside cancelling is enabled here, but SplashActivity turns it off again after
        // construction.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_private_rule);
        cb_agree = findViewById(R.id.cb_agree);
        btnDialogCommit = (TextView) findViewById(R.id.btn_dialog_commit);
        btnDialogCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // If the checkbox is unticked, the dialog stays open, a long toast asks the user
                // to tick it, and the listener is not called.
                if (!cb_agree.isChecked()) {
                    Toast toast = Toast.makeText(context, "请阅读并勾选上方确认按钮后再试", Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // The dialog dismisses itself before notifying, so a listener that opens another
                // dialog does not stack it on top of this one.
                dismiss();
                onConfirmListener.onConfirm();
            }
        });
        btn_dialog_cancle = (TextView) findViewById(R.id.btn_dialog_cancle);
        btn_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel does not look at the checkbox and always hands control to onCancle.
                dismiss();
                onConfirmListener.onCancle();
            }
        });
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("更多详情,敬请查阅:")
                .append("《用户隐私权政策》")
                .setForegroundColor(context.getResources().getColor(R.color.text_blue_color))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @Instrumented
                    public void onClick(@NonNull View widget) {
                        VdsAgent.onClick(this, widget);
                        // The policy address is the environment's web base URL with
                        // agreement/privacy appended, opened with an ACTION_VIEW intent.
                        Uri uri = Uri.parse(Environment.getInstance().getVueHtmlUrl() + "agreement/privacy");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                }).append("我们承诺：将以业界领先的个人信息安全保护水平，全力守护您的信息安全！")
                .create();
        TextView text = findViewById(R.id.tv_dialog_content_bottom);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the link text
        // would not respond.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(builder);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        public void onConfirm();

        public void onCancle();
    }
}
