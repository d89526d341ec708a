/*
 * Binds tabLayout, viewPager and tv_toolbar_right of SafeInspecteListActivity by id, and nulls
 * them again on unbind.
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

public class SafeInspecteListActivity_ViewBinding implements Unbinder {
  private SafeInspecteListActivity target;

  @UiThread
  public SafeInspecteListActivity_ViewBinding(SafeInspecteListActivity target) {
    // Without a given root, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeInspecteListActivity_ViewBinding(SafeInspecteListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // its message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tv_toolbar_right = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tv_toolbar_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeInspecteListActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tv_toolbar_right = null;
  }
}
