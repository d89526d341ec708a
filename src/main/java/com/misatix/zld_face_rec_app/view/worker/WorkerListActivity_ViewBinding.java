/*
 * Connects WorkerListActivity's three bound view fields and the worker-entry button's click
 * handler to views found under a root view, and releases them again on unbind. Each lookup is
 * required, so a missing view or a wrong type fails at bind time with the field name in the
 * message.
 */
package com.misatix.zld_face_rec_app.view.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

public class WorkerListActivity_ViewBinding implements Unbinder {
  private WorkerListActivity target;

  /**
   * Keeps the entry button so unbind can remove its listener.
   */
  private View view2131296345;

  @UiThread
  public WorkerListActivity_ViewBinding(WorkerListActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerListActivity_ViewBinding(final WorkerListActivity target, View source) {
    this.target = target;

    View view;
    target.searchAnchor = Utils.findRequiredViewAsType(source, R.id.search_anchor, "field 'searchAnchor'", SearchAnchorView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_worker_in, "method 'onViewClick'");
    view2131296345 = view;
    // The debouncing listener drops clicks that follow another too closely before calling
    // onViewClick.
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
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchAnchor = null;
    target.recyclerView = null;
    target.llEmptyView = null;

    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
