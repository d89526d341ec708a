/*
 * Binds a ResetPasswordActivity to its layout: each required view is found by id under the source
 * view and cast into the activity's field. Three views get debouncing click listeners: the captcha
 * image calls showAndLoadCaptcha, while the verify-code text and the submit button call
 * onViewClick. Those three are kept here so unbind can clear their listeners; unbind works once
 * and throws if called again.
 */
package com.misatix.zld_face_rec_app.view.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.misatix.zld_face_rec_app.widget.PasswordInput;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View imgCaptchaView;

  private View tvGetPhoneVerifyView;

  private View btnRegisterView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // The decor view is the lookup root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditTextWithClear.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditTextWithClear.class);
    // img_captcha is wired to showAndLoadCaptcha, which takes no arguments, so the clicked view is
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
    target.flCaptcha = Utils.findRequiredViewAsType(source, R.id.fl_captcha, "field 'flCaptcha'", FrameLayout.class);
    target.etPhoneVerify = Utils.findRequiredViewAsType(source, R.id.et_phone_verify, "field 'etPhoneVerify'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.tv_get_phone_verify, "field 'tvGetPhoneVerify' and method 'onViewClick'");
    target.tvGetPhoneVerify = Utils.castView(view, R.id.tv_get_phone_verify, "field 'tvGetPhoneVerify'", TextView.class);
    tvGetPhoneVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClick switches on the view id, so these two views must keep the ids
        // tv_get_phone_verify and btn_register to reach their cases.
        target.onViewClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", PasswordInput.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", PasswordInput.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target and nulling it first makes a second unbind throw IllegalStateException.
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.etPhone = null;
    target.etCaptcha = null;
    target.imgCaptcha = null;
    target.flCaptcha = null;
    target.etPhoneVerify = null;
    target.tvGetPhoneVerify = null;
    target.etPassword = null;
    target.etPwdAgain = null;
    target.btnRegister = null;

    // The listeners capture the activity, so they are removed before the stored views are
    // released.
    imgCaptchaView.setOnClickListener(null);
    imgCaptchaView = null;
    tvGetPhoneVerifyView.setOnClickListener(null);
    tvGetPhoneVerifyView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
