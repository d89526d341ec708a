/*
 * Binds the five text inputs of the work-piece form to the activity's fields by view id and clears
 * them on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. A missing or wrongly typed view makes the lookup throw
 * during construction.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class AddPieceActivity_ViewBinding implements Unbinder {
  private AddPieceActivity target;

  @UiThread
  public AddPieceActivity_ViewBinding(AddPieceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPieceActivity_ViewBinding(AddPieceActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPieceActivity target = this.target;
    // Unbind works only once: the target is cleared first, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etAddress = null;
    target.etNum = null;
    target.etPrice = null;
    target.etUnit = null;
  }
}
