/*
 * Connects ApproveListBaseActivity's annotated view fields and click handler to views in its
 * layout, in the binding form that ButterKnife.bind(this) in initView uses. The constructor looks
 * up each required view, failing if one is missing or of the wrong type. It then routes clicks on
 * the select-all row and the confirm and reject buttons to onViewClick. unbind reverses this: it
 * nulls the fields, detaches the listeners and may be called only once.
 */
package com.misatix.zld_face_rec_app.view.approve.process;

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

public class ApproveListBaseActivity_ViewBinding implements Unbinder {
  private ApproveListBaseActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View viewLlSelectAll;

  private View viewBtnConfirm;

  private View viewBtnReject;

  @UiThread
  public ApproveListBaseActivity_ViewBinding(ApproveListBaseActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproveListBaseActivity_ViewBinding(ApproveListBaseActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imgSelectAllTag = Utils.findRequiredViewAsType(source, R.id.img_select_all_tag, "field 'imgSelectAllTag'", ImageView.class);
    target.tvSelectAllTag = Utils.findRequiredViewAsType(source, R.id.tv_select_all_tag, "field 'tvSelectAllTag'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.llApproveBottom = Utils.findRequiredViewAsType(source, R.id.ll_approve_bottom, "field 'llApproveBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'onViewClick'");
    viewLlSelectAll = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeated taps before calling
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reject, "method 'onViewClick'");
    viewBtnReject = view;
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
    ApproveListBaseActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.imgSelectAllTag = null;
    target.tvSelectAllTag = null;
    target.tvToolbarRight = null;
    target.llApproveBottom = null;

    // Removing the listeners means these views no longer hold references back to the activity.
    viewLlSelectAll.setOnClickListener(null);
    viewLlSelectAll = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnReject.setOnClickListener(null);
    viewBtnReject = null;
  }
}
