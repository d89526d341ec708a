/*
 * Links BasicInfoView's two text views to its fields and can later clear them. The one-argument
 * constructor searches the view itself, while the two-argument form searches a given root.
 */
package com.misatix.zld_face_rec_app.view.contract.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class BasicInfoView_ViewBinding implements Unbinder {
  private BasicInfoView target;

  @UiThread
  public BasicInfoView_ViewBinding(BasicInfoView target) {
    this(target, target);
  }

  @UiThread
  public BasicInfoView_ViewBinding(BasicInfoView target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is absent or the view is not
    // a TextView.
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tvWorkType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicInfoView target = this.target;
    // A second unbind fails here because the first call set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProject = null;
    target.tvWorkType = null;
  }
}
