/*
 * Connects MonitorActivity's @BindView fields to views in its layout and clears them later;
 * ButterKnife.bind(this) in MonitorActivity.initView is what leads here. The constructor looks up
 * each id under a root view and assigns the typed view, and unbind reverses this once.
 */
package com.misatix.zld_face_rec_app.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class MonitorActivity_ViewBinding implements Unbinder {
  private MonitorActivity target;

  @UiThread
  public MonitorActivity_ViewBinding(MonitorActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorActivity_ViewBinding(MonitorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name goes into that error message.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPss = Utils.findRequiredViewAsType(source, R.id.tv_pss, "field 'tvPss'", TextView.class);
    target.tvProportion = Utils.findRequiredViewAsType(source, R.id.tv_proportion, "field 'tvProportion'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvUsed = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'tvUsed'", TextView.class);
    target.tvGcCount = Utils.findRequiredViewAsType(source, R.id.tv_gc_count, "field 'tvGcCount'", TextView.class);
    target.tvGcSize = Utils.findRequiredViewAsType(source, R.id.tv_gc_size, "field 'tvGcSize'", TextView.class);
    target.tvGcInvocation = Utils.findRequiredViewAsType(source, R.id.tv_gc_invocation, "field 'tvGcInvocation'", TextView.class);
    target.tvGcTime = Utils.findRequiredViewAsType(source, R.id.tv_gc_time, "field 'tvGcTime'", TextView.class);
    target.tvGcBlockingCount = Utils.findRequiredViewAsType(source, R.id.tv_gc_blocking_count, "field 'tvGcBlockingCount'", TextView.class);
    target.tvGcBlockingTime = Utils.findRequiredViewAsType(source, R.id.tv_gc_blocking_time, "field 'tvGcBlockingTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorActivity target = this.target;
    // A second unbind fails here, because the first call cleared target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views so they can be
    // garbage-collected once the layout is gone.
    target.tvInfo = null;
    target.tvTime = null;
    target.tvPss = null;
    target.tvProportion = null;
    target.tvTotal = null;
    target.tvUsed = null;
    target.tvGcCount = null;
    target.tvGcSize = null;
    target.tvGcInvocation = null;
    target.tvGcTime = null;
    target.tvGcBlockingCount = null;
    target.tvGcBlockingTime = null;
    target.recyclerView = null;
  }
}
