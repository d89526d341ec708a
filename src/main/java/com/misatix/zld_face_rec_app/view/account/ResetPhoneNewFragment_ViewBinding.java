/*
 * Wires ResetPhoneNewFragment's views to its fields. The constructor looks up each required view
 * by id in the source tree, casts it to the field's type and stores it on the fragment. It also
 * attaches click listeners to the captcha image, the get-code text and the next-step button, and
 * each listener forwards to onViewClick. unbind undoes all of this and may run only once.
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

public class ResetPhoneNewFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private ResetPhoneNewFragment target;

  /**
   * Clickable views are kept only so that unbind can detach their listeners.
   */
  private View imgCaptchaView;
  private View tvGetPhoneVerifyView;
  private View btnNextStepView;

  @UiThread
  public ResetPhoneNewFragment_ViewBinding(final ResetPhoneNewFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here with a message that names the field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditTextWithClear.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditTextWithClear.class);
    View view;
    // A single lookup serves both the field and its listener; the separate cast step reports a
    // type mismatch against the field.
    view = Utils.findRequiredView(source, R.id.img_captcha, "field 'imgCaptcha' and method 'onViewClick'");
    target.imgCaptcha = Utils.castView(view, R.id.img_captcha, "field 'imgCaptcha'", ImageView.class);
    imgCaptchaView = view;
    // The debouncing listener drops a click that follows another too closely, then forwards to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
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
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    btnNextStepView = view;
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
    ResetPhoneNewFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views.
    target.etPhone = null;
    target.etCaptcha = null;
    target.imgCaptcha = null;
    target.flCaptcha = null;
    target.etPhoneVerify = null;
    target.tvGetPhoneVerify = null;
    target.btnNextStep = null;

    // Detaching the listeners drops the views' references back to the fragment.
    imgCaptchaView.setOnClickListener(null);
    imgCaptchaView = null;
    tvGetPhoneVerifyView.setOnClickListener(null);
    tvGetPhoneVerifyView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
  }
}
