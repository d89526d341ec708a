/*
 * Binds the view fields and two click handlers of CraneMachineActivity, and undoes both in unbind.
 * The one-argument constructor searches from the window's decor view, and each lookup fails if its
 * id is missing or the view has another type. The alarm banner view both fills craneAlarmRootView
 * and forwards clicks to onViewClick. The service button only forwards clicks to onConnectService,
 * and both go through DebouncingOnClickListener.
 */
package com.misatix.zld_face_rec_app.view.crane;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.AutoTextView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;

public class CraneMachineActivity_ViewBinding implements Unbinder {
  private CraneMachineActivity target;

  /**
   * These two views are kept because they carry listeners, so unbind can detach them after the
   * target's fields are nulled.
   */
  private View craneAlarmView;

  private View connectServiceView;

  @UiThread
  public CraneMachineActivity_ViewBinding(CraneMachineActivity target) {
    // With no explicit root, the whole window, starting at its decor view, is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CraneMachineActivity_ViewBinding(final CraneMachineActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.crane_recycler, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.tvCraneTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_crane_total_count, "field 'tvCraneTotalCount'", TextView.class);
    target.tvCraneOnlineCount = Utils.findRequiredViewAsType(source, R.id.tv_crane_online_count, "field 'tvCraneOnlineCount'", TextView.class);
    target.tvCraneOfflineCount = Utils.findRequiredViewAsType(source, R.id.tv_crane_offline_count, "field 'tvCraneOfflineCount'", TextView.class);
    target.noPermission = Utils.findRequiredViewAsType(source, R.id.no_permission, "field 'noPermission'", ScrollView.class);
    target.hasPermission = Utils.findRequiredViewAsType(source, R.id.ll_has_permission, "field 'hasPermission'", LinearLayout.class);
    target.ivCraneGuide = Utils.findRequiredViewAsType(source, R.id.iv_crane_guide, "field 'ivCraneGuide'", ImageView.class);
    target.craneAlarmLoading = Utils.findRequiredViewAsType(source, R.id.crane_alarm_loading, "field 'craneAlarmLoading'", ImageView.class);
    target.tvCraneAlarmTag = Utils.findRequiredViewAsType(source, R.id.tv_crane_alarm_tag, "field 'tvCraneAlarmTag'", AutoTextView.class);
    target.craneAlarmArrow = Utils.findRequiredViewAsType(source, R.id.crane_alarm_arrow, "field 'craneAlarmArrow'", ImageView.class);
    // One findRequiredView call serves both the field and the click handler. castView then checks
    // that the view is a FrameLayout before it is stored.
    view = Utils.findRequiredView(source, R.id.crane_alarm_view, "field 'craneAlarmRootView' and method 'onViewClick'");
    target.craneAlarmRootView = Utils.castView(view, R.id.crane_alarm_view, "field 'craneAlarmRootView'", FrameLayout.class);
    craneAlarmView = view;
    // The debouncing listener drops rapid repeated clicks before the activity's handler is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_service, "method 'onConnectService'");
    connectServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectService(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CraneMachineActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCraneTotalCount = null;
    target.tvCraneOnlineCount = null;
    target.tvCraneOfflineCount = null;
    target.noPermission = null;
    target.hasPermission = null;
    target.ivCraneGuide = null;
    target.craneAlarmLoading = null;
    target.tvCraneAlarmTag = null;
    target.craneAlarmArrow = null;
    target.craneAlarmRootView = null;

    // Removing the listeners means the views no longer call into the activity once the bindings
    // are cleared.
    craneAlarmView.setOnClickListener(null);
    craneAlarmView = null;
    connectServiceView.setOnClickListener(null);
    connectServiceView = null;
  }
}
