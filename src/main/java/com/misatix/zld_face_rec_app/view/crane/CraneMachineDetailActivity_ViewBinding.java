/*
 * Assigns the detail activity's six view fields to views found by id, and clears them again on
 * request. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches a given root. Utils.findRequiredViewAsType throws if a view is missing or has another
 * type, naming the field in its message. unbind nulls every field and throws IllegalStateException
 * if it is called a second time.
 */
package com.misatix.zld_face_rec_app.view.crane;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.AutoTextView;

public class CraneMachineDetailActivity_ViewBinding implements Unbinder {
  private CraneMachineDetailActivity target;

  @UiThread
  public CraneMachineDetailActivity_ViewBinding(CraneMachineDetailActivity target) {
    // The decor view is the top of the window hierarchy, so every view in the content layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CraneMachineDetailActivity_ViewBinding(CraneMachineDetailActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.video_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.craneAlarmLoading = Utils.findRequiredViewAsType(source, R.id.crane_alarm_loading, "field 'craneAlarmLoading'", ImageView.class);
    target.tvCraneAlarmTag = Utils.findRequiredViewAsType(source, R.id.tv_crane_alarm_tag, "field 'tvCraneAlarmTag'", AutoTextView.class);
    target.craneAlarmArrow = Utils.findRequiredViewAsType(source, R.id.crane_alarm_arrow, "field 'craneAlarmArrow'", ImageView.class);
    target.craneAlarmRootView = Utils.findRequiredViewAsType(source, R.id.crane_alarm_view, "field 'craneAlarmRootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CraneMachineDetailActivity target = this.target;
    // A null target marks bindings that were already cleared, because it is set to null before the
    // fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.craneAlarmLoading = null;
    target.tvCraneAlarmTag = null;
    target.craneAlarmArrow = null;
    target.craneAlarmRootView = null;
  }
}
