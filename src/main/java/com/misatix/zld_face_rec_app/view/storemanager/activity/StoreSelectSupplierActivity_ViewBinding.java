/*
 * Connects StoreSelectSupplierActivity's view fields to views found under a source view, which is
 * the window's decor view by default. It routes clicks on the commit button, the search anchor and
 * the toolbar's right text to onViewClick. The three click views are kept so that unbind can
 * detach their listeners. Binding is meant for the UI thread, and unbind may run only once.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

public class StoreSelectSupplierActivity_ViewBinding implements Unbinder {
    private StoreSelectSupplierActivity target;
    private View tvCommitView;
    private View searchAnchorClickView;
    private View tvRightView;

    @UiThread
    public StoreSelectSupplierActivity_ViewBinding(StoreSelectSupplierActivity target) {
        // Searches the activity's whole window, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreSelectSupplierActivity_ViewBinding(StoreSelectSupplierActivity target, View source) {
        this.target = target;

        // Required lookups throw when the id is missing or the view has another type, so the
        // layout must contain each of these ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClick'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        // The debouncing listener ignores a click that follows another one too quickly, then
        // forwards the clicked view so onViewClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_anchor, "field 'searchAnchorView' and method 'onViewClick'");
        target.searchAnchorView = Utils.castView(view, R.id.search_anchor, "field 'searchAnchorView'", SearchAnchorView.class);
        searchAnchorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvRight' and method 'onViewClick'");
        target.tvRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreSelectSupplierActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields and removes the click listeners, so the views no longer
        // reach the activity.
        target.recyclerView = null;
        target.tvCommit = null;
        target.searchAnchorView = null;
        target.tvRight = null;

        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
        searchAnchorClickView.setOnClickListener(null);
        searchAnchorClickView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
