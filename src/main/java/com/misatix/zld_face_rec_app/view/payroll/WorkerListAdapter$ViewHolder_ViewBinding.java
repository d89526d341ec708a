/*
 * Finds the four views of one worker row inside the row's item view and stores them in the
 * holder's fields; unbind nulls them again and can run only once, because it clears target and a
 * second call throws.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class WorkerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkerListAdapter.ViewHolder target;

  @UiThread
  public WorkerListAdapter$ViewHolder_ViewBinding(WorkerListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The search root is this row's item view, so each id resolves within this row and never to a
    // view in another row.
    target.imgSelectTag = Utils.findRequiredViewAsType(source, R.id.img_select_tag, "field 'imgSelectTag'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNoContractTag = Utils.findRequiredViewAsType(source, R.id.tv_no_contract_tag, "field 'tvNoContractTag'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSelectTag = null;
    target.tvName = null;
    target.tvNoContractTag = null;
    target.tvDescription = null;
  }
}
