/*
 * Binds the contract detail screen by writing eighteen views, found by id in the given root, into
 * ContractDetailActivity fields. Two views, the toolbar option and the worker-sign frame, get
 * debounced click listeners that both call onViewClick with the tapped view. unbind reverses this:
 * it nulls every field, detaches both listeners and drops its own references. It must run after
 * the layout exists and at most once per binding.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.view.contract.widget.BasicInfoView;
import com.misatix.zld_face_rec_app.view.contract.widget.CalculationTypeView;
import com.misatix.zld_face_rec_app.view.contract.widget.ContractLimitTypeView;
import com.misatix.zld_face_rec_app.view.contract.widget.PayTypeView;

public class ContractDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards so a repeated unbind is rejected.
   */
  private ContractDetailActivity target;

  /**
   * Toolbar option view, held so unbind can remove its listener.
   */
  private View view2131297766;

  /**
   * Worker-sign frame view, held for the same reason; it has a listener but no matching field in
   * the activity.
   */
  private View view2131296609;

  @UiThread
  public ContractDetailActivity_ViewBinding(ContractDetailActivity target) {
    // Uses the window's decor view as the search root, which requires setContentView to have run
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractDetailActivity_ViewBinding(final ContractDetailActivity target, View source) {
    this.target = target;

    View view;
    // Found once and used twice, so the description names both the field and the method and a
    // failed lookup reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_option, "field 'tvToolbarOption' and method 'onViewClick'");
    // castView does not search again; it only checks that the view already found is a TextView and
    // throws with the field description if not.
    target.tvToolbarOption = Utils.castView(view, R.id.tv_toolbar_option, "field 'tvToolbarOption'", TextView.class);
    view2131297766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so onViewClick gets this toolbar view here and the worker-sign
        // frame below, and can tell the two apart by that argument.
        target.onViewClick(p0);
      }
    });
    // Each lookup throws if its id is missing from source or the view is neither the named class
    // nor a subclass of it; this includes the custom contract widgets.
    target.tvAgeTip = Utils.findRequiredViewAsType(source, R.id.tv_age_tip, "field 'tvAgeTip'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.basicInfoView = Utils.findRequiredViewAsType(source, R.id.basic_info_view, "field 'basicInfoView'", BasicInfoView.class);
    target.contractLimitTypeView = Utils.findRequiredViewAsType(source, R.id.contract_limit_type_view, "field 'contractLimitTypeView'", ContractLimitTypeView.class);
    target.calculationTypeView = Utils.findRequiredViewAsType(source, R.id.calculation_type_view, "field 'calculationTypeView'", CalculationTypeView.class);
    target.payTypeView = Utils.findRequiredViewAsType(source, R.id.pay_type_view, "field 'payTypeView'", PayTypeView.class);
    target.imgEleSign = Utils.findRequiredViewAsType(source, R.id.img_ele_sign, "field 'imgEleSign'", ImageView.class);
    target.imgWorkerSignAnchor = Utils.findRequiredViewAsType(source, R.id.img_worker_sign_anchor, "field 'imgWorkerSignAnchor'", ImageView.class);
    target.tvWorkerSignTip = Utils.findRequiredViewAsType(source, R.id.tv_worker_sign_tip, "field 'tvWorkerSignTip'", TextView.class);
    target.recyclerAccessory = Utils.findRequiredViewAsType(source, R.id.recycler_accessory, "field 'recyclerAccessory'", RecyclerView.class);
    target.tvAvgScore = Utils.findRequiredViewAsType(source, R.id.tv_avg_score, "field 'tvAvgScore'", TextView.class);
    target.tvSkillScore = Utils.findRequiredViewAsType(source, R.id.tv_skill_score, "field 'tvSkillScore'", TextView.class);
    target.tvWorkScore = Utils.findRequiredViewAsType(source, R.id.tv_work_score, "field 'tvWorkScore'", TextView.class);
    target.tvTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_team_score, "field 'tvTeamScore'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.img_toolbar_back = Utils.findRequiredViewAsType(source, R.id.img_toolbar_back, "field 'img_toolbar_back'", ImageView.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    // The frame is only a click target, so it is looked up without a cast and stored in no
    // activity field.
    view = Utils.findRequiredView(source, R.id.fl_worker_sign, "method 'onViewClick'");
    view2131296609 = view;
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
    ContractDetailActivity target = this.target;
    // A second call finds target already null and fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarOption = null;
    target.tvAgeTip = null;
    target.tvName = null;
    target.basicInfoView = null;
    target.contractLimitTypeView = null;
    target.calculationTypeView = null;
    target.payTypeView = null;
    target.imgEleSign = null;
    target.imgWorkerSignAnchor = null;
    target.tvWorkerSignTip = null;
    target.recyclerAccessory = null;
    target.tvAvgScore = null;
    target.tvSkillScore = null;
    target.tvWorkScore = null;
    target.tvTeamScore = null;
    target.tvEvaluate = null;
    target.img_toolbar_back = null;
    target.llEvaluate = null;

    // Both listeners capture target, so detaching them before dropping the references stops the
    // views from keeping the activity reachable.
    view2131297766.setOnClickListener(null);
    view2131297766 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
  }
}
