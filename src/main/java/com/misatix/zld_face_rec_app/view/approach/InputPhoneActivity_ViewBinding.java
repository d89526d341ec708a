/*
 * Binds InputPhoneActivity's two EditText fields and its next button from the layout, and sends
 * debounced clicks on the button to next. Only the button gets a listener, so it is the only view
 * kept here. unbind clears the three target fields, detaches that listener, and throws if called a
 * second time.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class InputPhoneActivity_ViewBinding implements Unbinder {
  private InputPhoneActivity target;

  private View view2131296348;

  @UiThread
  public InputPhoneActivity_ViewBinding(InputPhoneActivity target) {
    // Searches from the decor view, which covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPhoneActivity_ViewBinding(final InputPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAgain = Utils.findRequiredViewAsType(source, R.id.et_again, "field 'etAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etAgain = null;
    target.btnNext = null;

    // Removing the listener releases the anonymous class that holds the activity.
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
