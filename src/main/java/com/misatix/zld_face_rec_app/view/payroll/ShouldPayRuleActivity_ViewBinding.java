/*
 * Looks up the three views that ShouldPayRuleActivity marks with @BindView, assigns them to its
 * fields and clears those fields again in unbind(). The one-argument constructor searches the
 * Activity window's decor view. Each lookup throws if the id is missing or the view has a
 * different type.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ShouldPayRuleActivity_ViewBinding implements Unbinder {
  private ShouldPayRuleActivity target;

  @UiThread
  public ShouldPayRuleActivity_ViewBinding(ShouldPayRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouldPayRuleActivity_ViewBinding(ShouldPayRuleActivity target, View source) {
    this.target = target;

    target.tvMonthTag = Utils.findRequiredViewAsType(source, R.id.tv_month_tag, "field 'tvMonthTag'", TextView.class);
    target.tvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tvMoneyTotal'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouldPayRuleActivity target = this.target;
    // The first call sets target to null, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonthTag = null;
    target.tvMoneyTotal = null;
    target.recyclerView = null;
  }
}
