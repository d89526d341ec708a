/*
 * Connects each @BindView field of PayTypeView to its view in the inflated layout and clears those
 * fields again on unbind. ButterKnife.bind in PayTypeView.init reaches the two-argument
 * constructor. That constructor looks up every id under the given root and throws if a view is
 * missing or has the wrong class. unbind nulls the same fields and works only once per binding.
 */
package com.misatix.zld_face_rec_app.view.contract.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;

public class PayTypeView_ViewBinding implements Unbinder {
  private PayTypeView target;

  @UiThread
  public PayTypeView_ViewBinding(PayTypeView target) {
    // Uses the target itself as the lookup root, for cases where the views sit directly under
    // PayTypeView.
    this(target, target);
  }

  @UiThread
  public PayTypeView_ViewBinding(PayTypeView target, View source) {
    this.target = target;

    // Each description string names the field in the exception raised when the id is absent or the
    // view has a different class.
    target.llSelectPayType = Utils.findRequiredViewAsType(source, R.id.ll_select_pay_type, "field 'llSelectPayType'", LinearLayout.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayOffDay = Utils.findRequiredViewAsType(source, R.id.tv_pay_off_day, "field 'tvPayOffDay'", TextView.class);
    target.etBaseSalary = Utils.findRequiredViewAsType(source, R.id.et_base_salary, "field 'etBaseSalary'", EditTextWithClear.class);
    target.flBaseSalary = Utils.findRequiredViewAsType(source, R.id.fl_base_salary, "field 'flBaseSalary'", FrameLayout.class);
    target.flPerformance = Utils.findRequiredViewAsType(source, R.id.fl_performance, "field 'flPerformance'", FrameLayout.class);
    target.imgPayTypeAnchor = Utils.findRequiredViewAsType(source, R.id.img_pay_type_anchor, "field 'imgPayTypeAnchor'", ImageView.class);
    target.flPayTypePayoffDate = Utils.findRequiredViewAsType(source, R.id.fl_pay_type_payoff_date, "field 'flPayTypePayoffDate'", FrameLayout.class);
    target.imgPayOffDayAnchor = Utils.findRequiredViewAsType(source, R.id.img_pay_off_day_anchor, "field 'imgPayOffDayAnchor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTypeView target = this.target;
    // Because target is cleared just below, a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelectPayType = null;
    target.tvPayType = null;
    target.tvPayOffDay = null;
    target.etBaseSalary = null;
    target.flBaseSalary = null;
    target.flPerformance = null;
    target.imgPayTypeAnchor = null;
    target.flPayTypePayoffDate = null;
    target.imgPayOffDayAnchor = null;
  }
}
