/*
 * Connects an EnvironmentMonitorFragment to the views of its layout. The constructor looks up each
 * required view by id under the given root and stores it in the matching fragment field, and
 * unbind() later clears all those fields and drops its own reference to the fragment. The
 * constructor must run before the fragment reads any of these fields. unbind() works once per
 * instance: a second call finds the target already null and throws.
 */
package com.misatix.zld_face_rec_app.view.enviroment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EmptyView;

public class EnvironmentMonitorFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose view fields are filled; unbind() sets it to null, which is how a repeated
   * unbind is detected.
   */
  private EnvironmentMonitorFragment target;

  @UiThread
  public EnvironmentMonitorFragment_ViewBinding(EnvironmentMonitorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing under source or the view has another
    // type; the quoted field name only describes the field in that failure.
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tv_pressure, "field 'tvPressure'", TextView.class);
    target.tvNoise = Utils.findRequiredViewAsType(source, R.id.tv_noise, "field 'tvNoise'", TextView.class);
    target.tvPm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tvPm25'", TextView.class);
    target.tvPm10 = Utils.findRequiredViewAsType(source, R.id.tv_pm10, "field 'tvPm10'", TextView.class);
    target.tvTsp = Utils.findRequiredViewAsType(source, R.id.tv_tsp, "field 'tvTsp'", TextView.class);
    target.tvWindDirection = Utils.findRequiredViewAsType(source, R.id.tv_wind_direction, "field 'tvWindDirection'", TextView.class);
    target.tvWindIndex = Utils.findRequiredViewAsType(source, R.id.tv_wind_index, "field 'tvWindIndex'", TextView.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed, "field 'tvWindSpeed'", TextView.class);
    target.tvWindPower = Utils.findRequiredViewAsType(source, R.id.tv_wind_power, "field 'tvWindPower'", TextView.class);
    // The permission container is bound as a LinearLayout, so the layout's has_permission view
    // must be one.
    target.mHasPermission = Utils.findRequiredViewAsType(source, R.id.has_permission, "field 'mHasPermission'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is kept in a local before the field is cleared so the nulling below can still
    // reach it.
    EnvironmentMonitorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields lets the old view tree be released while the fragment object itself
    // stays alive.
    target.tvTemperature = null;
    target.tvHumidity = null;
    target.tvPressure = null;
    target.tvNoise = null;
    target.tvPm25 = null;
    target.tvPm10 = null;
    target.tvTsp = null;
    target.tvWindDirection = null;
    target.tvWindIndex = null;
    target.tvWindSpeed = null;
    target.tvWindPower = null;
    target.mHasPermission = null;
    target.emptyView = null;
  }
}
