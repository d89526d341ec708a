/*
 * Looks up the activity's recycler view and toolbar right-hand text view and assigns them to its
 * fields; unbind() later sets them back to null.
 */
package com.misatix.zld_face_rec_app.view.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class TeamDetailActivity_ViewBinding implements Unbinder {
  private TeamDetailActivity target;

  @UiThread
  public TeamDetailActivity_ViewBinding(TeamDetailActivity target) {
    // Views are searched for under the window's decor view, so the activity's content must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamDetailActivity_ViewBinding(TeamDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvRight = null;
  }
}
