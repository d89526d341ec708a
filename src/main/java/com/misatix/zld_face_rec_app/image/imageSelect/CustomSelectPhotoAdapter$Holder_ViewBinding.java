/*
 * Connects the three views of a CustomSelectPhotoAdapter.Holder to the item layout by id, and
 * clears them again on unbind. Each binding serves one holder.
 */
package com.misatix.zld_face_rec_app.image.imageSelect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class CustomSelectPhotoAdapter$Holder_ViewBinding implements Unbinder {
  private CustomSelectPhotoAdapter.Holder target;

  @UiThread
  public CustomSelectPhotoAdapter$Holder_ViewBinding(CustomSelectPhotoAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws when source lacks the id or the view is not of the stated type; the
    // quoted text names the field in that error.
    target.iv_custom_select_photo = Utils.findRequiredViewAsType(source, R.id.iv_custom_select_photo, "field 'iv_custom_select_photo'", ImageView.class);
    target.iv_custom_clear_photo = Utils.findRequiredViewAsType(source, R.id.iv_custom_clear_photo, "field 'iv_custom_clear_photo'", ImageView.class);
    target.rl_custom_select_photo = Utils.findRequiredViewAsType(source, R.id.rl_custom_select_photo, "field 'rl_custom_select_photo'", SquareRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomSelectPhotoAdapter.Holder target = this.target;
    // unbind works once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_custom_select_photo = null;
    target.iv_custom_clear_photo = null;
    target.rl_custom_select_photo = null;
  }
}
