/*
 * Binds AgentWebViewActivity.flRoot to R.id.fl_root when constructed, searching the window's decor
 * view unless a source view is given. unbind clears the field, and calling it a second time throws
 * IllegalStateException.
 */
package com.misatix.zld_face_rec_app.HTML;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class AgentWebViewActivity_ViewBinding implements Unbinder {
  private AgentWebViewActivity target;

  @UiThread
  public AgentWebViewActivity_ViewBinding(AgentWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentWebViewActivity_ViewBinding(AgentWebViewActivity target, View source) {
    this.target = target;

    // Fails with the quoted description if the view is absent or not a FrameLayout.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
  }
}
