/*
 * Connects the ten view fields of PersonalPayrollDetailActivity to views in its layout by id, and
 * clears them again in unbind(). Binding fails at once if any id is absent or points to a view of
 * another class. One instance serves one activity, and unbind() may be called only once.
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

public class PersonalPayrollDetailActivity_ViewBinding implements Unbinder {
  private PersonalPayrollDetailActivity target;

  @UiThread
  public PersonalPayrollDetailActivity_ViewBinding(PersonalPayrollDetailActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPayrollDetailActivity_ViewBinding(PersonalPayrollDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is not a TextView; the
    // quoted field name appears in that error.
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
    PersonalPayrollDetailActivity target = this.target;
    // A second unbind() throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once binding is released.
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
