/*
 * Connects the three text views of a WorkerAttendListAdapter row holder to a row view, and
 * detaches them again on unbind.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class WorkerAttendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkerAttendListAdapter.ViewHolder target;

  @UiThread
  public WorkerAttendListAdapter$ViewHolder_ViewBinding(WorkerAttendListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not a
    // TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInAreaDay = Utils.findRequiredViewAsType(source, R.id.tv_in_area_day, "field 'tvInAreaDay'", TextView.class);
    target.tvOvertTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_overt_time_day, "field 'tvOvertTimeDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerAttendListAdapter.ViewHolder target = this.target;
    // A second unbind call fails at once, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind on this object fail through the check above.
    this.target = null;

    target.tvName = null;
    target.tvInAreaDay = null;
    target.tvOvertTimeDay = null;
  }
}
