/*
 * Connects AboutActivity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each view by id and stores the four TextViews in the activity's fields. It
 * keeps each clickable view in a field of its own and wraps the handler call in a
 * DebouncingOnClickListener. unbind undoes this, clearing the activity's fields and every
 * listener.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private AboutActivity target;

  /**
   * Each of these fields holds a clickable view so unbind can detach its listener; the three web
   * rows share one handler but each has its own field.
   */
  private View view2131296539;

  private View view2131296587;

  private View view2131296871;

  private View view2131296577;

  private View view2131296576;

  private View view2131296565;

  private View view2131296716;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no explicit root, the window's decor view is used, so lookups cover the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not a TextView; the
    // quoted text names the field in that error.
    target.tvVersionStatus = Utils.findRequiredViewAsType(source, R.id.tv_version_status, "field 'tvVersionStatus'", TextView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.tvServerTel = Utils.findRequiredViewAsType(source, R.id.tv_server_tel, "field 'tvServerTel'", TextView.class);
    target.tvPushState = Utils.findRequiredViewAsType(source, R.id.tv_push_state, "field 'tvPushState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_check_version, "method 'onCheckVersionClick'");
    view2131296539 = view;
    // The debouncing wrapper filters rapid repeat clicks before doClick forwards the call;
    // handlers that take a View receive the clicked one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckVersionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_service, "method 'onServiceClick'");
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_push, "method 'onPushClick'");
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPushClick(p0);
      }
    });
    // All three rows call onWebViewButtonClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.fl_new_function, "method 'onWebViewButtonClick'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebViewButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_protocol, "method 'onWebViewButtonClick'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebViewButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_privacy_policy, "method 'onWebViewButtonClick'");
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebViewButtonClick(p0);
      }
    });
    // onLogoClick counts quick taps itself, so its 500 ms window only sees the taps that the
    // debouncing wrapper lets through.
    view = Utils.findRequiredView(source, R.id.img_title_logo, "method 'onLogoClick'");
    view2131296716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields and detaches every listener, so no view keeps a reference to the
    // activity through its click handler.
    target.tvVersionStatus = null;
    target.tvCurrentVersion = null;
    target.tvServerTel = null;
    target.tvPushState = null;

    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
  }
}
