/*
 * Connects NavigateManagerActivity to its layout. The constructor looks up the tab layout and the
 * pager by id, stores them in the activity's fields, and attaches debounced click listeners that
 * forward taps on the tab layout and on the toolbar back image to onViewClicked. Both clickable
 * views are kept in fields so that unbind can detach their listeners and drop every reference, and
 * unbind may run only once.
 */
package com.misatix.zld_face_rec_app.view.whitelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class NavigateManagerActivity_ViewBinding implements Unbinder {
  private NavigateManagerActivity target;

  private View view2131296717;

  private View view2131296957;

  @UiThread
  public NavigateManagerActivity_ViewBinding(NavigateManagerActivity target) {
    // When no root is given, views are searched from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigateManagerActivity_ViewBinding(final NavigateManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.navigate_manager_tab, "field 'tabLayout' and method 'onViewClicked'");
    target.tabLayout = Utils.castView(view, R.id.navigate_manager_tab, "field 'tabLayout'", TabLayout.class);
    view2131296957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.navigate_manager_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "method 'onViewClicked'");
    view2131296717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigateManagerActivity target = this.target;
    // A second unbind is rejected with an exception instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    view2131296957.setOnClickListener(null);
    view2131296957 = null;
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
  }
}
