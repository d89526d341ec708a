/*
 * Fills an adapter row holder's tvDate and tvHour from the row view by id, and nulls both on
 * unbind. A missing view or a wrong view type fails at construction.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class EmployeeCalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EmployeeCalendarAdapter.ViewHolder target;

  @UiThread
  public EmployeeCalendarAdapter$ViewHolder_ViewBinding(EmployeeCalendarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeCalendarAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvHour = null;
  }
}
