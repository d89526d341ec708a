/*
 * Connects the overtime form's views to the fields of ApproveOverWorkAddActivity and sends clicks
 * on the date, worker, start time, duration and submit views to its onViewClicked. The constructor
 * looks up each view under the given root, failing if a required id is absent or has the wrong
 * type. It keeps the clickable views so that unbind can detach their listeners. unbind nulls every
 * bound field on the activity and may run only once.
 */
package com.misatix.zld_face_rec_app.view.approve.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.image.imageSelect.PhotoSelectView;
import com.misatix.zld_face_rec_app.widget.IndicatorEditText;
import com.misatix.zld_face_rec_app.widget.TextViewWithDetele;

public class ApproveOverWorkAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ApproveOverWorkAddActivity target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View tvApproveDateView;

  private View tvApprovePersonView;

  private View tvApproveStartTimeView;

  private View tvApproveDurationView;

  private View btnAddApproveView;

  @UiThread
  public ApproveOverWorkAddActivity_ViewBinding(ApproveOverWorkAddActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproveOverWorkAddActivity_ViewBinding(final ApproveOverWorkAddActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView then checks the type before the
    // field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_approve_date, "field 'tvApproveDate' and method 'onViewClicked'");
    target.tvApproveDate = Utils.castView(view, R.id.tv_approve_date, "field 'tvApproveDate'", TextViewWithDetele.class);
    tvApproveDateView = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one, so rapid
    // repeated taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_approve_person, "field 'tvApprovePerson' and method 'onViewClicked'");
    target.tvApprovePerson = Utils.castView(view, R.id.tv_approve_person, "field 'tvApprovePerson'", TextViewWithDetele.class);
    tvApprovePersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_approve_start_time, "field 'tvApproveStartTime' and method 'onViewClicked'");
    target.tvApproveStartTime = Utils.castView(view, R.id.tv_approve_start_time, "field 'tvApproveStartTime'", TextViewWithDetele.class);
    tvApproveStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_approve_duration, "field 'tvApproveDuration' and method 'onViewClicked'");
    target.tvApproveDuration = Utils.castView(view, R.id.tv_approve_duration, "field 'tvApproveDuration'", TextViewWithDetele.class);
    tvApproveDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views take no clicks, so only the field is assigned.
    target.etApprovePrice = Utils.findRequiredViewAsType(source, R.id.et_approve_price, "field 'etApprovePrice'", EditText.class);
    target.etApproveReason = Utils.findRequiredViewAsType(source, R.id.et_approve_reason, "field 'etApproveReason'", IndicatorEditText.class);
    target.photoSelect = Utils.findRequiredViewAsType(source, R.id.photo_select, "field 'photoSelect'", PhotoSelectView.class);
    target.tvApproverName = Utils.findRequiredViewAsType(source, R.id.tv_approver_name, "field 'tvApproverName'", TextView.class);
    target.tvApproveAmount = Utils.findRequiredViewAsType(source, R.id.tv_approve_amount, "field 'tvApproveAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_approve, "field 'btnAddApprove' and method 'onViewClicked'");
    target.btnAddApprove = Utils.castView(view, R.id.btn_add_approve, "field 'btnAddApprove'", Button.class);
    btnAddApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveOverWorkAddActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApproveDate = null;
    target.tvApprovePerson = null;
    target.tvApproveStartTime = null;
    target.tvApproveDuration = null;
    target.etApprovePrice = null;
    target.etApproveReason = null;
    target.photoSelect = null;
    target.tvApproverName = null;
    target.tvApproveAmount = null;
    target.btnAddApprove = null;

    // Removing the listeners means these views no longer hold references back to the activity.
    tvApproveDateView.setOnClickListener(null);
    tvApproveDateView = null;
    tvApprovePersonView.setOnClickListener(null);
    tvApprovePersonView = null;
    tvApproveStartTimeView.setOnClickListener(null);
    tvApproveStartTimeView = null;
    tvApproveDurationView.setOnClickListener(null);
    tvApproveDurationView = null;
    btnAddApproveView.setOnClickListener(null);
    btnAddApproveView = null;
  }
}
