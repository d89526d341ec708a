/*
 * Connects a SelectWorkerActivity to its layout views and click handlers, and undoes that on
 * unbind. The constructor looks up each required view by id, casts it into the matching activity
 * field, and gives the search anchor, select-all row and confirm button a debouncing listener that
 * calls onViewClick. It keeps those three views so unbind can remove their listeners after nulling
 * the fields, and unbind may run only once.
 */
package com.misatix.zld_face_rec_app.view.approve.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

public class SelectWorkerActivity_ViewBinding implements Unbinder {
  private SelectWorkerActivity target;

  /**
   * These views hold click listeners and are kept only so unbind can detach them.
   */
  private View view2131297125;

  private View view2131296886;

  private View view2131296335;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  @UiThread
  public SelectWorkerActivity_ViewBinding(SelectWorkerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectWorkerActivity_ViewBinding(final SelectWorkerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or the view has the wrong type, and the
    // field name is given in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imgSelectAllTag = Utils.findRequiredViewAsType(source, R.id.img_select_all_tag, "field 'imgSelectAllTag'", ImageView.class);
    target.tvSelectAllTag = Utils.findRequiredViewAsType(source, R.id.tv_select_all_tag, "field 'tvSelectAllTag'", TextView.class);
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
    // The search anchor is both a field and a click target, so it is found once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.search_anchor, "field 'searchAnchor' and method 'onViewClick'");
    target.searchAnchor = Utils.castView(view, R.id.search_anchor, "field 'searchAnchor'", SearchAnchorView.class);
    view2131297125 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llSelectCount = Utils.findRequiredViewAsType(source, R.id.ll_select_count, "field 'llSelectCount'", LinearLayout.class);
    target.tv_worker_title = Utils.findRequiredViewAsType(source, R.id.tv_worker_title, "field 'tv_worker_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'onViewClick'");
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
    view2131296335 = view;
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
    SelectWorkerActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.imgSelectAllTag = null;
    target.tvSelectAllTag = null;
    target.tvSelectedCount = null;
    target.searchAnchor = null;
    target.llSelectCount = null;
    target.tv_worker_title = null;

    // Detaching the listeners stops the views from referring back to the activity.
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
