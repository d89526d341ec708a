/*
 * Connects a ClockFragment to its layout. The constructor looks up ten required views by id and
 * stores each one in a field of the fragment. Three of those views also get a debounced click
 * listener that calls the fragment's onViewClick. Those three views are also kept in this object's
 * own fields, so unbind can still detach their listeners after it has nulled the fragment's
 * fields. unbind works once; a second call throws.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ClockFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here is how unbind detects that it
   * has already run.
   */
  private ClockFragment target;

  private View view7f09019e;

  private View view7f09019d;

  private View view7f090561;

  @UiThread
  public ClockFragment_ViewBinding(final ClockFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout mismatch fails here instead of leaving a null field.
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'tvCurrentDate'", TextView.class);
    target.tvLocationInfo = Utils.findRequiredViewAsType(source, R.id.tv_location_info, "field 'tvLocationInfo'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.imgLocationStatus = Utils.findRequiredViewAsType(source, R.id.img_location_status, "field 'imgLocationStatus'", ImageView.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    // This uses findRequiredView and then castView, not a single call, because the raw view is
    // also needed below for the listener and for the field that unbind uses.
    view = Utils.findRequiredView(source, R.id.img_clock_in, "field 'imgClockIn' and method 'onViewClick'");
    target.imgClockIn = Utils.castView(view, R.id.img_clock_in, "field 'imgClockIn'", ImageView.class);
    view7f09019e = view;
    // The debouncing listener suppresses rapid repeated clicks, so a fast double tap does not call
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clock_back, "field 'imgClockBack' and method 'onViewClick'");
    target.imgClockBack = Utils.castView(view, R.id.img_clock_back, "field 'imgClockBack'", ImageView.class);
    view7f09019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_area, "field 'tvSelectArea' and method 'onViewClick'");
    target.tvSelectArea = Utils.castView(view, R.id.tv_select_area, "field 'tvSelectArea'", TextView.class);
    view7f090561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentTime = null;
    target.tvCurrentDate = null;
    target.tvLocationInfo = null;
    target.progressBar = null;
    target.imgLocationStatus = null;
    target.tvOption = null;
    target.tvAreaName = null;
    target.imgClockIn = null;
    target.imgClockBack = null;
    target.tvSelectArea = null;

    // Listeners are removed through this object's saved views, because the fragment's fields are
    // already null at this point. Each saved field is then nulled as well.
    view7f09019e.setOnClickListener(null);
    view7f09019e = null;
    view7f09019d.setOnClickListener(null);
    view7f09019d = null;
    view7f090561.setOnClickListener(null);
    view7f090561 = null;
  }
}
