/*
 * Binds MineCompanyActivity's recycler view and join-company button by looking up their ids under
 * a root view, and fails if either is missing or has another type. The one-argument constructor
 * uses the window's decor view as the root, and unbind clears both fields.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class MineCompanyActivity_ViewBinding implements Unbinder {
  private MineCompanyActivity target;

  @UiThread
  public MineCompanyActivity_ViewBinding(MineCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCompanyActivity_ViewBinding(MineCompanyActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source,
        R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mBtnJoinCompany = Utils.findRequiredViewAsType(source,
        R.id.btn_join_company, "field 'mBtnJoinCompany'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCompanyActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mBtnJoinCompany = null;
  }
}
