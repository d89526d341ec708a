/*
 * Connects each @BindView field of PayrollAdapter.ViewHolder to its view in a row layout, and
 * later clears those references. The constructor looks up every field by resource id inside the
 * source view and casts it to the field's type. unbind drops the target and nulls the same fields,
 * and it can succeed only once per binding object.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class PayrollAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. It is null afterwards, and that is how a second unbind is
   * detected.
   */
  private PayrollAdapter.ViewHolder target;

  @UiThread
  public PayrollAdapter$ViewHolder_ViewBinding(PayrollAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view has another type. The
    // quoted text names the field in that error.
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    target.imgMonth = Utils.findRequiredViewAsType(source, R.id.img_month, "field 'imgMonth'", ImageView.class);
    target.tvPayrollName = Utils.findRequiredViewAsType(source, R.id.tv_payroll_name, "field 'tvPayrollName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvOptionDelete = Utils.findRequiredViewAsType(source, R.id.tv_option_delete, "field 'tvOptionDelete'", TextView.class);
    target.tvOptionEdit = Utils.findRequiredViewAsType(source, R.id.tv_option_edit, "field 'tvOptionEdit'", TextView.class);
    target.tvOptionCommit = Utils.findRequiredViewAsType(source, R.id.tv_option_commit, "field 'tvOptionCommit'", TextView.class);
    target.tvOtherOption = Utils.findRequiredViewAsType(source, R.id.tv_other_option, "field 'tvOtherOption'", TextView.class);
    // Uses findRequiredView with no cast because the divider field is declared as a plain View.
    target.viewOptionDivider = Utils.findRequiredView(source, R.id.view_option_divider, "field 'viewOptionDivider'");
    target.llOptionArea = Utils.findRequiredViewAsType(source, R.id.ll_option_area, "field 'llOptionArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayrollAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails with the
    // IllegalStateException above.
    this.target = null;

    target.tvPayTime = null;
    target.tvPayStatus = null;
    target.imgMonth = null;
    target.tvPayrollName = null;
    target.tvDescription = null;
    target.tvOptionDelete = null;
    target.tvOptionEdit = null;
    target.tvOptionCommit = null;
    target.tvOtherOption = null;
    target.viewOptionDivider = null;
    target.llOptionArea = null;
  }
}
