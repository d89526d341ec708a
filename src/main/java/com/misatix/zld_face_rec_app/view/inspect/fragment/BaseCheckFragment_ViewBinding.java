/*
 * Connects the nine @BindView fields of BaseCheckFragment to views looked up by id in the
 * fragment's root view, and releases them again on unbind.
 */
package com.misatix.zld_face_rec_app.view.inspect.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;
import com.misatix.zld_face_rec_app.widget.search.SearchAimAnchorView;

public class BaseCheckFragment_ViewBinding implements Unbinder {
  private BaseCheckFragment target;

  @UiThread
  public BaseCheckFragment_ViewBinding(BaseCheckFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the inflated layout or its
    // view has another type, so the layout must contain all nine ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sotre_recycler, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.mTvSelectDate = Utils.findRequiredViewAsType(source, R.id.store_select_date, "field 'mTvSelectDate'", SelectTimeLineView.class);
    target.mTvSelectState = Utils.findRequiredViewAsType(source, R.id.store_select_state, "field 'mTvSelectState'", SelectTimeLineView.class);
    target.mTvSelectType = Utils.findRequiredViewAsType(source, R.id.store_select_type, "field 'mTvSelectType'", SelectTimeLineView.class);
    target.mSelectorLayout = Utils.findRequiredViewAsType(source, R.id.ll_store_selector_layout, "field 'mSelectorLayout'", LinearLayout.class);
    target.searchAnchorView = Utils.findRequiredViewAsType(source, R.id.search_anchor, "field 'searchAnchorView'", SearchAimAnchorView.class);
    target.mStoreSettingBottom = Utils.findRequiredViewAsType(source, R.id.rg_store_setting_bottom, "field 'mStoreSettingBottom'", RadioGroup.class);
    target.llContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'llContentLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be nulled before the views are cleared; a second
    // call finds it null and throws.
    BaseCheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the references to the view tree, so the fragment must not touch
    // these views after unbind.
    target.recyclerView = null;
    target.mTvSelectDate = null;
    target.mTvSelectState = null;
    target.mTvSelectType = null;
    target.mSelectorLayout = null;
    target.searchAnchorView = null;
    target.mStoreSettingBottom = null;
    target.llContentLayout = null;
    target.emptyView = null;
  }
}
