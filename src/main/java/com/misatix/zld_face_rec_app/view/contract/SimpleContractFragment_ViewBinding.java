/*
 * Connects SimpleContractFragment's annotated fields to views in its inflated layout and routes
 * clicks on five views to its onClick. The constructor looks each view up by id, failing if one is
 * missing or of the wrong type, and keeps the clickable views so unbind can later detach their
 * listeners and null every bound field. unbind may run only once per binding.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class SimpleContractFragment_ViewBinding implements Unbinder {
  private SimpleContractFragment target;

  /**
   * Held only so unbind can remove the click listener from each clickable view.
   */
  private View viewBtnCommit;
  private View viewLlTeam;
  private View viewLlWorkType;
  private View viewImgBankIcon;
  private View viewFlBankName;

  @UiThread
  public SimpleContractFragment_ViewBinding(final SimpleContractFragment target, View source) {
    this.target = target;

    View view;
    // btn_commit is both a bound field and a click target, so it is looked up once and reused for
    // both.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewBtnCommit = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    target.imgTeamAnchor = Utils.findRequiredViewAsType(source, R.id.img_team_anchor, "field 'imgTeamAnchor'", ImageView.class);
    target.imgWorkTypeAnchor = Utils.findRequiredViewAsType(source, R.id.img_work_type_anchor, "field 'imgWorkTypeAnchor'", ImageView.class);
    target.tvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tvWorkType'", TextView.class);
    target.tvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'tvFromType'", TextView.class);
    target.tvFromCompany = Utils.findRequiredViewAsType(source, R.id.tv_from_company, "field 'tvFromCompany'", TextView.class);
    target.etBankNo = Utils.findRequiredViewAsType(source, R.id.et_bank_no, "field 'etBankNo'", AutoCompleteTextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    // These row and icon views are click targets only; no fragment field holds them.
    view = Utils.findRequiredView(source, R.id.ll_team, "method 'onClick'");
    viewLlTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_type, "method 'onClick'");
    viewLlWorkType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bank_icon, "method 'onClick'");
    viewImgBankIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_bank_name, "method 'onClick'");
    viewFlBankName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleContractFragment target = this.target;
    // A second call fails fast, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCommit = null;
    target.tvTeam = null;
    target.imgTeamAnchor = null;
    target.imgWorkTypeAnchor = null;
    target.tvWorkType = null;
    target.tvFromType = null;
    target.tvFromCompany = null;
    target.etBankNo = null;
    target.tvBankName = null;

    // Detaching the listeners stops a released view from calling back into the fragment.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewLlTeam.setOnClickListener(null);
    viewLlTeam = null;
    viewLlWorkType.setOnClickListener(null);
    viewLlWorkType = null;
    viewImgBankIcon.setOnClickListener(null);
    viewImgBankIcon = null;
    viewFlBankName.setOnClickListener(null);
    viewFlBankName = null;
  }
}
