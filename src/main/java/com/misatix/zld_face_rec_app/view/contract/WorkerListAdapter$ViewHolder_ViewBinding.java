/*
 * Looks up the name, team and work-type text views in a row's layout and stores them on the
 * adapter's view holder; each is required, so a layout without one fails at bind time. unbind
 * nulls the three fields and throws if it is called a second time.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class WorkerListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WorkerListAdapter.ViewHolder target;

    @UiThread
    public WorkerListAdapter$ViewHolder_ViewBinding(WorkerListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
        target.tvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tvWorkType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkerListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvTeam = null;
        target.tvWorkType = null;
    }
}
