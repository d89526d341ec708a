/*
 * Butter Knife binding for the stock fragment: the constructor finds the required search_anchor
 * view in source and sends its debounced clicks to onSearchClick. unbind removes that listener and
 * drops both references before the base binding releases its own views.
 */
package com.misatix.zld_face_rec_app.view.storemanager.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreStockFragment_ViewBinding extends BaseStoreFragment_ViewBinding {
  private StoreStockFragment target;

  private View searchAnchor;

  @UiThread
  public StoreStockFragment_ViewBinding(final StoreStockFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_anchor, "method 'onSearchClick'");
    searchAnchor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    searchAnchor.setOnClickListener(null);
    searchAnchor = null;

    super.unbind();
  }
}
