/*
 * Connects the three view fields of MineProjectActivity to views in its layout, and nulls them
 * again on unbind. Each lookup fails at once when an id is missing or the view has a different
 * type.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class MineProjectActivity_ViewBinding implements Unbinder {
  private MineProjectActivity target;

  @UiThread
  public MineProjectActivity_ViewBinding(MineProjectActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineProjectActivity_ViewBinding(MineProjectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is absent or of the wrong class, naming the
    // field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.img_toolbar_back = Utils.findRequiredViewAsType(source, R.id.img_toolbar_back, "field 'img_toolbar_back'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears target first, so a second unbind throws IllegalStateException instead of running
    // twice.
    MineProjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.img_toolbar_back = null;
    target.tvRight = null;
  }
}
