/*
 * Connects three filter views in SafeQualityInspectListFragment's layout to its onViewClick
 * method, in addition to what the base binding sets up. The constructor finds each view, keeps a
 * reference to it and attaches a debouncing listener that forwards the click. unbind detaches
 * those listeners and then calls the base unbind. It must be built on the UI thread, and each
 * binding may be unbound only once.
 */
package com.misatix.zld_face_rec_app.view.inspect.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SafeQualityInspectListFragment_ViewBinding extends BaseCheckFragment_ViewBinding {
  private SafeQualityInspectListFragment target;

  private View storeSelectDateView;
  private View storeSelectStateView;
  private View storeSelectTypeView;

  @UiThread
  public SafeQualityInspectListFragment_ViewBinding(final SafeQualityInspectListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted text names
    // the target method in that error.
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
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the fragment reference it captured, so these views stop keeping
    // the fragment reachable.
    storeSelectDateView.setOnClickListener(null);
    storeSelectDateView = null;
    storeSelectStateView.setOnClickListener(null);
    storeSelectStateView = null;
    storeSelectTypeView.setOnClickListener(null);
    storeSelectTypeView = null;

    super.unbind();
  }
}
