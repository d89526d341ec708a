/*
 * Binds SelectWorkTypeActivity's recycler view, index bar, hint text view and toolbar button to
 * its fields, and sends debounced clicks on the toolbar button to onViewClick. Every lookup is
 * required, so a missing id or wrong view type throws during binding. unbind clears the fields and
 * the listener, and throws if called twice.
 */
package com.misatix.zld_face_rec_app.view.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.misatix.zld_face_rec_app.R;

public class SelectWorkTypeActivity_ViewBinding implements Unbinder {
  private SelectWorkTypeActivity target;

  private View tvToolbarRightView;

  @UiThread
  public SelectWorkTypeActivity_ViewBinding(SelectWorkTypeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectWorkTypeActivity_ViewBinding(final SelectWorkTypeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerWorktype = Utils.findRequiredViewAsType(source, R.id.recycler_worktype, "field 'recyclerWorktype'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_SideBarHint, "field 'tvSideBarHint'", TextView.class);
    // Found once for both uses: cast into tvToolbarRight and kept in tvToolbarRightView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvToolbarRight' and method 'onViewClick'");
    target.tvToolbarRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    tvToolbarRightView = view;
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
    SelectWorkTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerWorktype = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.tvToolbarRight = null;

    // Removing the listener drops the view's link to the anonymous class that holds the activity.
    tvToolbarRightView.setOnClickListener(null);
    tvToolbarRightView = null;
  }
}
