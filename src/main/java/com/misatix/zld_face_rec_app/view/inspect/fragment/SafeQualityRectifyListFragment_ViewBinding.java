/*
 * Binds the date, state and type filter views of SafeQualityRectifyListFragment to its onViewClick
 * method, on top of the base class bindings. Each view is looked up, kept and given a debouncing
 * listener that passes the clicked view on, so the fragment can branch on its id. unbind reverses
 * this, then defers to the base unbind.
 */
package com.misatix.zld_face_rec_app.view.inspect.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SafeQualityRectifyListFragment_ViewBinding extends BaseCheckFragment_ViewBinding {
  private SafeQualityRectifyListFragment target;

  private View storeSelectDateView;
  private View storeSelectStateView;
  private View storeSelectTypeView;

  @UiThread
  public SafeQualityRectifyListFragment_ViewBinding(final SafeQualityRectifyListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails fast with an exception naming onViewClick if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.store_select_date, "method 'onViewClick'");
    storeSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_select_state, "method 'onViewClick'");
    storeSelectStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Bound even though the fragment hides this view and ignores its id in onViewClick.
    view = Utils.findRequiredView(source, R.id.store_select_type, "method 'onViewClick'");
    storeSelectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners releases the fragment they captured before the base class clears its
    // own bindings.
    storeSelectDateView.setOnClickListener(null);
    storeSelectDateView = null;
    storeSelectStateView.setOnClickListener(null);
    storeSelectStateView = null;
    storeSelectTypeView.setOnClickListener(null);
    storeSelectTypeView = null;

    super.unbind();
  }
}
