// Generated code from Butter Knife. Do not modify!
package com.misatix.zld_face_rec_app.HTML;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cytelio.widget.CameraView;
import com.misatix.zld_face_rec_app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds BankCardActivity's camera view, two image views and three click handlers to the activity's
 * fields and method. unbind undoes all of it.
 */
public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  private View imgFlashView;

  private View imgTakePhotoView;

  private View imgBackView;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    // Looks the views up in the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from the layout or the view is of another
    // type.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.img_flash, "field 'imgFlash' and method 'onBtnClick'");
    target.imgFlash = Utils.castView(view, R.id.img_flash, "field 'imgFlash'", ImageView.class);
    // Kept so that unbind can remove the listener.
    imgFlashView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_take_photo, "field 'imgTakePhoto' and method 'onBtnClick'");
    target.imgTakePhoto = Utils.castView(view, R.id.img_take_photo, "field 'imgTakePhoto'", ImageView.class);
    imgTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // img_back has no field on the activity. Only its click is bound, so unbind clears just its
    // listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBtnClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity target = this.target;
    // target is cleared just after, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.imgFlash = null;
    target.imgTakePhoto = null;

    // The anonymous listeners hold the activity, so clearing them lets the views stop referring to
    // it.
    imgFlashView.setOnClickListener(null);
    imgFlashView = null;
    imgTakePhotoView.setOnClickListener(null);
    imgTakePhotoView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
