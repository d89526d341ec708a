/*
 * Fills PayrollActivity's bound view fields by looking up each id under a root view, and wires the
 * two signature frames to onViewClick. unbind reverses this by nulling every field and detaching
 * both click listeners. The saved target reference allows exactly one unbind.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class PayrollActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind sees null and throws.
   */
  private PayrollActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View view2131296557;

  private View view2131296601;

  @UiThread
  public PayrollActivity_ViewBinding(PayrollActivity target) {
    // Without an explicit root, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayrollActivity_ViewBinding(final PayrollActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or wrong type fails, with the quoted field
    // description in the error.
    target.tvPayrollName = Utils.findRequiredViewAsType(source, R.id.tv_payroll_name, "field 'tvPayrollName'", TextView.class);
    target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tvPaySuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_count, "field 'tvPaySuccessCount'", TextView.class);
    target.tvPaySuccessAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_amount, "field 'tvPaySuccessAmount'", TextView.class);
    target.imgManagerSignature = Utils.findRequiredViewAsType(source, R.id.img_manager_signature, "field 'imgManagerSignature'", ImageView.class);
    target.tvManagerNoSignature = Utils.findRequiredViewAsType(source, R.id.tv_manager_no_signature, "field 'tvManagerNoSignature'", TextView.class);
    target.imgSupervisorSignature = Utils.findRequiredViewAsType(source, R.id.img_supervisor_signature, "field 'imgSupervisorSignature'", ImageView.class);
    target.tvSupervisorNoSignature = Utils.findRequiredViewAsType(source, R.id.tv_supervisor_no_signature, "field 'tvSupervisorNoSignature'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llEmptyWorker = Utils.findRequiredViewAsType(source, R.id.ll_empty_worker, "field 'llEmptyWorker'", LinearLayout.class);
    target.imgManagerSignatureArrow = Utils.findRequiredViewAsType(source, R.id.img_manager_signature_arrow, "field 'imgManagerSignatureArrow'", ImageView.class);
    target.imgSupervisorSignatureArrow = Utils.findRequiredViewAsType(source, R.id.img_supervisor_signature_arrow, "field 'imgSupervisorSignatureArrow'", ImageView.class);
    target.flPaySuccess = Utils.findRequiredViewAsType(source, R.id.fl_pay_success, "field 'flPaySuccess'", FrameLayout.class);
    target.tvPayStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_status_title, "field 'tvPayStatusTitle'", TextView.class);
    target.tvEmptyTag = Utils.findRequiredViewAsType(source, R.id.tv_empty_tag, "field 'tvEmptyTag'", TextView.class);
    target.tvSupervisorChannel = Utils.findRequiredViewAsType(source, R.id.tv_supervisor_channel, "field 'tvSupervisorChannel'", TextView.class);
    target.llSupervisorChannel = Utils.findRequiredViewAsType(source, R.id.ll_supervisor_channel, "field 'llSupervisorChannel'", LinearLayout.class);
    // The string names the handler method, so an error for a missing frame can say which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.fl_manager_signature, "method 'onViewClick'");
    view2131296557 = view;
    // The debouncing listener drops repeated clicks that land before it re-enables itself on the
    // main thread, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_supervisor_signature, "method 'onViewClick'");
    view2131296601 = view;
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
    // Reads and clears the target first, so a repeated call is caught before any field is touched.
    PayrollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayrollName = null;
    target.tvPayCount = null;
    target.tvPayAmount = null;
    target.tvPaySuccessCount = null;
    target.tvPaySuccessAmount = null;
    target.imgManagerSignature = null;
    target.tvManagerNoSignature = null;
    target.imgSupervisorSignature = null;
    target.tvSupervisorNoSignature = null;
    target.recyclerView = null;
    target.llEmptyWorker = null;
    target.imgManagerSignatureArrow = null;
    target.imgSupervisorSignatureArrow = null;
    target.flPaySuccess = null;
    target.tvPayStatusTitle = null;
    target.tvEmptyTag = null;
    target.tvSupervisorChannel = null;
    target.llSupervisorChannel = null;

    // Detaching the listeners drops their captured reference to the activity.
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
  }
}
