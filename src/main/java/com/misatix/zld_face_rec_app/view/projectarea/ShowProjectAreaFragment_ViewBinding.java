// Generated code from Butter Knife. Do not modify!
package com.misatix.zld_face_rec_app.view.projectarea;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.amap.api.maps.MapView;
import com.misatix.zld_face_rec_app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Ties the fragment's mapView field to the view in its layout; unbind() must be called at most
 * once.
 */
public class ShowProjectAreaFragment_ViewBinding implements Unbinder {
  private ShowProjectAreaFragment target;

  @UiThread
  public ShowProjectAreaFragment_ViewBinding(ShowProjectAreaFragment target, View source) {
    this.target = target;

    // Finds the map_view view in source and casts it to MapView; if it is missing or of another
    // type, this fails with a message naming the mapView field.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowProjectAreaFragment target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field drops the fragment's hold on the map view once it is unbound.
    target.mapView = null;
  }
}
