/*
 * Binds SpeedControlMenu's RadioGroup of speeds into its mSpeedList field through ButterKnife, and
 * unbind clears it again. The lookup is required and throws when the id is missing or the view is
 * not a RadioGroup.
 */
package com.misatix.zld_face_rec_app.view.video.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SpeedControlMenu_ViewBinding implements Unbinder {
  private SpeedControlMenu target;

  @UiThread
  public SpeedControlMenu_ViewBinding(SpeedControlMenu target) {
    // Searches the menu's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public SpeedControlMenu_ViewBinding(SpeedControlMenu target, View source) {
    this.target = target;

    target.mSpeedList = Utils.findRequiredViewAsType(source, R.id.speed_radio, "field 'mSpeedList'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedControlMenu target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeedList = null;
  }
}
