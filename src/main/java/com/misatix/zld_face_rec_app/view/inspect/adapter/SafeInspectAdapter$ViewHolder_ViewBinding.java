/*
 * Finds the five text views of a SafeInspectAdapter.ViewHolder row by id and assigns them to the
 * holder's fields, failing at holder creation if an id is missing or is not a TextView. Some field
 * names differ from their ids; for example, tvContentState is bound from tv_store_state. unbind
 * sets each field to null and drops the target, so a second call throws IllegalStateException.
 */
package com.misatix.zld_face_rec_app.view.inspect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SafeInspectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SafeInspectAdapter.ViewHolder target;

  @UiThread
  public SafeInspectAdapter$ViewHolder_ViewBinding(SafeInspectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvWeightNumber = Utils.findRequiredViewAsType(source, R.id.tv_weight_number, "field 'tvWeightNumber'", TextView.class);
    target.tvContentState = Utils.findRequiredViewAsType(source, R.id.tv_store_state, "field 'tvContentState'", TextView.class);
    target.tvWeightName = Utils.findRequiredViewAsType(source, R.id.tv_weight_name, "field 'tvWeightName'", TextView.class);
    target.tv_weight_end = Utils.findRequiredViewAsType(source, R.id.tv_weight_end, "field 'tv_weight_end'", TextView.class);
    target.tvStoreDate = Utils.findRequiredViewAsType(source, R.id.tv_store_date, "field 'tvStoreDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeInspectAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeightNumber = null;
    target.tvContentState = null;
    target.tvWeightName = null;
    target.tv_weight_end = null;
    target.tvStoreDate = null;
  }
}
