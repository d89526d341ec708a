/*
 * Binds the four views that ReactityMentActivity marks with @BindView and routes clicks on the
 * toolbar's right button to onCommitClick. unbind undoes both.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ReactityMentActivity_ViewBinding implements Unbinder {
  private ReactityMentActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields are cleared.
   */
  private View tvRightView;

  @UiThread
  public ReactityMentActivity_ViewBinding(ReactityMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReactityMentActivity_ViewBinding(final ReactityMentActivity target, View source) {
    this.target = target;

    target.imgToolbarBack = Utils.findRequiredViewAsType(source, R.id.img_toolbar_back, "field 'imgToolbarBack'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    View view;
    // One lookup serves both the tvRight field and the click handler, so castView only checks the
    // view's type instead of searching again.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvRight' and method 'onCommitClick'");
    target.tvRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so rapid
    // taps do not call onCommitClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReactityMentActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgToolbarBack = null;
    target.tvToolbarTitle = null;
    target.etInputContent = null;
    target.tvRight = null;

    // Removing the listener drops the view's reference to the activity held through the anonymous
    // listener.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
