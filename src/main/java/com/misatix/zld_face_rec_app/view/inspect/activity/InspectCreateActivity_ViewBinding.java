/*
 * Binds the inspection-create screen's views to its activity fields and routes clicks on three
 * views to onViewClick, using the same find, cast, assign and listen sequence as the other
 * bindings. Two of the clickable views, the date container and the detail view, have no activity
 * field. They are reachable only through this binding, which holds them until unbind detaches
 * their listeners. unbind may run once; afterwards the activity's bound fields are null.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class InspectCreateActivity_ViewBinding implements Unbinder {
  private InspectCreateActivity target;

  private View view7f090418;

  private View view7f090207;

  private View view7f090446;

  @UiThread
  public InspectCreateActivity_ViewBinding(InspectCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectCreateActivity_ViewBinding(final InspectCreateActivity target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTitleDate = Utils.findRequiredViewAsType(source, R.id.tv_title_date, "field 'tvTitleDate'", TextView.class);
    target.tvTitleDetail = Utils.findRequiredViewAsType(source, R.id.tv_title_detail, "field 'tvTitleDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvRight' and method 'onViewClick'");
    target.tvRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
    view7f090418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.flStoreWorkPart = Utils.findRequiredViewAsType(source, R.id.fl_store_work_part, "field 'flStoreWorkPart'", FrameLayout.class);
    target.picRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_accessory, "field 'picRecycler'", RecyclerView.class);
    target.itemRecycler = Utils.findRequiredViewAsType(source, R.id.item_recycler, "field 'itemRecycler'", RecyclerView.class);
    // The view with id tv_work_part must be an EditText or a subclass, since castView checks the
    // requested class and throws otherwise.
    target.etInputWorkPart = Utils.findRequiredViewAsType(source, R.id.tv_work_part, "field 'etInputWorkPart'", EditText.class);
    // Found only for its click listener; the description names no field, so the activity gets no
    // reference to this view.
    view = Utils.findRequiredView(source, R.id.fl_store_date, "method 'onViewClick'");
    view7f090207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClick'");
    view7f090446 = view;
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
    InspectCreateActivity target = this.target;
    // A second call finds target already null and throws, so the clearing and listener removal
    // below run at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTitleDate = null;
    target.tvTitleDetail = null;
    target.tvRight = null;
    target.flStoreWorkPart = null;
    target.picRecycler = null;
    target.itemRecycler = null;
    target.etInputWorkPart = null;

    // Listeners are removed through the binding's stored views, which works even though the
    // activity fields were cleared above.
    view7f090418.setOnClickListener(null);
    view7f090418 = null;
    view7f090207.setOnClickListener(null);
    view7f090207 = null;
    view7f090446.setOnClickListener(null);
    view7f090446 = null;
  }
}
