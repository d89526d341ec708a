/*
 * Binds the selection screen's list, commit button, search anchor, toolbar label and empty
 * placeholder to fields on its activity. The commit button and the search anchor get debouncing
 * click listeners that call onConfirmClick and onSearchClick, and unbind() clears every field and
 * detaches those listeners.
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
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

public class StoreWeightSelectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind(). A second unbind() throws because this field
     * is null.
     */
    private StoreWeightSelectActivity target;

    private View view2131297335;
    private View view2131297125;

    @UiThread
    public StoreWeightSelectActivity_ViewBinding(StoreWeightSelectActivity target) {
        // Searches from the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreWeightSelectActivity_ViewBinding(final StoreWeightSelectActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
        // One lookup serves two purposes: the view is cast into the tvCommit field and also given
        // the confirm listener, and its description names both uses.
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onConfirmClick'");
        // The cast fails with an exception naming the field if the view is not a TextView.
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        view2131297335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_anchor, "field 'searchAnchorView' and method 'onSearchClick'");
        target.searchAnchorView = Utils.castView(view, R.id.search_anchor, "field 'searchAnchorView'", SearchAnchorView.class);
        view2131297125 = view;
        // Debouncing stops a quick second tap from opening the search layout twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreWeightSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvCommit = null;
        target.searchAnchorView = null;
        target.tvRight = null;
        target.empty_view = null;

        // Detaching the listeners drops the anonymous classes' references back to the released
        // activity.
        view2131297335.setOnClickListener(null);
        view2131297335 = null;
        view2131297125.setOnClickListener(null);
        view2131297125 = null;
    }
}
