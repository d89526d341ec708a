/*
 * Binds the views and the confirm click of StoreCreateSupplierAndCarActivity, and later undoes
 * that binding. The constructor looks up each required view under a root view and assigns it to
 * the activity's package-visible fields, routing confirm-button clicks to onConfirmClick. unbind
 * clears those fields and the listener, and can succeed only once per binding instance.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreCreateSupplierAndCarActivity_ViewBinding implements Unbinder {
    private StoreCreateSupplierAndCarActivity target;

    private View tvRightView;

    @UiThread
    public StoreCreateSupplierAndCarActivity_ViewBinding(StoreCreateSupplierAndCarActivity target) {
        // The single-argument form uses the window's decor view as the root, so the lookups search
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreCreateSupplierAndCarActivity_ViewBinding(final StoreCreateSupplierAndCarActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvRight' and method 'onConfirmClick'");
        target.tvRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
        // The view is kept here so that unbind can detach the listener after the activity's field
        // has been cleared.
        tvRightView = view;
        // The debouncing listener ignores a click that follows another too closely, so a quick
        // double tap cannot start two create requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick(p0);
            }
        });
        target.etContentName = Utils.findRequiredViewAsType(source, R.id.et_content_name, "field 'etContentName'", EditText.class);
        target.etContentPerson = Utils.findRequiredViewAsType(source, R.id.et_content_person, "field 'etContentPerson'", EditText.class);
        target.etContentPhone = Utils.findRequiredViewAsType(source, R.id.et_content_phone, "field 'etContentPhone'", EditText.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.tvTitlePerson = Utils.findRequiredViewAsType(source, R.id.tv_title_person, "field 'tvTitlePerson'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreCreateSupplierAndCarActivity target = this.target;
        // A second unbind throws. Clearing target first is what marks this binding as already
        // used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.etContentName = null;
        target.etContentPerson = null;
        target.etContentPhone = null;
        target.tvTitleName = null;
        target.tvTitlePerson = null;

        // The click listener is detached as well, so the view no longer calls back into the
        // activity.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
