/*
 * Connects StoreSelectGoodsActivity's annotated fields to its layout's views and sends clicks on
 * the search anchor and toolbar button to onViewClick; unbind undoes both.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

public class StoreSelectGoodsActivity_ViewBinding implements Unbinder {
  private StoreSelectGoodsActivity target;

  private View searchAnchorBindingView;
  private View tvRightView;

  /**
   * Searches for the ids under the window's decor view.
   */
  @UiThread
  public StoreSelectGoodsActivity_ViewBinding(StoreSelectGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreSelectGoodsActivity_ViewBinding(final StoreSelectGoodsActivity target, View source) {
    this.target = target;

    View view;
    // A lookup throws if a required id is missing or its view has the wrong type; the debouncing
    // listener ignores a click that comes too soon after another.
    view = Utils.findRequiredView(source, R.id.search_anchor, "field 'searchAnchorView' and method 'onViewClick'");
    target.searchAnchorView = Utils.castView(view, R.id.search_anchor, "field 'searchAnchorView'", SearchAnchorView.class);
    searchAnchorBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The recycler view is bound as a field only and gets no click listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.goods_recycler, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvRight' and method 'onViewClick'");
    target.tvRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreSelectGoodsActivity target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners leaves neither the activity nor the views reachable
    // through this binding.
    target.searchAnchorView = null;
    target.recyclerView = null;
    target.tvRight = null;

    searchAnchorBindingView.setOnClickListener(null);
    searchAnchorBindingView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
