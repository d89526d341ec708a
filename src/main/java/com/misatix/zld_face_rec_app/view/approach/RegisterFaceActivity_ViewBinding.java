/*
 * Wires RegisterFaceActivity to its layout. The constructor looks up the camera and flash views
 * and stores them in the activity's fields. It also attaches click handlers that forward the
 * take-photo and exit buttons to the activity. unbind reverses all of it, and the two view fields
 * keep the clicked views so their listeners can be removed then.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.cytelio.widget.CameraView;

public class RegisterFaceActivity_ViewBinding implements Unbinder {
    private RegisterFaceActivity target;

    private View view2131296713;
    private View view2131297317;

    @UiThread
    public RegisterFaceActivity_ViewBinding(RegisterFaceActivity target) {
        // With no root given, lookups search the activity's whole window through its decor view,
        // so this must run after the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterFaceActivity_ViewBinding(final RegisterFaceActivity target, View source) {
        this.target = target;

        View view;
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
        target.imgFlash = Utils.findRequiredViewAsType(source, R.id.img_flash, "field 'imgFlash'", ImageView.class);
        // The description string names the member in the exception raised when the layout has no
        // view with this id.
        view = Utils.findRequiredView(source, R.id.iv_take, "method 'takePhoto'");
        view2131296713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhoto(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onExitClick'");
        view2131297317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterFaceActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cameraView = null;
        target.imgFlash = null;

        // Removing the listeners drops the anonymous handlers, each of which holds the activity.
        view2131296713.setOnClickListener(null);
        view2131296713 = null;
        view2131297317.setOnClickListener(null);
        view2131297317 = null;
    }
}
