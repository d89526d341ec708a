/*
 * Binds ApproveReasonAddActivity's comment field and confirm button for ButterKnife.bind in
 * initView. The confirm button is found once and serves both as a field, through castView, and as
 * the click source routed to onViewClick. unbind clears both fields and the listener, and throws
 * if called a second time.
 */
package com.misatix.zld_face_rec_app.view.approve.process;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ApproveReasonAddActivity_ViewBinding implements Unbinder {
  private ApproveReasonAddActivity target;

  private View viewBtnConfirm;

  @UiThread
  public ApproveReasonAddActivity_ViewBinding(ApproveReasonAddActivity target) {
    // Searches from the window's decor view, so the layout must be inflated before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproveReasonAddActivity_ViewBinding(ApproveReasonAddActivity target, View source) {
    this.target = target;

    View view;
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveReasonAddActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etInputContent = null;
    target.btnConfirm = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
