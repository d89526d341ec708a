/*
 * Connects VideoPlayActivity's view fields to the views in its layout. The constructor looks up
 * each id under the given root and assigns it, and unbind sets the same fields back to null.
 */
package com.misatix.zld_face_rec_app.view.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.view.video.widget.VideoDisplayView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    private VideoPlayActivity target;

    @UiThread
    public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, and the string
        // names the field in that error.
        target.videoDisplayView = Utils.findRequiredViewAsType(source, R.id.display_view, "field 'videoDisplayView'", VideoDisplayView.class);
        target.tvHistoryArea = Utils.findRequiredViewAsType(source, R.id.tv_history_area, "field 'tvHistoryArea'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'linearLayout'", LinearLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayActivity target = this.target;
        // A second unbind call fails because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoDisplayView = null;
        target.tvHistoryArea = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.linearLayout = null;
        target.frameLayout = null;
    }
}
