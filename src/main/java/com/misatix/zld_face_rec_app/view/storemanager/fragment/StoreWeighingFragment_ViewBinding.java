/*
 * Butter Knife binding for the weighing fragment. The constructor finds four required views in
 * source. search_anchor is sent to onSearchClick. The date, state and type selectors are sent to
 * onViewClick, each receiving the clicked view. Every listener is debounced. unbind detaches the
 * four listeners and nulls each field, then lets the base binding release its views.
 */
package com.misatix.zld_face_rec_app.view.storemanager.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreWeighingFragment_ViewBinding extends BaseStoreFragment_ViewBinding {
  private StoreWeighingFragment target;

  private View searchAnchor;

  private View storeSelectDate;

  private View storeSelectState;

  private View storeSelectType;

  @UiThread
  public StoreWeighingFragment_ViewBinding(final StoreWeighingFragment target, View source) {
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
    // The three selector views share one handler, and the clicked view is passed on so onViewClick
    // can branch on its id.
    view = Utils.findRequiredView(source, R.id.store_select_date, "method 'onViewClick'");
    storeSelectDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_select_state, "method 'onViewClick'");
    storeSelectState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_select_type, "method 'onViewClick'");
    storeSelectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    searchAnchor.setOnClickListener(null);
    searchAnchor = null;
    storeSelectDate.setOnClickListener(null);
    storeSelectDate = null;
    storeSelectState.setOnClickListener(null);
    storeSelectState = null;
    storeSelectType.setOnClickListener(null);
    storeSelectType = null;

    // The base binding is released last, after this class has removed its own listeners.
    super.unbind();
  }
}
