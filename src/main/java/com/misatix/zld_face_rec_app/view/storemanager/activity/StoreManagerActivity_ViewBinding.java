/*
 * Finds StoreManagerActivity's pager, tab strip and toolbar's right-hand text view by id, assigns
 * them to its fields, and nulls them again on unbind. Construction with only the activity searches
 * its window decor view, so the content view must be set first. A second unbind throws because
 * target is already cleared.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreManagerActivity_ViewBinding implements Unbinder {
  private StoreManagerActivity target;

  @UiThread
  public StoreManagerActivity_ViewBinding(StoreManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreManagerActivity_ViewBinding(StoreManagerActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes construction throw, naming the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.store_house_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.store_house_tab, "field 'tabLayout'", TabLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails at the check above.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.tvRight = null;
  }
}
