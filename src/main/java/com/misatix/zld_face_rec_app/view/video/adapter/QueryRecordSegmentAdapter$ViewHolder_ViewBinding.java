/*
 * Connects a QueryRecordSegmentAdapter.ViewHolder to its row view: the constructor finds the
 * required tv_info TextView and stores it in tvNodeName, and unbind clears that field so the
 * holder no longer holds the view.
 */
package com.misatix.zld_face_rec_app.view.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class QueryRecordSegmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueryRecordSegmentAdapter.ViewHolder target;

  @UiThread
  public QueryRecordSegmentAdapter$ViewHolder_ViewBinding(QueryRecordSegmentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvNodeName = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvNodeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryRecordSegmentAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNodeName = null;
  }
}
