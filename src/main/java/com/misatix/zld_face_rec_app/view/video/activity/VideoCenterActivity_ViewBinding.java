/*
 * Binds VideoCenterActivity's tab layout and pager to views found by id in the activity's decor
 * view, and clears them on unbind; it attaches no listeners.
 */
package com.misatix.zld_face_rec_app.view.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class VideoCenterActivity_ViewBinding implements Unbinder {
    private VideoCenterActivity target;
    @UiThread
    public VideoCenterActivity_ViewBinding(VideoCenterActivity target){
        this(target,target.getWindow().getDecorView());
    }
    @UiThread
    public VideoCenterActivity_ViewBinding(VideoCenterActivity target, View source){
        this.target = target;
        // Each lookup throws if the layout lacks the id, so both views must exist in the layout.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.video_view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout =Utils.findRequiredViewAsType(source, R.id.video_tab_layout,"field 'tabLayout'", TabLayout.class);
    }
    @Override
    @CallSuper

    public void unbind(){
        VideoCenterActivity target = this.target;
        // Unbinding twice throws instead of doing nothing.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
