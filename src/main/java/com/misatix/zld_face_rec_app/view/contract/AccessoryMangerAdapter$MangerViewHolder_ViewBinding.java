/*
 * Looks up the holder's two image views in an inflated accessory row and assigns them to its
 * fields, then clears them on unbind. The constructor must run before the holder's views are used,
 * and unbind may run only once.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class AccessoryMangerAdapter$MangerViewHolder_ViewBinding implements Unbinder {
  private AccessoryMangerAdapter.MangerViewHolder target;

  @UiThread
  public AccessoryMangerAdapter$MangerViewHolder_ViewBinding(
      AccessoryMangerAdapter.MangerViewHolder target, View source) {
    this.target = target;

    target.imgAccessory = Utils.findRequiredViewAsType(source, R.id.img_accessory, "field 'imgAccessory'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessoryMangerAdapter.MangerViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAccessory = null;
    target.imgDelete = null;
  }
}
