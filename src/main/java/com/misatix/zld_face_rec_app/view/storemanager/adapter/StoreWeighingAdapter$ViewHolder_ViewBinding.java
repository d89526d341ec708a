/*
 * Wires the six text views of a weighing-list row holder to their ids in the row view, and clears
 * them again on unbind. The constructor must run before unbind, and unbind may run only once per
 * binding.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreWeighingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreWeighingAdapter.ViewHolder target;

  @UiThread
  public StoreWeighingAdapter$ViewHolder_ViewBinding(StoreWeighingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row view or
    // the view found is not a TextView.
    target.tvWeightNumber = Utils.findRequiredViewAsType(source, R.id.tv_weight_number, "field 'tvWeightNumber'", TextView.class);
    target.tvContentState = Utils.findRequiredViewAsType(source, R.id.tv_store_state, "field 'tvContentState'", TextView.class);
    target.tvWeightNet = Utils.findRequiredViewAsType(source, R.id.tv_weight_net, "field 'tvWeightNet'", TextView.class);
    target.tvWeightGross = Utils.findRequiredViewAsType(source, R.id.tv_weight_gross, "field 'tvWeightGross'", TextView.class);
    target.tvWeightTare = Utils.findRequiredViewAsType(source, R.id.tv_weight_tare, "field 'tvWeightTare'", TextView.class);
    target.tvStoreDate = Utils.findRequiredViewAsType(source, R.id.tv_store_date, "field 'tvStoreDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreWeighingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the check above and throws
    // instead of passing silently.
    this.target = null;

    target.tvWeightNumber = null;
    target.tvContentState = null;
    target.tvWeightNet = null;
    target.tvWeightGross = null;
    target.tvWeightTare = null;
    target.tvStoreDate = null;
  }
}
