/*
 * Fills a SelectWorkerAdapter.ViewHolder's selection marker, name and description fields from its
 * row view, and clears them again on unbind.
 */
package com.misatix.zld_face_rec_app.view.approve.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SelectWorkerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectWorkerAdapter.ViewHolder target;

  @UiThread
  public SelectWorkerAdapter$ViewHolder_ViewBinding(SelectWorkerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in the row layout with the stated type.
    target.imgSelectTag = Utils.findRequiredViewAsType(source, R.id.img_select_tag, "field 'imgSelectTag'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectWorkerAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSelectTag = null;
    target.tvName = null;
    target.tvDescription = null;
  }
}
