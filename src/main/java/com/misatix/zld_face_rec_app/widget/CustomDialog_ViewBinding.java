/*
 * Wires each CustomDialog view field to its view in the inflated layout and clears them again on
 * unbind. The constructor looks up every field by its resource id and stores the typed view on the
 * target. unbind drops the target and sets each field back to null.
 */
package com.misatix.zld_face_rec_app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class CustomDialog_ViewBinding implements Unbinder {
  private CustomDialog target;

  @UiThread
  public CustomDialog_ViewBinding(CustomDialog target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here rather than on
    // first use in a CustomDialog setter.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.tvNegativeBtn = Utils.findRequiredViewAsType(source, R.id.tv_negative_btn, "field 'tvNegativeBtn'", TextView.class);
    target.tvPositiveBtn = Utils.findRequiredViewAsType(source, R.id.tv_positive_btn, "field 'tvPositiveBtn'", TextView.class);
    target.llBtnWrapper = Utils.findRequiredViewAsType(source, R.id.ll_btn_wrapper, "field 'llBtnWrapper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomDialog target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any CustomDialog setter that touches a view would throw a
    // NullPointerException.
    target.tvTitle = null;
    target.tvMsg = null;
    target.flContent = null;
    target.tvNegativeBtn = null;
    target.tvPositiveBtn = null;
    target.llBtnWrapper = null;
  }
}
