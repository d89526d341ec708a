/*
 * Binds tvStartDate and tvEndDate of a ShowContractAdapter.ViewHolder to views in a row layout,
 * and nulls them in unbind.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ShowContractAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShowContractAdapter.ViewHolder target;

  @UiThread
  public ShowContractAdapter$ViewHolder_ViewBinding(ShowContractAdapter.ViewHolder target,
      View source) {
    // Each lookup throws if the row layout lacks the id or holds the wrong view type.
    this.target = target;

    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowContractAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second unbind throws at the check above.
    this.target = null;

    target.tvStartDate = null;
    target.tvEndDate = null;
  }
}
