/*
 * Connects the activity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches from the window's decor view. The two-argument constructor
 * looks up each id under the given root and assigns the result to the matching field.
 * ButterKnife's findRequiredViewAsType fails if a view is missing or has the wrong type. unbind
 * nulls the target reference and then every field, so the activity holds no views afterwards.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class OfflinePersonalPayrollDetailActivity_ViewBinding implements Unbinder {
  private OfflinePersonalPayrollDetailActivity target;

  @UiThread
  public OfflinePersonalPayrollDetailActivity_ViewBinding(
      OfflinePersonalPayrollDetailActivity target) {
    // Uses the whole window as the search root, so every bound id must exist in the layout set by
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflinePersonalPayrollDetailActivity_ViewBinding(
      OfflinePersonalPayrollDetailActivity target, View source) {
    this.target = target;

    // The quoted field description only appears in the error raised when the lookup fails.
    target.tvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tvMoneyTotal'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvThisMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_this_month_money, "field 'tvThisMonthMoney'", TextView.class);
    target.tvShouldPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_should_pay_money, "field 'tvShouldPayMoney'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'tvBankNo'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.imgSignature = Utils.findRequiredViewAsType(source, R.id.img_signature, "field 'imgSignature'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflinePersonalPayrollDetailActivity target = this.target;
    // A second unbind call finds the target already cleared and throws instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call is detected as a repeat.
    this.target = null;

    target.tvMoneyTotal = null;
    target.tvStatus = null;
    target.tvThisMonthMoney = null;
    target.tvShouldPayMoney = null;
    target.tvName = null;
    target.tvTeam = null;
    target.tvPhone = null;
    target.tvBankNo = null;
    target.tvSignature = null;
    target.imgSignature = null;
  }
}
