/*
 * Binds the title and content TextViews of an approval content row onto its ViewHolder, and clears
 * them again on unbind. The constructor looks up each view by id. Unbind nulls both fields and may
 * run only once per binding.
 */
package com.misatix.zld_face_rec_app.view.approve.process.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ApproveDetailContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApproveDetailContentAdapter.ViewHolder target;

  @UiThread
  public ApproveDetailContentAdapter$ViewHolder_ViewBinding(ApproveDetailContentAdapter.ViewHolder target,
      View source) {
    // The holder is kept so unbind can clear the same fields. findRequiredViewAsType throws when
    // the id is absent or the view is not a TextView, and its message names the quoted field.
    this.target = target;

    target.tvApproveItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_approve_item_title, "field 'tvApproveItemTitle'", TextView.class);
    target.tvApproveItemContent = Utils.findRequiredViewAsType(source, R.id.tv_approve_item_content, "field 'tvApproveItemContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveDetailContentAdapter.ViewHolder target = this.target;
    // Clearing target makes a second unbind throw, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApproveItemTitle = null;
    target.tvApproveItemContent = null;
  }
}
