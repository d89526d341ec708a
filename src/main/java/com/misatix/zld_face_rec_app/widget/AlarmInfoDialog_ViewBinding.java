/*
 * Connects an AlarmInfoDialog's @BindView fields to views in an inflated layout, through
 * ButterKnife. The constructor looks up each view id in source and stores the typed result in the
 * target's field. unbind later clears those fields and the link to the target.
 */
package com.misatix.zld_face_rec_app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class AlarmInfoDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value marks the bindings as cleared.
   */
  private AlarmInfoDialog target;

  @UiThread
  public AlarmInfoDialog_ViewBinding(AlarmInfoDialog target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or has another type. The quoted field name appears
    // in that error.
    target.tvArlarmTime = Utils.findRequiredViewAsType(source, R.id.tv_arlarm_time, "field 'tvArlarmTime'", TextView.class);
    target.tvArlarmTm = Utils.findRequiredViewAsType(source, R.id.tv_arlarm_tm, "field 'tvArlarmTm'", TextView.class);
    target.tvArlarmWeight = Utils.findRequiredViewAsType(source, R.id.tv_arlarm_weight, "field 'tvArlarmWeight'", TextView.class);
    target.tvArlarmWind = Utils.findRequiredViewAsType(source, R.id.tv_arlarm_wind, "field 'tvArlarmWind'", TextView.class);
    target.tvArlarmFd = Utils.findRequiredViewAsType(source, R.id.tv_arlarm_fd, "field 'tvArlarmFd'", TextView.class);
    target.tvArlarmAngle = Utils.findRequiredViewAsType(source, R.id.tv_arlarm_angle, "field 'tvArlarmAngle'", TextView.class);
    target.tvArlarmHeight = Utils.findRequiredViewAsType(source, R.id.tv_arlarm_height, "field 'tvArlarmHeight'", TextView.class);
    target.btnEnsure = Utils.findRequiredViewAsType(source, R.id.btn_ensure, "field 'btnEnsure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmInfoDialog target = this.target;
    // A second unbind call fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the target drop its references to the views.
    target.tvArlarmTime = null;
    target.tvArlarmTm = null;
    target.tvArlarmWeight = null;
    target.tvArlarmWind = null;
    target.tvArlarmFd = null;
    target.tvArlarmAngle = null;
    target.tvArlarmHeight = null;
    target.btnEnsure = null;
  }
}
