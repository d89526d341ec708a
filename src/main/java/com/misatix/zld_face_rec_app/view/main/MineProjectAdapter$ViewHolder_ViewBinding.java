/*
 * Connects the four row views of a MineProjectAdapter.ViewHolder to views inside the item view
 * passed in, and nulls them on unbind. A missing id or a wrong view type fails when the holder is
 * built.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class MineProjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineProjectAdapter.ViewHolder target;

  @UiThread
  public MineProjectAdapter$ViewHolder_ViewBinding(MineProjectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so the row layout must contain all four ids with matching view
    // classes.
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
    target.tvProjectStatus = Utils.findRequiredViewAsType(source, R.id.tv_project_status, "field 'tvProjectStatus'", TextView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineProjectAdapter.ViewHolder target = this.target;
    // unbind works once; a repeated call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProjectName = null;
    target.imgCheck = null;
    target.tvProjectStatus = null;
    target.tvFlag = null;
  }
}
