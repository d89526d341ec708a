/*
 * Connects a StoreCreateInOrOutActivity to the views of its layout. The constructor looks up each
 * view by resource id under a root view and assigns it to the activity's fields. It also gives
 * seven views a debounced click listener that forwards to the activity's onViewClick, so one
 * handler must tell them apart, for example by the clicked view's id. Those seven views are also
 * kept in this object's own fields. unbind later uses them to detach the listeners, after it
 * clears the activity's fields, and a second call throws IllegalStateException.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.IndicatorEditText;

public class StoreCreateInOrOutActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, so a later unbind can detect that it already
   * ran.
   */
  private StoreCreateInOrOutActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The six View fields that follow do
   * the same for the other clickable views.
   */
  private View tvRightView;

  private View tvWeightAddView;

  private View flStoreSupplierView;

  private View flStoreDateView;

  private View flStoreTypeView;

  private View tvCarView;

  private View tvDetailView;

  @UiThread
  public StoreCreateInOrOutActivity_ViewBinding(StoreCreateInOrOutActivity target) {
    // The decor view is the lookup root, so every id below must be found in the activity's window.
    // The content view therefore has to be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreCreateInOrOutActivity_ViewBinding(final StoreCreateInOrOutActivity target,
      View source) {
    // Any lookup that fails, because an id is missing or a view has the wrong class, raises an
    // error that names the quoted field, and binding stops at that point.
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSupplier = Utils.findRequiredViewAsType(source, R.id.tv_supplier, "field 'tvSupplier'", TextView.class);
    target.tvTitleDate = Utils.findRequiredViewAsType(source, R.id.tv_title_date, "field 'tvTitleDate'", TextView.class);
    target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tvTitleType'", TextView.class);
    target.tvTitleDetail = Utils.findRequiredViewAsType(source, R.id.tv_title_detail, "field 'tvTitleDetail'", TextView.class);
    target.tvTitleRecipient = Utils.findRequiredViewAsType(source, R.id.tv_title_recipient, "field 'tvTitleRecipient'", TextView.class);
    // Shared by each listener-bearing lookup. The view is found, optionally cast into an activity
    // field, stored in its View field, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvRight' and method 'onViewClick'");
    target.tvRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops clicks that arrive before an earlier one has been handled, so
    // a rapid double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvRecorder = Utils.findRequiredViewAsType(source, R.id.tv_store_recorder, "field 'tvRecorder'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_store_goods_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_store_total_amount, "field 'tvTotalAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_weight_add, "field 'tvAddWeight' and method 'onViewClick'");
    target.tvAddWeight = Utils.castView(view, R.id.tv_weight_add, "field 'tvAddWeight'", TextView.class);
    tvWeightAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.flStoreWorkPart = Utils.findRequiredViewAsType(source, R.id.fl_store_work_part, "field 'flStoreWorkPart'", FrameLayout.class);
    target.flStoreRecipient = Utils.findRequiredViewAsType(source, R.id.fl_store_recipient, "field 'flStoreRecipient'", FrameLayout.class);
    target.flStoreRecipientTeam = Utils.findRequiredViewAsType(source, R.id.fl_store_recipient_team, "field 'flStoreRecipientTeam'", FrameLayout.class);
    // The supplier row is both stored in an activity field and made clickable, so the activity can
    // read it and react to taps on it.
    view = Utils.findRequiredView(source, R.id.fl_store_supplier, "field 'flStoreSupplier' and method 'onViewClick'");
    target.flStoreSupplier = Utils.castView(view, R.id.fl_store_supplier, "field 'flStoreSupplier'", FrameLayout.class);
    flStoreSupplierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.carsRecycler = Utils.findRequiredViewAsType(source, R.id.cars_recycler, "field 'carsRecycler'", RecyclerView.class);
    target.picRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_accessory, "field 'picRecycler'", RecyclerView.class);
    target.itemRecycler = Utils.findRequiredViewAsType(source, R.id.item_recycler, "field 'itemRecycler'", RecyclerView.class);
    target.itemWeightRecycler = Utils.findRequiredViewAsType(source, R.id.item_weight_recycler, "field 'itemWeightRecycler'", RecyclerView.class);
    // The content view must be an IndicatorEditText. A plain EditText under this id fails the type
    // check.
    target.etInputConent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputConent'", IndicatorEditText.class);
    // The recipient, team and work-part views are cast to EditText even though their ids start
    // with tv_, so the layout must declare them as EditTexts.
    target.etInputRecipient = Utils.findRequiredViewAsType(source, R.id.tv_recipient, "field 'etInputRecipient'", EditText.class);
    target.etInputRecipientTeam = Utils.findRequiredViewAsType(source, R.id.tv_recipient_team, "field 'etInputRecipientTeam'", EditText.class);
    target.etInputWorkPart = Utils.findRequiredViewAsType(source, R.id.tv_work_part, "field 'etInputWorkPart'", EditText.class);
    // The quick out-store toggle must be a Switch.
    target.swQuickOutStore = Utils.findRequiredViewAsType(source, R.id.sw_quick_out_store, "field 'swQuickOutStore'", Switch.class);
    target.etStorePart = Utils.findRequiredViewAsType(source, R.id.et_store_part, "field 'etStorePart'", EditText.class);
    target.etStoreMaterialPerson = Utils.findRequiredViewAsType(source, R.id.et_store_material_person, "field 'etStoreMaterialPerson'", EditText.class);
    target.etStoreMaterialGroup = Utils.findRequiredViewAsType(source, R.id.et_store_material_group, "field 'etStoreMaterialGroup'", EditText.class);
    target.llQuickOutStoreDetail = Utils.findRequiredViewAsType(source, R.id.ll_quick_out_store_detail, "field 'llQuickOutStoreDetail'", LinearLayout.class);
    target.llQuickOutStore = Utils.findRequiredViewAsType(source, R.id.ll_quick_out_store, "field 'llQuickOutStore'", LinearLayout.class);
    // The date, type, car and detail views get only listeners. The activity has no fields for
    // them, so the View fields here are the only references held to them.
    view = Utils.findRequiredView(source, R.id.fl_store_date, "method 'onViewClick'");
    flStoreDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_store_type, "method 'onViewClick'");
    flStoreTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car, "method 'onViewClick'");
    tvCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClick'");
    tvDetailView = view;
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
    // Copies the reference locally so the field can be cleared while the fields below are still
    // reached through the copy.
    StoreCreateInOrOutActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on View fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity view field set in the constructor is nulled here, so the activity stops
    // referencing the views.
    target.tvDate = null;
    target.tvType = null;
    target.tvSupplier = null;
    target.tvTitleDate = null;
    target.tvTitleType = null;
    target.tvTitleDetail = null;
    target.tvTitleRecipient = null;
    target.tvRight = null;
    target.tvRecorder = null;
    target.tvTotalCount = null;
    target.tvTotalAmount = null;
    target.tvAddWeight = null;
    target.flStoreWorkPart = null;
    target.flStoreRecipient = null;
    target.flStoreRecipientTeam = null;
    target.flStoreSupplier = null;
    target.carsRecycler = null;
    target.picRecycler = null;
    target.itemRecycler = null;
    target.itemWeightRecycler = null;
    target.etInputConent = null;
    target.etInputRecipient = null;
    target.etInputRecipientTeam = null;
    target.etInputWorkPart = null;
    target.swQuickOutStore = null;
    target.etStorePart = null;
    target.etStoreMaterialPerson = null;
    target.etStoreMaterialGroup = null;
    target.llQuickOutStoreDetail = null;
    target.llQuickOutStore = null;

    // Each anonymous listener captures target, so detaching the listeners keeps the views from
    // holding the activity reachable after unbind.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvWeightAddView.setOnClickListener(null);
    tvWeightAddView = null;
    flStoreSupplierView.setOnClickListener(null);
    flStoreSupplierView = null;
    flStoreDateView.setOnClickListener(null);
    flStoreDateView = null;
    flStoreTypeView.setOnClickListener(null);
    flStoreTypeView = null;
    tvCarView.setOnClickListener(null);
    tvCarView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
  }
}
