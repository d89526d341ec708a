/*
 * Binds the tvTag and imgDelete fields of a PieceAdapter.PieceViewHolder to views in its item
 * layout, and clears them again in unbind.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class PieceAdapter$PieceViewHolder_ViewBinding implements Unbinder {
  private PieceAdapter.PieceViewHolder target;

  @UiThread
  public PieceAdapter$PieceViewHolder_ViewBinding(PieceAdapter.PieceViewHolder target, View source) {
    this.target = target;

    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PieceAdapter.PieceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeat unbind throws instead of running twice.
    this.target = null;

    target.tvTag = null;
    target.imgDelete = null;
  }
}
