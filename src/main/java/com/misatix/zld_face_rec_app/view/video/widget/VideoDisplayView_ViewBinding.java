/*
 * Binds VideoDisplayView's rendering surface and its overlay children, such as the control bar,
 * the speed menu, the arc menu, the tips view and their layouts, into the view's fields through
 * ButterKnife. No listeners are attached here, so unbind only clears fields. Every lookup is
 * required, and unbind may be called only once.
 */
package com.misatix.zld_face_rec_app.view.video.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.video.ArcMenu;

public class VideoDisplayView_ViewBinding implements Unbinder {
  private VideoDisplayView target;

  @UiThread
  public VideoDisplayView_ViewBinding(VideoDisplayView target) {
    // Uses the display view as the search root, so the ids must be among its descendants.
    this(target, target);
  }

  @UiThread
  public VideoDisplayView_ViewBinding(VideoDisplayView target, View source) {
    this.target = target;

    target.mDisplayView = Utils.findRequiredViewAsType(source, R.id.display_surface, "field 'mDisplayView'", SurfaceView.class);
    // The custom child views are only located here, and their own binding objects are neither
    // created nor unbound by this class.
    target.mPlayerControlView = Utils.findRequiredViewAsType(source, R.id.player_control, "field 'mPlayerControlView'", PlayerControlView.class);
    target.speedControlMenu = Utils.findRequiredViewAsType(source, R.id.speed_view, "field 'speedControlMenu'", SpeedControlMenu.class);
    // Bound as a plain View, so no type check applies.
    target.mMenuBlankView = Utils.findRequiredView(source, R.id.speed_blank_click, "field 'mMenuBlankView'");
    target.mArcMenu = Utils.findRequiredViewAsType(source, R.id.arc_menu, "field 'mArcMenu'", ArcMenu.class);
    target.llArcMenuLayout = Utils.findRequiredViewAsType(source, R.id.rl_arc_menu, "field 'llArcMenuLayout'", RelativeLayout.class);
    target.mMenuRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_menu_root, "field 'mMenuRootLayout'", LinearLayout.class);
    target.mTipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'mTipsView'", TipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDisplayView target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisplayView = null;
    target.mPlayerControlView = null;
    target.speedControlMenu = null;
    target.mMenuBlankView = null;
    target.mArcMenu = null;
    target.llArcMenuLayout = null;
    target.mMenuRootLayout = null;
    target.mTipsView = null;
  }
}
