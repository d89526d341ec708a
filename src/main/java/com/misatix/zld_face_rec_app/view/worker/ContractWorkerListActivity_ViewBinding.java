/*
 * Wires views from ContractWorkerListActivity's layout into its fields and sends clicks on three
 * views to its onViewClick, then undoes all of it in unbind. When built with only the activity,
 * the window's decor view is the root of every lookup. Each lookup is required, so a missing id or
 * a view of the wrong class fails while binding. The three clickable views are kept in private
 * fields so unbind can detach their listeners, and unbind may run only once per instance.
 */
package com.misatix.zld_face_rec_app.view.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

public class ContractWorkerListActivity_ViewBinding implements Unbinder {
  private ContractWorkerListActivity target;

  /**
   * Kept so unbind can clear the listener; the same view is also cast into target.btnConfirm.
   */
  private View btnConfirmView;

  private View btnWorkerInView;

  private View llSelectAllView;

  @UiThread
  public ContractWorkerListActivity_ViewBinding(ContractWorkerListActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractWorkerListActivity_ViewBinding(final ContractWorkerListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // string names the field in that error.
    target.searchAnchor = Utils.findRequiredViewAsType(source, R.id.search_anchor, "field 'searchAnchor'", SearchAnchorView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.ll_state = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'll_state'", LinearLayout.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_option, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llWorkerBottom = Utils.findRequiredViewAsType(source, R.id.ll_worker_bottom, "field 'llWorkerBottom'", LinearLayout.class);
    target.imgSelectAllTag = Utils.findRequiredViewAsType(source, R.id.img_select_all_tag, "field 'imgSelectAllTag'", ImageView.class);
    target.tvSelectAllTag = Utils.findRequiredViewAsType(source, R.id.tv_select_all_tag, "field 'tvSelectAllTag'", TextView.class);
    // One view serves both a field and a click handler, so it is found once and then cast, with a
    // description naming both uses.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // btn_worker_in and ll_select_all have no field on the target; the click handler is their only
    // binding, and onViewClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_worker_in, "method 'onViewClick'");
    btnWorkerInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'onViewClick'");
    llSelectAllView = view;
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
    ContractWorkerListActivity target = this.target;
    // A second call throws instead of clearing again; nulling target first is what makes this
    // check hold afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchAnchor = null;
    target.llEmptyView = null;
    target.ll_state = null;
    target.tv_state = null;
    target.emptyView = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llWorkerBottom = null;
    target.imgSelectAllTag = null;
    target.tvSelectAllTag = null;
    target.btnConfirm = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnWorkerInView.setOnClickListener(null);
    btnWorkerInView = null;
    llSelectAllView.setOnClickListener(null);
    llSelectAllView = null;
  }
}
