/*
 * Connects a WorkerAllContractActivity to its tab layout, pager, add button and toolbar-right text
 * view, and sends taps on the add button to onAddClick. The constructor fills the activity's
 * fields from required lookups under a root view. It keeps the add button so that unbind can
 * remove its listener and clear all four fields.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class WorkerAllContractActivity_ViewBinding implements Unbinder {
    private WorkerAllContractActivity target;

    private View view7f080057;

    @UiThread
    public WorkerAllContractActivity_ViewBinding(WorkerAllContractActivity target) {
        // The decor view is searched as the root, so setContentView must already have run. A
        // missing id makes the required lookup fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkerAllContractActivity_ViewBinding(final WorkerAllContractActivity target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.btn_add_new_contract, "field 'mBtnAddNewContract' and method 'onAddClick'");
        target.mBtnAddNewContract = Utils.castView(view, R.id.btn_add_new_contract, "field 'mBtnAddNewContract'", Button.class);
        view7f080057 = view;
        // The debouncing listener ignores taps until the main thread runs its posted reset, so a
        // quick double tap calls onAddClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClick();
            }
        });
        // Only the field is bound here. The activity gives this view its click handler when it
        // sets up the contract-file button.
        target.mTvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mTvToolbarRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkerAllContractActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.mBtnAddNewContract = null;
        target.mTvToolbarRight = null;

        view7f080057.setOnClickListener(null);
        view7f080057 = null;
    }
}
