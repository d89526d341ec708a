/*
 * Connects SafeQualityRectifyDetailActivity's annotated fields to views looked up by id in a
 * source view, and routes clicks on the commit button to onViewClick. Every lookup is required, so
 * binding fails when an id is absent from the layout. unbind clears all the fields and the click
 * listener, and may run only once.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.IndicatorEditText;

public class SafeQualityRectifyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound. unbind sets it to null, which marks the binding as cleared.
   */
  private SafeQualityRectifyDetailActivity target;

  /**
   * The commit button is kept here so unbind can remove its listener after the activity's field is
   * cleared.
   */
  private View btnCommitView;

  @UiThread
  public SafeQualityRectifyDetailActivity_ViewBinding(SafeQualityRectifyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeQualityRectifyDetailActivity_ViewBinding(final SafeQualityRectifyDetailActivity target,
      View source) {
    this.target = target;

    target.tvStoreDetailTitleGoods = Utils.findRequiredViewAsType(source, R.id.store_detail_title_goods, "field 'tvStoreDetailTitleGoods'", TextView.class);
    target.goodsDetailRecycler = Utils.findRequiredViewAsType(source, R.id.store_detail_goods_recycler, "field 'goodsDetailRecycler'", RecyclerView.class);
    target.picGalleryRecycler = Utils.findRequiredViewAsType(source, R.id.store_detail_gallery, "field 'picGalleryRecycler'", RecyclerView.class);
    target.nestScrollLayout = Utils.findRequiredViewAsType(source, R.id.nest_scroll_layout, "field 'nestScrollLayout'", NestedScrollView.class);
    target.tvInspectCode = Utils.findRequiredViewAsType(source, R.id.tv_inspect_code, "field 'tvInspectCode'", TextView.class);
    target.tvInspectDate = Utils.findRequiredViewAsType(source, R.id.tv_inspect_date, "field 'tvInspectDate'", TextView.class);
    target.tvInspectPerson = Utils.findRequiredViewAsType(source, R.id.tv_reactify_person, "field 'tvInspectPerson'", TextView.class);
    target.tv_store_detail_state = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_state, "field 'tv_store_detail_state'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.et_input_content = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'et_input_content'", IndicatorEditText.class);
    target.rcview_detail = Utils.findRequiredViewAsType(source, R.id.rcview_detail, "field 'rcview_detail'", RecyclerView.class);
    target.linear_editresult = Utils.findRequiredViewAsType(source, R.id.linear_editresult, "field 'linear_editresult'", LinearLayout.class);
    View view;
    // The message names both the field and onViewClick, so a missing button is reported for both
    // uses.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onViewClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    btnCommitView = view;
    // Clicks pass through ButterKnife's debouncing listener before onViewClick, which then applies
    // its own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.fl_ok = Utils.findRequiredViewAsType(source, R.id.fl_ok, "field 'fl_ok'", FrameLayout.class);
    target.tv_reactify_time = Utils.findRequiredViewAsType(source, R.id.tv_reactify_time, "field 'tv_reactify_time'", TextView.class);
    target.linear_time = Utils.findRequiredViewAsType(source, R.id.linear_time, "field 'linear_time'", LinearLayout.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeQualityRectifyDetailActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.tvStoreDetailTitleGoods = null;
    target.goodsDetailRecycler = null;
    target.picGalleryRecycler = null;
    target.nestScrollLayout = null;
    target.tvInspectCode = null;
    target.tvInspectDate = null;
    target.tvInspectPerson = null;
    target.tv_store_detail_state = null;
    target.view2 = null;
    target.et_input_content = null;
    target.rcview_detail = null;
    target.linear_editresult = null;
    target.btn_commit = null;
    target.fl_ok = null;
    target.tv_reactify_time = null;
    target.linear_time = null;
    target.tv_result = null;

    // Removing the listener stops the button from holding a reference to the activity through the
    // forwarding callback.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
