/*
 * Wires the five TextViews of a DailyEditListAdapter.ViewHolder to the views with matching ids
 * inside the given row view, and sets them back to null on unbind. The constructor is meant for
 * the UI thread. unbind works once only: it clears the stored target first, so a second call
 * throws.
 */
package com.misatix.zld_face_rec_app.view.daily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class DailyEditListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DailyEditListAdapter.ViewHolder target;

  @UiThread
  public DailyEditListAdapter$ViewHolder_ViewBinding(DailyEditListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view found is not a TextView.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInArea = Utils.findRequiredViewAsType(source, R.id.tv_in_area, "field 'tvInArea'", TextView.class);
    target.tvAttend = Utils.findRequiredViewAsType(source, R.id.tv_attend, "field 'tvAttend'", TextView.class);
    target.tvWorkHour = Utils.findRequiredViewAsType(source, R.id.tv_work_hour, "field 'tvWorkHour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyEditListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvName = null;
    target.tvInArea = null;
    target.tvAttend = null;
    target.tvWorkHour = null;
  }
}
