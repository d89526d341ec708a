/*
 * Wires the activity's four view fields from its layout and sends debounced toolbar option clicks
 * to onViewClick. unbind nulls every field, detaches the click listener, and throws if called a
 * second time.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ContractFileDetailActivity_ViewBinding implements Unbinder {
  private ContractFileDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View view2131297766;

  @UiThread
  public ContractFileDetailActivity_ViewBinding(ContractFileDetailActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractFileDetailActivity_ViewBinding(final ContractFileDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type fails immediately with a message naming the field and method.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_option, "field 'tvToolbarOption' and method 'onViewClick'");
    target.tvToolbarOption = Utils.castView(view, R.id.tv_toolbar_option, "field 'tvToolbarOption'", TextView.class);
    view2131297766 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvTmpAccessoryNone = Utils.findRequiredViewAsType(source, R.id.tv_tmp_accessory_none, "field 'tvTmpAccessoryNone'", TextView.class);
    target.recyclerFileList = Utils.findRequiredViewAsType(source, R.id.recycler_file_list, "field 'recyclerFileList'", RecyclerView.class);
    target.llTmpAccessoryTag = Utils.findRequiredViewAsType(source, R.id.ll_tmp_accessory_tag, "field 'llTmpAccessoryTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractFileDetailActivity target = this.target;
    // target is cleared at the start of unbind, so a second call fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarOption = null;
    target.tvTmpAccessoryNone = null;
    target.recyclerFileList = null;
    target.llTmpAccessoryTag = null;

    view2131297766.setOnClickListener(null);
    view2131297766 = null;
  }
}
