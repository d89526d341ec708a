/*
 * Looks up the activity's nine bound view fields by resource id under a root view and assigns
 * them; unbind clears them again. Each binding object holds the activity until unbind, which may
 * run only once.
 */
package com.misatix.zld_face_rec_app.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class DayStatisticMessageDetailActivity_ViewBinding implements Unbinder {
    private DayStatisticMessageDetailActivity target;

    @UiThread
    public DayStatisticMessageDetailActivity_ViewBinding(DayStatisticMessageDetailActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DayStatisticMessageDetailActivity_ViewBinding(DayStatisticMessageDetailActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not of
        // the given class; the quoted field name appears in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
        target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvTotalPerson = Utils.findRequiredViewAsType(source, R.id.tv_total_person, "field 'tvTotalPerson'", TextView.class);
        target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
        target.tvClockException = Utils.findRequiredViewAsType(source, R.id.tv_clock_exception, "field 'tvClockException'", TextView.class);
        target.tvNoClock = Utils.findRequiredViewAsType(source, R.id.tv_no_clock, "field 'tvNoClock'", TextView.class);
        target.rlRootFrame = Utils.findRequiredViewAsType(source, R.id.rl_root_frame, "field 'rlRootFrame'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DayStatisticMessageDetailActivity target = this.target;
        // A second unbind call fails here rather than silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        // Dropping each view reference stops the activity from holding its views after unbinding.
        target.tvTitle = null;
        target.tvDateTime = null;
        target.tvTeamName = null;
        target.tvDate = null;
        target.tvTotalPerson = null;
        target.tvNormal = null;
        target.tvClockException = null;
        target.tvNoClock = null;
        target.rlRootFrame = null;
    }
}
