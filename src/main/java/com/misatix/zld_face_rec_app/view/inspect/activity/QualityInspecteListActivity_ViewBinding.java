/*
 * Binds the three views that QualityInspecteListActivity marks with @BindView, looking each one up
 * by id under a root view and clearing them again on unbind.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class QualityInspecteListActivity_ViewBinding implements Unbinder {
  private QualityInspecteListActivity target;

  @UiThread
  public QualityInspecteListActivity_ViewBinding(QualityInspecteListActivity target) {
    // With no root given, the lookup runs over the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityInspecteListActivity_ViewBinding(QualityInspecteListActivity target,
                                                 View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type, and
    // names the field in its message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tv_toolbar_right = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tv_toolbar_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityInspecteListActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tv_toolbar_right = null;
  }
}
