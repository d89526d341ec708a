// Generated code from Butter Knife. Do not modify!
package com.misatix.zld_face_rec_app.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.misatix.zld_face_rec_app.widget.PasswordInput;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds LoginActivity's fields and click handlers. The five View fields keep only the views that
 * got a listener, so that unbind can detach exactly those listeners.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can remove the listener from the login button.
   */
  private View btnLoginView;

  private View imgCaptchaView;

  private View tvForgetPasswordView;

  private View tvCurrentEnvironmentView;

  private View tvRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form binds against the decor view, so setContentView must have run before
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditTextWithClear.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", PasswordInput.class);
    // Both the login button and the environment label call onViewClick, which has to tell them
    // apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener passes on one click and ignores others until the main thread comes
    // round again, so a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // A tap on the captcha image calls showAndLoadCaptcha with no argument, so the tapped view is
    // not passed on.
    view = Utils.findRequiredView(source, R.id.img_captcha, "field 'imgCaptcha' and method 'showAndLoadCaptcha'");
    target.imgCaptcha = Utils.castView(view, R.id.img_captcha, "field 'imgCaptcha'", ImageView.class);
    imgCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAndLoadCaptcha();
      }
    });
    target.etCaptchaCode = Utils.findRequiredViewAsType(source, R.id.et_captcha_code, "field 'etCaptchaCode'", EditText.class);
    target.flVerifyRoot = Utils.findRequiredViewAsType(source, R.id.fl_verify_root, "field 'flVerifyRoot'", FrameLayout.class);
    target.imgPhoneTag = Utils.findRequiredViewAsType(source, R.id.img_phone_tag, "field 'imgPhoneTag'", ImageView.class);
    // The divider lines are bound as plain Views, so findRequiredView is enough and no cast is
    // needed.
    target.viewPhoneLine = Utils.findRequiredView(source, R.id.view_phone_line, "field 'viewPhoneLine'");
    target.imgPwdTag = Utils.findRequiredViewAsType(source, R.id.img_pwd_tag, "field 'imgPwdTag'", ImageView.class);
    target.viewPwdLine = Utils.findRequiredView(source, R.id.view_pwd_line, "field 'viewPwdLine'");
    target.imgVerifyTag = Utils.findRequiredViewAsType(source, R.id.img_verify_tag, "field 'imgVerifyTag'", ImageView.class);
    target.viewVerifyLine = Utils.findRequiredView(source, R.id.view_verify_line, "field 'viewVerifyLine'");
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onForgetClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetClick();
      }
    });
    // The environment label has no field on the activity; only its view is kept here, for
    // detaching the listener later.
    view = Utils.findRequiredView(source, R.id.tv_current_environment, "method 'onViewClick'");
    tvCurrentEnvironmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The register label likewise has only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onRegisterClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // unbind works once; calling it again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first, then the listeners below; both steps use the local copy of
    // target.
    target.etName = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.imgCaptcha = null;
    target.etCaptchaCode = null;
    target.flVerifyRoot = null;
    target.imgPhoneTag = null;
    target.viewPhoneLine = null;
    target.imgPwdTag = null;
    target.viewPwdLine = null;
    target.imgVerifyTag = null;
    target.viewVerifyLine = null;
    target.tvForgetPassword = null;

    // Each listener captures target, so detaching them ensures a late click cannot call into an
    // activity that has already been unbound.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    imgCaptchaView.setOnClickListener(null);
    imgCaptchaView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvCurrentEnvironmentView.setOnClickListener(null);
    tvCurrentEnvironmentView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
