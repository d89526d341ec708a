/*
 * Wires ApproveDetailActivity's @BindView fields and click handler to views found under a root
 * view. Each field is looked up by id and cast to its declared type, failing with an exception
 * that names the field if the view is absent. The three bottom buttons also get debounced click
 * listeners that forward to onViewClicked. unbind reverses all of this once: it nulls the fields,
 * detaches the listeners and drops the target.
 */
package com.misatix.zld_face_rec_app.view.approve.process;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.image.imageSelect.PhotoSelectView;

public class ApproveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ApproveDetailActivity target;

  /**
   * The button views are kept so unbind can remove their listeners.
   */
  private View btnRejectView;
  private View btnConfirmView;
  private View btnAgainView;

  @UiThread
  public ApproveDetailActivity_ViewBinding(ApproveDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproveDetailActivity_ViewBinding(final ApproveDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
    // the given type.
    target.tvPhotoSelectNone = Utils.findRequiredViewAsType(source, R.id.tv_photo_select_none, "field 'tvPhotoSelectNone'", TextView.class);
    target.tvApproveTitle = Utils.findRequiredViewAsType(source, R.id.tv_approve_title, "field 'tvApproveTitle'", TextView.class);
    target.tvApproveReason = Utils.findRequiredViewAsType(source, R.id.tv_approve_reason, "field 'tvApproveReason'", TextView.class);
    target.tvApproveReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_approve_reason_title, "field 'tvApproveReasonTitle'", TextView.class);
    target.photoSelect = Utils.findRequiredViewAsType(source, R.id.photo_select, "field 'photoSelect'", PhotoSelectView.class);
    target.rcvApproveStep = Utils.findRequiredViewAsType(source, R.id.rcv_approve_step, "field 'rcvApproveStep'", RecyclerView.class);
    target.rcvApproveContent = Utils.findRequiredViewAsType(source, R.id.rcv_approve_content, "field 'rcvApproveContent'", RecyclerView.class);
    View view;
    // Each button is found as a plain View and then cast, so the same view both fills the field
    // and receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_reject, "field 'btnReject' and method 'onViewClicked'");
    target.btnReject = Utils.castView(view, R.id.btn_reject, "field 'btnReject'", Button.class);
    btnRejectView = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so a double tap does not open the
    // next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btnAgain' and method 'onViewClicked'");
    target.btnAgain = Utils.castView(view, R.id.btn_again, "field 'btnAgain'", Button.class);
    btnAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llApproveBottom = Utils.findRequiredViewAsType(source, R.id.ll_approve_bottom, "field 'llApproveBottom'", LinearLayout.class);
    target.ivApproveState = Utils.findRequiredViewAsType(source, R.id.iv_approve_state, "field 'ivApproveState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveDetailActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhotoSelectNone = null;
    target.tvApproveTitle = null;
    target.tvApproveReason = null;
    target.tvApproveReasonTitle = null;
    target.photoSelect = null;
    target.rcvApproveStep = null;
    target.rcvApproveContent = null;
    target.btnReject = null;
    target.btnConfirm = null;
    target.btnAgain = null;
    target.llApproveBottom = null;
    target.ivApproveState = null;

    // Listeners are removed so the button views no longer hold a reference back to the activity.
    btnRejectView.setOnClickListener(null);
    btnRejectView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
  }
}
