/*
 * Connects IntroduceView's tvIntroduceContent field to the tv_introduce_content view in the
 * layout, and clears it again on unbind. A binding can be unbound only once: target is set to null
 * on the first unbind, so a second unbind throws.
 */
package com.misatix.zld_face_rec_app.widget.introduce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class IntroduceView_ViewBinding implements Unbinder {
  private IntroduceView target;

  @UiThread
  public IntroduceView_ViewBinding(IntroduceView target) {
    // The one-argument form searches the target view itself for the child.
    this(target, target);
  }

  @UiThread
  public IntroduceView_ViewBinding(IntroduceView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView; the quoted field name appears in
    // that error.
    target.tvIntroduceContent = Utils.findRequiredViewAsType(source, R.id.tv_introduce_content, "field 'tvIntroduceContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntroduceContent = null;
  }
}
