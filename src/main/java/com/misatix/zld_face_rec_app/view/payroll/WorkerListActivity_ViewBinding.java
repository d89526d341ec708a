/*
 * Wires the worker list screen's views into fields of a WorkerListActivity and sends clicks on the
 * select-all row and the confirm button to its onViewClick. The constructor finds each view by id
 * under a source view and stores it on the target. unbind reverses this by nulling those fields
 * and removing both click listeners, so the activity must not use the fields after unbinding.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;

public class WorkerListActivity_ViewBinding implements Unbinder {
  private WorkerListActivity target;

  private View view7f090276;

  private View view7f09004f;

  @UiThread
  public WorkerListActivity_ViewBinding(WorkerListActivity target) {
    // The one-argument form searches from the window's decor view, so every id below must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerListActivity_ViewBinding(final WorkerListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearchHint = Utils.findRequiredViewAsType(source, R.id.ll_search_hint, "field 'llSearchHint'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.imgSelectAllTag = Utils.findRequiredViewAsType(source, R.id.img_select_all_tag, "field 'imgSelectAllTag'", ImageView.class);
    target.tvSelectAllTag = Utils.findRequiredViewAsType(source, R.id.tv_select_all_tag, "field 'tvSelectAllTag'", TextView.class);
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'onViewClick'");
    // The clickable view is kept in a field so unbind can detach its listener later.
    view7f090276 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
    view7f09004f = view;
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
    WorkerListActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.llSearchHint = null;
    target.recyclerView = null;
    target.llEmptyView = null;
    target.imgSelectAllTag = null;
    target.tvSelectAllTag = null;
    target.tvSelectedCount = null;

    view7f090276.setOnClickListener(null);
    view7f090276 = null;
    view7f09004f.setOnClickListener(null);
    view7f09004f = null;
  }
}
