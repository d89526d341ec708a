/*
 * Connects AccountManagerActivity to its layout. It finds the account text view and the three
 * clickable rows, assigns the text view to the activity, and routes each row's clicks to
 * onViewClick. unbind reverses this so the views no longer reach the activity.
 */
package com.misatix.zld_face_rec_app.view.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  private AccountManagerActivity target;

  private View flResetPasswordView;

  private View flResetPhoneView;

  private View tvExitLoginView;

  @UiThread
  public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, naming the field
    // or method in the message.
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_reset_password, "method 'onViewClick'");
    flResetPasswordView = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a fast
    // double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_reset_phone, "method 'onViewClick'");
    flResetPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "method 'onViewClick'");
    tvExitLoginView = view;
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
    AccountManagerActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;

    // Removing the listeners stops the views from holding callbacks that point at the activity.
    flResetPasswordView.setOnClickListener(null);
    flResetPasswordView = null;
    flResetPhoneView.setOnClickListener(null);
    flResetPhoneView = null;
    tvExitLoginView.setOnClickListener(null);
    tvExitLoginView = null;
  }
}
