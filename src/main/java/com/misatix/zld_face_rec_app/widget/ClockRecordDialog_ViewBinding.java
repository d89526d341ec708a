/*
 * Wires ClockRecordDialog's annotated fields and its onClick handler to views found by id, and
 * undoes this in unbind. Each lookup fails with the given description if the view is missing. Both
 * buttons get debouncing click listeners that pass the clicked view on to the dialog's onClick.
 */
package com.misatix.zld_face_rec_app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ClockRecordDialog_ViewBinding implements Unbinder {
  private ClockRecordDialog target;

  /**
   * Kept so that unbind can remove the click listener it set on this button.
   */
  private View view2131296337;

  private View view2131296339;

  @UiThread
  public ClockRecordDialog_ViewBinding(ClockRecordDialog target) {
    // The decor view is the root of the search, so the dialog's content view has to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockRecordDialog_ViewBinding(final ClockRecordDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_dialog_cancle, "field 'btnDialogCancle' and method 'onClick'");
    target.btnDialogCancle = Utils.castView(view, R.id.btn_dialog_cancle, "field 'btnDialogCancle'", Button.class);
    view2131296337 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewDialogSplit = Utils.findRequiredView(source, R.id.view_dialog_split, "field 'viewDialogSplit'");
    view = Utils.findRequiredView(source, R.id.btn_dialog_sumbit, "field 'btnDialogSumbit' and method 'onClick'");
    target.btnDialogSumbit = Utils.castView(view, R.id.btn_dialog_sumbit, "field 'btnDialogSumbit'", Button.class);
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockRecordDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDialogCancle = null;
    target.viewDialogSplit = null;
    target.btnDialogSumbit = null;
    target.rlContent = null;

    // Removing the listeners drops their references to the dialog.
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}
