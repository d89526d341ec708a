/*
 * Wires UpdateFaceActivity to its layout by filling cameraView, tvBack, imgFlash and imgTakePhoto.
 * Clicks on the back and shutter views are forwarded to onExitClick and onTakePhotoClick, and
 * unbind undoes all of this once. The flash view only fills a field, because the activity sets its
 * click handler itself.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.cytelio.widget.CameraView;

public class UpdateFaceActivity_ViewBinding implements Unbinder {
    private UpdateFaceActivity target;

    private View view2131296713;
    private View view2131297317;

    @UiThread
    public UpdateFaceActivity_ViewBinding(UpdateFaceActivity target) {
        // Searches the whole window through the decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateFaceActivity_ViewBinding(final UpdateFaceActivity target, View source) {
        this.target = target;

        View view;
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
        // The back view is fetched once as a plain View, so the same instance can be cast into
        // tvBack and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onExitClick'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        view2131297317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExitClick();
            }
        });
        target.imgFlash = Utils.findRequiredViewAsType(source, R.id.img_flash, "field 'imgFlash'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_take_photo, "field 'imgTakePhoto' and method 'onTakePhotoClick'");
        target.imgTakePhoto = Utils.castView(view, R.id.img_take_photo, "field 'imgTakePhoto'", ImageView.class);
        view2131296713 = view;
        // A second shutter tap that arrives before the first has been handled is dropped, so one
        // quick double tap starts only one takePicture.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTakePhotoClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateFaceActivity target = this.target;
        // A second call throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to its views after unbinding.
        target.cameraView = null;
        target.tvBack = null;
        target.imgFlash = null;
        target.imgTakePhoto = null;

        // Clearing the listeners removes the anonymous handlers, which capture the activity.
        view2131297317.setOnClickListener(null);
        view2131297317 = null;
        view2131296713.setOnClickListener(null);
        view2131296713 = null;
    }
}
