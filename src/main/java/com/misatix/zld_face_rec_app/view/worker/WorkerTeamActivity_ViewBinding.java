// Generated code from Butter Knife. Do not modify!
package com.misatix.zld_face_rec_app.view.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.misatix.zld_face_rec_app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class WorkerTeamActivity_ViewBinding implements Unbinder {
  private WorkerTeamActivity target;

  @UiThread
  public WorkerTeamActivity_ViewBinding(WorkerTeamActivity target) {
    // Looks the views up in the decor view, so the activity's content must be set before this
    // binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerTeamActivity_ViewBinding(WorkerTeamActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if recycler_view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerTeamActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's reference to the view after unbinding.
    target.recyclerView = null;
  }
}
