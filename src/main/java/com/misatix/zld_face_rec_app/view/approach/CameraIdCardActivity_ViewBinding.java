/*
 * Wires CameraIdCardActivity's annotated fields and click methods to views under a given root, in
 * the form ButterKnife's bind uses. The one-argument constructor uses the window's decor view as
 * that root. The two-argument constructor finds each required view by id, assigns it to the
 * matching field and attaches debouncing listeners that call takePhoto, closePreviewRoot and
 * commit. The three clickable views are kept so unbind can detach their listeners. unbind clears
 * every field and throws if it is called a second time.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.cytelio.widget.CameraView;

public class CameraIdCardActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private CameraIdCardActivity target;

    /**
     * These three fields hold the clickable views only so unbind can remove their listeners.
     */
    private View view2131296713;
    private View view2131297576;
    private View view2131296351;

    @UiThread
    public CameraIdCardActivity_ViewBinding(CameraIdCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraIdCardActivity_ViewBinding(final CameraIdCardActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when a required view is
        // missing or has the wrong type.
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.imgCustom = Utils.findRequiredViewAsType(source, R.id.img_custom, "field 'imgCustom'", ImageView.class);
        target.imgFlash = Utils.findRequiredViewAsType(source, R.id.img_flash, "field 'imgFlash'", ImageView.class);
        // img_take_photo is both a field and a click target, so it is found once, cast for the
        // field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.img_take_photo, "field 'imgTakePhoto' and method 'takePhoto'");
        target.imgTakePhoto = Utils.castView(view, R.id.img_take_photo, "field 'imgTakePhoto'", ImageView.class);
        view2131296713 = view;
        // A debouncing listener drops a click that arrives before the previous one is handled, so
        // a quick double tap calls takePhoto once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhoto();
            }
        });
        target.flCameraRoot = Utils.findRequiredViewAsType(source, R.id.fl_camera_root, "field 'flCameraRoot'", FrameLayout.class);
        target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
        target.flPreviewRoot = Utils.findRequiredViewAsType(source, R.id.fl_preview_root, "field 'flPreviewRoot'", FrameLayout.class);
        // The close button has no field, only a click binding, so it is found without a cast.
        view = Utils.findRequiredView(source, R.id.tv_preview_close, "method 'closePreviewRoot'");
        view2131297576 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closePreviewRoot();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_preview_confirm, "method 'commit'");
        view2131296351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraIdCardActivity target = this.target;
        // A second unbind throws instead of clearing fields that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are nulled.
        this.target = null;

        target.cameraView = null;
        target.tvClose = null;
        target.tvTip = null;
        target.imgCustom = null;
        target.imgFlash = null;
        target.imgTakePhoto = null;
        target.flCameraRoot = null;
        target.imgPreview = null;
        target.flPreviewRoot = null;

        // Listeners are removed so the views no longer hold references to the activity through
        // these callbacks.
        view2131296713.setOnClickListener(null);
        view2131296713 = null;
        view2131297576.setOnClickListener(null);
        view2131297576 = null;
        view2131296351.setOnClickListener(null);
        view2131296351 = null;
    }
}
