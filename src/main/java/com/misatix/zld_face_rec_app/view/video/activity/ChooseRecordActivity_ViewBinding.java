/*
 * Connects ChooseRecordActivity's annotated fields and click handler to views found by id, and
 * undoes this on unbind. The constructor looks up each required view, assigns it to the activity's
 * field, and attaches a debouncing click listener to the two clickable labels. The views holding
 * listeners are kept so unbind can detach them.
 */
package com.misatix.zld_face_rec_app.view.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;

public class ChooseRecordActivity_ViewBinding implements Unbinder {
    private ChooseRecordActivity target;

    /**
     * These keep the two views that got click listeners so unbind can remove them.
     */
    private View view2131297786;
    private View view2131297767;

    @UiThread
    public ChooseRecordActivity_ViewBinding(ChooseRecordActivity target) {
        // Searches the window's decor view, which holds the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseRecordActivity_ViewBinding(final ChooseRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the text names the field and method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'mRepickTime' and method 'onViewClick'");
        target.mRepickTime = Utils.castView(view,R.id.tv_toolbar_right , "field 'mRepickTime'", TextView.class);
        view2131297767 = view;
        // Both labels forward to the same onViewClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video_pick_date, "field 'mVideoPickDate' and method 'onViewClick'");
        target.mVideoPickDate = Utils.castView(view,R.id.tv_video_pick_date , "field 'mVideoPickDate'", TextView.class);
        view2131297786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.record_list, "field 'recyclerView'",RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChooseRecordActivity target = this.target;
        // A second unbind is an error rather than a silent no-op, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRepickTime = null;
        target.mVideoPickDate = null;
        target.recyclerView = null;
        target.emptyView = null;

        view2131297767.setOnClickListener(null);
        view2131297767 = null;
        view2131297786.setOnClickListener(null);
        view2131297786 = null;
    }
}
