/*
 * Wires VerifiedActivity's four TextView fields to their views by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given root. Each lookup fails if the id is missing or the view is
 * not a TextView.
 */
package com.misatix.zld_face_rec_app.view.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class VerifiedActivity_ViewBinding implements Unbinder {
  private VerifiedActivity target;

  @UiThread
  public VerifiedActivity_ViewBinding(VerifiedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedActivity_ViewBinding(VerifiedActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPersonalNumber = Utils.findRequiredViewAsType(source, R.id.tv_personal_number, "field 'tvPersonalNumber'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifiedActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPersonalNumber = null;
    target.tvBirthday = null;
    target.tvAddress = null;
  }
}
