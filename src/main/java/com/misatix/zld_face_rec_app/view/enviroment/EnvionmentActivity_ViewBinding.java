/*
 * Binds EnvionmentActivity's four view fields and routes clicks on connect_service to
 * onConnectService. unbind clears those fields and removes the listener, and a second unbind
 * throws.
 */
package com.misatix.zld_face_rec_app.view.enviroment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class EnvionmentActivity_ViewBinding implements Unbinder {
    private EnvionmentActivity target;
    /**
     * Holds the clicked view so that unbind can detach its listener.
     */
    private View view2131296400;

    @UiThread
    public EnvionmentActivity_ViewBinding(EnvionmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnvionmentActivity_ViewBinding(final EnvionmentActivity target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.mNoPermission = Utils.findRequiredViewAsType(source, R.id.no_permission, "field 'mNoPermission'", LinearLayout.class);
        target.mHasPermission = Utils.findRequiredViewAsType(source, R.id.has_permission, "field 'mHasPermission'", LinearLayout.class);
        // findRequiredView throws if connect_service is missing, naming onConnectService in the
        // message.
        view = Utils.findRequiredView(source, R.id.connect_service, "method 'onConnectService'");
        view2131296400 = view;
        // ButterKnife's debouncing listener drops a click that follows another one immediately
        // before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConnectService(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EnvionmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a second unbind throws instead of running again.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.mNoPermission = null;
        target.mHasPermission = null;

        // Removes the listener, which holds the activity, before the view reference is dropped.
        view2131296400.setOnClickListener(null);
        view2131296400 = null;
    }
}
