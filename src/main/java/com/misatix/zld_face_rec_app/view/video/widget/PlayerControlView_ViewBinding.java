/*
 * Binds the player control bar's child views into PlayerControlView's fields by resource id
 * through ButterKnife, and routes six clickable views to its onViewClick handler. The constructor
 * needs the target's layout to be inflated already, because every lookup is required and fails
 * when an id is absent. The six clickable views are also kept in this object so that unbind can
 * detach their listeners. unbind clears the target's fields and may be called only once.
 */
package com.misatix.zld_face_rec_app.view.video.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class PlayerControlView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private PlayerControlView target;

  /**
   * The six views that get click listeners, kept apart from the target's fields so that unbind can
   * still reach them after it has nulled those fields.
   */
  private View backClickView;
  private View smallClickView;
  private View liveClickView;
  private View fullClickView;
  private View speedClickView;
  private View playClickView;

  @UiThread
  public PlayerControlView_ViewBinding(PlayerControlView target) {
    // Uses the control view itself as the search root, so every id must be found among its own
    // descendants.
    this(target, target);
  }

  @UiThread
  public PlayerControlView_ViewBinding(final PlayerControlView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.mPlayStateBtn = Utils.findRequiredViewAsType(source, R.id.iv_player_state, "field 'mPlayStateBtn'", ImageView.class);
    // Clickable views are fetched as a plain View first and cast afterwards, because the same
    // instance is both stored in a field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back_vertical, "field 'mBackBtn' and method 'onViewClick'");
    target.mBackBtn = Utils.castView(view, R.id.iv_back_vertical, "field 'mBackBtn'", ImageView.class);
    backClickView = view;
    // The debouncing listener drops further clicks, on this or any other debounced view, until a
    // reset it posts has run, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share onViewClick and pass in the clicked view, so the target
        // must tell them apart from that argument.
        target.onViewClick(p0);
      }
    });
    target.mScreenModeFullBtn = Utils.findRequiredViewAsType(source, R.id.screen_mode_full, "field 'mScreenModeFullBtn'", TextView.class);
    target.mScreenModeSmallBtn = Utils.findRequiredViewAsType(source, R.id.screen_mode_small, "field 'mScreenModeSmallBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_screen_mode_small_click, "field 'mSmallClick' and method 'onViewClick'");
    target.mSmallClick = Utils.castView(view, R.id.fl_screen_mode_small_click, "field 'mSmallClick'", FrameLayout.class);
    smallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mHistoryModeStyle = Utils.findRequiredViewAsType(source, R.id.ll_mode_history, "field 'mHistoryModeStyle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mode_live, "field 'mLiveModeStyle' and method 'onViewClick'");
    target.mLiveModeStyle = Utils.castView(view, R.id.tv_mode_live, "field 'mLiveModeStyle'", TextView.class);
    liveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_screen_mode_full_click, "field 'mFullClick' and method 'onViewClick'");
    target.mFullClick = Utils.castView(view, R.id.fl_screen_mode_full_click, "field 'mFullClick'", FrameLayout.class);
    fullClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_speed_click, "field 'mSpeedClick' and method 'onViewClick'");
    target.mSpeedClick = Utils.castView(view, R.id.fl_speed_click, "field 'mSpeedClick'", FrameLayout.class);
    speedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_player_click, "field 'mPlayClick' and method 'onViewClick'");
    target.mPlayClick = Utils.castView(view, R.id.ll_player_click, "field 'mPlayClick'", FrameLayout.class);
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The seek bar and the two time labels are bound without listeners, and no seek handling is
    // attached here.
    target.progressSeek = Utils.findRequiredViewAsType(source, R.id.progress_seekbar, "field 'progressSeek'", SeekBar.class);
    // Bound as a plain View with no type check, so a view of any type at that id is accepted.
    target.mSpaceView = Utils.findRequiredView(source, R.id.space_view, "field 'mSpaceView'");
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerControlView target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so the binding counts as cleared from this point on.
    this.target = null;

    // Dropping these references means the control view no longer points at its bound children
    // through these fields.
    target.mPlayStateBtn = null;
    target.mBackBtn = null;
    target.mScreenModeFullBtn = null;
    target.mScreenModeSmallBtn = null;
    target.mSmallClick = null;
    target.mHistoryModeStyle = null;
    target.mLiveModeStyle = null;
    target.tvSpeed = null;
    target.mFullClick = null;
    target.mSpeedClick = null;
    target.mPlayClick = null;
    target.progressSeek = null;
    target.mSpaceView = null;
    target.tvPosition = null;
    target.tvDuration = null;

    // Each anonymous listener holds the target, so detaching them keeps a later click from calling
    // onViewClick on a control view whose fields are now null.
    backClickView.setOnClickListener(null);
    backClickView = null;
    smallClickView.setOnClickListener(null);
    smallClickView = null;
    liveClickView.setOnClickListener(null);
    liveClickView = null;
    fullClickView.setOnClickListener(null);
    fullClickView = null;
    speedClickView.setOnClickListener(null);
    speedClickView = null;
    playClickView.setOnClickListener(null);
    playClickView = null;
  }
}
