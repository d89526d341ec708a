/*
 * Connects the eleven text fields of a MonitorAdapter.ViewHolder to the views of its item layout,
 * and later disconnects them. The constructor looks each view up by id in the given source view
 * and stores it in the holder. unbind sets every field back to null and may run only once per
 * binding.
 */
package com.misatix.zld_face_rec_app.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class MonitorAdapter$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * The holder whose fields are filled. unbind sets it to null, which is how a second unbind
	 * call is detected.
	 */
	private MonitorAdapter.ViewHolder target;

	@UiThread
	public MonitorAdapter$ViewHolder_ViewBinding(MonitorAdapter.ViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing from the layout or the view is not a
		// TextView. The quoted field name appears only in that error message.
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
	}

	@Override
	@CallSuper
	public void unbind() {
		MonitorAdapter.ViewHolder target = this.target;
		// A second call finds target already null and throws rather than silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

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
	}
}
