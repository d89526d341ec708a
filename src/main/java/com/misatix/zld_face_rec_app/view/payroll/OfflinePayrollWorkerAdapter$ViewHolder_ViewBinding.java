/*
 * Fills the name, money and status TextViews of an OfflinePayrollWorkerAdapter row holder from its
 * item view, and clears them again on unbind.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class OfflinePayrollWorkerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OfflinePayrollWorkerAdapter.ViewHolder target;

  @UiThread
  public OfflinePayrollWorkerAdapter$ViewHolder_ViewBinding(
      OfflinePayrollWorkerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or the view is not a
    // TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflinePayrollWorkerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields, so a second unbind throws instead of silently
    // repeating.
    this.target = null;

    target.tvName = null;
    target.tvMoney = null;
    target.tvStatus = null;
  }
}
