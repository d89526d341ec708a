/*
 * Binds the in/out record detail screen: it looks up text views, three recyclers, a scroll view,
 * print widgets, spacer views and a custom StoreDetailInfoView, then wires four clickable views to
 * the activity's single onViewClick method. Three of those clickables are also stored in activity
 * fields, while the print-icon row is kept only by this binding. The binding holds its own
 * references to all four so that unbind can detach their listeners after it clears the activity's
 * fields.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.view.storemanager.widget.StoreDetailInfoView;

public class StoreInOrOutDetailActivity_ViewBinding implements Unbinder {
  /**
   * Assigned once in the constructor and nulled by unbind, so null means the bindings are already
   * unbound.
   */
  private StoreInOrOutDetailActivity target;

  /**
   * These four fields hold the views that received click listeners, in order the print, delete and
   * edit buttons and the print-icon row, so that unbind can remove those listeners.
   */
  private View view2131296360;

  private View view2131296358;

  private View view2131296359;

  private View view2131296813;

  @UiThread
  public StoreInOrOutDetailActivity_ViewBinding(StoreInOrOutDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so the anonymous listeners can capture it. They call onViewClick on that
   * captured activity, not through this.target, so they fire until unbind detaches them.
   */
  @UiThread
  public StoreInOrOutDetailActivity_ViewBinding(final StoreInOrOutDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable, it holds the untyped view while its listener is attached, after
    // castView has stored the typed form in the activity.
    View view;
    target.detailInfoView = Utils.findRequiredViewAsType(source, R.id.store_detail_info, "field 'detailInfoView'", StoreDetailInfoView.class);
    target.tvStoreDetailTitleGoods = Utils.findRequiredViewAsType(source, R.id.store_detail_title_goods, "field 'tvStoreDetailTitleGoods'", TextView.class);
    target.tvStoreDetailNote = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_note, "field 'tvStoreDetailNote'", TextView.class);
    // The field tvStoreDetailCount is bound to tv_store_note_count, so search by that id when
    // tracing this view.
    target.tvStoreDetailCount = Utils.findRequiredViewAsType(source, R.id.tv_store_note_count, "field 'tvStoreDetailCount'", TextView.class);
    target.tvStoreRecorder = Utils.findRequiredViewAsType(source, R.id.tv_store_recorder, "field 'tvStoreRecorder'", TextView.class);
    target.tvStoreGoodsTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_store_goods_total_count, "field 'tvStoreGoodsTotalCount'", TextView.class);
    target.tvStoreGoodsTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_store_total_amount, "field 'tvStoreGoodsTotalAmount'", TextView.class);
    target.goodsDetailRecycler = Utils.findRequiredViewAsType(source, R.id.store_detail_goods_recycler, "field 'goodsDetailRecycler'", RecyclerView.class);
    target.picGalleryRecycler = Utils.findRequiredViewAsType(source, R.id.store_detail_gallery, "field 'picGalleryRecycler'", RecyclerView.class);
    target.itemWeightRecycler = Utils.findRequiredViewAsType(source, R.id.weight_recycler, "field 'itemWeightRecycler'", RecyclerView.class);
    target.llBottomOprator = Utils.findRequiredViewAsType(source, R.id.ll_bottom_oprator, "field 'llBottomOprator'", LinearLayout.class);
    // The description names both the field and the method, so the error for a missing id reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.btn_store_detail_print, "field 'btn_store_detail_print' and method 'onViewClick'");
    target.btn_store_detail_print = Utils.castView(view, R.id.btn_store_detail_print, "field 'btn_store_detail_print'", TextView.class);
    view2131296360 = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread has handled
    // the current one, so a quick double tap calls onViewClick once. onViewClick receives the
    // clicked view and has to tell the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.nestScrollLayout = Utils.findRequiredViewAsType(source, R.id.nest_scroll_layout, "field 'nestScrollLayout'", NestedScrollView.class);
    target.linear_print = Utils.findRequiredViewAsType(source, R.id.linear_print, "field 'linear_print'", LinearLayout.class);
    target.tv_print = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tv_print'", TextView.class);
    target.iv_print = Utils.findRequiredViewAsType(source, R.id.iv_print, "field 'iv_print'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_store_detail_delete, "field 'btn_store_detail_delete' and method 'onViewClick'");
    target.btn_store_detail_delete = Utils.castView(view, R.id.btn_store_detail_delete, "field 'btn_store_detail_delete'", TextView.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_store_detail_edit, "field 'btn_store_detail_edit' and method 'onViewClick'");
    target.btn_store_detail_edit = Utils.castView(view, R.id.btn_store_detail_edit, "field 'btn_store_detail_edit'", TextView.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The spacers are bound as plain View, so any view type with these ids is accepted.
    target.viewgap1 = Utils.findRequiredView(source, R.id.viewgap1, "field 'viewgap1'");
    target.viewgap2 = Utils.findRequiredView(source, R.id.viewgap2, "field 'viewgap2'");
    // Bound only for its click, because the activity has no field for linear_printiv.
    view = Utils.findRequiredView(source, R.id.linear_printiv, "method 'onViewClick'");
    view2131296813 = view;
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
    StoreInOrOutDetailActivity target = this.target;
    // Throws on a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailInfoView = null;
    target.tvStoreDetailTitleGoods = null;
    target.tvStoreDetailNote = null;
    target.tvStoreDetailCount = null;
    target.tvStoreRecorder = null;
    target.tvStoreGoodsTotalCount = null;
    target.tvStoreGoodsTotalAmount = null;
    target.goodsDetailRecycler = null;
    target.picGalleryRecycler = null;
    target.itemWeightRecycler = null;
    target.llBottomOprator = null;
    target.btn_store_detail_print = null;
    target.nestScrollLayout = null;
    target.linear_print = null;
    target.tv_print = null;
    target.iv_print = null;
    target.btn_store_detail_delete = null;
    target.btn_store_detail_edit = null;
    target.viewgap1 = null;
    target.viewgap2 = null;

    // The listeners are removed through this binding's own references, because the activity's
    // fields were just nulled. If they were left attached, each view would keep a listener that
    // still references the activity.
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
  }
}
