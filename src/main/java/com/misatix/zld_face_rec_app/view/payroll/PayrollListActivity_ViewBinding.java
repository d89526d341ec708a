/*
 * Fills PayrollListActivity's list and empty-state fields from the inflated layout by resource id,
 * and clears them again in unbind. Each lookup is required, so a layout missing either id fails
 * while binding instead of leaving a field null.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;

public class PayrollListActivity_ViewBinding implements Unbinder {
  private PayrollListActivity target;

  @UiThread
  public PayrollListActivity_ViewBinding(PayrollListActivity target) {
    // Without an explicit root view, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayrollListActivity_ViewBinding(PayrollListActivity target, View source) {
    this.target = target;

    target.pullRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_recycler_view, "field 'pullRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayrollListActivity target = this.target;
    // Unbinding twice throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshRecyclerView = null;
    target.llEmptyView = null;
  }
}
