/*
 * Looks up the activity's recycler_view and empty_view in a view tree and stores them in its
 * fields, then clears those fields on unbind. The one-argument constructor uses the window's decor
 * view as that tree. findRequiredViewAsType fails if a view is missing or has a different type.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;

public class EmployeeCalendarActivity_ViewBinding implements Unbinder {
  private EmployeeCalendarActivity target;

  @UiThread
  public EmployeeCalendarActivity_ViewBinding(EmployeeCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeCalendarActivity_ViewBinding(EmployeeCalendarActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeCalendarActivity target = this.target;
    // unbind works only once. Because target is nulled here, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
