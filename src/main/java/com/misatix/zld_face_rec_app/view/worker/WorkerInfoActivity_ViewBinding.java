/*
 * Binds views from a layout root to fields of WorkerInfoActivity and routes taps on seven of those
 * views to its single onViewClick method. Each listener is a Butter Knife
 * DebouncingOnClickListener, which drops repeated taps that come in quick succession. Binding
 * happens in the constructor. unbind undoes it in reverse: it clears the target's fields and then
 * detaches every listener. The view2131… fields exist only so that unbind can reach the clickable
 * views again.
 */
package com.misatix.zld_face_rec_app.view.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class WorkerInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Setting it to null there is how a second unbind call is detected.
   */
  private WorkerInfoActivity target;

  /**
   * Each view2131… field keeps one clickable view so its listener can be removed in unbind. Three
   * of them back views that have no field on the target.
   */
  private View view2131296602;

  private View view2131296543;

  private View view2131296718;

  private View view2131296554;

  private View view2131296571;

  private View view2131296610;

  private View view2131296918;

  @UiThread
  public WorkerInfoActivity_ViewBinding(WorkerInfoActivity target) {
    // Searches the whole window from its decor view. The activity's content must already be set,
    // or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerInfoActivity_ViewBinding(final WorkerInfoActivity target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a field assignment and a click
    // listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another class. Every id here must exist in the layout that the activity shows.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInAreaTime = Utils.findRequiredViewAsType(source, R.id.tv_in_area_time, "field 'tvInAreaTime'", TextView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    // The description string names both the field and the method, so a missing id produces an
    // error message that points at both.
    view = Utils.findRequiredView(source, R.id.fl_team, "field 'flTeam' and method 'onViewClick'");
    target.flTeam = Utils.castView(view, R.id.fl_team, "field 'flTeam'", FrameLayout.class);
    view2131296602 = view;
    // All seven listeners forward to the same target.onViewClick. That method has to tell the
    // views apart, for example by their ids. The target is captured as a final parameter, which is
    // why the listeners must be detached in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvWt = Utils.findRequiredViewAsType(source, R.id.tv_wt, "field 'tvWt'", TextView.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_contract, "field 'flContract' and method 'onViewClick'");
    target.flContract = Utils.castView(view, R.id.fl_contract, "field 'flContract'", FrameLayout.class);
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Bound as a plain View, with no cast, so any view class with this id is accepted.
    target.viewContract = Utils.findRequiredView(source, R.id.view_contract, "field 'viewContract'");
    view = Utils.findRequiredView(source, R.id.img_user_icon, "field 'imgUserIcon' and method 'onViewClick'");
    target.imgUserIcon = Utils.castView(view, R.id.img_user_icon, "field 'imgUserIcon'", ImageView.class);
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_icon, "field 'flIcon' and method 'onViewClick'");
    target.flIcon = Utils.castView(view, R.id.fl_icon, "field 'flIcon'", FrameLayout.class);
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvFaceOptionTag = Utils.findRequiredViewAsType(source, R.id.tv_face_option_tag, "field 'tvFaceOptionTag'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_out_time = Utils.findRequiredViewAsType(source, R.id.tv_out_time, "field 'tv_out_time'", TextView.class);
    target.fl_out_time = Utils.findRequiredViewAsType(source, R.id.fl_out_time, "field 'fl_out_time'", FrameLayout.class);
    target.fl_status = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'fl_status'", FrameLayout.class);
    target.tv_toolbar_option = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_option, "field 'tv_toolbar_option'", TextView.class);
    target.tvSubType = Utils.findRequiredViewAsType(source, R.id.tv_sub_type, "field 'tvSubType'", TextView.class);
    target.tvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'tvBankNo'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    // These three views get only a listener and no target field. The view2131… field is the only
    // reference to each of them.
    view = Utils.findRequiredView(source, R.id.fl_person_type, "method 'onViewClick'");
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_worktype, "method 'onViewClick'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_worker_bank, "method 'onViewClick'");
    view2131296918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerInfoActivity target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated call is rejected even if a later step
    // throws.
    this.target = null;

    target.tvName = null;
    target.tvInAreaTime = null;
    target.tvTeam = null;
    target.flTeam = null;
    target.tvWt = null;
    target.tvContract = null;
    target.flContract = null;
    target.viewContract = null;
    target.imgUserIcon = null;
    target.flIcon = null;
    target.tvFaceOptionTag = null;
    target.tv_status = null;
    target.tv_out_time = null;
    target.fl_out_time = null;
    target.fl_status = null;
    target.tv_toolbar_option = null;
    target.tvSubType = null;
    target.tvBankNo = null;
    target.tvBankName = null;

    // Detaching the listeners drops the anonymous classes that hold the activity. Each view field
    // is then nulled so the binding keeps no views either.
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296918.setOnClickListener(null);
    view2131296918 = null;
  }
}
