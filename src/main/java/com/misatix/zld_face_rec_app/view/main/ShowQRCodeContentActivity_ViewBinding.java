// Generated code from Butter Knife. Do not modify!
package com.misatix.zld_face_rec_app.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.misatix.zld_face_rec_app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Sets the activity's tvContent field to its tv_content TextView and clears it again on unbind.
 */
public class ShowQRCodeContentActivity_ViewBinding implements Unbinder {
  private ShowQRCodeContentActivity target;

  @UiThread
  public ShowQRCodeContentActivity_ViewBinding(ShowQRCodeContentActivity target) {
    // When no source is given, the search runs over the activity's decor view, which is the root
    // of its whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowQRCodeContentActivity_ViewBinding(ShowQRCodeContentActivity target, View source) {
    this.target = target;

    // Fails at once with an exception naming tvContent if the view is missing or is of another
    // type.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowQRCodeContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind throw. The field is then nulled, so the activity
    // holds no view after unbinding.
    this.target = null;

    target.tvContent = null;
  }
}
