/*
 * Wires the image view and seven text views of a weight-selection row holder to their ids in the
 * row view, and clears them on unbind. The constructor must run first, and unbind may be called
 * only once for each binding.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreWeightSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreWeightSelectAdapter.ViewHolder target;

  @UiThread
  public StoreWeightSelectAdapter$ViewHolder_ViewBinding(StoreWeightSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view has the wrong type; ivSelect must be an ImageView, and the rest must be TextViews.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvWeightCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_weight_car_number, "field 'tvWeightCarNumber'", TextView.class);
    target.tvWeightNet = Utils.findRequiredViewAsType(source, R.id.tv_weight_net, "field 'tvWeightNet'", TextView.class);
    target.tvWeightTare = Utils.findRequiredViewAsType(source, R.id.tv_weight_tare, "field 'tvWeightTare'", TextView.class);
    target.tvWeightGross = Utils.findRequiredViewAsType(source, R.id.tv_weight_gross, "field 'tvWeightGross'", TextView.class);
    target.tvImpurityRate = Utils.findRequiredViewAsType(source, R.id.tv_impurity_rate, "field 'tvImpurityRate'", TextView.class);
    target.tvWeightReal = Utils.findRequiredViewAsType(source, R.id.tv_weight_real, "field 'tvWeightReal'", TextView.class);
    target.tvWeightDate = Utils.findRequiredViewAsType(source, R.id.tv_weight_date, "field 'tvWeightDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreWeightSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first lets a repeated unbind be caught by the check above, and dropping every
    // view reference lets the row view be released.
    this.target = null;

    target.ivSelect = null;
    target.tvWeightCarNumber = null;
    target.tvWeightNet = null;
    target.tvWeightTare = null;
    target.tvWeightGross = null;
    target.tvImpurityRate = null;
    target.tvWeightReal = null;
    target.tvWeightDate = null;
  }
}
