/*
 * Binds the selection radio, type icon, title, date and state views of an approval list row onto
 * its ViewHolder, and releases them on unbind. Each lookup checks that the id exists and that the
 * view has the declared class, throwing otherwise. Unbind nulls all five fields and refuses a
 * second call.
 */
package com.misatix.zld_face_rec_app.view.approve.process.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ApproveListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApproveListAdapter.ViewHolder target;

  @UiThread
  public ApproveListAdapter$ViewHolder_ViewBinding(ApproveListAdapter.ViewHolder target, View source) {
    // The holder is kept only so unbind can clear the same fields later.
    this.target = target;

    target.imgApproveSelect = Utils.findRequiredViewAsType(source, R.id.img_approve_select, "field 'imgApproveSelect'", ImageView.class);
    target.imgApproveType = Utils.findRequiredViewAsType(source, R.id.img_approve_type, "field 'imgApproveType'", ImageView.class);
    target.tvApproveTitle = Utils.findRequiredViewAsType(source, R.id.tv_approve_title, "field 'tvApproveTitle'", TextView.class);
    target.tvApproveDate = Utils.findRequiredViewAsType(source, R.id.tv_approve_date, "field 'tvApproveDate'", TextView.class);
    target.tvApproveState = Utils.findRequiredViewAsType(source, R.id.tv_approve_state, "field 'tvApproveState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveListAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: null means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgApproveSelect = null;
    target.imgApproveType = null;
    target.tvApproveTitle = null;
    target.tvApproveDate = null;
    target.tvApproveState = null;
  }
}
