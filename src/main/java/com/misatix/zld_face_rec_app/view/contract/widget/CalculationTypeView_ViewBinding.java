/*
 * Looks up the eight child views of CalculationTypeView by id, stores them in its fields, and
 * releases them on unbind. Each lookup checks both that the id is present and that the widget
 * class matches. A layout missing an id or using another widget class therefore fails at bind
 * time, with a message naming the field. The binding holds the target until unbind, which can run
 * only once.
 */
package com.misatix.zld_face_rec_app.view.contract.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class CalculationTypeView_ViewBinding implements Unbinder {
  private CalculationTypeView target;

  @UiThread
  public CalculationTypeView_ViewBinding(CalculationTypeView target) {
    // Uses the view itself as the root for every id search.
    this(target, target);
  }

  @UiThread
  public CalculationTypeView_ViewBinding(CalculationTypeView target, View source) {
    // Kept so unbind can reach the fields, and cleared there to detect a repeated call.
    this.target = target;

    target.tvContractType = Utils.findRequiredViewAsType(source, R.id.tv_contract_type, "field 'tvContractType'", TextView.class);
    target.etInputPrice = Utils.findRequiredViewAsType(source, R.id.et_input_price, "field 'etInputPrice'", EditText.class);
    target.tvInputPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_input_price_unit, "field 'tvInputPriceUnit'", TextView.class);
    target.flInputPrice = Utils.findRequiredViewAsType(source, R.id.fl_input_price, "field 'flInputPrice'", FrameLayout.class);
    target.recyclerViewPiece = Utils.findRequiredViewAsType(source, R.id.recycler_view_piece, "field 'recyclerViewPiece'", RecyclerView.class);
    target.flPieceType = Utils.findRequiredViewAsType(source, R.id.fl_piece_type, "field 'flPieceType'", FrameLayout.class);
    target.imgCalculationTypeAnchor = Utils.findRequiredViewAsType(source, R.id.img_calculation_type_anchor, "field 'imgCalculationTypeAnchor'", ImageView.class);
    target.llSelectCalculationType = Utils.findRequiredViewAsType(source, R.id.ll_select_calculation_type, "field 'llSelectCalculationType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculationTypeView target = this.target;
    // Thrown on a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the view's bound fields are null, so any later use of them in CalculationTypeView
    // throws a NullPointerException.
    target.tvContractType = null;
    target.etInputPrice = null;
    target.tvInputPriceUnit = null;
    target.flInputPrice = null;
    target.recyclerViewPiece = null;
    target.flPieceType = null;
    target.imgCalculationTypeAnchor = null;
    target.llSelectCalculationType = null;
  }
}
