/*
 * Connects ElectricSignActivity's annotated fields and click handlers to views found in a layout,
 * and undoes that in unbind. The constructor looks up each required id, stores it in the
 * activity's field or wraps its handler in a DebouncingOnClickListener, and keeps every clickable
 * view in a field so that unbind can detach its listener later. unbind may run once; after that
 * the target is null and a second call throws.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.drawview.DrawView;

public class ElectricSignActivity_ViewBinding implements Unbinder {
  private ElectricSignActivity target;

  private View view2131297766;

  private View view2131297776;

  private View view2131297611;

  private View view2131297332;

  @UiThread
  public ElectricSignActivity_ViewBinding(ElectricSignActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricSignActivity_ViewBinding(final ElectricSignActivity target, View source) {
    this.target = target;

    View view;
    // This one view is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_option, "field 'tvToolbarOption' and method 'onEnsureClick'");
    target.tvToolbarOption = Utils.castView(view, R.id.tv_toolbar_option, "field 'tvToolbarOption'", TextView.class);
    view2131297766 = view;
    // The debouncing wrapper ignores taps that arrive in quick succession, so onEnsureClick does
    // not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnsureClick();
      }
    });
    // Fields without a click handler use the typed lookup directly and need no stored view.
    target.drawView = Utils.findRequiredViewAsType(source, R.id.draw_view, "field 'drawView'", DrawView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_undo, "method 'undo'");
    view2131297776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.undo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_redo, "method 'redo'");
    view2131297611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'clear'");
    view2131297332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above.
    this.target = null;

    target.tvToolbarOption = null;
    target.drawView = null;
    target.tvTag = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131297766.setOnClickListener(null);
    view2131297766 = null;
    view2131297776.setOnClickListener(null);
    view2131297776 = null;
    view2131297611.setOnClickListener(null);
    view2131297611 = null;
    view2131297332.setOnClickListener(null);
    view2131297332 = null;
  }
}
