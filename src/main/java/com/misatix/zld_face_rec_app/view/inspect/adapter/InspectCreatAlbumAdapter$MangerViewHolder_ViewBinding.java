/*
 * Binds the two image fields of an InspectCreatAlbumAdapter.MangerViewHolder to the views with
 * matching ids under the given source view, and nulls them on unbind.
 */
package com.misatix.zld_face_rec_app.view.inspect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class InspectCreatAlbumAdapter$MangerViewHolder_ViewBinding implements Unbinder {
  private InspectCreatAlbumAdapter.MangerViewHolder target;

  @UiThread
  public InspectCreatAlbumAdapter$MangerViewHolder_ViewBinding(InspectCreatAlbumAdapter.MangerViewHolder target,
      View source) {
    this.target = target;

    // This throws if a view with either id is absent or is not an ImageView, so the inflated
    // layout must contain both.
    target.imgAccessory = Utils.findRequiredViewAsType(source, R.id.img_accessory, "field 'imgAccessory'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectCreatAlbumAdapter.MangerViewHolder target = this.target;
    // Calling unbind twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAccessory = null;
    target.imgDelete = null;
  }
}
