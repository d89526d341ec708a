/*
 * Finds a crane list row's name, code and state labels and its cover image by id within the row
 * view, and assigns them to the view holder. unbind clears them and throws if it is called twice,
 * because target is nulled first. A missing or wrongly typed view throws with the field name in
 * the message.
 */
package com.misatix.zld_face_rec_app.view.crane;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class CraneMachineListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CraneMachineListAdapter.ViewHolder target;

  @UiThread
  public CraneMachineListAdapter$ViewHolder_ViewBinding(CraneMachineListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCraneName = Utils.findRequiredViewAsType(source, R.id.tv_crane_name, "field 'tvCraneName'", TextView.class);
    target.tvCraneCode = Utils.findRequiredViewAsType(source, R.id.tv_crane_code, "field 'tvCraneCode'", TextView.class);
    target.tvCraneState = Utils.findRequiredViewAsType(source, R.id.tv_crane_state, "field 'tvCraneState'", TextView.class);
    target.ivCraneCover = Utils.findRequiredViewAsType(source, R.id.iv_crane_cover, "field 'ivCraneCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CraneMachineListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCraneName = null;
    target.tvCraneCode = null;
    target.tvCraneState = null;
    target.ivCraneCover = null;
  }
}
