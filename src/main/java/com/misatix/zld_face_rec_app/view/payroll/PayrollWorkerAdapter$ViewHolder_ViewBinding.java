/*
 * Fills the name, amount and status text views of one payroll worker row from its item view by
 * resource id, and clears them in unbind. Each lookup is required, so a row layout missing any of
 * the three ids fails while binding.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class PayrollWorkerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayrollWorkerAdapter.ViewHolder target;

  @UiThread
  public PayrollWorkerAdapter$ViewHolder_ViewBinding(PayrollWorkerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayrollWorkerAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMoney = null;
    target.tvStatus = null;
  }
}
