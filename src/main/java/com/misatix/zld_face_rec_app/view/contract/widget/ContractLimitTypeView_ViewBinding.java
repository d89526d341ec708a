/*
 * Wires the nine view fields of ContractLimitTypeView to children found by id, and clears them
 * again on unbind. The constructor looks each one up in source with Utils.findRequiredViewAsType,
 * passing a field description for error reporting. unbind nulls the same fields and drops its
 * target, so a second call throws.
 */
package com.misatix.zld_face_rec_app.view.contract.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ContractLimitTypeView_ViewBinding implements Unbinder {
  private ContractLimitTypeView target;

  @UiThread
  public ContractLimitTypeView_ViewBinding(ContractLimitTypeView target) {
    // The single-argument form searches the target view itself for its children.
    this(target, target);
  }

  @UiThread
  public ContractLimitTypeView_ViewBinding(ContractLimitTypeView target, View source) {
    this.target = target;

    target.imgContractLimitAnchor = Utils.findRequiredViewAsType(source, R.id.img_contract_limit_anchor, "field 'imgContractLimitAnchor'", ImageView.class);
    target.tvContractLimitType = Utils.findRequiredViewAsType(source, R.id.tv_contract_limit_type, "field 'tvContractLimitType'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.imgClearStartDate = Utils.findRequiredViewAsType(source, R.id.img_clear_start_date, "field 'imgClearStartDate'", ImageView.class);
    target.imgClearEndDate = Utils.findRequiredViewAsType(source, R.id.img_clear_end_date, "field 'imgClearEndDate'", ImageView.class);
    target.llSelectLimitType = Utils.findRequiredViewAsType(source, R.id.ll_select_limit_type, "field 'llSelectLimitType'", LinearLayout.class);
    target.llSelectStartDate = Utils.findRequiredViewAsType(source, R.id.ll_select_start_date, "field 'llSelectStartDate'", LinearLayout.class);
    target.llSelectEndDate = Utils.findRequiredViewAsType(source, R.id.ll_select_end_date, "field 'llSelectEndDate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractLimitTypeView target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the target no longer refers to its child views.
    target.imgContractLimitAnchor = null;
    target.tvContractLimitType = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.imgClearStartDate = null;
    target.imgClearEndDate = null;
    target.llSelectLimitType = null;
    target.llSelectStartDate = null;
    target.llSelectEndDate = null;
  }
}
