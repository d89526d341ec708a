/*
 * Assigns the machine screen's seven views to the activity's fields: the recycler, three count
 * labels, the two permission-state containers and the guide image. Clicks on the connect-service
 * view are debounced and passed to onConnectService along with the clicked view. unbind nulls
 * every field and detaches the listener, and it can run only once because a second call throws.
 * Constructing from the activity searches its decor view, so the content layout must already be
 * set.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;

public class MachineManageActivity_ViewBinding implements Unbinder {
    private MachineManageActivity target;

    private View connectServiceView;

    @UiThread
    public MachineManageActivity_ViewBinding(MachineManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MachineManageActivity_ViewBinding(final MachineManageActivity target, View source) {
        this.target = target;

        // The typed lookup also checks the view's class, so a layout whose crane_recycler is not a
        // PullToRefreshRecyclerView fails here rather than later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.crane_recycler, "field 'recyclerView'", PullToRefreshRecyclerView.class);
        target.tvCraneTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_crane_total_count, "field 'tvCraneTotalCount'", TextView.class);
        target.tvCraneOnlineCount = Utils.findRequiredViewAsType(source, R.id.tv_crane_online_count, "field 'tvCraneOnlineCount'", TextView.class);
        target.tvCraneOfflineCount = Utils.findRequiredViewAsType(source, R.id.tv_crane_offline_count, "field 'tvCraneOfflineCount'", TextView.class);
        target.noPermission = Utils.findRequiredViewAsType(source, R.id.no_permission, "field 'noPermission'", RelativeLayout.class);
        target.hasPermission = Utils.findRequiredViewAsType(source, R.id.ll_has_permission, "field 'hasPermission'", LinearLayout.class);
        target.ivCraneGuide = Utils.findRequiredViewAsType(source, R.id.iv_crane_guide, "field 'ivCraneGuide'", ImageView.class);
        View view;
        // connect_service is not stored in any activity field, so this binding keeps the only
        // reference it needs to remove the listener in unbind.
        view = Utils.findRequiredView(source, R.id.connect_service, "method 'onConnectService'");
        connectServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so that the handler's anti-shake check can
                // track clicks on that specific view.
                target.onConnectService(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MachineManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvCraneTotalCount = null;
        target.tvCraneOnlineCount = null;
        target.tvCraneOfflineCount = null;
        target.noPermission = null;
        target.hasPermission = null;
        target.ivCraneGuide = null;

        // Detaching the listener drops the anonymous class's hold on target, so the view no longer
        // keeps the activity reachable after unbind.
        connectServiceView.setOnClickListener(null);
        connectServiceView = null;
    }
}
