/*
 * Fills the team-name and divider fields of a TeamListAdapter row holder from the row's view and
 * sets them to null in unbind(), which may be called only once. Each required lookup throws when
 * its id is absent.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class TeamListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeamListAdapter.ViewHolder target;

  @UiThread
  public TeamListAdapter$ViewHolder_ViewBinding(TeamListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeamName = null;
    target.viewDivider = null;
  }
}
