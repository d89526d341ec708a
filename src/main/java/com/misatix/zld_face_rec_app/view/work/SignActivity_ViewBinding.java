/*
 * Binds SignActivity's pager, icon and label fields to views in its layout, routes clicks on the
 * two tab containers to onViewClick, and undoes both on unbind. Each required lookup throws an
 * exception naming the field or method if its id is missing from the layout, so the activity never
 * receives a null view here.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  /**
   * Kept so unbind can remove the click listener from the sign tab container.
   */
  private View view2131296897;

  /**
   * Kept so unbind can remove the click listener from the record tab container.
   */
  private View view2131296874;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // With no source given, views are looked up from the window's decor view, so this form works
    // only after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.imgClock = Utils.findRequiredViewAsType(source, R.id.img_clock, "field 'imgClock'", ImageView.class);
    target.imgRecord = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'imgRecord'", ImageView.class);
    target.tvSignOutTag = Utils.findRequiredViewAsType(source, R.id.tv_sign_out_tag, "field 'tvSignOutTag'", TextView.class);
    target.tvSignInTag = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_tag, "field 'tvSignInTag'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onViewClick'");
    view2131296897 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onViewClick'");
    view2131296874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // Unbinding twice throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.imgClock = null;
    target.imgRecord = null;
    target.tvSignOutTag = null;
    target.tvSignInTag = null;
    target.tvToolbarTitle = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so the
    // views no longer keep it reachable.
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
  }
}
