/*
 * Binds the inspection-detail screen's views to the fields its activity annotates and routes
 * clicks on the commit button, the only view given a listener, to onViewClick. The constructor
 * finds each required view in the source tree, checks its type and assigns it. The one-argument
 * form searches the activity's decor view, so the layout must already be set. unbind clears every
 * bound field and the listener, and works only once.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class InspectDetailActivity_ViewBinding implements Unbinder {
  private InspectDetailActivity target;

  /**
   * Holds the commit button apart from target.btnCommit, so unbind can still remove its listener
   * after nulling the activity fields.
   */
  private View view7f09035a;

  @UiThread
  public InspectDetailActivity_ViewBinding(InspectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectDetailActivity_ViewBinding(final InspectDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup throw IllegalStateException with
    // the field description, so the layout must keep every id below with a compatible type.
    target.imgToolbarBack = Utils.findRequiredViewAsType(source, R.id.img_toolbar_back, "field 'imgToolbarBack'", ImageView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'toolbarView'", FrameLayout.class);
    target.tvInspectItem = Utils.findRequiredViewAsType(source, R.id.tv_inspect_item, "field 'tvInspectItem'", TextView.class);
    target.tvTitleInOrOutCount = Utils.findRequiredViewAsType(source, R.id.tv_title_in_or_out_count, "field 'tvTitleInOrOutCount'", TextView.class);
    target.tvInspectResult = Utils.findRequiredViewAsType(source, R.id.tv_inspect_result, "field 'tvInspectResult'", TextView.class);
    target.tvInspectDetail = Utils.findRequiredViewAsType(source, R.id.tv_inspect_detail, "field 'tvInspectDetail'", TextView.class);
    target.tvReactifyPerson = Utils.findRequiredViewAsType(source, R.id.tv_reactify_person, "field 'tvReactifyPerson'", TextView.class);
    target.tvReactifyRequeir = Utils.findRequiredViewAsType(source, R.id.tv_reactify_requeir, "field 'tvReactifyRequeir'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view7f09035a = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled.
    // onViewClick then acts only once a rectification record has loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
    target.tv_reactify_status = Utils.findRequiredViewAsType(source, R.id.tv_reactify_status, "field 'tv_reactify_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectDetailActivity target = this.target;
    // Nulling target first turns a second unbind into an exception rather than a repeat of the
    // clearing below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgToolbarBack = null;
    target.tvToolbarRight = null;
    target.toolbarView = null;
    target.tvInspectItem = null;
    target.tvTitleInOrOutCount = null;
    target.tvInspectResult = null;
    target.tvInspectDetail = null;
    target.tvReactifyPerson = null;
    target.tvReactifyRequeir = null;
    target.btnCommit = null;
    target.fl_layout = null;
    target.tv_reactify_status = null;

    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
  }
}
