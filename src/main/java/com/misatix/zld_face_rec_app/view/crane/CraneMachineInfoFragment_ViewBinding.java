/*
 * Finds the info fragment's five text views by id under the given root and assigns them to its
 * fields; unbind clears them again. A missing or wrongly typed view throws at bind time, with the
 * field name in the message.
 */
package com.misatix.zld_face_rec_app.view.crane;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class CraneMachineInfoFragment_ViewBinding implements Unbinder {
  private CraneMachineInfoFragment target;

  @UiThread
  public CraneMachineInfoFragment_ViewBinding(CraneMachineInfoFragment target, View source) {
    this.target = target;

    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_crane_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvDetailCode = Utils.findRequiredViewAsType(source, R.id.tv_crane_detail_code, "field 'tvDetailCode'", TextView.class);
    target.tvDetailType = Utils.findRequiredViewAsType(source, R.id.tv_crane_detail_type, "field 'tvDetailType'", TextView.class);
    target.tvDetailBeforeLength = Utils.findRequiredViewAsType(source, R.id.tv_crane_detail_before_length, "field 'tvDetailBeforeLength'", TextView.class);
    target.tvDetailAfterLength = Utils.findRequiredViewAsType(source, R.id.tv_crane_detail_after_length, "field 'tvDetailAfterLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CraneMachineInfoFragment target = this.target;
    // The target is nulled before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetailName = null;
    target.tvDetailCode = null;
    target.tvDetailType = null;
    target.tvDetailBeforeLength = null;
    target.tvDetailAfterLength = null;
  }
}
