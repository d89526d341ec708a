/*
 * Connects BaseStoreFragment's annotated fields to the views of its inflated layout and later
 * clears them. The constructor resolves each id in the given view tree and assigns the cast view
 * to the matching field. unbind detaches them all, once only. Subclass bindings extend both steps
 * and call this unbind last.
 */
package com.misatix.zld_face_rec_app.view.storemanager.fragment;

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
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

public class BaseStoreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; its null state is how a second unbind is
   * detected.
   */
  private BaseStoreFragment target;

  @UiThread
  public BaseStoreFragment_ViewBinding(BaseStoreFragment target, View source) {
    this.target = target;

    // A required lookup: if the id is missing or the view has another type, the quoted field name
    // appears in the error, so the layout must contain all nine ids with matching types.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sotre_recycler, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.mTvSelectDate = Utils.findRequiredViewAsType(source, R.id.store_select_date, "field 'mTvSelectDate'", SelectTimeLineView.class);
    target.mTvSelectState = Utils.findRequiredViewAsType(source, R.id.store_select_state, "field 'mTvSelectState'", SelectTimeLineView.class);
    target.mTvSelectType = Utils.findRequiredViewAsType(source, R.id.store_select_type, "field 'mTvSelectType'", SelectTimeLineView.class);
    target.mSelectorLayout = Utils.findRequiredViewAsType(source, R.id.ll_store_selector_layout, "field 'mSelectorLayout'", LinearLayout.class);
    target.searchAnchorView = Utils.findRequiredViewAsType(source, R.id.search_anchor, "field 'searchAnchorView'", SearchAnchorView.class);
    target.mStoreSettingBottom = Utils.findRequiredViewAsType(source, R.id.rg_store_setting_bottom, "field 'mStoreSettingBottom'", RadioGroup.class);
    target.llContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'llContentLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseStoreFragment target = this.target;
    // A second call fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to its old view tree after the views
    // are gone.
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
