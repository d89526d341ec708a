/*
 * Binds AttendaceCardAddActivity's five view fields by id and attaches a debounced click listener
 * on the worker row that forwards to onViewClicked. The one-argument constructor searches the
 * window's decor view. unbind clears the fields and the listener, and may be called only once.
 */
package com.misatix.zld_face_rec_app.view.cardandhelmet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class AttendaceCardAddActivity_ViewBinding implements Unbinder {
  private AttendaceCardAddActivity target;

  /**
   * Kept so unbind can detach the row's click listener.
   */
  private View helmetAddUserView;

  @UiThread
  public AttendaceCardAddActivity_ViewBinding(AttendaceCardAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendaceCardAddActivity_ViewBinding(final AttendaceCardAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.etHelmetAddNo = Utils.findRequiredViewAsType(source, R.id.et_helmet_add_no, "field 'etHelmetAddNo'", EditText.class);
    target.tvHelmetAddUser = Utils.findRequiredViewAsType(source, R.id.tv_helmet_add_user, "field 'tvHelmetAddUser'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
    // The row is looked up untyped first because it also serves as the click source for
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_helmet_add_user, "field 'llHelmetAddUser' and method 'onViewClicked'");
    target.llHelmetAddUser = Utils.castView(view, R.id.ll_helmet_add_user, "field 'llHelmetAddUser'", LinearLayout.class);
    helmetAddUserView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivHelmetAddUser = Utils.findRequiredViewAsType(source, R.id.iv_helmet_add_user, "field 'ivHelmetAddUser'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendaceCardAddActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHelmetAddNo = null;
    target.tvHelmetAddUser = null;
    target.tvRight = null;
    target.llHelmetAddUser = null;
    target.ivHelmetAddUser = null;

    // Detaching the listener stops it from holding the activity after unbinding.
    helmetAddUserView.setOnClickListener(null);
    helmetAddUserView = null;
  }
}
