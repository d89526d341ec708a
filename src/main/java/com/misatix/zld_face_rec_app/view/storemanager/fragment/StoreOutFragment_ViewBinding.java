/*
 * Connects a StoreOutFragment to its view. It finds the date, status and type filter tabs in the
 * source view and sends their clicks, through a debouncing listener, to onViewClick. unbind
 * removes those listeners and drops the view references, then lets the base binding release its
 * own.
 */
package com.misatix.zld_face_rec_app.view.storemanager.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreOutFragment_ViewBinding extends BaseStoreFragment_ViewBinding {
  private StoreOutFragment target;

  private View view2131297193;

  private View view2131297196;

  private View view2131297197;

  @UiThread
  public StoreOutFragment_ViewBinding(final StoreOutFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. The string names the target method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.store_select_date, "method 'onViewClick'");
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_select_state, "method 'onViewClick'");
    view2131297196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_select_type, "method 'onViewClick'");
    view2131297197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails at once instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
    view2131297197.setOnClickListener(null);
    view2131297197 = null;

    // The base binding is released last, after this class has removed its listeners.
    super.unbind();
  }
}
