/*
 * Wires SimpleContractActivity to its layout. The constructor looks up each required view, stores
 * it in the activity's annotated fields, and attaches click listeners that call commit,
 * showTeamPopup, showWorkTypePopup, onTeamLineClick and onWorkTypeLineClick. unbind reverses this
 * once: it nulls the fields, then removes and drops the listeners.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SimpleContractActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a second unbind call is detected.
   */
  private SimpleContractActivity target;

  /**
   * Views with a click handler are kept here so unbind can detach their listeners; views bound
   * only as fields are not kept.
   */
  private View btnCommitView;
  private View imgTeamAnchorView;
  private View imgWorkTypeAnchorView;
  private View llTeamView;
  private View llWorkTypeView;

  @UiThread
  public SimpleContractActivity_ViewBinding(SimpleContractActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleContractActivity_ViewBinding(final SimpleContractActivity target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method in the error if btn_commit is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls commit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_team_anchor, "field 'imgTeamAnchor' and method 'showTeamPopup'");
    target.imgTeamAnchor = Utils.castView(view, R.id.img_team_anchor, "field 'imgTeamAnchor'", ImageView.class);
    imgTeamAnchorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTeamPopup();
      }
    });
    target.tvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tvWorkType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_work_type_anchor, "field 'imgWorkTypeAnchor' and method 'showWorkTypePopup'");
    target.imgWorkTypeAnchor = Utils.castView(view, R.id.img_work_type_anchor, "field 'imgWorkTypeAnchor'", ImageView.class);
    imgWorkTypeAnchorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWorkTypePopup();
      }
    });
    // The role row and its icon are bound only as fields; their click listeners are set in
    // initView, so unbind leaves those listeners in place.
    target.llWorkerRole = Utils.findRequiredViewAsType(source, R.id.ll_worker_role, "field 'llWorkerRole'", LinearLayout.class);
    target.tvWorkerRole = Utils.findRequiredViewAsType(source, R.id.tv_worker_role, "field 'tvWorkerRole'", TextView.class);
    target.imgWorkerTypeAnchor = Utils.findRequiredViewAsType(source, R.id.img_worker_type_anchor, "field 'imgWorkerTypeAnchor'", ImageView.class);
    // ll_team and ll_work_type have no field in the activity; their views are kept only so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.ll_team, "method 'onTeamLineClick'");
    llTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeamLineClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_type, "method 'onWorkTypeLineClick'");
    llWorkTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkTypeLineClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleContractActivity target = this.target;
    // Guards against a second call, which would otherwise clear an already-released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds references to these views after
    // unbind.
    target.btnCommit = null;
    target.tvTeam = null;
    target.imgTeamAnchor = null;
    target.tvWorkType = null;
    target.imgWorkTypeAnchor = null;
    target.llWorkerRole = null;
    target.tvWorkerRole = null;
    target.imgWorkerTypeAnchor = null;

    // Each listener is removed before its reference is dropped, because afterwards the view could
    // no longer be reached to detach it.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    imgTeamAnchorView.setOnClickListener(null);
    imgTeamAnchorView = null;
    imgWorkTypeAnchorView.setOnClickListener(null);
    imgWorkTypeAnchorView = null;
    llTeamView.setOnClickListener(null);
    llTeamView = null;
    llWorkTypeView.setOnClickListener(null);
    llWorkTypeView = null;
  }
}
