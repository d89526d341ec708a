/*
 * Connects StoreDetailInfoView's annotated fields to the views of its inflated layout and clears
 * them again. The constructor looks up each id inside the source view and assigns it to the
 * matching field of target. unbind sets every bound field back to null and drops the target, after
 * which a second unbind fails. ButterKnife.bind(this, view) in StoreDetailInfoView reaches this
 * class through its (target, source) constructor.
 */
package com.misatix.zld_face_rec_app.view.storemanager.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreDetailInfoView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private StoreDetailInfoView target;

  /**
   * Uses the custom view itself as the tree to search, which works because the layout was inflated
   * into it.
   */
  @UiThread
  public StoreDetailInfoView_ViewBinding(StoreDetailInfoView target) {
    this(target, target);
  }

  @UiThread
  public StoreDetailInfoView_ViewBinding(StoreDetailInfoView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class; the quoted
    // text names the field in that error message.
    target.tvStoreDetailTitleCode = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_title_code, "field 'tvStoreDetailTitleCode'", TextView.class);
    target.tvStoreDetailCode = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_code, "field 'tvStoreDetailCode'", TextView.class);
    target.tvStoreDetailState = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_state, "field 'tvStoreDetailState'", TextView.class);
    target.tvStoreDetailTitleDate = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_title_date, "field 'tvStoreDetailTitleDate'", TextView.class);
    target.tvStoreDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_date, "field 'tvStoreDetailDate'", TextView.class);
    target.tvStoreDetailTitleType = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_title_type, "field 'tvStoreDetailTitleType'", TextView.class);
    target.tvStoreDetailType = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_type, "field 'tvStoreDetailType'", TextView.class);
    target.tvStoreDetailTitleSupplier = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_title_supplier, "field 'tvStoreDetailTitleSupplier'", TextView.class);
    target.tvStoreDetailSupplier = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_supplier, "field 'tvStoreDetailSupplier'", TextView.class);
    target.tvStoreDetailTitleTeam = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_title_team, "field 'tvStoreDetailTitleTeam'", TextView.class);
    target.tvStoreRecipinent = Utils.findRequiredViewAsType(source, R.id.tv_store_recipient, "field 'tvStoreRecipinent'", TextView.class);
    target.tvStoreRecipinentTeam = Utils.findRequiredViewAsType(source, R.id.tv_store_recipient_team, "field 'tvStoreRecipinentTeam'", TextView.class);
    target.tvStoreDetailCars = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_cars, "field 'tvStoreDetailCars'", TextView.class);
    target.llStoerRecipient = Utils.findRequiredViewAsType(source, R.id.ll_store_recipient, "field 'llStoerRecipient'", LinearLayout.class);
    target.llStoerRecipientTeam = Utils.findRequiredViewAsType(source, R.id.ll_store_recipient_team, "field 'llStoerRecipientTeam'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailInfoView target = this.target;
    // Guards against a second unbind: the target is read and nulled before the fields are cleared,
    // so a repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the view's child references are gone, so setDetailData must not be
    // called on this instance after unbind.
    target.tvStoreDetailTitleCode = null;
    target.tvStoreDetailCode = null;
    target.tvStoreDetailState = null;
    target.tvStoreDetailTitleDate = null;
    target.tvStoreDetailDate = null;
    target.tvStoreDetailTitleType = null;
    target.tvStoreDetailType = null;
    target.tvStoreDetailTitleSupplier = null;
    target.tvStoreDetailSupplier = null;
    target.tvStoreDetailTitleTeam = null;
    target.tvStoreRecipinent = null;
    target.tvStoreRecipinentTeam = null;
    target.tvStoreDetailCars = null;
    target.llStoerRecipient = null;
    target.llStoerRecipientTeam = null;
  }
}
