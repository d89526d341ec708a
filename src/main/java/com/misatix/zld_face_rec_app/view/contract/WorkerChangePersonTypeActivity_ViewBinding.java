/*
 * Connects the person-type screen's layout to its activity. The constructor stores the team,
 * work-type and person-type labels in the activity's fields. It wires the team, person-type and
 * work-type rows to their own click handlers, each through a debouncing listener that ignores a
 * click arriving right after the previous one. unbind clears the fields, detaches the three
 * listeners and drops the references, and it may run only once.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class WorkerChangePersonTypeActivity_ViewBinding implements Unbinder {
  private WorkerChangePersonTypeActivity target;

  private View view2131296905;

  private View view2131296867;

  private View view2131296917;

  @UiThread
  public WorkerChangePersonTypeActivity_ViewBinding(WorkerChangePersonTypeActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerChangePersonTypeActivity_ViewBinding(final WorkerChangePersonTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws, with the quoted description in its message, when the id is absent or the
    // view has a different type.
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    target.tvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tvWorkType'", TextView.class);
    target.tvPersonType = Utils.findRequiredViewAsType(source, R.id.tv_person_type, "field 'tvPersonType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_team, "method 'onTeamLineClick'");
    // Each row view is kept so that unbind can detach its listener.
    view2131296905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeamLineClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_type, "method 'onPersonTypeClick'");
    view2131296867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonTypeClick();
      }
    });
    // A tap on the work-type row goes to onWorkTypeLineClick, which checks the person type and
    // team before opening the picker.
    view = Utils.findRequiredView(source, R.id.ll_work_type, "method 'onWorkTypeLineClick'");
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkTypeLineClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerChangePersonTypeActivity target = this.target;
    // A second call fails here. target is nulled before the cleanup so the guard catches any
    // repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeam = null;
    target.tvWorkType = null;
    target.tvPersonType = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    view2131296905.setOnClickListener(null);
    view2131296905 = null;
    view2131296867.setOnClickListener(null);
    view2131296867 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
  }
}
