/*
 * Connects CreatePayrollActivity to its layout. It fills the three view fields from the activity's
 * window or a given root and routes clicks on the month row to onMonthViewClick. On unbind it
 * clears the fields and removes that listener.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class CreatePayrollActivity_ViewBinding implements Unbinder {
  private CreatePayrollActivity target;

  private View flMonthView;

  @UiThread
  public CreatePayrollActivity_ViewBinding(CreatePayrollActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePayrollActivity_ViewBinding(CreatePayrollActivity target, View source) {
    this.target = target;

    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.etPayrollName = Utils.findRequiredViewAsType(source, R.id.et_payroll_name, "field 'etPayrollName'", EditText.class);
    flMonthView = Utils.findRequiredView(source, R.id.fl_month, "method 'onMonthViewClick'");
    // DebouncingOnClickListener drops a quick repeat click, so a double tap opens the picker once.
    flMonthView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMonthViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePayrollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProjectName = null;
    target.tvMonth = null;
    target.etPayrollName = null;

    // Removing the listener also drops its reference to the activity.
    flMonthView.setOnClickListener(null);
    flMonthView = null;
  }
}
