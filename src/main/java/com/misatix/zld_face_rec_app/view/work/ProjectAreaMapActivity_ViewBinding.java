/*
 * Binds the map_view id to ProjectAreaMapActivity.mMapView and nulls that field on unbind; no
 * click listeners are attached. The one-argument constructor searches the window's decor view, and
 * a second unbind throws.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.misatix.zld_face_rec_app.R;

public class ProjectAreaMapActivity_ViewBinding implements Unbinder {
  private ProjectAreaMapActivity target;

  @UiThread
  public ProjectAreaMapActivity_ViewBinding(ProjectAreaMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectAreaMapActivity_ViewBinding(ProjectAreaMapActivity target, View source) {
    this.target = target;

    // This throws if map_view is missing from source or is not a MapView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectAreaMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
