/*
 * Looks up the detail activity's recycler_view as a PullToRefreshRecyclerView and its empty_view,
 * stores both in its fields, and nulls them on unbind. The one-argument constructor searches the
 * window's decor view. A missing view or a mismatched view type fails at construction.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;

public class EmployeeCalendarDetailActivity_ViewBinding implements Unbinder {
  private EmployeeCalendarDetailActivity target;

  @UiThread
  public EmployeeCalendarDetailActivity_ViewBinding(EmployeeCalendarDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeCalendarDetailActivity_ViewBinding(EmployeeCalendarDetailActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeCalendarDetailActivity target = this.target;
    // unbind may run only once. After target is nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
