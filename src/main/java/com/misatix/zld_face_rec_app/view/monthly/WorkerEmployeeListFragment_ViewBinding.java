/*
 * Finds each of the fragment's bound views inside the source view and assigns it to the matching
 * field. Clicks on the search anchor and on the month selector are both routed to onViewClick
 * through debouncing listeners. unbind undoes all of this, clearing the fields and removing the
 * listeners, and may run only once.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

public class WorkerEmployeeListFragment_ViewBinding implements Unbinder {
  private WorkerEmployeeListFragment target;

  private View viewSearchAnchor;
  private View viewSelectTimeView;

  @UiThread
  public WorkerEmployeeListFragment_ViewBinding(final WorkerEmployeeListFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method, for use in the error raised when the view
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.search_anchor, "field 'searchAnchor' and method 'onViewClick'");
    target.searchAnchor = Utils.castView(view, R.id.search_anchor, "field 'searchAnchor'", SearchAnchorView.class);
    // Kept so that unbind can remove the click listener it sets.
    viewSearchAnchor = view;
    // The debouncing listener ignores a tap that arrives right after another, so one quick double
    // tap cannot open the search layout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_time_view, "field 'selectTimeView' and method 'onViewClick'");
    target.selectTimeView = Utils.castView(view, R.id.select_time_view, "field 'selectTimeView'", SelectTimeLineView.class);
    viewSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.tvListTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_list_title_3, "field 'tvListTitle3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerEmployeeListFragment target = this.target;
    // A second call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchAnchor = null;
    target.selectTimeView = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.tvListTitle3 = null;

    // Listeners are removed, so the views no longer reference the fragment once it is unbound.
    viewSearchAnchor.setOnClickListener(null);
    viewSearchAnchor = null;
    viewSelectTimeView.setOnClickListener(null);
    viewSelectTimeView = null;
  }
}
