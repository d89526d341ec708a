/*
 * Connects a QRLoginFragment to its layout. The constructor finds the confirm button, the exit
 * button and the close view in the source view, stores the two buttons in the fragment's fields,
 * and attaches click listeners that call onConfirmClick or onExitClick. It keeps its own
 * references to all three views so that unbind can later detach the listeners and clear the
 * fragment's fields. unbind may run only once, because a second call finds target null and throws.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class QRLoginFragment_ViewBinding implements Unbinder {
  private QRLoginFragment target;

  private View view2131296335;

  private View view2131296342;

  private View view2131297334;

  @UiThread
  public QRLoginFragment_ViewBinding(final QRLoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296335 = view;
    // DebouncingOnClickListener ignores further clicks for a short time after handling one, so a
    // quick double tap reaches the fragment's handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onExitClick'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExitClick();
      }
    });
    // The close view has no fragment field and is bound only for its click, and it shares the exit
    // handler, so tapping it does the same as the exit button.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onExitClick'");
    view2131297334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a repeated unbind call fail on the check
    // above instead of clearing the fields again.
    this.target = null;

    target.btnConfirm = null;
    target.btnExit = null;

    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131297334.setOnClickListener(null);
    view2131297334 = null;
  }
}
