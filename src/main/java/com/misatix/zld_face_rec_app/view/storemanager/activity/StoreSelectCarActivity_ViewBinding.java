/*
 * Connects StoreSelectCarActivity's annotated fields to the views in its layout and sends clicks
 * on three of them to onViewClick; unbind undoes both.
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

public class StoreSelectCarActivity_ViewBinding implements Unbinder {
  private StoreSelectCarActivity target;

  private View tvCommitView;
  private View searchAnchorBindingView;
  private View tvRightView;

  /**
   * Searches for the ids under the window's decor view.
   */
  @UiThread
  public StoreSelectCarActivity_ViewBinding(StoreSelectCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreSelectCarActivity_ViewBinding(final StoreSelectCarActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, so a layout change shows up when the screen opens rather than as a null field later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    // Kept so that unbind can detach the click listener.
    tvCommitView = view;
    // ButterKnife's debouncing listener ignores a click that comes too soon after another before
    // calling onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_anchor, "field 'searchAnchorView' and method 'onViewClick'");
    target.searchAnchorView = Utils.castView(view, R.id.search_anchor, "field 'searchAnchorView'", SearchAnchorView.class);
    searchAnchorBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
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
    StoreSelectCarActivity target = this.target;
    // A second call finds target already null and throws, because the first call clears it before
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields and detaches the listeners, so neither the views nor the
    // activity stay reachable through this binding.
    target.recyclerView = null;
    target.tvCommit = null;
    target.searchAnchorView = null;
    target.tvRight = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    searchAnchorBindingView.setOnClickListener(null);
    searchAnchorBindingView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
