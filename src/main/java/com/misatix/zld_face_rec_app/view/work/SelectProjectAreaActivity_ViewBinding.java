/*
 * Connects SelectProjectAreaActivity to its layout by filling the map and list fields and sending
 * taps on the confirm button to onEnsure. unbind clears the fields and detaches that listener, and
 * it can run only once.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.misatix.zld_face_rec_app.R;

public class SelectProjectAreaActivity_ViewBinding implements Unbinder {
  private SelectProjectAreaActivity target;

  /**
   * Keeps the confirm button so unbind can remove its listener.
   */
  private View view2131297410;

  @UiThread
  public SelectProjectAreaActivity_ViewBinding(SelectProjectAreaActivity target) {
    // The activity form looks up its views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectProjectAreaActivity_ViewBinding(final SelectProjectAreaActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, fails here with an exception naming the field.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onEnsure'");
    view2131297410 = view;
    // Rapid repeat taps are suppressed, so one quick double tap does not call onEnsure twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnsure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProjectAreaActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.recyclerView = null;

    view2131297410.setOnClickListener(null);
    view2131297410 = null;
  }
}
