/*
 * Connects MachineRecordListActivity's list, refresh layout and empty view fields to the views
 * with matching ids and clears them on unbind. The one-argument constructor searches the
 * activity's decor view. Each lookup fails with an exception naming the field when its view is
 * absent or has another type.
 */
package com.misatix.zld_face_rec_app.view.machine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;

public class MachineRecordListActivity_ViewBinding implements Unbinder {
  private MachineRecordListActivity target;

  @UiThread
  public MachineRecordListActivity_ViewBinding(MachineRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MachineRecordListActivity_ViewBinding(MachineRecordListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MachineRecordListActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the check above catches any repeat call.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
