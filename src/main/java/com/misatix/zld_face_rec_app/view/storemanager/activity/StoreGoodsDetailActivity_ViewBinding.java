/*
 * Links StoreGoodsDetailActivity's annotated fields to views in the given view tree and sends
 * clicks on both the inbound and outbound buttons to its onViewClick. Views are looked up by id
 * and cast to their declared types, and a required view that is missing is reported with the field
 * or method name. unbind reverses this by clearing the fields and click listeners, and it may run
 * only once.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreGoodsDetailActivity_ViewBinding implements Unbinder {
  private StoreGoodsDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the outbound button. Its companion field
   * below does the same for the inbound button.
   */
  private View view2131296362;

  private View view2131296361;

  @UiThread
  public StoreGoodsDetailActivity_ViewBinding(StoreGoodsDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreGoodsDetailActivity_ViewBinding(final StoreGoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvStoreDetailName = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_name, "field 'tvStoreDetailName'", TextView.class);
    target.tvStoreDetailModel = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_model, "field 'tvStoreDetailModel'", TextView.class);
    target.tvStoreDetailBrand = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_brand, "field 'tvStoreDetailBrand'", TextView.class);
    target.tvStoreDetailCount = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_count, "field 'tvStoreDetailCount'", TextView.class);
    target.tvStoreDetailUnit = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_unit, "field 'tvStoreDetailUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_store_out, "field 'btnStoreOut' and method 'onViewClick'");
    target.btnStoreOut = Utils.castView(view, R.id.btn_store_out, "field 'btnStoreOut'", TextView.class);
    view2131296362 = view;
    // The debouncing listener drops clicks that come too close together, so a double tap opens one
    // dialog and not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'llBottomBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_store_in, "method 'onViewClick'");
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGoodsDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreDetailName = null;
    target.tvStoreDetailModel = null;
    target.tvStoreDetailBrand = null;
    target.tvStoreDetailCount = null;
    target.tvStoreDetailUnit = null;
    target.btnStoreOut = null;
    target.llBottomBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
  }
}
