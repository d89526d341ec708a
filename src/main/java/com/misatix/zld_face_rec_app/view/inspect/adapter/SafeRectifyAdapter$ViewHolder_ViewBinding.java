/*
 * Wires the seven TextViews of a SafeRectifyAdapter row holder to views found by id in the row's
 * root view, and clears those references again on unbind; ButterKnife.bind in the holder's
 * constructor is what triggers it.
 */
package com.misatix.zld_face_rec_app.view.inspect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SafeRectifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SafeRectifyAdapter.ViewHolder target;

  @UiThread
  public SafeRectifyAdapter$ViewHolder_ViewBinding(SafeRectifyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or its view is not a
    // TextView, so the row layout must contain every one of these ids.
    target.tvWeightNumber = Utils.findRequiredViewAsType(source, R.id.tv_weight_number, "field 'tvWeightNumber'", TextView.class);
    target.tvContentState = Utils.findRequiredViewAsType(source, R.id.tv_store_state, "field 'tvContentState'", TextView.class);
    target.tvWeightName = Utils.findRequiredViewAsType(source, R.id.tv_weight_name, "field 'tvWeightName'", TextView.class);
    target.tv_weight_end = Utils.findRequiredViewAsType(source, R.id.tv_weight_end, "field 'tv_weight_end'", TextView.class);
    target.tvStoreDate = Utils.findRequiredViewAsType(source, R.id.tv_store_date, "field 'tvStoreDate'", TextView.class);
    target.tv_store_title_code = Utils.findRequiredViewAsType(source, R.id.tv_store_title_code, "field 'tv_store_title_code'", TextView.class);
    target.tv_store_title_result = Utils.findRequiredViewAsType(source, R.id.tv_store_title_result, "field 'tv_store_title_result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeRectifyAdapter.ViewHolder target = this.target;
    // A second unbind on the same instance throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeightNumber = null;
    target.tvContentState = null;
    target.tvWeightName = null;
    target.tv_weight_end = null;
    target.tvStoreDate = null;
    target.tv_store_title_code = null;
    target.tv_store_title_result = null;
  }
}
