/*
 * Generated binding that wires the four row views of a contract-worker list item into
 * ContractWorkerListAdapter.ViewHolder and clears them again. The constructor looks up each view
 * by id in the inflated row and assigns it to the holder's fields; unbind nulls them and can run
 * only once.
 */
package com.misatix.zld_face_rec_app.view.worker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ContractWorkerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the same holder; null means the bindings were already released.
   */
  private ContractWorkerListAdapter.ViewHolder target;

  @UiThread
  public ContractWorkerListAdapter$ViewHolder_ViewBinding(ContractWorkerListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the row layout must contain all four ids.
    target.imgSelectTag = Utils.findRequiredViewAsType(source, R.id.img_select_tag, "field 'imgSelectTag'", ImageView.class);
    target.llSelectTag = Utils.findRequiredViewAsType(source, R.id.ll_select_tag, "field 'llSelectTag'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractWorkerListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSelectTag = null;
    target.llSelectTag = null;
    target.tvName = null;
    target.tvDescription = null;
  }
}
