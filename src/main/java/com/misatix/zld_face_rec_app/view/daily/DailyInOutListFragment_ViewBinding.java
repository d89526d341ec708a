/*
 * Looks up recycler_view and empty_view in the given root view, stores them in the fragment's
 * recyclerView and emptyView fields, and nulls both on unbind. unbind works once only; a second
 * call throws because the stored target is already cleared.
 */
package com.misatix.zld_face_rec_app.view.daily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;

public class DailyInOutListFragment_ViewBinding implements Unbinder {
  private DailyInOutListFragment target;

  @UiThread
  public DailyInOutListFragment_ViewBinding(DailyInOutListFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field when the id is absent or the view found is of another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyInOutListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
