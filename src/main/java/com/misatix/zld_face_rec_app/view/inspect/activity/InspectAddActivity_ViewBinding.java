/*
 * Connects an inspection-add screen's layout to its activity. The constructor looks up each
 * required view in a source view tree, casts it to the type the activity's field expects and
 * assigns it, then wires three of those views to the activity's onViewClick. The one-argument
 * constructor searches the activity window's decor view, so it must run after the content view has
 * been set. Views that carry a click listener are also kept in this binding's own fields, because
 * unbind needs them after the activity fields are cleared.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.IndicatorEditText;

public class InspectAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private InspectAddActivity target;

  /**
   * Kept only so unbind can detach the click listener after the activity field pointing at the
   * same view has been nulled.
   */
  private View view7f090418;

  private View view7f090235;

  private View view7f090176;

  @UiThread
  public InspectAddActivity_ViewBinding(InspectAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectAddActivity_ViewBinding(final InspectAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvRight' and method 'onViewClick'");
    target.tvRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
    view7f090418 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled
    // on the main thread, so quick double taps reach onViewClick once. All three clickable views
    // call the same onViewClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.imgToolbarBack = Utils.findRequiredViewAsType(source, R.id.img_toolbar_back, "field 'imgToolbarBack'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'toolbarView'", FrameLayout.class);
    target.tvInspectResult = Utils.findRequiredViewAsType(source, R.id.tv_inspect_result, "field 'tvInspectResult'", TextView.class);
    target.llInputRoot = Utils.findRequiredViewAsType(source, R.id.ll_input_root, "field 'llInputRoot'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Bound without a type cast, so any View in the layout with this id satisfies it; target.view
    // at the end is bound the same way.
    target.viewFrame = Utils.findRequiredView(source, R.id.view_frame, "field 'viewFrame'");
    target.llSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'llSearchLayout'", LinearLayout.class);
    target.etInspectModel = Utils.findRequiredViewAsType(source, R.id.et_inspect_model, "field 'etInspectModel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_result, "field 'll_result' and method 'onViewClick'");
    target.ll_result = Utils.castView(view, R.id.ll_result, "field 'll_result'", FrameLayout.class);
    view7f090235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_unit, "field 'flUnit' and method 'onViewClick'");
    target.flUnit = Utils.castView(view, R.id.fl_unit, "field 'flUnit'", FrameLayout.class);
    view7f090176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etInputInspectcontent = Utils.findRequiredViewAsType(source, R.id.et_input_inspectcontent, "field 'etInputInspectcontent'", IndicatorEditText.class);
    target.tv_rectify_personedt = Utils.findRequiredViewAsType(source, R.id.tv_rectify_personedt, "field 'tv_rectify_personedt'", TextView.class);
    target.tv_inspectitem = Utils.findRequiredViewAsType(source, R.id.tv_inspectitem, "field 'tv_inspectitem'", TextView.class);
    target.tvTitleResult = Utils.findRequiredViewAsType(source, R.id.tv_title_result, "field 'tvTitleResult'", TextView.class);
    target.tv_rectify_person = Utils.findRequiredViewAsType(source, R.id.tv_rectify_person, "field 'tv_rectify_person'", TextView.class);
    target.tvRectifyRequeir = Utils.findRequiredViewAsType(source, R.id.tv_rectify_requeir, "field 'tvRectifyRequeir'", TextView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", IndicatorEditText.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectAddActivity target = this.target;
    // Setting target to null before anything else makes a second unbind throw instead of running
    // the clearing and listener removal again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.imgToolbarBack = null;
    target.tvToolbarTitle = null;
    target.toolbarView = null;
    target.tvInspectResult = null;
    target.llInputRoot = null;
    target.llRoot = null;
    target.recyclerView = null;
    target.viewFrame = null;
    target.llSearchLayout = null;
    target.etInspectModel = null;
    target.ll_result = null;
    target.flUnit = null;
    target.etInputInspectcontent = null;
    target.tv_rectify_personedt = null;
    target.tv_inspectitem = null;
    target.tvTitleResult = null;
    target.tv_rectify_person = null;
    target.tvRectifyRequeir = null;
    target.etInputContent = null;
    target.view = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer keep it reachable.
    view7f090418.setOnClickListener(null);
    view7f090418 = null;
    view7f090235.setOnClickListener(null);
    view7f090235 = null;
    view7f090176.setOnClickListener(null);
    view7f090176 = null;
  }
}
