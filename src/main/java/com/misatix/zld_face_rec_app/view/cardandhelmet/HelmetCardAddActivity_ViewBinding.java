/*
 * Connects HelmetCardAddActivity's fields to its layout views by id. The constructors look up each
 * required view in the given source, the window's decor view by default, and cast it to the
 * field's type. The user row also gets a debouncing click listener that forwards to onViewClicked.
 * unbind clears every field and the listener.
 */
package com.misatix.zld_face_rec_app.view.cardandhelmet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class HelmetCardAddActivity_ViewBinding implements Unbinder {
  private HelmetCardAddActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View llHelmetAddUserView;

  @UiThread
  public HelmetCardAddActivity_ViewBinding(HelmetCardAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelmetCardAddActivity_ViewBinding(final HelmetCardAddActivity target, View source) {
    this.target = target;

    View view;
    target.etHelmetAddNo = Utils.findRequiredViewAsType(source, R.id.et_helmet_add_no, "field 'etHelmetAddNo'", EditText.class);
    target.tvHelmetAddUser = Utils.findRequiredViewAsType(source, R.id.tv_helmet_add_user, "field 'tvHelmetAddUser'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_helmet_add_user, "field 'llHelmetAddUser' and method 'onViewClicked'");
    // The same view is looked up once and then cast, because it serves both as a field and as a
    // click source.
    target.llHelmetAddUser = Utils.castView(view, R.id.ll_helmet_add_user, "field 'llHelmetAddUser'", LinearLayout.class);
    llHelmetAddUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHelmetAddUser = Utils.findRequiredViewAsType(source, R.id.iv_helmet_add_user, "field 'ivHelmetAddUser'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelmetCardAddActivity target = this.target;
    // A second unbind call fails here, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHelmetAddNo = null;
    target.tvHelmetAddUser = null;
    target.tvRight = null;
    target.llHelmetAddUser = null;
    target.ivHelmetAddUser = null;

    llHelmetAddUserView.setOnClickListener(null);
    llHelmetAddUserView = null;
  }
}
