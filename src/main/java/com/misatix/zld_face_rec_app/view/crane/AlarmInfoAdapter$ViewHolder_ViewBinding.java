/*
 * Binds the two text views of an alarm row holder from the row's inflated view, and clears them
 * again on unbind.
 */
package com.misatix.zld_face_rec_app.view.crane;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class AlarmInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlarmInfoAdapter.ViewHolder target;

  @UiThread
  public AlarmInfoAdapter$ViewHolder_ViewBinding(AlarmInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The quoted
    // text names the field in that error.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmInfoAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_description = null;
  }
}
