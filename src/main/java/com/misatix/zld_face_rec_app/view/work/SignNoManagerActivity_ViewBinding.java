/*
 * Connects SignNoManagerActivity to its views. It looks up the tab layout and the pager for the
 * activity's fields, and routes clicks on the tab layout and the toolbar back icon to
 * onViewClicked. unbind reverses this and can run only once.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SignNoManagerActivity_ViewBinding implements Unbinder {
  private SignNoManagerActivity target;

  private View navigateManagerTabView;

  private View imgToolbarBackView;

  @UiThread
  public SignNoManagerActivity_ViewBinding(SignNoManagerActivity target) {
    // With no explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignNoManagerActivity_ViewBinding(final SignNoManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.navigate_manager_tab, "field 'tabLayout' and method 'onViewClicked'");
    target.tabLayout = Utils.castView(view, R.id.navigate_manager_tab, "field 'tabLayout'", TabLayout.class);
    navigateManagerTabView = view;
    // The debouncing listener ignores repeated clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.navigate_manager_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "method 'onViewClicked'");
    imgToolbarBackView = view;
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
    SignNoManagerActivity target = this.target;
    // A second call fails because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    navigateManagerTabView.setOnClickListener(null);
    navigateManagerTabView = null;
    imgToolbarBackView.setOnClickListener(null);
    imgToolbarBackView = null;
  }
}
