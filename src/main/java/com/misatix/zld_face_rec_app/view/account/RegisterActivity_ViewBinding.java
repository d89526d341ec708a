/*
 * Wires a RegisterActivity to its layout. The two-argument constructor finds each required view by
 * id under the source view, casts it to the expected widget type and stores it in the activity's
 * field. Five clickable views also get a debouncing click listener that forwards to the activity's
 * onViewClick. Those five views are kept in this object's own fields so that unbind can later
 * remove their listeners. unbind clears every activity field and listener, and it may run only
 * once: a second call throws.
 */
package com.misatix.zld_face_rec_app.view.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.misatix.zld_face_rec_app.widget.PasswordInput;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null then marks the binding as already
   * cleared.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other View fields below serve
   * the same purpose.
   */
  private View tvGetPhoneVerifyView;

  private View imgCaptchaView;

  private View flSelectCompanyView;

  private View btnRegisterView;

  private View tvServiceProtocolView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the target field,
    // remembered here and given a listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing or the view has a different type, so a layout change that drops an id fails here
    // at bind time.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditTextWithClear.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditTextWithClear.class);
    target.etPhoneVerify = Utils.findRequiredViewAsType(source, R.id.et_phone_verify, "field 'etPhoneVerify'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.tv_get_phone_verify, "field 'tvGetPhoneVerify' and method 'onViewClick'");
    target.tvGetPhoneVerify = Utils.castView(view, R.id.tv_get_phone_verify, "field 'tvGetPhoneVerify'", TextView.class);
    tvGetPhoneVerifyView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before it passes one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share onViewClick, so the activity must tell them apart by the
        // id of the view passed in.
        target.onViewClick(p0);
      }
    });
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.img_captcha, "field 'imgCaptcha' and method 'onViewClick'");
    target.imgCaptcha = Utils.castView(view, R.id.img_captcha, "field 'imgCaptcha'", ImageView.class);
    imgCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.flCaptcha = Utils.findRequiredViewAsType(source, R.id.fl_captcha, "field 'flCaptcha'", FrameLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", PasswordInput.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", PasswordInput.class);
    target.tvSelectCompany = Utils.findRequiredViewAsType(source, R.id.tv_select_company, "field 'tvSelectCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_select_company, "field 'flSelectCompany' and method 'onViewClick'");
    target.flSelectCompany = Utils.castView(view, R.id.fl_select_company, "field 'flSelectCompany'", FrameLayout.class);
    flSelectCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_protocol, "field 'tvServiceProtocol' and method 'onViewClick'");
    target.tvServiceProtocol = Utils.castView(view, R.id.tv_service_protocol, "field 'tvServiceProtocol'", TextView.class);
    tvServiceProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // cb_agree is only bound as a field; it gets no listener, so taps on it reach no method
    // through this binding.
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and then nulled before any work, so a repeated unbind throws
    // IllegalStateException instead of clearing the fields twice.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the released layout.
    target.etName = null;
    target.etPhone = null;
    target.etPhoneVerify = null;
    target.tvGetPhoneVerify = null;
    target.etCaptcha = null;
    target.imgCaptcha = null;
    target.flCaptcha = null;
    target.etPassword = null;
    target.etPwdAgain = null;
    target.tvSelectCompany = null;
    target.flSelectCompany = null;
    target.btnRegister = null;
    target.tvServiceProtocol = null;
    target.cb_agree=null;

    // Each listener captures the activity through the final target parameter, so leaving it in
    // place would keep the activity reachable from the view.
    tvGetPhoneVerifyView.setOnClickListener(null);
    tvGetPhoneVerifyView = null;
    imgCaptchaView.setOnClickListener(null);
    imgCaptchaView = null;
    flSelectCompanyView.setOnClickListener(null);
    flSelectCompanyView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvServiceProtocolView.setOnClickListener(null);
    tvServiceProtocolView = null;
  }
}
