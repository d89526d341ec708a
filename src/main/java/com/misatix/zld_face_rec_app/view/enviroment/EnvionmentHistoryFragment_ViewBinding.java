/*
 * Connects EnvionmentHistoryFragment to its layout. Each field is looked up by id in source and
 * cast to its type, and the date, state and more views get click listeners that all call
 * onViewClick. unbind undoes this by clearing the fields and listeners, and the class holds the
 * target until then.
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

public class EnvionmentHistoryFragment_ViewBinding implements Unbinder {
  private EnvionmentHistoryFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131297193;

  private View view2131297196;

  private View view2131296810;

  @UiThread
  public EnvionmentHistoryFragment_ViewBinding(final EnvionmentHistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not in the layout, naming the quoted field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.store_select_date, "field 'mTvSelectDate' and method 'onViewClick'");
    target.mTvSelectDate = Utils.castView(view, R.id.store_select_date, "field 'mTvSelectDate'", SelectTimeLineView.class);
    view2131297193 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its reset, so
    // a quick double tap runs onViewClick once.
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
    target.llStoreSelectorLayout = Utils.findRequiredViewAsType(source, R.id.ll_store_selector_layout, "field 'llStoreSelectorLayout'", LinearLayout.class);
    target.llContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'llContentLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineChartView, "field 'lineChartView'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.linear_more, "field 'linear_more' and method 'onViewClick'");
    target.linear_more = Utils.castView(view, R.id.linear_more, "field 'linear_more'", LinearLayout.class);
    view2131296810 = view;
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
    EnvionmentHistoryFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectDate = null;
    target.mTvSelectState = null;
    target.llStoreSelectorLayout = null;
    target.llContentLayout = null;
    target.emptyView = null;
    target.lineChartView = null;
    target.linear_more = null;
    target.tv_status = null;

    // Listeners are removed so the views no longer reach the fragment through them.
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
  }
}
