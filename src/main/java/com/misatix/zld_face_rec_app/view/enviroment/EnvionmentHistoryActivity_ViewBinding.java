/*
 * Finds the activity's views by id under a root view and stores them in the activity's fields.
 * Clicks on the date, state and close views are routed to onViewClick through debouncing
 * listeners. Those three views are also kept here, so unbind can later detach their listeners and
 * clear every field it set.
 */
package com.misatix.zld_face_rec_app.view.enviroment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;

public class EnvionmentHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where a null value marks the bindings as already released.
   */
  private EnvionmentHistoryActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View view2131297193;

  private View view2131297196;

  private View view2131296803;

  @UiThread
  public EnvionmentHistoryActivity_ViewBinding(EnvionmentHistoryActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set for the ids
    // to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnvionmentHistoryActivity_ViewBinding(final EnvionmentHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.store_select_date, "field 'mTvSelectDate' and method 'onViewClick'");
    target.mTvSelectDate = Utils.castView(view, R.id.store_select_date, "field 'mTvSelectDate'", SelectTimeLineView.class);
    view2131297193 = view;
    // The debouncing listener filters rapid repeat clicks, so one tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_select_state, "field 'mTvSelectState' and method 'onViewClick'");
    target.mTvSelectState = Utils.castView(view, R.id.store_select_state, "field 'mTvSelectState'", SelectTimeLineView.class);
    view2131297196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These four views get no listener, so they are only looked up and cast.
    target.llStoreSelectorLayout = Utils.findRequiredViewAsType(source, R.id.ll_store_selector_layout, "field 'llStoreSelectorLayout'", LinearLayout.class);
    target.llContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'llContentLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineChartView, "field 'lineChartView'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.linear_close, "field 'linear_close' and method 'onViewClick'");
    target.linear_close = Utils.castView(view, R.id.linear_close, "field 'linear_close'", LinearLayout.class);
    view2131296803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnvionmentHistoryActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectDate = null;
    target.mTvSelectState = null;
    target.llStoreSelectorLayout = null;
    target.llContentLayout = null;
    target.emptyView = null;
    target.lineChartView = null;
    target.linear_close = null;
    target.tv_status = null;

    // Listeners are removed so these views no longer hold references back to the activity.
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
    view2131296803.setOnClickListener(null);
    view2131296803 = null;
  }
}
