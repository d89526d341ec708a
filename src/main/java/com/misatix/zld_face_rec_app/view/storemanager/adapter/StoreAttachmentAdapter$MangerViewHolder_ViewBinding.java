/*
 * Binds and releases the two image views of StoreAttachmentAdapter.MangerViewHolder for
 * ButterKnife. The constructor, reached through ButterKnife.bind, looks up both views in the row
 * and stores them in the holder's fields. unbind clears those fields and the target.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreAttachmentAdapter$MangerViewHolder_ViewBinding implements Unbinder {
  private StoreAttachmentAdapter.MangerViewHolder target;

  @UiThread
  public StoreAttachmentAdapter$MangerViewHolder_ViewBinding(
      StoreAttachmentAdapter.MangerViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.imgAccessory = Utils.findRequiredViewAsType(source, R.id.img_accessory, "field 'imgAccessory'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAttachmentAdapter.MangerViewHolder target = this.target;
    // A second unbind throws instead of returning quietly, so it can run only once for each
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAccessory = null;
    target.imgDelete = null;
  }
}
