/*
 * Connects MachineListActivity's three view fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view. Each
 * ButterKnife lookup fails with an exception naming the field if its view is absent or of another
 * type.
 */
package com.misatix.zld_face_rec_app.view.machine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class MachineListActivity_ViewBinding implements Unbinder {
  private MachineListActivity target;

  @UiThread
  public MachineListActivity_ViewBinding(MachineListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MachineListActivity_ViewBinding(MachineListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMachineListUrl = Utils.findRequiredViewAsType(source, R.id.tv_machine_list_url, "field 'tvMachineListUrl'", TextView.class);
    target.llMachineListEmpty = Utils.findRequiredViewAsType(source, R.id.ll_machine_list_empty, "field 'llMachineListEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MachineListActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the check above catches any later call.
    this.target = null;

    target.recyclerView = null;
    target.tvMachineListUrl = null;
    target.llMachineListEmpty = null;
  }
}
