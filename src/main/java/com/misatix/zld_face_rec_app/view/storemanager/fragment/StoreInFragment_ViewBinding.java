/*
 * Wires the three selector views of StoreInFragment to its onViewClick handler, on top of the base
 * bindings made by the superclass constructor. The views it finds are kept so that unbind can
 * remove their listeners before the base class clears the shared fields.
 */
package com.misatix.zld_face_rec_app.view.storemanager.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreInFragment_ViewBinding extends BaseStoreFragment_ViewBinding {
  private StoreInFragment target;

  private View view2131297193;

  private View view2131297196;

  private View view2131297197;

  @UiThread
  public StoreInFragment_ViewBinding(StoreInFragment target, View source) {
    // The base fields are bound first, so the fragment's list and labels exist before any click
    // can arrive.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.store_select_date, "method 'onViewClick'");
    view2131297193 = view;
    // Butter Knife's debouncing listener passes on one click and ignores further ones until it
    // re-enables itself on the main thread.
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
    // Checks its own target field, so a second unbind fails here before the base class is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
    view2131297197.setOnClickListener(null);
    view2131297197 = null;

    // Called last, as the CallSuper marking on the base method requires.
    super.unbind();
  }
}
