/*
 * Connects VideoIntroduceActivity's two fields to views found by id and routes clicks on the
 * contact text to onConnect through a debouncing listener. The clickable view is kept so unbind
 * can remove its listener after clearing the fields.
 */
package com.misatix.zld_face_rec_app.view.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

/**
 * ViewBinding
 */

public class VideoIntroduceActivity_ViewBinding implements Unbinder {
    private VideoIntroduceActivity target;
    /**
     * Held only so unbind can detach the click listener set in the constructor.
     */
    private View connectServiceView;

    @UiThread
    public VideoIntroduceActivity_ViewBinding(VideoIntroduceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoIntroduceActivity_ViewBinding(VideoIntroduceActivity target, View source) {
        this.target = target;
        View view;
        // The same view serves as both the field and the click source, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.connect_service, "field 'tvConnectService' and method 'onConnect'");
        target.tvConnectService = Utils.castView(view, R.id.connect_service, "field 'tvConnectService'", TextView.class);
        connectServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConnect(v);
            }
        });
        target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoIntroduceActivity target = this.target;
        // Throws on a second unbind, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvConnectService = null;
        target.ivGuide = null;
        connectServiceView.setOnClickListener(null);
        connectServiceView = null;

    }
}
