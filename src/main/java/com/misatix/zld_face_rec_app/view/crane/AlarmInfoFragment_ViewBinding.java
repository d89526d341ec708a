/*
 * Wires the alarm fragment's month selector, pull-to-refresh list and empty view from its root
 * view. Clicks on the selector reach onViewClick through a debouncing listener, and unbind clears
 * the three fields and detaches that listener.
 */
package com.misatix.zld_face_rec_app.view.crane;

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

public class AlarmInfoFragment_ViewBinding implements Unbinder {
  private AlarmInfoFragment target;

  private View alarmSelectDateView;

  @UiThread
  public AlarmInfoFragment_ViewBinding(final AlarmInfoFragment target, View source) {
    this.target = target;

    View view;
    // One view serves both the mTvSelectDate field and the onViewClick handler, so it is looked up
    // once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.alarm_select_date, "field 'mTvSelectDate' and method 'onViewClick'");
    target.mTvSelectDate = Utils.castView(view, R.id.alarm_select_date, "field 'mTvSelectDate'", SelectTimeLineView.class);
    // Kept so unbind can remove the click listener from this view.
    alarmSelectDateView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.arlarm_recycler = Utils.findRequiredViewAsType(source, R.id.arlarm_recycler, "field 'arlarm_recycler'", PullToRefreshRecyclerView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmInfoFragment target = this.target;
    // A second unbind call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectDate = null;
    target.arlarm_recycler = null;
    target.empty_view = null;

    // Detaching the listener drops its reference to the fragment held through target.
    alarmSelectDateView.setOnClickListener(null);
    alarmSelectDateView = null;
  }
}
