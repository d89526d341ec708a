/*
 * Connects EmployeeDetailActivity's annotated fields to views found by id in a root view, and
 * sends clicks on the user icon and the icon frame to onViewClick. The one-argument constructor
 * searches the activity window's decor view. The two clickable views are kept in fields so that
 * unbind can remove their listeners and clear every bound field.
 */
package com.misatix.zld_face_rec_app.view.employee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class EmployeeDetailActivity_ViewBinding implements Unbinder {
  private EmployeeDetailActivity target;

  private View imgUserIconView;

  private View flIconView;

  @UiThread
  public EmployeeDetailActivity_ViewBinding(EmployeeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeDetailActivity_ViewBinding(EmployeeDetailActivity target, View source) {
    this.target = target;

    // A required view that is missing, or of the wrong type, makes the lookup throw, and the
    // description string names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_user_icon, "field 'imgUserIcon' and method 'onViewClick'");
    target.imgUserIcon = Utils.castView(view, R.id.img_user_icon, "field 'imgUserIcon'", ImageView.class);
    imgUserIconView = view;
    // The debouncing listener drops a click that comes right after another debounced click, so
    // fast repeated taps trigger onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_icon, "field 'flIcon' and method 'onViewClick'");
    target.flIcon = Utils.castView(view, R.id.fl_icon, "field 'flIcon'", FrameLayout.class);
    flIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvFaceOptionTag = Utils.findRequiredViewAsType(source, R.id.tv_face_option_tag, "field 'tvFaceOptionTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvRole = null;
    target.imgUserIcon = null;
    target.flIcon = null;
    target.tvFaceOptionTag = null;

    // Listeners are removed so the views no longer call into the activity.
    imgUserIconView.setOnClickListener(null);
    imgUserIconView = null;
    flIconView.setOnClickListener(null);
    flIconView = null;
  }
}
