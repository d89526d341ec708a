/*
 * Looks up the six views of an approval step row (icon, name, time, divider, state and remark) and
 * assigns them to a step ViewHolder, then clears them on unbind. Each lookup throws if its id is
 * absent, and all but the divider also throw if the view has the wrong class. Unbind nulls every
 * field and refuses a second call.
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

public class ApproveDetailStepAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApproveDetailStepAdapter.ViewHolder target;

  @UiThread
  public ApproveDetailStepAdapter$ViewHolder_ViewBinding(ApproveDetailStepAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivApproveStepIcon = Utils.findRequiredViewAsType(source, R.id.iv_approve_step_icon, "field 'ivApproveStepIcon'", ImageView.class);
    target.tvApproveStepName = Utils.findRequiredViewAsType(source, R.id.tv_approve_step_name, "field 'tvApproveStepName'", TextView.class);
    target.tvApproveStepTime = Utils.findRequiredViewAsType(source, R.id.tv_approve_step_time, "field 'tvApproveStepTime'", TextView.class);
    // The divider is bound as a plain View, so only its presence is checked, not its class.
    target.viewApproveStepSplit = Utils.findRequiredView(source, R.id.view_approve_step_split, "field 'viewApproveStepSplit'");
    target.tvApproveStepState = Utils.findRequiredViewAsType(source, R.id.tv_approve_step_state, "field 'tvApproveStepState'", TextView.class);
    target.tvApproveStepReason = Utils.findRequiredViewAsType(source, R.id.tv_approve_step_reason, "field 'tvApproveStepReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveDetailStepAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind throw instead of touching the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivApproveStepIcon = null;
    target.tvApproveStepName = null;
    target.tvApproveStepTime = null;
    target.viewApproveStepSplit = null;
    target.tvApproveStepState = null;
    target.tvApproveStepReason = null;
  }
}
