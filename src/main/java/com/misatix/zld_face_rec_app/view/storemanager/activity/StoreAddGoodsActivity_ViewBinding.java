/*
 * Connects a StoreAddGoodsActivity to the views of its layout. The constructor looks up each view
 * by resource id under a root view, stores it in the matching activity field, and attaches
 * debounced click listeners that forward to the activity's onViewClick or onGoodsNameClick. Views
 * that carry a listener are also kept in this object's own fields, so unbind can detach those
 * listeners later. unbind clears the activity fields and the kept views, and a second call throws
 * IllegalStateException.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.IndicatorEditText;

public class StoreAddGoodsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private StoreAddGoodsActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The other View fields of this class
   * hold their views for the same purpose.
   */
  private View tvRightView;

  private View tvGoodsOutNameView;

  private View etInputGoodsNameView;

  private View llUnitView;

  /**
   * The activity has no field for this view, so this reference is the only handle unbind has on
   * it.
   */
  private View llOutGoodsNameView;

  @UiThread
  public StoreAddGoodsActivity_ViewBinding(StoreAddGoodsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreAddGoodsActivity_ViewBinding(final StoreAddGoodsActivity target, View source) {
    this.target = target;

    target.llStoreGoodsIn = Utils.findRequiredViewAsType(source, R.id.ll_store_goods_in, "field 'llStoreGoodsIn'", LinearLayout.class);
    target.llStoreGoodsOut = Utils.findRequiredViewAsType(source, R.id.ll_store_goods_out, "field 'llStoreGoodsOut'", LinearLayout.class);
    // Reused for every id that also needs a listener. The view is found once, cast into the
    // activity field, saved in the matching View field, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvRight' and method 'onViewClick'");
    target.tvRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops clicks that arrive before an earlier click has been handled,
    // so a quick double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvTitleGoodsOutName = Utils.findRequiredViewAsType(source, R.id.tv_title_goods_out_name, "field 'tvTitleGoodsOutName'", TextView.class);
    target.tvTitleGoodsInName = Utils.findRequiredViewAsType(source, R.id.tv_title_goods_in_name, "field 'tvTitleGoodsInName'", TextView.class);
    target.tvTitleGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tv_title_goods_unit, "field 'tvTitleGoodsUnit'", TextView.class);
    target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tv_goods_unit, "field 'tvGoodsUnit'", TextView.class);
    // The brand view is cast to EditText, so the activity field must accept an EditText.
    target.tvGoodsBrand = Utils.findRequiredViewAsType(source, R.id.tv_goods_brand, "field 'tvGoodsBrand'", EditText.class);
    target.tvCurrentCount = Utils.findRequiredViewAsType(source, R.id.tv_current_count, "field 'tvCurrentCount'", TextView.class);
    target.tvTitleStoreCount = Utils.findRequiredViewAsType(source, R.id.tv_title_store_count, "field 'tvTitleStoreCount'", TextView.class);
    target.tvTitleGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_title_goods_price, "field 'tvTitleGoodsPrice'", TextView.class);
    target.tvTitleAmount = Utils.findRequiredViewAsType(source, R.id.tv_title_store_amount, "field 'tvTitleAmount'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_store_amount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goods_out_name, "field 'tvGoodsOutName' and method 'onViewClick'");
    target.tvGoodsOutName = Utils.castView(view, R.id.tv_goods_out_name, "field 'tvGoodsOutName'", TextView.class);
    tvGoodsOutNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvGoodsOutBrand = Utils.findRequiredViewAsType(source, R.id.tv_goods_out_brand, "field 'tvGoodsOutBrand'", TextView.class);
    target.tvGoodsOutModel = Utils.findRequiredViewAsType(source, R.id.tv_goods_out_model, "field 'tvGoodsOutModel'", TextView.class);
    // Clicks on the goods-name field go to onGoodsNameClick instead of the shared onViewClick
    // handler.
    view = Utils.findRequiredView(source, R.id.et_goods_name, "field 'etInputGoodsName' and method 'onGoodsNameClick'");
    target.etInputGoodsName = Utils.castView(view, R.id.et_goods_name, "field 'etInputGoodsName'", EditText.class);
    etInputGoodsNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoodsNameClick(p0);
      }
    });
    target.tvGoodsModel = Utils.findRequiredViewAsType(source, R.id.tv_good_model, "field 'tvGoodsModel'", TextView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", IndicatorEditText.class);
    // The count and price views are cast to EditText, so their layout elements must be EditTexts
    // or the cast fails.
    target.etInputCount = Utils.findRequiredViewAsType(source, R.id.tv_store_count, "field 'etInputCount'", EditText.class);
    target.etInputPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'etInputPrice'", EditText.class);
    target.flGoodsName = Utils.findRequiredViewAsType(source, R.id.fl_goods_name, "field 'flGoodsName'", FrameLayout.class);
    // The ll_unit element is cast to FrameLayout, so the layout must declare it as one.
    view = Utils.findRequiredView(source, R.id.ll_unit, "field 'flUnitLayout' and method 'onViewClick'");
    target.flUnitLayout = Utils.castView(view, R.id.ll_unit, "field 'flUnitLayout'", FrameLayout.class);
    llUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llInputRoot = Utils.findRequiredViewAsType(source, R.id.ll_input_root, "field 'llInputRoot'", LinearLayout.class);
    target.llSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'llSearchLayout'", LinearLayout.class);
    target.popRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'popRecyclerView'", RecyclerView.class);
    // Fetched as a plain View with no cast, so any view type under this id is accepted.
    target.blankView = Utils.findRequiredView(source, R.id.view_frame, "field 'blankView'");
    // Only a click listener is bound here. No activity field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_out_goods_name, "method 'onViewClick'");
    llOutGoodsNameView = view;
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
    StoreAddGoodsActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled View fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call hits the guard above.
    this.target = null;

    // Nulls every view field the constructor filled, so the activity stops referencing the views.
    target.llStoreGoodsIn = null;
    target.llStoreGoodsOut = null;
    target.tvRight = null;
    target.tvTitleGoodsOutName = null;
    target.tvTitleGoodsInName = null;
    target.tvTitleGoodsUnit = null;
    target.tvGoodsUnit = null;
    target.tvGoodsBrand = null;
    target.tvCurrentCount = null;
    target.tvTitleStoreCount = null;
    target.tvTitleGoodsPrice = null;
    target.tvTitleAmount = null;
    target.tvAmount = null;
    target.tvGoodsOutName = null;
    target.tvGoodsOutBrand = null;
    target.tvGoodsOutModel = null;
    target.etInputGoodsName = null;
    target.tvGoodsModel = null;
    target.etInputContent = null;
    target.etInputCount = null;
    target.etInputPrice = null;
    target.flGoodsName = null;
    target.flUnitLayout = null;
    target.llInputRoot = null;
    target.llSearchLayout = null;
    target.popRecyclerView = null;
    target.blankView = null;

    // Each anonymous listener captures target, so detaching the listeners keeps the views from
    // holding the activity reachable after unbind.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvGoodsOutNameView.setOnClickListener(null);
    tvGoodsOutNameView = null;
    etInputGoodsNameView.setOnClickListener(null);
    etInputGoodsNameView = null;
    llUnitView.setOnClickListener(null);
    llUnitView = null;
    llOutGoodsNameView.setOnClickListener(null);
    llOutGoodsNameView = null;
  }
}
