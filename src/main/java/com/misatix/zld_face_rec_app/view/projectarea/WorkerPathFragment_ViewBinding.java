/*
 * Binds the views of a WorkerPathFragment layout to the fragment's fields and sends clicks on
 * three of them to the fragment's onViewClick. The constructor looks up each view in the given
 * source view and casts it where a typed field is set. It also keeps the three clickable views, so
 * that unbind can detach their listeners later. unbind clears every field the constructor set, and
 * it can run only once for each binding.
 */
package com.misatix.zld_face_rec_app.view.projectarea;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.RecordPathView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

public class WorkerPathFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private WorkerPathFragment target;

  /**
   * This field and the two below are kept only so that unbind can remove the click listener of
   * each clickable view.
   */
  private View view2131297125;

  private View view2131297640;

  private View view2131296895;

  @UiThread
  public WorkerPathFragment_ViewBinding(final WorkerPathFragment target, View source) {
    this.target = target;

    View view;
    // These views are required. If the id is missing from source, the lookup fails with an error
    // whose message uses this description, so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.search_anchor, "field 'searchAnchor' and method 'onViewClick'");
    target.searchAnchor = Utils.castView(view, R.id.search_anchor, "field 'searchAnchor'", SearchAnchorView.class);
    view2131297125 = view;
    // The debouncing listener forwards to doClick. All three clickable views pass the clicked view
    // to the one onViewClick handler, so a single method serves them all.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.recordPathView = Utils.findRequiredViewAsType(source, R.id.record_path_view, "field 'recordPathView'", RecordPathView.class);
    target.tvSelectedTime = Utils.findRequiredViewAsType(source, R.id.tv_selected_time, "field 'tvSelectedTime'", TextView.class);
    target.tvPathTime = Utils.findRequiredViewAsType(source, R.id.tv_path_time, "field 'tvPathTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    view2131297640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.flSeekSetting = Utils.findRequiredViewAsType(source, R.id.fl_seek_setting, "field 'flSeekSetting'", FrameLayout.class);
    target.imgSelectTimeTag = Utils.findRequiredViewAsType(source, R.id.img_select_time_tag, "field 'imgSelectTimeTag'", ImageView.class);
    // This view is only wired for clicks. No fragment field holds it, so this binding's field is
    // the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.ll_select_time, "method 'onViewClick'");
    view2131296895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerPathFragment target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchAnchor = null;
    target.mapView = null;
    target.recordPathView = null;
    target.tvSelectedTime = null;
    target.tvPathTime = null;
    target.tvSetting = null;
    target.seekBar = null;
    target.flSeekSetting = null;
    target.imgSelectTimeTag = null;

    // The listeners are removed before the references are dropped, so these views stop calling
    // into the fragment.
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131297640.setOnClickListener(null);
    view2131297640 = null;
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
  }
}
