/*
 * Binds the temperature register list activity's views to its fields and attaches click handlers
 * to three of them, and `unbind` later undoes all of it. The constructor looks up each view by id
 * under a source view, casts it to the field's type and assigns it on the target. The three
 * clickable views are also kept in this object so their listeners can be removed. `unbind` clears
 * the target reference before anything else, so it can run only once, and a second call throws.
 */
package com.misatix.zld_face_rec_app.view.temperature;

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

public class BodyTemperatureRegisterListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; `unbind` sets this to null, and that null marks the
   * bindings as cleared.
   */
  private BodyTemperatureRegisterListActivity target;

  /**
   * The three clickable views are held here only so that `unbind` can remove their click
   * listeners.
   */
  private View searchAnchorClickView;

  private View selectDateClickView;

  private View selectStateClickView;

  @UiThread
  public BodyTemperatureRegisterListActivity_ViewBinding(
      BodyTemperatureRegisterListActivity target) {
    // Searches from the window's decor view, so the ids can be found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BodyTemperatureRegisterListActivity_ViewBinding(
      final BodyTemperatureRegisterListActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if no view with this id exists under
    // the source.
    view = Utils.findRequiredView(source, R.id.search_anchor, "field 'searchAnchor' and method 'onViewClick'");
    target.searchAnchor = Utils.castView(view, R.id.search_anchor, "field 'searchAnchor'", SearchAnchorView.class);
    searchAnchorClickView = view;
    // All three clickable views call the same `onViewClick` and pass the clicked view, so the
    // activity must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.temperature_select_date, "field 'mSelectDate' and method 'onViewClick'");
    target.mSelectDate = Utils.castView(view, R.id.temperature_select_date, "field 'mSelectDate'", SelectTimeLineView.class);
    selectDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.temperature_select_state, "field 'mSelectState' and method 'onViewClick'");
    target.mSelectState = Utils.castView(view, R.id.temperature_select_state, "field 'mSelectState'", SelectTimeLineView.class);
    selectStateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These views get no click handler, so each is found and cast in one call.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.tvWorkerTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_worker_total_count, "field 'tvWorkerTotalCount'", TextView.class);
    target.tvTemperatureAbnormalCount = Utils.findRequiredViewAsType(source, R.id.tv_temperature_abnormal_count, "field 'tvTemperatureAbnormalCount'", TextView.class);
    target.tvTemperatureNormalCount = Utils.findRequiredViewAsType(source, R.id.tv_temperature_normal_count, "field 'tvTemperatureNormalCount'", TextView.class);
    target.tvTemperatureNullCount = Utils.findRequiredViewAsType(source, R.id.tv_temperature_null_count, "field 'tvTemperatureNullCount'", TextView.class);
    target.tvTemperatureDate = Utils.findRequiredViewAsType(source, R.id.tv_temperature_date, "field 'tvTemperatureDate'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyTemperatureRegisterListActivity target = this.target;
    // Guards against a second `unbind`, which would otherwise dereference the fields it has
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchAnchor = null;
    target.mSelectDate = null;
    target.mSelectState = null;
    target.recyclerView = null;
    target.tvWorkerTotalCount = null;
    target.tvTemperatureAbnormalCount = null;
    target.tvTemperatureNormalCount = null;
    target.tvTemperatureNullCount = null;
    target.tvTemperatureDate = null;
    target.mEmptyView = null;

    // Detaching the listeners matters because each anonymous listener captures the target activity
    // and would keep it reachable through the view.
    searchAnchorClickView.setOnClickListener(null);
    searchAnchorClickView = null;
    selectDateClickView.setOnClickListener(null);
    selectDateClickView = null;
    selectStateClickView.setOnClickListener(null);
    selectStateClickView = null;
  }
}
