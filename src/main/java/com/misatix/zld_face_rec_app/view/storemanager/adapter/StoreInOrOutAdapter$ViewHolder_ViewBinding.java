/*
 * Connects each field of StoreInOrOutAdapter.ViewHolder to its TextView in an inflated row, and
 * later releases them. The constructor looks up eleven views by id and writes them straight into
 * the holder's package-visible fields, so it has to run before the adapter sets any text. unbind
 * nulls the same fields again. ButterKnife.bind in the holder's constructor finds this class by
 * its name, so renaming this class or the holder breaks the link.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreInOrOutAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private StoreInOrOutAdapter.ViewHolder target;

  @UiThread
  public StoreInOrOutAdapter$ViewHolder_ViewBinding(StoreInOrOutAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at holder creation if the id is missing from the row layout or the view
    // is not a TextView, and the message names the quoted field, so a broken layout edit fails
    // here rather than as a null later.
    target.tvTitleCode = Utils.findRequiredViewAsType(source, R.id.tv_store_title_code, "field 'tvTitleCode'", TextView.class);
    target.tvContentCode = Utils.findRequiredViewAsType(source, R.id.tv_store_content_code, "field 'tvContentCode'", TextView.class);
    target.tvContentState = Utils.findRequiredViewAsType(source, R.id.tv_store_state, "field 'tvContentState'", TextView.class);
    target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_store_type, "field 'tvTitleType'", TextView.class);
    target.tvContentType = Utils.findRequiredViewAsType(source, R.id.tv_store_content_type, "field 'tvContentType'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_store_title_name, "field 'tvTitleName'", TextView.class);
    target.tvContentName = Utils.findRequiredViewAsType(source, R.id.tv_store_content_name, "field 'tvContentName'", TextView.class);
    target.tvTitleMoney = Utils.findRequiredViewAsType(source, R.id.tv_store_title_money, "field 'tvTitleMoney'", TextView.class);
    target.tvContentMoney = Utils.findRequiredViewAsType(source, R.id.tv_store_content_money, "field 'tvContentMoney'", TextView.class);
    target.tvStoreDate = Utils.findRequiredViewAsType(source, R.id.tv_store_date, "field 'tvStoreDate'", TextView.class);
    target.tvStoreRecorder = Utils.findRequiredViewAsType(source, R.id.tv_store_recorder, "field 'tvStoreRecorder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreInOrOutAdapter.ViewHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws here instead of
    // quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCode = null;
    target.tvContentCode = null;
    target.tvContentState = null;
    target.tvTitleType = null;
    target.tvContentType = null;
    target.tvTitleName = null;
    target.tvContentName = null;
    target.tvTitleMoney = null;
    target.tvContentMoney = null;
    target.tvStoreDate = null;
    target.tvStoreRecorder = null;
  }
}
