/*
 * Connects a RectifyResultAdapter.ViewHolder to the views of its inflated row by finding each
 * field's id in the source view and casting the view to the field's type. All lookups happen in
 * the constructor. A row layout that lacks one of these ids, or holds a view of another type under
 * it, therefore fails when the holder is created rather than later during binding. unbind reverses
 * this by setting every field to null and dropping the target, and a second call throws
 * IllegalStateException. The ids and field names here must match the @BindView fields in
 * RectifyResultAdapter.ViewHolder.
 */
package com.misatix.zld_face_rec_app.view.inspect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class RectifyResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RectifyResultAdapter.ViewHolder target;

  @UiThread
  public RectifyResultAdapter$ViewHolder_ViewBinding(RectifyResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_rectify_require = Utils.findRequiredViewAsType(source, R.id.tv_rectify_require, "field 'tv_rectify_require'", TextView.class);
    target.tv_rectify_result = Utils.findRequiredViewAsType(source, R.id.tv_rectify_result, "field 'tv_rectify_result'", TextView.class);
    target.linear_first = Utils.findRequiredViewAsType(source, R.id.linear_first, "field 'linear_first'", LinearLayout.class);
    target.linear_second = Utils.findRequiredViewAsType(source, R.id.linear_second, "field 'linear_second'", LinearLayout.class);
    target.linear_one = Utils.findRequiredViewAsType(source, R.id.linear_one, "field 'linear_one'", LinearLayout.class);
    target.linear_two = Utils.findRequiredViewAsType(source, R.id.linear_two, "field 'linear_two'", LinearLayout.class);
    target.linear_three = Utils.findRequiredViewAsType(source, R.id.linear_three, "field 'linear_three'", LinearLayout.class);
    target.linear_four = Utils.findRequiredViewAsType(source, R.id.linear_four, "field 'linear_four'", LinearLayout.class);
    target.linear_five = Utils.findRequiredViewAsType(source, R.id.linear_five, "field 'linear_five'", LinearLayout.class);
    target.linear_six = Utils.findRequiredViewAsType(source, R.id.linear_six, "field 'linear_six'", LinearLayout.class);
    target.linear_require = Utils.findRequiredViewAsType(source, R.id.linear_require, "field 'linear_require'", LinearLayout.class);
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    target.iv_four = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'iv_four'", ImageView.class);
    target.iv_five = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'iv_five'", ImageView.class);
    target.iv_six = Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'iv_six'", ImageView.class);
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
    target.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", TextView.class);
    // linear_result is bound as a TextView despite its name, so the layout element with this id
    // must be a TextView.
    target.linear_result = Utils.findRequiredViewAsType(source, R.id.linear_result, "field 'linear_result'", TextView.class);
    // view1 is looked up with no cast, so a view of any type is accepted for it.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RectifyResultAdapter.ViewHolder target = this.target;
    // A null target means the binding was already released, and throwing makes a repeated unbind
    // show up instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields is what makes any later unbind hit the check
    // above.
    this.target = null;

    target.tv_rectify_require = null;
    target.tv_rectify_result = null;
    target.linear_first = null;
    target.linear_second = null;
    target.linear_one = null;
    target.linear_two = null;
    target.linear_three = null;
    target.linear_four = null;
    target.linear_five = null;
    target.linear_six = null;
    target.linear_require = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
    target.iv_four = null;
    target.iv_five = null;
    target.iv_six = null;
    target.tv_update = null;
    target.tv_null = null;
    target.linear_result = null;
    target.view1 = null;
  }
}
