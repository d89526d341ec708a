/*
 * Attaches the fragment's list and empty view to its fields by id under the given root view;
 * unbind clears both fields and the stored target.
 */
package com.misatix.zld_face_rec_app.view.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;

public class VideoHistoryListFragment_ViewBinding implements Unbinder {
    private VideoHistoryListFragment target;

    @UiThread
    public VideoHistoryListFragment_ViewBinding(VideoHistoryListFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_recycler, "field 'recyclerView'", PullToRefreshRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoHistoryListFragment target = this.target;
        // Calling unbind a second time throws because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;
    }
}
