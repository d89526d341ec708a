/*
 * Binds the fragment's seven view fields (three radio buttons, the radio group, the recycler, the
 * empty view and the header text) by id within the given root view, and nulls them all on unbind.
 * Each lookup throws if its id is missing or of another type, so the fragment layout must contain
 * all seven. The fragment keeps its binder and calls unbind when its view is destroyed; a second
 * unbind on the same binding throws.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;

public class WorkerAttendCalendarFragment_ViewBinding implements Unbinder {
  private WorkerAttendCalendarFragment target;

  @UiThread
  public WorkerAttendCalendarFragment_ViewBinding(WorkerAttendCalendarFragment target,
      View source) {
    this.target = target;

    // Each view is looked up inside source rather than the activity, so only the fragment's own
    // layout is searched.
    target.rbInArea = Utils.findRequiredViewAsType(source, R.id.rb_in_area, "field 'rbInArea'", RadioButton.class);
    target.rbAttend = Utils.findRequiredViewAsType(source, R.id.rb_attend, "field 'rbAttend'", RadioButton.class);
    target.rbHour = Utils.findRequiredViewAsType(source, R.id.rb_hour, "field 'rbHour'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerAttendCalendarFragment target = this.target;
    // The stored target is nulled before the fields, so a repeat call fails fast instead of
    // clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbInArea = null;
    target.rbAttend = null;
    target.rbHour = null;
    target.radioGroup = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.tvTitleCenter = null;
  }
}
