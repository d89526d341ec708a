/*
 * Connects EditContractActivity's ButterKnife fields to views found by id in a source view, and
 * routes clicks on the signature image and the worker-sign row to onViewsClick. A missing view
 * fails in findRequiredView while binding. unbind nulls every bound field, detaches both click
 * listeners and clears the target, so it can run only once.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.view.contract.widget.BasicInfoView;
import com.misatix.zld_face_rec_app.view.contract.widget.CalculationTypeView;
import com.misatix.zld_face_rec_app.view.contract.widget.ContractLimitTypeView;
import com.misatix.zld_face_rec_app.view.contract.widget.PayTypeView;

public class EditContractActivity_ViewBinding implements Unbinder
{
  private EditContractActivity target;

  /**
   * Kept so unbind can detach the click listener set on the signature image.
   */
  private View view7f0901a5;

  /**
   * Kept so unbind can detach the click listener set on the worker-sign row.
   */
  private View view7f090298;

  @UiThread
  public EditContractActivity_ViewBinding(EditContractActivity target)
  {
    // Binding from an activity searches its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditContractActivity_ViewBinding(final EditContractActivity target, View source)
  {
    this.target = target;

    View view;
    target.tvAgeTip = Utils.findRequiredViewAsType(source, R.id.tv_age_tip, "field 'tvAgeTip'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTotalScore =
        Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.basicInfoView = Utils.findRequiredViewAsType(source, R.id.basic_info_view, "field 'basicInfoView'",
        BasicInfoView.class);
    target.contractLimitTypeView = Utils.findRequiredViewAsType(source, R.id.contract_limit_type_view,
        "field 'contractLimitTypeView'", ContractLimitTypeView.class);
    target.calculationTypeView = Utils.findRequiredViewAsType(source, R.id.calculation_type_view,
        "field 'calculationTypeView'", CalculationTypeView.class);
    target.payTypeView =
        Utils.findRequiredViewAsType(source, R.id.pay_type_view, "field 'payTypeView'", PayTypeView.class);
    // Found as a plain View first because the same view also gets the click listener, then cast to
    // ImageView for the field.
    view =
        Utils.findRequiredView(source, R.id.img_ele_sign, "field 'imgEleSign' and method 'onViewsClick'");
    target.imgEleSign = Utils.castView(view, R.id.img_ele_sign, "field 'imgEleSign'", ImageView.class);
    view7f0901a5 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // opens the signature screen only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewsClick(p0);
      }
    });
    target.recyclerAccessory =
        Utils.findRequiredViewAsType(source, R.id.recycler_accessory, "field 'recyclerAccessory'", RecyclerView.class);
    target.tvWorkerSignTip =
        Utils.findRequiredViewAsType(source, R.id.tv_worker_sign_tip, "field 'tvWorkerSignTip'", TextView.class);
    target.imgWorkerSignAnchor =
        Utils.findRequiredViewAsType(source, R.id.img_worker_sign_anchor, "field 'imgWorkerSignAnchor'", ImageView.class);
    // This row has no field. It is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.ll_worker_sign, "method 'onViewsClick'");
    view7f090298 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewsClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    EditContractActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvAgeTip = null;
    target.tvName = null;
    target.tvTotalScore = null;
    target.basicInfoView = null;
    target.contractLimitTypeView = null;
    target.calculationTypeView = null;
    target.payTypeView = null;
    target.imgEleSign = null;
    target.recyclerAccessory = null;
    target.tvWorkerSignTip = null;
    target.imgWorkerSignAnchor = null;

    // Removing the listeners stops these views from calling back into the released activity.
    view7f0901a5.setOnClickListener(null);
    view7f0901a5 = null;
    view7f090298.setOnClickListener(null);
    view7f090298 = null;
  }
}
