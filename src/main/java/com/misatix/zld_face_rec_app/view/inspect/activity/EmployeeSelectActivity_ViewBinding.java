/*
 * Fills the four view fields of an EmployeeSelectActivity from its layout and clears them again on
 * unbind. The one-argument constructor searches from the activity window's decor view, so it has
 * to run after the content view is set. unbind() throws if it is called a second time.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;

public class EmployeeSelectActivity_ViewBinding implements Unbinder {
  private EmployeeSelectActivity target;

  @UiThread
  public EmployeeSelectActivity_ViewBinding(EmployeeSelectActivity target) {
    // Searching from the decor view covers the whole window, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeSelectActivity_ViewBinding(EmployeeSelectActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.flBottomBtn = Utils.findRequiredViewAsType(source, R.id.fl_bottom_btn, "field 'flBottomBtn'", FrameLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeSelectActivity target = this.target;
    // target is null after the first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.flBottomBtn = null;
    target.llEmptyView = null;
  }
}
