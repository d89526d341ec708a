/*
 * Wires the text and image view fields of a CraneActualTimeFragment to views found under a given
 * root view, and later clears them. The constructor looks up each id with
 * Utils.findRequiredViewAsType and stores the result on the target. That lookup fails when a view
 * is missing or has another type. unbind is then called once, after which the fragment's view
 * fields are null again.
 */
package com.misatix.zld_face_rec_app.view.crane;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

/**
 * The target is held only between construction and unbind, so a non-null target means the bindings
 * are still live.
 */
public class CraneActualTimeFragment_ViewBinding implements Unbinder {
  private CraneActualTimeFragment target;

  @UiThread
  public CraneActualTimeFragment_ViewBinding(CraneActualTimeFragment target, View source) {
    this.target = target;

    // The six "top" text views and the six unsuffixed text views below them use separate ids. The
    // layout therefore carries two views each for moment, weight, wind speed, range, angle and
    // height.
    target.tvCraneActualMomenttop = Utils.findRequiredViewAsType(source, R.id.tv_crane_actual_momenttop, "field 'tvCraneActualMomenttop'", TextView.class);
    target.tvCraneActualWeighttop = Utils.findRequiredViewAsType(source, R.id.tv_crane_actual_weighttop, "field 'tvCraneActualWeighttop'", TextView.class);
    target.tvCraneActualWindSpeedtop = Utils.findRequiredViewAsType(source, R.id.tv_crane_actual_wind_speedtop, "field 'tvCraneActualWindSpeedtop'", TextView.class);
    target.tvCraneActualRangetop = Utils.findRequiredViewAsType(source, R.id.tv_crane_actual_rangetop, "field 'tvCraneActualRangetop'", TextView.class);
    target.tvCraneActualAngletop = Utils.findRequiredViewAsType(source, R.id.tv_crane_actual_angletop, "field 'tvCraneActualAngletop'", TextView.class);
    target.tvCraneActualHeighttop = Utils.findRequiredViewAsType(source, R.id.tv_crane_actual_heighttop, "field 'tvCraneActualHeighttop'", TextView.class);
    target.tvActualTime = Utils.findRequiredViewAsType(source, R.id.tv_crane_actual_time, "field 'tvActualTime'", TextView.class);
    target.tvActualName = Utils.findRequiredViewAsType(source, R.id.tv_crane_actual_name, "field 'tvActualName'", TextView.class);
    target.tvActualMoment = Utils.findRequiredViewAsType(source, R.id.tv_crane_actual_moment, "field 'tvActualMoment'", TextView.class);
    target.tvActualWeight = Utils.findRequiredViewAsType(source, R.id.tv_crane_actual_weight, "field 'tvActualWeight'", TextView.class);
    target.tvActualWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_crane_actual_wind_speed, "field 'tvActualWindSpeed'", TextView.class);
    target.tvActualRange = Utils.findRequiredViewAsType(source, R.id.tv_crane_actual_range, "field 'tvActualRange'", TextView.class);
    target.tvActualAngle = Utils.findRequiredViewAsType(source, R.id.tv_crane_actual_angle, "field 'tvActualAngle'", TextView.class);
    target.tvActualHeight = Utils.findRequiredViewAsType(source, R.id.tv_crane_actual_height, "field 'tvActualHeight'", TextView.class);
    target.ivActualType = Utils.findRequiredViewAsType(source, R.id.iv_crane_actual_pic, "field 'ivActualType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before nulling the field lets the rest of the method clear the
    // views. It also makes a second call throw IllegalStateException instead of touching an object
    // that is already unbound.
    CraneActualTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the view tree, so these fields
    // must not be used after unbind.
    target.tvCraneActualMomenttop = null;
    target.tvCraneActualWeighttop = null;
    target.tvCraneActualWindSpeedtop = null;
    target.tvCraneActualRangetop = null;
    target.tvCraneActualAngletop = null;
    target.tvCraneActualHeighttop = null;
    target.tvActualTime = null;
    target.tvActualName = null;
    target.tvActualMoment = null;
    target.tvActualWeight = null;
    target.tvActualWindSpeed = null;
    target.tvActualRange = null;
    target.tvActualAngle = null;
    target.tvActualHeight = null;
    target.ivActualType = null;
  }
}
