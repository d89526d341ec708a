/*
 * Binds the detail screen's views to fields on its activity and sends clicks on three buttons to
 * that activity. The constructor finds each required view in the source view tree and assigns it
 * to the matching activity field. It then attaches a debouncing click listener to the delete,
 * store-in and store-out buttons, and all three call the same onViewClick handler. unbind()
 * reverses that work, so it must run once, after the constructor and before the activity is
 * discarded.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreWeighingDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind() clears it; a null value marks the bindings as
     * already released.
     */
    private StoreWeighingDetailActivity target;

    /**
     * Keeps the three clickable buttons so that unbind() can detach their listeners without
     * searching the tree again.
     */
    private View view2131296357;
    private View view2131296361;
    private View view2131296362;

    @UiThread
    public StoreWeighingDetailActivity_ViewBinding(StoreWeighingDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreWeighingDetailActivity_ViewBinding(final StoreWeighingDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has the wrong type.
        target.tvWeightCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_weight_car_number, "field 'tvWeightCarNumber'", TextView.class);
        target.tvStoreDetailState = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_state, "field 'tvStoreDetailState'", TextView.class);
        target.tvStoreDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_date, "field 'tvStoreDetailDate'", TextView.class);
        target.tvWeightHouseNumber = Utils.findRequiredViewAsType(source, R.id.tv_weight_room_number, "field 'tvWeightHouseNumber'", TextView.class);
        target.weightDetailPicGallery = Utils.findRequiredViewAsType(source, R.id.weight_detail_pic, "field 'weightDetailPicGallery'", RecyclerView.class);
        target.tvWeightNet = Utils.findRequiredViewAsType(source, R.id.tv_weight_net, "field 'tvWeightNet'", TextView.class);
        target.tvWeightTare = Utils.findRequiredViewAsType(source, R.id.tv_weight_tare, "field 'tvWeightTare'", TextView.class);
        target.llStoreRecipient = Utils.findRequiredViewAsType(source, R.id.ll_store_recipient, "field 'llStoreRecipient'", LinearLayout.class);
        target.tvWeightGross = Utils.findRequiredViewAsType(source, R.id.tv_weight_gross, "field 'tvWeightGross'", TextView.class);
        target.tvWeightPercent = Utils.findRequiredViewAsType(source, R.id.tv_weight_percent, "field 'tvWeightPercent'", TextView.class);
        target.tvWeightReal = Utils.findRequiredViewAsType(source, R.id.tv_weight_real, "field 'tvWeightReal'", TextView.class);
        target.llBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'llBottomBtn'", LinearLayout.class);
        // The three buttons are not stored on the activity; onViewClick receives the clicked view
        // and has to tell them apart by its id.
        view = Utils.findRequiredView(source, R.id.btn_store_delete, "method 'onViewClick'");
        view2131296357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_store_in, "method 'onViewClick'");
        view2131296361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_store_out, "method 'onViewClick'");
        view2131296362 = view;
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
        StoreWeighingDetailActivity target = this.target;
        // A second call throws instead of quietly doing nothing, because the target was already
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to views that belong to the
        // torn-down layout.
        target.tvWeightCarNumber = null;
        target.tvStoreDetailState = null;
        target.tvStoreDetailDate = null;
        target.tvWeightHouseNumber = null;
        target.weightDetailPicGallery = null;
        target.tvWeightNet = null;
        target.tvWeightTare = null;
        target.llStoreRecipient = null;
        target.tvWeightGross = null;
        target.tvWeightPercent = null;
        target.tvWeightReal = null;
        target.llBottomBtn = null;

        // Removing the listeners breaks the link from each button back to the activity through the
        // anonymous listener.
        view2131296357.setOnClickListener(null);
        view2131296357 = null;
        view2131296361.setOnClickListener(null);
        view2131296361 = null;
        view2131296362.setOnClickListener(null);
        view2131296362 = null;
    }
}
