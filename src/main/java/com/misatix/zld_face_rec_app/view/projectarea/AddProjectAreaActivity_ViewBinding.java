/*
 * Connects the activity's layout to its fields and its click handler. The constructor looks up the
 * map, the two text fields and the list by id and assigns them to the activity. It then gives the
 * clear, locate and save views debouncing click listeners that all call onViewClick. unbind drops
 * those fields and listeners and may run only once.
 */
package com.misatix.zld_face_rec_app.view.projectarea;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.misatix.zld_face_rec_app.R;

public class AddProjectAreaActivity_ViewBinding implements Unbinder {
  private AddProjectAreaActivity target;

  private View view2131296376;

  private View view2131296687;

  private View view2131297766;

  @UiThread
  public AddProjectAreaActivity_ViewBinding(AddProjectAreaActivity target) {
    // With no root view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProjectAreaActivity_ViewBinding(final AddProjectAreaActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so layout
    // changes must keep these ids and types.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.etProjectAreaName = Utils.findRequiredViewAsType(source, R.id.et_project_area_name, "field 'etProjectAreaName'", EditText.class);
    target.etSearchCity = Utils.findRequiredViewAsType(source, R.id.et_search_city, "field 'etSearchCity'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.card_clear_marker, "method 'onViewClick'");
    view2131296376 = view;
    // The debouncing listener ignores further clicks until the main thread runs again, so a fast
    // double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mine_loc, "method 'onViewClick'");
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_option, "method 'onViewClick'");
    view2131297766 = view;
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
    AddProjectAreaActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.etProjectAreaName = null;
    target.etSearchCity = null;
    target.recyclerView = null;

    // These views are held as fields only so their listeners can be removed here.
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131297766.setOnClickListener(null);
    view2131297766 = null;
  }
}
