/*
 * Binds the activity's views and click handlers by resource id, and releases them again in unbind.
 * Each clickable view is found, cast to its field's type, kept in a private field and given a
 * DebouncingOnClickListener that forwards to onViewClicked, so the activity's single switch
 * handles all four clickable views. The kept references exist so unbind can detach those listeners
 * after nulling the activity's fields.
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

public class ApprovePieceFinishAddActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null target marks the bindings as already cleared.
   */
  private ApprovePieceFinishAddActivity target;

  /**
   * Saved only so unbind can remove their click listeners.
   */
  private View tvApproveWorkerView;
  private View tvApprovePieceView;
  private View tvApproveDateView;
  private View btnAddApproveView;

  @UiThread
  public ApprovePieceFinishAddActivity_ViewBinding(ApprovePieceFinishAddActivity target) {
    // Uses the window's decor view as the root, so every id must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovePieceFinishAddActivity_ViewBinding(final ApprovePieceFinishAddActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // the layout and the fields must stay in step.
    view = Utils.findRequiredView(source, R.id.tv_approve_worker, "field 'tvApproveWorker' and method 'onViewClicked'");
    target.tvApproveWorker = Utils.castView(view, R.id.tv_approve_worker, "field 'tvApproveWorker'", TextViewWithDetele.class);
    tvApproveWorkerView = view;
    // Debouncing suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_approve_piece, "field 'tvApprovePiece' and method 'onViewClicked'");
    target.tvApprovePiece = Utils.castView(view, R.id.tv_approve_piece, "field 'tvApprovePiece'", TextViewWithDetele.class);
    tvApprovePieceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_approve_date, "field 'tvApproveDate' and method 'onViewClicked'");
    target.tvApproveDate = Utils.castView(view, R.id.tv_approve_date, "field 'tvApproveDate'", TextViewWithDetele.class);
    tvApproveDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click handler, so only the typed lookup is needed.
    target.etApproveCount = Utils.findRequiredViewAsType(source, R.id.et_approve_count, "field 'etApproveCount'", EditText.class);
    target.etApproveRate = Utils.findRequiredViewAsType(source, R.id.et_approve_rate, "field 'etApproveRate'", EditText.class);
    target.etApproveReason = Utils.findRequiredViewAsType(source, R.id.et_approve_reason, "field 'etApproveReason'", IndicatorEditText.class);
    target.photoSelect = Utils.findRequiredViewAsType(source, R.id.photo_select, "field 'photoSelect'", PhotoSelectView.class);
    target.tvApproverName = Utils.findRequiredViewAsType(source, R.id.tv_approver_name, "field 'tvApproverName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_approve, "field 'btnAddApprove' and method 'onViewClicked'");
    target.btnAddApprove = Utils.castView(view, R.id.btn_add_approve, "field 'btnAddApprove'", Button.class);
    btnAddApproveView = view;
    // The submit button also routes through onViewClicked, where its id selects checkCommit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Callable once: it nulls the target first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApprovePieceFinishAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApproveWorker = null;
    target.tvApprovePiece = null;
    target.tvApproveDate = null;
    target.etApproveCount = null;
    target.etApproveRate = null;
    target.etApproveReason = null;
    target.photoSelect = null;
    target.tvApproverName = null;
    target.btnAddApprove = null;

    // Listeners are removed so the views no longer reference the released activity.
    tvApproveWorkerView.setOnClickListener(null);
    tvApproveWorkerView = null;
    tvApprovePieceView.setOnClickListener(null);
    tvApprovePieceView = null;
    tvApproveDateView.setOnClickListener(null);
    tvApproveDateView = null;
    btnAddApproveView.setOnClickListener(null);
    btnAddApproveView = null;
  }
}
