/*
 * Connects the nine text views of WorkerAttendStatisticsFragment to its root view and clears them
 * again on unbind. The constructor looks up each view by id and assigns it to the fragment's
 * field, and unbind sets every field back to null.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class WorkerAttendStatisticsFragment_ViewBinding implements Unbinder {
  private WorkerAttendStatisticsFragment target;

  @UiThread
  public WorkerAttendStatisticsFragment_ViewBinding(WorkerAttendStatisticsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not a TextView, so a
    // layout change fails as soon as the views are bound.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    target.tvInAreaDay = Utils.findRequiredViewAsType(source, R.id.tv_in_area_day, "field 'tvInAreaDay'", TextView.class);
    target.tvAttendDay = Utils.findRequiredViewAsType(source, R.id.tv_attend_day, "field 'tvAttendDay'", TextView.class);
    target.tvOvertimeDay = Utils.findRequiredViewAsType(source, R.id.tv_overtime_day, "field 'tvOvertimeDay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvInAreaHour = Utils.findRequiredViewAsType(source, R.id.tv_in_area_hour, "field 'tvInAreaHour'", TextView.class);
    target.tvAttendHour = Utils.findRequiredViewAsType(source, R.id.tv_attend_hour, "field 'tvAttendHour'", TextView.class);
    target.tvOvertimeHour = Utils.findRequiredViewAsType(source, R.id.tv_overtime_hour, "field 'tvOvertimeHour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerAttendStatisticsFragment target = this.target;
    // Unbinding twice fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this runs, any use of these fields before the fragment binds again would hit null.
    target.tvName = null;
    target.tvTeam = null;
    target.tvInAreaDay = null;
    target.tvAttendDay = null;
    target.tvOvertimeDay = null;
    target.tvHour = null;
    target.tvInAreaHour = null;
    target.tvAttendHour = null;
    target.tvOvertimeHour = null;
  }
}
