/*
 * Connects SafeQualityInspectDetailActivity's annotated fields to the views in its layout and
 * routes taps on the delete and edit buttons to onViewClick. The constructor finds each required
 * view by id under the given root, casts it to the field's type and assigns it. It also attaches a
 * debouncing click listener to the two buttons. Both button views are kept in fields so that
 * unbind, after clearing every target field, can detach their listeners.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SafeQualityInspectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null in unbind, which marks the binding as cleared.
   */
  private SafeQualityInspectDetailActivity target;

  /**
   * Delete button view, kept so that unbind can remove its listener.
   */
  private View view2131296358;

  /**
   * Edit button view, kept so that unbind can remove its listener.
   */
  private View view2131296359;

  @UiThread
  public SafeQualityInspectDetailActivity_ViewBinding(SafeQualityInspectDetailActivity target) {
    // When only the activity is given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeQualityInspectDetailActivity_ViewBinding(final SafeQualityInspectDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, raises an error that names the quoted field.
    target.tvStoreDetailTitleGoods = Utils.findRequiredViewAsType(source, R.id.store_detail_title_goods, "field 'tvStoreDetailTitleGoods'", TextView.class);
    target.goodsDetailRecycler = Utils.findRequiredViewAsType(source, R.id.store_detail_goods_recycler, "field 'goodsDetailRecycler'", RecyclerView.class);
    target.picGalleryRecycler = Utils.findRequiredViewAsType(source, R.id.store_detail_gallery, "field 'picGalleryRecycler'", RecyclerView.class);
    target.llBottomOprator = Utils.findRequiredViewAsType(source, R.id.ll_bottom_oprator, "field 'llBottomOprator'", LinearLayout.class);
    target.nestScrollLayout = Utils.findRequiredViewAsType(source, R.id.nest_scroll_layout, "field 'nestScrollLayout'", NestedScrollView.class);
    target.tvInspectCode = Utils.findRequiredViewAsType(source, R.id.tv_inspect_code, "field 'tvInspectCode'", TextView.class);
    target.tvInspectDate = Utils.findRequiredViewAsType(source, R.id.tv_inspect_date, "field 'tvInspectDate'", TextView.class);
    target.tvInspectPerson = Utils.findRequiredViewAsType(source, R.id.tv_reactify_person, "field 'tvInspectPerson'", TextView.class);
    target.tv_store_detail_state = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_state, "field 'tv_store_detail_state'", TextView.class);
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
    target.rela_layout = Utils.findRequiredViewAsType(source, R.id.rela_layout, "field 'rela_layout'", RelativeLayout.class);
    target.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", TextView.class);
    // view1 is declared as a plain View, so it needs no cast.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.btn_store_detail_delete, "field 'btn_store_detail_delete' and method 'onViewClick'");
    target.btn_store_detail_delete = Utils.castView(view, R.id.btn_store_detail_delete, "field 'btn_store_detail_delete'", TextView.class);
    view2131296358 = view;
    // The listener passes on the tapped view so onViewClick can tell the two buttons apart by id;
    // DebouncingOnClickListener drops taps that follow too closely.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeQualityInspectDetailActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreDetailTitleGoods = null;
    target.goodsDetailRecycler = null;
    target.picGalleryRecycler = null;
    target.llBottomOprator = null;
    target.nestScrollLayout = null;
    target.tvInspectCode = null;
    target.tvInspectDate = null;
    target.tvInspectPerson = null;
    target.tv_store_detail_state = null;
    target.tv_update = null;
    target.rela_layout = null;
    target.tv_null = null;
    target.view1 = null;
    target.btn_store_detail_delete = null;
    target.btn_store_detail_edit = null;

    // Listeners are removed through the stored views after the target fields are cleared, so the
    // buttons no longer hold a reference back into the activity.
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
  }
}
