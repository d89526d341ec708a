/*
 * Looks up the three text views of an attendance row inside the given item view and stores them in
 * the holder's fields. unbind() drops those references again and can run only once per binding.
 */
package com.misatix.zld_face_rec_app.view.daily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class AttendDailyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttendDailyListAdapter.ViewHolder target;

  @UiThread
  public AttendDailyListAdapter$ViewHolder_ViewBinding(AttendDailyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOvertime = Utils.findRequiredViewAsType(source, R.id.tv_overtime, "field 'tvOvertime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendDailyListAdapter.ViewHolder target = this.target;
    // A second unbind() fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvOvertime = null;
  }
}
