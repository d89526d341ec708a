/*
 * Connects InputIDCardActivity's views to its fields and click handlers using ButterKnife's lookup
 * helpers, and undoes that wiring in unbind. The constructor finds each required view under the
 * source view, casts it to the expected widget type and stores it on the target. Four views also
 * get a debouncing click listener that calls a target method, and those views are held here so
 * unbind can detach their listeners. unbind clears everything once; a second call throws.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class InputIDCardActivity_ViewBinding implements Unbinder {
  private InputIDCardActivity target;

  private View view2131296695;

  private View view2131296657;

  private View view2131296334;

  private View view2131297595;

  @UiThread
  public InputIDCardActivity_ViewBinding(InputIDCardActivity target) {
    // Uses the window's decor view as the root, so each lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputIDCardActivity_ViewBinding(final InputIDCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_positive, "field 'imgPositive' and method 'onTakeClick'");
    target.imgPositive = Utils.castView(view, R.id.img_positive, "field 'imgPositive'", ImageView.class);
    view2131296695 = view;
    // Both ID card images call the same onTakeClick and pass along the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onTakeClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeClick(p0);
      }
    });
    target.tvPositiveTip = Utils.findRequiredViewAsType(source, R.id.tv_positive_tip, "field 'tvPositiveTip'", TextView.class);
    target.tvBackTip = Utils.findRequiredViewAsType(source, R.id.tv_back_tip, "field 'tvBackTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.sw_card = Utils.findRequiredViewAsType(source, R.id.sw_card, "field 'sw_card'", Switch.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    // tv_quick_tip has no field on the target, so only its click handler is bound. The view is
    // still kept here so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_quick_tip, "method 'goToWorkerInfoList'");
    view2131297595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToWorkerInfoList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputIDCardActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPositive = null;
    target.imgBack = null;
    target.tvPositiveTip = null;
    target.tvBackTip = null;
    target.btnCommit = null;
    target.sw_card = null;
    target.tvToolbarRight = null;

    // Detaching the listeners drops the anonymous classes that hold the target activity.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131297595.setOnClickListener(null);
    view2131297595 = null;
  }
}
