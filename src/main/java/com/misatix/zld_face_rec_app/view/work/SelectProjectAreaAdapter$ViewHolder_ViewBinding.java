/*
 * Binds the two views of one project-area row into a SelectProjectAreaAdapter.ViewHolder by
 * looking each up by id in the row's root view, and clears them again on unbind.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SelectProjectAreaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectProjectAreaAdapter.ViewHolder target;

  @UiThread
  public SelectProjectAreaAdapter$ViewHolder_ViewBinding(SelectProjectAreaAdapter.ViewHolder target,
      View source) {
    // The holder is kept so unbind can find it; a null target marks the bindings as already
    // cleared.
    this.target = target;

    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProjectAreaAdapter.ViewHolder target = this.target;
    // A second unbind fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAreaName = null;
    target.imgStatus = null;
  }
}
