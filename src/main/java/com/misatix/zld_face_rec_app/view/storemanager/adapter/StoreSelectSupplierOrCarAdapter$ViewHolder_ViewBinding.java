/*
 * Connects the five view fields of StoreSelectSupplierOrCarAdapter.ViewHolder to the views of an
 * inflated row, and nulls them on unbind. ButterKnife.bind in the holder's constructor finds this
 * class by name and runs the constructor before the adapter binds any data.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreSelectSupplierOrCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreSelectSupplierOrCarAdapter.ViewHolder target;

  @UiThread
  public StoreSelectSupplierOrCarAdapter$ViewHolder_ViewBinding(
      StoreSelectSupplierOrCarAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at holder creation, and the message names
    // the field.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvSupplierName = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tvSupplierName'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.tvTitleContactName = Utils.findRequiredViewAsType(source, R.id.tv_title_contact_name, "field 'tvTitleContactName'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreSelectSupplierOrCarAdapter.ViewHolder target = this.target;
    // target is nulled first, so a second unbind throws here. The field nulling that follows drops
    // the holder's view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.tvSupplierName = null;
    target.tvContactName = null;
    target.tvTitleContactName = null;
    target.tvContactPhone = null;
  }
}
