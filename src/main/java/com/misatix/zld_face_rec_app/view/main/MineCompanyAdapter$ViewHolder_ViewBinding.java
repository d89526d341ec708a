/*
 * Binds the three views of a MineCompanyAdapter row: the company name text at tv_project_name, the
 * check icon and the flag text. It fails if a view is missing or has another type, and unbind
 * clears all three fields.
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

public class MineCompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineCompanyAdapter.ViewHolder target;

  @UiThread
  public MineCompanyAdapter$ViewHolder_ViewBinding(MineCompanyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCompanyName = Utils.findRequiredViewAsType(source,
        R.id.tv_project_name, "field 'tvCompanyName'", TextView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source,
        R.id.img_check, "field 'imgCheck'", ImageView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source,
        R.id.tv_flag, "field 'tvFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCompanyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is set to null before the fields are cleared, so any repeated unbind reaches the
    // exception above.
    this.target = null;

    target.tvCompanyName = null;
    target.imgCheck = null;
    target.tvFlag = null;
  }
}
