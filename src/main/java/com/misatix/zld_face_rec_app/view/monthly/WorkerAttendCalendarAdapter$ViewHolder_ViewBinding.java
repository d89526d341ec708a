/*
 * Binds the three text views of one calendar row holder by id within that row's item view, and
 * releases them on unbind.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class WorkerAttendCalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkerAttendCalendarAdapter.ViewHolder target;

  @UiThread
  public WorkerAttendCalendarAdapter$ViewHolder_ViewBinding(WorkerAttendCalendarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only the row view passed as source, not the whole screen, so every
    // inflated row gets its own three views.
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv01'", TextView.class);
    target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'tv02'", TextView.class);
    target.tv03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv03'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerAttendCalendarAdapter.ViewHolder target = this.target;
    // The target reference is cleared on the first call, so a second unbind on the same binding
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
  }
}
