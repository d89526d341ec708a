/*
 * Binds EmployeeListActivity's six view fields to views found by id in a source view and sets them
 * back to null on unbind.
 */
package com.misatix.zld_face_rec_app.view.employee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

public class EmployeeListActivity_ViewBinding implements Unbinder {
    private EmployeeListActivity target;

    @UiThread
    public EmployeeListActivity_ViewBinding(EmployeeListActivity target) {
        // Searches the window's decor view, so it should be called only after the content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmployeeListActivity_ViewBinding(EmployeeListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.searchAnchor = Utils.findRequiredViewAsType(source, R.id.search_anchor, "field 'searchAnchor'", SearchAnchorView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.flBottomBtn = Utils.findRequiredViewAsType(source, R.id.fl_bottom_btn, "field 'flBottomBtn'", FrameLayout.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
        target.ll_state = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'll_state'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EmployeeListActivity target = this.target;
        // Unbinding is allowed once, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first so that a repeated unbind is detected.
        this.target = null;

        target.searchAnchor = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.flBottomBtn = null;
        target.llEmptyView = null;
        target.ll_state = null;
    }
}
