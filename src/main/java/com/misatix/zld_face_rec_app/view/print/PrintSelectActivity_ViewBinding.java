/*
 * Binds PrintSelectActivity's annotated view fields by looking up each id under a root view and
 * fails if one is missing or has the wrong type. It attaches a debouncing click listener to
 * tv_disconnect that calls onViewClick. unbind reverses this: it nulls the fields and detaches the
 * listener, and it may run only once.
 */
package com.misatix.zld_face_rec_app.view.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class PrintSelectActivity_ViewBinding implements Unbinder {
  private PrintSelectActivity target;

  private View view2131297401;

  @UiThread
  public PrintSelectActivity_ViewBinding(PrintSelectActivity target) {
    // The activity constructor uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintSelectActivity_ViewBinding(final PrintSelectActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_disconnect, "field 'tv_disconnect' and method 'onViewClick'");
    target.tv_disconnect = Utils.castView(view, R.id.tv_disconnect, "field 'tv_disconnect'", TextView.class);
    // The clicked view is kept so unbind can remove its listener.
    view2131297401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tv_hasconnenct = Utils.findRequiredViewAsType(source, R.id.tv_hasconnenct, "field 'tv_hasconnenct'", TextView.class);
    target.linear_hasconnect = Utils.findRequiredViewAsType(source, R.id.linear_hasconnect, "field 'linear_hasconnect'", LinearLayout.class);
    target.linear_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linear_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintSelectActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_disconnect = null;
    target.tv_hasconnenct = null;
    target.linear_hasconnect = null;
    target.linear_empty = null;

    // Removing the listener stops the view from holding a reference back to the activity through
    // onViewClick.
    view2131297401.setOnClickListener(null);
    view2131297401 = null;
  }
}
