/*
 * Connects ZLDDialog's five view fields to the views in an inflated layout and can clear them
 * later. The constructor looks up each id in source and assigns the view, cast to the field's
 * type, to the matching field. ButterKnife's findRequiredViewAsType throws if a view is missing.
 * unbind clears the target reference and every field; a second call throws IllegalStateException
 * because the target is already null.
 */
package com.misatix.zld_face_rec_app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ZLDDialog_ViewBinding implements Unbinder {
  private ZLDDialog target;

  @UiThread
  public ZLDDialog_ViewBinding(ZLDDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgDismiss = Utils.findRequiredViewAsType(source, R.id.img_dismiss, "field 'imgDismiss'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.btnEnsure = Utils.findRequiredViewAsType(source, R.id.btn_ensure, "field 'btnEnsure'", Button.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZLDDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgDismiss = null;
    target.tvMessage = null;
    target.btnEnsure = null;
    target.btnExit = null;
  }
}
