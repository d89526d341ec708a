/*
 * Fills WatchAreaActivity's three bound view fields by id from a root view and sets them back to
 * null on unbind; ButterKnife.bind(this) in the activity reaches this class.
 * findRequiredViewAsType fails when a view is missing or has another type, so the layout must
 * contain all three ids.
 */
package com.misatix.zld_face_rec_app.view.projectarea;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.misatix.zld_face_rec_app.R;

public class WatchAreaActivity_ViewBinding implements Unbinder {
  private WatchAreaActivity target;

  @UiThread
  public WatchAreaActivity_ViewBinding(WatchAreaActivity target) {
    // With only the activity, the views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchAreaActivity_ViewBinding(WatchAreaActivity target, View source) {
    this.target = target;

    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_option, "field 'tvOption'", TextView.class);
    target.tvProjectAreaName = Utils.findRequiredViewAsType(source, R.id.tv_project_area_name, "field 'tvProjectAreaName'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchAreaActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOption = null;
    target.tvProjectAreaName = null;
    target.mapView = null;
  }
}
