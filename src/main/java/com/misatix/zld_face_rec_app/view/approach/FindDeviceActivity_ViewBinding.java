/*
 * Looks up the activity's four views by id, stores them in its fields, and wires the toolbar
 * button to onInputClick and the refresh button to refresh through debouncing listeners. unbind
 * reverses this by clearing the fields and both listeners, and it may run only once.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class FindDeviceActivity_ViewBinding implements Unbinder {
  private FindDeviceActivity target;

  private View view2131297767;

  private View view2131297612;

  @UiThread
  public FindDeviceActivity_ViewBinding(FindDeviceActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindDeviceActivity_ViewBinding(final FindDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type.
    target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'tvConnectStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvToolbarRight' and method 'onInputClick'");
    target.tvToolbarRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    // Kept so that unbind can remove this view's listener.
    view2131297767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'refresh'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    view2131297612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDeviceActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConnectStatus = null;
    target.tvToolbarRight = null;
    target.tvRefresh = null;
    target.progressBar = null;

    // Removing the listeners stops clicks from reaching an activity that is being torn down.
    view2131297767.setOnClickListener(null);
    view2131297767 = null;
    view2131297612.setOnClickListener(null);
    view2131297612 = null;
  }
}
