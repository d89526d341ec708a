/*
 * Binds the activity's views from its layout into its fields and gives two of them debounced click
 * listeners that call showSearchView and showTeamPopup. The one-argument constructor uses the
 * window's decor view as the source, so it can only be called once the content is set. Any missing
 * view makes construction fail with the field name in the message. unbind reverses all of this and
 * may be called only once.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;

public class WorkerListActivity_ViewBinding implements Unbinder {
    private WorkerListActivity target;

    /**
     * Kept so unbind can detach the click listener of the tv_start_name_filter view.
     */
    private View view2131297660;
    /**
     * Kept so unbind can detach the click listener of the ll_team_filter view.
     */
    private View view2131296906;

    @UiThread
    public WorkerListActivity_ViewBinding(WorkerListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkerListActivity_ViewBinding(final WorkerListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_start_name_filter, "field 'tvStartNameFilter' and method 'showSearchView'");
        target.tvStartNameFilter = Utils.castView(view, R.id.tv_start_name_filter, "field 'tvStartNameFilter'", TextView.class);
        view2131297660 = view;
        // The debouncing listener drops rapid repeat taps, so one burst opens the search panel
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSearchView();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_team_filter, "field 'llTeamFilter' and method 'showTeamPopup'");
        target.llTeamFilter = Utils.castView(view, R.id.ll_team_filter, "field 'llTeamFilter'", LinearLayout.class);
        view2131296906 = view;
        // Same debouncing, so one burst opens the team popup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTeamPopup();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
        target.tvTeamPopupAnchor = Utils.findRequiredView(source, R.id.tv_team_popup_anchor, "field 'tvTeamPopupAnchor'");
        target.llNameFilterView = Utils.findRequiredViewAsType(source, R.id.ll_name_filter_view, "field 'llNameFilterView'", LinearLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRecyclerView'", PullToRefreshRecyclerView.class);
        target.viewSearchCustom = Utils.findRequiredView(source, R.id.view_search_custom, "field 'viewSearchCustom'");
        target.llSearchListTitle = Utils.findRequiredView(source, R.id.ll_search_list_title, "field 'llSearchListTitle'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkerListActivity target = this.target;
        // A second unbind throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStartNameFilter = null;
        target.llTeamFilter = null;
        target.recyclerView = null;
        target.tvTeamPopupAnchor = null;
        target.llNameFilterView = null;
        target.searchView = null;
        target.searchRecyclerView = null;
        target.viewSearchCustom = null;
        target.llSearchListTitle = null;

        // Listeners are removed as well as fields so the views no longer call into the activity.
        view2131297660.setOnClickListener(null);
        view2131297660 = null;
        view2131296906.setOnClickListener(null);
        view2131296906 = null;
    }
}
