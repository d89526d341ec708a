/*
 * Connects WhiteListAddActivity to its layout. The constructor finds each of the ten bound views
 * by id, checks its type and stores it in the matching activity field, and unbind later clears
 * those fields. No click listeners are attached here, so the toolbar's back and option actions are
 * wired by the activity's own code. Binding must happen after the content view is set, and unbind
 * may be called only once.
 */
package com.misatix.zld_face_rec_app.view.whitelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.IndicatorEditText;

public class WhiteListAddActivity_ViewBinding implements Unbinder {
  private WhiteListAddActivity target;

  @UiThread
  public WhiteListAddActivity_ViewBinding(WhiteListAddActivity target) {
    // When no root is given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhiteListAddActivity_ViewBinding(WhiteListAddActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not of the expected class;
    // the quoted text names the field in that error.
    target.imgToolbarBack = Utils.findRequiredViewAsType(source, R.id.img_toolbar_back, "field 'imgToolbarBack'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarOption = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_option, "field 'tvToolbarOption'", TextView.class);
    target.etAddWhiteName = Utils.findRequiredViewAsType(source, R.id.et_add_white_name, "field 'etAddWhiteName'", EditText.class);
    target.etAddWhiteIdcard = Utils.findRequiredViewAsType(source, R.id.et_add_white_idcard, "field 'etAddWhiteIdcard'", EditText.class);
    target.etAddWhitePhone = Utils.findRequiredViewAsType(source, R.id.et_add_white_phone, "field 'etAddWhitePhone'", EditText.class);
    target.recyclerWhiteAddPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_white_add_photo, "field 'recyclerWhiteAddPhoto'", RecyclerView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", IndicatorEditText.class);
    target.tvAddWhiteName = Utils.findRequiredViewAsType(source, R.id.tv_add_white_name, "field 'tvAddWhiteName'", TextView.class);
    target.tvAddWhitePhoto = Utils.findRequiredViewAsType(source, R.id.tv_add_white_photo, "field 'tvAddWhitePhoto'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteListAddActivity target = this.target;
    // A second call throws instead of being ignored, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds references to its views after
    // unbinding.
    target.imgToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvToolbarOption = null;
    target.etAddWhiteName = null;
    target.etAddWhiteIdcard = null;
    target.etAddWhitePhone = null;
    target.recyclerWhiteAddPhoto = null;
    target.etInputContent = null;
    target.tvAddWhiteName = null;
    target.tvAddWhitePhoto = null;
  }
}
