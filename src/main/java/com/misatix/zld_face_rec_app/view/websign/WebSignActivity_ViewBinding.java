/*
 * Binds WebSignActivity's camera, rect, text and image fields to the layout views with those ids,
 * failing at bind time if a required view is missing. Both the exit text and the photo button send
 * taps to the activity's shared onClick, which dispatches by view id. unbind clears the fields and
 * detaches both listeners, and throws if called twice.
 */
package com.misatix.zld_face_rec_app.view.websign;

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
import com.cytelio.widget.RectView;

public class WebSignActivity_ViewBinding implements Unbinder {
  private WebSignActivity target;

  private View tvExitView;

  private View imgTakePhotoView;

  @UiThread
  public WebSignActivity_ViewBinding(WebSignActivity target) {
    // With no source view given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebSignActivity_ViewBinding(final WebSignActivity target, View source) {
    this.target = target;

    View view;
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.rectView = Utils.findRequiredViewAsType(source, R.id.rect_view, "field 'rectView'", RectView.class);
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv01'", TextView.class);
    // The local view variable is reused for both clickable views, and each is saved in its own
    // field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onClick'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    tvExitView = view;
    // The tapped view is passed through so onClick can switch on its id; taps are debounced
    // against rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgFlash = Utils.findRequiredViewAsType(source, R.id.img_flash, "field 'imgFlash'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_take_photo, "field 'img_take_photo' and method 'onClick'");
    target.img_take_photo = Utils.castView(view, R.id.img_take_photo, "field 'img_take_photo'", ImageView.class);
    imgTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebSignActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.rectView = null;
    target.tv01 = null;
    target.tvExit = null;
    target.imgFlash = null;
    target.img_take_photo = null;

    // Removing the listeners stops both views from holding a reference to the activity after
    // unbinding.
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    imgTakePhotoView.setOnClickListener(null);
    imgTakePhotoView = null;
  }
}
