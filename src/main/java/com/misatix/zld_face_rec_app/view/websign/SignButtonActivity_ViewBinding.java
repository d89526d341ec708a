/*
 * Binds SignButtonActivity's annotated fields to the views in its layout by id and routes taps on
 * the sign image to onSignBtnClick. unbind reverses this and may run only once.
 */
package com.misatix.zld_face_rec_app.view.websign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SignButtonActivity_ViewBinding implements Unbinder {
  private SignButtonActivity target;

  private View imgSignView;

  @UiThread
  public SignButtonActivity_ViewBinding(SignButtonActivity target) {
    // With no source view given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignButtonActivity_ViewBinding(final SignButtonActivity target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // One lookup serves both the field and the click handler, and the view is kept so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.img_sign, "field 'imgSign' and method 'onSignBtnClick'");
    target.imgSign = Utils.castView(view, R.id.img_sign, "field 'imgSign'", ImageView.class);
    imgSignView = view;
    // Taps go through ButterKnife's debouncing listener, which drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignButtonActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.imgSign = null;

    // Removing the listener stops the view from holding a reference to the activity after
    // unbinding.
    imgSignView.setOnClickListener(null);
    imgSignView = null;
  }
}
