/*
 * Connects a FaceClockActivity to its views. It fills four activity fields, including the camera
 * view and the rect view. Clicks on the take-photo image and the exit text go through debounced
 * listeners to the activity's onClick. unbind clears those fields and listeners, and it throws if
 * called a second time.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.cytelio.widget.CameraView;
import com.cytelio.widget.RectView;

public class FaceClockActivity_ViewBinding implements Unbinder {
    private FaceClockActivity target;

    private View view2131296713;

    private View view2131297415;

    @UiThread
    public FaceClockActivity_ViewBinding(FaceClockActivity target) {
        // The window's decor view is the search root, so every id is looked up across the whole
        // activity view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceClockActivity_ViewBinding(final FaceClockActivity target, View source) {
        this.target = target;

        View view;
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
        target.rectView = Utils.findRequiredViewAsType(source, R.id.rect_view, "field 'rectView'", RectView.class);
        target.imgFlash = Utils.findRequiredViewAsType(source, R.id.img_flash, "field 'imgFlash'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_take_photo, "field 'img_take_photo' and method 'onClick'");
        target.img_take_photo = Utils.castView(view, R.id.img_take_photo, "field 'img_take_photo'", ImageView.class);
        view2131296713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The exit view gets a click listener but no activity field, so view2131297415 is the only
        // reference that unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
        view2131297415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceClockActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cameraView = null;
        target.rectView = null;
        target.imgFlash = null;
        target.img_take_photo = null;

        // Listeners are detached through the saved views rather than the activity fields, because
        // the exit view has no activity field.
        view2131296713.setOnClickListener(null);
        view2131296713 = null;
        view2131297415.setOnClickListener(null);
        view2131297415 = null;
    }
}
