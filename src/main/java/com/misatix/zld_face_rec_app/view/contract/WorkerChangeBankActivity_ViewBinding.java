/*
 * Connects the bank-change screen's layout to its activity. The constructor looks up the
 * bank-number input and the bank-name label and stores them in the activity's fields. It also
 * attaches click listeners to the bank icon and the bank-name frame, and both listeners call the
 * activity's single onClick. unbind undoes all of this and may run only once.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class WorkerChangeBankActivity_ViewBinding implements Unbinder {
  private WorkerChangeBankActivity target;

  private View view2131296658;

  private View view2131296531;

  @UiThread
  public WorkerChangeBankActivity_ViewBinding(WorkerChangeBankActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerChangeBankActivity_ViewBinding(final WorkerChangeBankActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception thrown when the id is absent or the view has
    // a different type.
    target.etBankNo = Utils.findRequiredViewAsType(source, R.id.et_bank_no, "field 'etBankNo'", AutoCompleteTextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_bank_icon, "method 'onClick'");
    // The view is kept so that unbind can detach its listener later.
    view2131296658 = view;
    // A debouncing listener ignores a click that arrives right after the previous one, so a double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both views share one handler, so onClick has to tell them apart by the id of p0.
    view = Utils.findRequiredView(source, R.id.fl_bank_name, "method 'onClick'");
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerChangeBankActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBankNo = null;
    target.tvBankName = null;

    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
  }
}
