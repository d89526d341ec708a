/*
 * Connects SelectTeamListActivity's toolbar back image, toolbar title and recycler view to their
 * views by id, and sets them to null in unbind(). Binding throws if an id is missing or has the
 * wrong view class, and a second unbind() throws IllegalStateException.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SelectTeamListActivity_ViewBinding implements Unbinder {
  private SelectTeamListActivity target;

  @UiThread
  public SelectTeamListActivity_ViewBinding(SelectTeamListActivity target) {
    // With the decor view as root, the toolbar ids are found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTeamListActivity_ViewBinding(SelectTeamListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws when binding.
    target.imgToolbarBack = Utils.findRequiredViewAsType(source, R.id.img_toolbar_back, "field 'imgToolbarBack'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTeamListActivity target = this.target;
    // target is null after the first unbind(), so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgToolbarBack = null;
    target.tvToolbarTitle = null;
    target.recyclerView = null;
  }
}
