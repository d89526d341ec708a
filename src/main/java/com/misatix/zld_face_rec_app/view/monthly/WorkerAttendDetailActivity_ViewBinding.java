// Generated code from Butter Knife. Do not modify!
package com.misatix.zld_face_rec_app.view.monthly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.misatix.zld_face_rec_app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Sets the activity's tabLayout and viewPager fields and clears both on unbind.
 */
public class WorkerAttendDetailActivity_ViewBinding implements Unbinder {
  private WorkerAttendDetailActivity target;

  @UiThread
  public WorkerAttendDetailActivity_ViewBinding(WorkerAttendDetailActivity target) {
    // When no source view is given, the search runs over the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerAttendDetailActivity_ViewBinding(WorkerAttendDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is missing or the view is of another type. tabLayout is
    // bound before viewPager, so if both are missing, the tab layout is the one reported.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerAttendDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into an exception; both fields are then nulled.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
