/*
 * Binds imgFace and routes clicks on both btn_yes and btn_reset to the single onViewClick, passing
 * the clicked view so the activity can switch on its id. unbind clears the image field and both
 * listeners, and it may run only once.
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

public class InputFaceActivity_ViewBinding implements Unbinder {
  private InputFaceActivity target;

  private View view2131296368;

  private View view2131296355;

  @UiThread
  public InputFaceActivity_ViewBinding(InputFaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputFaceActivity_ViewBinding(final InputFaceActivity target, View source) {
    this.target = target;

    View view;
    target.imgFace = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'imgFace'", ImageView.class);
    // No field receives this button. The view is kept only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onViewClick'");
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, and the activity tells the buttons apart by
        // view.getId().
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClick'");
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputFaceActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFace = null;

    // Detaching both listeners stops later clicks from calling into the released activity.
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
  }
}
