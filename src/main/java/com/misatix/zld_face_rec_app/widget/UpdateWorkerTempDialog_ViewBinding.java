/*
 * Connects UpdateWorkerTempDialog's four view fields to the views with matching ids inside the
 * given view, and clears them again on unbind.
 */
package com.misatix.zld_face_rec_app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class UpdateWorkerTempDialog_ViewBinding implements Unbinder {
  private UpdateWorkerTempDialog target;

  @UiThread
  public UpdateWorkerTempDialog_ViewBinding(UpdateWorkerTempDialog target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here, and the
    // message names the field.
    target.imgDismiss = Utils.findRequiredViewAsType(source, R.id.img_dismiss, "field 'imgDismiss'", ImageView.class);
    target.tvInputMorning = Utils.findRequiredViewAsType(source, R.id.tv_input_morning, "field 'tvInputMorning'", EditText.class);
    target.tvInputAfternoon = Utils.findRequiredViewAsType(source, R.id.tv_input_afternoon, "field 'tvInputAfternoon'", EditText.class);
    target.btnEnsure = Utils.findRequiredViewAsType(source, R.id.btn_ensure, "field 'btnEnsure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateWorkerTempDialog target = this.target;
    // A second unbind throws, because the first one set the target to null; that reference is
    // cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDismiss = null;
    target.tvInputMorning = null;
    target.tvInputAfternoon = null;
    target.btnEnsure = null;
  }
}
