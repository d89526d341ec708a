/*
 * Connects a SimpleContractTabActivity to its tab strip and pager, and sends taps on the tab strip
 * and on the toolbar back image to the activity's onViewClicked. The constructor looks up each
 * view under a root view and fills the activity's fields. It keeps the two clickable views in its
 * own fields so that unbind can remove their listeners and clear the activity's references.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SimpleContractTabActivity_ViewBinding implements Unbinder {
    private SimpleContractTabActivity target;

    private View view7f080218;
    private View view7f080239;

    @UiThread
    public SimpleContractTabActivity_ViewBinding(SimpleContractTabActivity target) {
        // Using the window's decor view as the root means the activity's content must already be
        // set, because every lookup here is required and fails when its id is missing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SimpleContractTabActivity_ViewBinding(final SimpleContractTabActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.navigate_manager_tab, "field 'tabLayout' and method 'onViewClicked'");
        target.tabLayout = Utils.castView(view, R.id.navigate_manager_tab, "field 'tabLayout'", TabLayout.class);
        view7f080218 = view;
        // The debouncing listener drops repeated taps that arrive before the main thread runs its
        // posted reset, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.navigate_manager_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.img_toolbar_back, "method 'onViewClicked'");
        view7f080239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleContractTabActivity target = this.target;
        // A second unbind throws, because the first call already cleared target. The local copy
        // keeps the activity reachable while its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        view7f080218.setOnClickListener(null);
        view7f080218 = null;
        view7f080239.setOnClickListener(null);
        view7f080239 = null;
    }
}
