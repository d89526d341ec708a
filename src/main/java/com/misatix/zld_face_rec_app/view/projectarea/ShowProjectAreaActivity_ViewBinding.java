/*
 * Looks up the activity's content frame and toolbar option views and stores them in its fields,
 * then clears them again on unbind. The one-argument constructor searches the window's decor view;
 * each lookup throws if the view is missing or of the wrong type, naming the field in the message.
 */
package com.misatix.zld_face_rec_app.view.projectarea;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ShowProjectAreaActivity_ViewBinding implements Unbinder {
  private ShowProjectAreaActivity target;

  @UiThread
  public ShowProjectAreaActivity_ViewBinding(ShowProjectAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowProjectAreaActivity_ViewBinding(ShowProjectAreaActivity target, View source) {
    this.target = target;

    target.flContentView = Utils.findRequiredViewAsType(source, R.id.fl_content_view, "field 'flContentView'", FrameLayout.class);
    target.tvAddProject = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_option, "field 'tvAddProject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowProjectAreaActivity target = this.target;
    // A second unbind throws, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContentView = null;
    target.tvAddProject = null;
  }
}
