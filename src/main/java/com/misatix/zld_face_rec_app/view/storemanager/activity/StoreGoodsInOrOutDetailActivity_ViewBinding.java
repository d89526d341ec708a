/*
 * Looks up the detail screen's text views and one linear layout by resource id, stores them in the
 * activity's fields, and clears those same fields on unbind. The one-argument constructor searches
 * the activity's window decor view, while the two-argument one accepts any root view, which must
 * already contain the inflated layout. Binding happens once, in a constructor, and unbind may run
 * only once afterwards.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreGoodsInOrOutDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null means the bindings are already cleared.
   */
  private StoreGoodsInOrOutDetailActivity target;

  @UiThread
  public StoreGoodsInOrOutDetailActivity_ViewBinding(
      StoreGoodsInOrOutDetailActivity target) {
    // The content view must be set before this runs, otherwise the lookups below find nothing
    // under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreGoodsInOrOutDetailActivity_ViewBinding(StoreGoodsInOrOutDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the given
    // class, so a layout missing any of these ids cannot be bound at all.
    target.tvStoreDetailName = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_name, "field 'tvStoreDetailName'", TextView.class);
    target.tvStoreDetailModel = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_model, "field 'tvStoreDetailModel'", TextView.class);
    target.tvStoreDetailBrand = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_brand, "field 'tvStoreDetailBrand'", TextView.class);
    target.tvStoreDetailCount = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_count, "field 'tvStoreDetailCount'", TextView.class);
    target.tvStoreDetailUnit = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_unit, "field 'tvStoreDetailUnit'", TextView.class);
    target.tvStoreCurrentCount = Utils.findRequiredViewAsType(source, R.id.tv_store_current_count, "field 'tvStoreCurrentCount'", TextView.class);
    target.tvTitleInOrOutCount = Utils.findRequiredViewAsType(source, R.id.tv_title_in_or_out_count, "field 'tvTitleInOrOutCount'", TextView.class);
    target.tvStoreInOrOutCount = Utils.findRequiredViewAsType(source, R.id.tv_store_in_or_out_count, "field 'tvStoreInOrOutCount'", TextView.class);
    target.tvStorePrice = Utils.findRequiredViewAsType(source, R.id.tv_store_price, "field 'tvStorePrice'", TextView.class);
    target.tvStoreAmount = Utils.findRequiredViewAsType(source, R.id.tv_store_amount, "field 'tvStoreAmount'", TextView.class);
    target.tvStoreDetailDesc = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_desc, "field 'tvStoreDetailDesc'", TextView.class);
    // The field is typed LinearLayout, so the view carrying fl_count must be a LinearLayout or the
    // lookup fails.
    target.flCountLayout = Utils.findRequiredViewAsType(source, R.id.fl_count, "field 'flCountLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGoodsInOrOutDetailActivity target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops holding the activity.
    this.target = null;

    // After unbind, any code that reads these fields gets null, so none of them may be used once
    // teardown has run.
    target.tvStoreDetailName = null;
    target.tvStoreDetailModel = null;
    target.tvStoreDetailBrand = null;
    target.tvStoreDetailCount = null;
    target.tvStoreDetailUnit = null;
    target.tvStoreCurrentCount = null;
    target.tvTitleInOrOutCount = null;
    target.tvStoreInOrOutCount = null;
    target.tvStorePrice = null;
    target.tvStoreAmount = null;
    target.tvStoreDetailDesc = null;
    target.flCountLayout = null;
  }
}
