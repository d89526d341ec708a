/*
 * Connects the daily list screen's views to its fields and routes taps on the search anchor and
 * date line to onViewClick(). The one-argument constructor searches the window's decor view.
 * unbind() clears the fields and listeners, and fails if called twice.
 */
package com.misatix.zld_face_rec_app.view.daily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

public class AttendanceDailyListActivity_ViewBinding implements Unbinder {
  private AttendanceDailyListActivity target;

  /**
   * Kept only so unbind() can remove the click listener it set.
   */
  private View view7f090365;

  private View view7f090378;

  @UiThread
  public AttendanceDailyListActivity_ViewBinding(AttendanceDailyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceDailyListActivity_ViewBinding(final AttendanceDailyListActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout; castView also fails on a view
    // of another type.
    view = Utils.findRequiredView(source, R.id.search_anchor, "field 'searchAnchor' and method 'onViewClick'");
    target.searchAnchor = Utils.castView(view, R.id.search_anchor, "field 'searchAnchor'", SearchAnchorView.class);
    view7f090365 = view;
    // DebouncingOnClickListener ignores a click arriving too soon after the previous one, so rapid
    // taps reach onViewClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_time_line, "field 'selectTimeLine' and method 'onViewClick'");
    target.selectTimeLine = Utils.castView(view, R.id.select_time_line, "field 'selectTimeLine'", SelectTimeLineView.class);
    view7f090378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceDailyListActivity target = this.target;
    // The nulled target marks the binding as spent, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchAnchor = null;
    target.selectTimeLine = null;
    target.recyclerView = null;
    target.emptyView = null;

    // Listeners are removed so the views no longer hold the activity through onViewClick().
    view7f090365.setOnClickListener(null);
    view7f090365 = null;
    view7f090378.setOnClickListener(null);
    view7f090378 = null;
  }
}
