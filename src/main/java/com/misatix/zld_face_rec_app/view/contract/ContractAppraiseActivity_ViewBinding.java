/*
 * Wires the appraisal screen's views into fields of a ContractAppraiseActivity and routes taps on
 * the toolbar option view to its onCommitClick. The constructor looks up eight views by id in the
 * given root, writes them straight into the activity's fields and attaches one debounced click
 * listener. unbind later nulls those fields and detaches the listener. Binding must happen after
 * the layout is inflated, and unbind may run only once.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.PowerfulRatingBar;

public class ContractAppraiseActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind and null afterwards, which is how unbind detects a
   * second call.
   */
  private ContractAppraiseActivity target;

  /**
   * Kept only so unbind can detach the click listener attached in the constructor.
   */
  private View view2131297766;

  @UiThread
  public ContractAppraiseActivity_ViewBinding(ContractAppraiseActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractAppraiseActivity_ViewBinding(final ContractAppraiseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field description in its message, if the id is
    // absent from source or the view is not of the given class.
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.prbSkill = Utils.findRequiredViewAsType(source, R.id.prb_skill, "field 'prbSkill'", PowerfulRatingBar.class);
    target.tvSkillScore = Utils.findRequiredViewAsType(source, R.id.tv_skill_score, "field 'tvSkillScore'", TextView.class);
    target.prbWork = Utils.findRequiredViewAsType(source, R.id.prb_work, "field 'prbWork'", PowerfulRatingBar.class);
    target.tvWorkScore = Utils.findRequiredViewAsType(source, R.id.tv_work_score, "field 'tvWorkScore'", TextView.class);
    target.prbTeam = Utils.findRequiredViewAsType(source, R.id.prb_team, "field 'prbTeam'", PowerfulRatingBar.class);
    target.tvTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_team_score, "field 'tvTeamScore'", TextView.class);
    target.etEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'etEvaluate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_option, "method 'onCommitClick'");
    view2131297766 = view;
    // Debounced, so extra clicks arriving before the main thread resets the gate are dropped and a
    // fast double tap commits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractAppraiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call stops at the exception above.
    this.target = null;

    target.tvTotalScore = null;
    target.prbSkill = null;
    target.tvSkillScore = null;
    target.prbWork = null;
    target.tvWorkScore = null;
    target.prbTeam = null;
    target.tvTeamScore = null;
    target.etEvaluate = null;

    // The listener captures target, so detaching it stops the view from keeping the activity
    // reachable.
    view2131297766.setOnClickListener(null);
    view2131297766 = null;
  }
}
