/*
 * Connects ResetPhoneOldFragment's fields to the views in its layout. The constructor finds each
 * required view by id, casts it to the declared type and assigns it to the fragment. It routes
 * clicks on the captcha image, the get-code text and the next-step button to onViewClick through
 * debouncing listeners. unbind clears the fields and listeners, and a second call throws.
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

public class ResetPhoneOldFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to record that cleanup has happened.
   */
  private ResetPhoneOldFragment target;

  /**
   * These references exist so that unbind can remove the click listeners later.
   */
  private View imgCaptchaView;
  private View tvGetPhoneVerifyView;
  private View btnNextStepView;

  @UiThread
  public ResetPhoneOldFragment_ViewBinding(final ResetPhoneOldFragment target, View source) {
    this.target = target;

    // tvPhone is bound as a plain TextView, and a view of another type or a missing id fails with
    // the field named.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditTextWithClear.class);
    View view;
    // The view found here serves both the field and the listener, and it is cast separately so a
    // type error names the field.
    view = Utils.findRequiredView(source, R.id.img_captcha, "field 'imgCaptcha' and method 'onViewClick'");
    target.imgCaptcha = Utils.castView(view, R.id.img_captcha, "field 'imgCaptcha'", ImageView.class);
    imgCaptchaView = view;
    // Rapid repeat clicks are filtered out before onViewClick receives the view.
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
    ResetPhoneOldFragment target = this.target;
    // Calling unbind twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it no longer holds the views.
    target.tvPhone = null;
    target.etCaptcha = null;
    target.imgCaptcha = null;
    target.flCaptcha = null;
    target.etPhoneVerify = null;
    target.tvGetPhoneVerify = null;
    target.btnNextStep = null;

    // Listeners are removed so the views stop pointing back at the fragment.
    imgCaptchaView.setOnClickListener(null);
    imgCaptchaView = null;
    tvGetPhoneVerifyView.setOnClickListener(null);
    tvGetPhoneVerifyView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
  }
}
