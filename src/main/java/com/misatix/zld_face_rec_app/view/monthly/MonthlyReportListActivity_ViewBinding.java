/*
 * Connects MonthlyReportListActivity's four view fields to views looked up by id in a source view,
 * and nulls them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that source, so it only finds these views once the activity's content has been set.
 * Unbind may run once per binding, because it clears the stored target before touching the fields.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class MonthlyReportListActivity_ViewBinding implements Unbinder {
  private MonthlyReportListActivity target;

  @UiThread
  public MonthlyReportListActivity_ViewBinding(MonthlyReportListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthlyReportListActivity_ViewBinding(MonthlyReportListActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent or the view has another type, so a
    // layout lacking any of these four ids fails here rather than at first use.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llRolling = Utils.findRequiredViewAsType(source, R.id.ll_rolling, "field 'llRolling'", LinearLayout.class);
    target.flRollingFrame = Utils.findRequiredViewAsType(source, R.id.fl_rolling_frame, "field 'flRollingFrame'", FrameLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'horizontalScrollView'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyReportListActivity target = this.target;
    // Nulling this.target first makes any later unbind call throw instead of clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.llRolling = null;
    target.flRollingFrame = null;
    target.horizontalScrollView = null;
  }
}
