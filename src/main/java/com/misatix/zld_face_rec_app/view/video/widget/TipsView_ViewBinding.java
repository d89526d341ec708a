/*
 * Binds TipsView's network and error panels, its two buttons and its two text labels into the
 * view's fields, and routes both buttons to onTakeClick through ButterKnife. The lookups run in
 * the constructor and throw on a missing id or a wrong type. The buttons are also held here so
 * that unbind can detach their listeners after clearing the target's fields, and unbind works only
 * once.
 */
package com.misatix.zld_face_rec_app.view.video.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class TipsView_ViewBinding implements Unbinder {
  private TipsView target;

  /**
   * Kept apart from the target's button fields so the listeners can still be removed after those
   * fields are nulled.
   */
  private View playClickView;
  private View refreshClickView;

  @UiThread
  public TipsView_ViewBinding(TipsView target) {
    // Searches the tips view's own hierarchy.
    this(target, target);
  }

  @UiThread
  public TipsView_ViewBinding(final TipsView target, View source) {
    this.target = target;

    View view;
    target.mNetLayout = Utils.findRequiredViewAsType(source, R.id.ll_tips_net, "field 'mNetLayout'", LinearLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.ll_tips_error, "field 'mErrorLayout'", LinearLayout.class);
    // Fetched as a plain View before the cast, because the same instance also receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_continue_play, "field 'mPlayBtn' and method 'onTakeClick'");
    target.mPlayBtn = Utils.castView(view, R.id.tv_continue_play, "field 'mPlayBtn'", TextView.class);
    playClickView = view;
    // Both buttons share onTakeClick with the clicked view passed in, and debouncing drops repeat
    // clicks until a posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'mRefreshBtn' and method 'onTakeClick'");
    target.mRefreshBtn = Utils.castView(view, R.id.tv_refresh, "field 'mRefreshBtn'", TextView.class);
    refreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeClick(p0);
      }
    });
    target.mConnectState = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'mConnectState'", TextView.class);
    target.mErrorContent = Utils.findRequiredViewAsType(source, R.id.tv_error_content, "field 'mErrorContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsView target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetLayout = null;
    target.mErrorLayout = null;
    target.mPlayBtn = null;
    target.mRefreshBtn = null;
    target.mConnectState = null;
    target.mErrorContent = null;

    // Detached because the listeners capture the target and could otherwise deliver clicks to an
    // unbound view.
    playClickView.setOnClickListener(null);
    playClickView = null;
    refreshClickView.setOnClickListener(null);
    refreshClickView = null;
  }
}
