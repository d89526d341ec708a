package com.misatix.zld_face_rec_app.view.projectarea;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.NoScrollViewPager;

/**
 * Fills the four bound view fields of WorkerLocationAndPathActivity by id, checking each view's
 * type, and sets them to null on unbind; ButterKnife.bind(this) in the activity reaches this
 * class. A missing id or a view of another type makes the lookup fail, so the layout must contain
 * all four.
 */
public class WorkerLocationAndPathActivity_ViewBinding implements Unbinder {
  private WorkerLocationAndPathActivity target;

  @UiThread
  public WorkerLocationAndPathActivity_ViewBinding(WorkerLocationAndPathActivity target) {
    // With only the activity, the views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerLocationAndPathActivity_ViewBinding(WorkerLocationAndPathActivity target,
      View source) {
    this.target = target;

    target.imgToolbarBack = Utils.findRequiredViewAsType(source, R.id.img_toolbar_back, "field 'imgToolbarBack'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The view at view_pager must be a NoScrollViewPager, or this lookup fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.flEmptyHat = Utils.findRequiredViewAsType(source, R.id.fl_empty_hat, "field 'flEmptyHat'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerLocationAndPathActivity target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgToolbarBack = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.flEmptyHat = null;
  }
}
