/*
 * Binds one row of the contract piece list. The constructor fills the five TextView fields of a
 * PieceViewHolder from the given row view, and unbind nulls them again. Unlike the activity
 * bindings there is no window-based constructor and no click listener, so the row view must be
 * passed in and unbinding only clears fields.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ContractDetailPieceAdapter$PieceViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private ContractDetailPieceAdapter.PieceViewHolder target;

  @UiThread
  public ContractDetailPieceAdapter$PieceViewHolder_ViewBinding(ContractDetailPieceAdapter.PieceViewHolder target,
      View source) {
    this.target = target;

    // Lookups search only inside source, the row view; a missing id or a view that is not a
    // TextView throws with the quoted field description.
    target.tvPieceName = Utils.findRequiredViewAsType(source, R.id.tv_piece_name, "field 'tvPieceName'", TextView.class);
    target.tvPieceNumber = Utils.findRequiredViewAsType(source, R.id.tv_piece_number, "field 'tvPieceNumber'", TextView.class);
    target.tvPieceUnit = Utils.findRequiredViewAsType(source, R.id.tv_piece_unit, "field 'tvPieceUnit'", TextView.class);
    target.tvPiecePrice = Utils.findRequiredViewAsType(source, R.id.tv_piece_price, "field 'tvPiecePrice'", TextView.class);
    target.tvPieceAddress = Utils.findRequiredViewAsType(source, R.id.tv_piece_address, "field 'tvPieceAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractDetailPieceAdapter.PieceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the IllegalStateException above fires on any repeat call.
    this.target = null;

    target.tvPieceName = null;
    target.tvPieceNumber = null;
    target.tvPieceUnit = null;
    target.tvPiecePrice = null;
    target.tvPieceAddress = null;
  }
}
