/*
 * Binds a MangerViewHolder's two image fields to the views with matching ids under a source view,
 * and clears them again on unbind.
 */
package com.misatix.zld_face_rec_app.view.inspect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class InspectAlbumAdapter$MangerViewHolder_ViewBinding implements Unbinder {
  private InspectAlbumAdapter.MangerViewHolder target;

  @UiThread
  public InspectAlbumAdapter$MangerViewHolder_ViewBinding(InspectAlbumAdapter.MangerViewHolder target,
      View source) {
    this.target = target;

    // This throws if either id is missing or its view is not an ImageView, so the row layout must
    // provide both.
    target.imgAccessory = Utils.findRequiredViewAsType(source, R.id.img_accessory, "field 'imgAccessory'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectAlbumAdapter.MangerViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAccessory = null;
    target.imgDelete = null;
  }
}
