/*
 * Connects a StoreSettingFragment to its view. It assigns the supplier and car radio buttons into
 * the fragment's fields and sends search bar clicks, through a debouncing listener, to
 * onSearchClick. unbind clears those fields and the listener before the base binding releases its
 * own.
 */
package com.misatix.zld_face_rec_app.view.storemanager.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreSettingFragment_ViewBinding extends BaseStoreFragment_ViewBinding {
  private StoreSettingFragment target;

  private View view2131297125;

  @UiThread
  public StoreSettingFragment_ViewBinding(final StoreSettingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a RadioButton.
    target.rbStoreShop = Utils.findRequiredViewAsType(source, R.id.rb_store_shop, "field 'rbStoreShop'", RadioButton.class);
    target.rbStoreCar = Utils.findRequiredViewAsType(source, R.id.rb_store_car, "field 'rbStoreCar'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.search_anchor, "method 'onSearchClick'");
    view2131297125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is kept in a local variable so its fields can still be cleared after this.target
    // is set to null.
    StoreSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbStoreShop = null;
    target.rbStoreCar = null;

    view2131297125.setOnClickListener(null);
    view2131297125 = null;

    super.unbind();
  }
}
