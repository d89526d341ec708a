/*
 * Binds the views and the two click targets of StoreEditSupplierOrCarActivity, and later undoes
 * that binding. The constructor finds each required view under a root view and assigns it to the
 * activity's package-visible fields. Both the toolbar right view and the save button are routed to
 * the same onDeleteClick method, which branches on the view id. unbind clears the fields and both
 * listeners, and can succeed only once per binding instance.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class StoreEditSupplierOrCarActivity_ViewBinding implements Unbinder {
    private StoreEditSupplierOrCarActivity target;

    private View tvRightView;
    private View saveBtnView;

    @UiThread
    public StoreEditSupplierOrCarActivity_ViewBinding(StoreEditSupplierOrCarActivity target) {
        // The single-argument form uses the window's decor view as the root, so the lookups cover
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreEditSupplierOrCarActivity_ViewBinding(final StoreEditSupplierOrCarActivity target,
            View source) {
        this.target = target;

        View view;
        // This lookup throws when the id is missing from the layout. The message names both the
        // field and the click method bound to it.
        view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvRight' and method 'onDeleteClick'");
        target.tvRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // The debouncing listener ignores a click that follows another too closely, so a double
        // tap cannot open two delete dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick(p0);
            }
        });
        target.etContentName = Utils.findRequiredViewAsType(source, R.id.et_content_name, "field 'etContentName'", EditText.class);
        target.etContentPerson = Utils.findRequiredViewAsType(source, R.id.et_content_person, "field 'etContentPerson'", EditText.class);
        target.etContentPhone = Utils.findRequiredViewAsType(source, R.id.et_content_phone, "field 'etContentPhone'", EditText.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.tvTitlePerson = Utils.findRequiredViewAsType(source, R.id.tv_title_person, "field 'tvTitlePerson'", TextView.class);
        // The save button is bound to the same handler as delete; onDeleteClick tells them apart
        // by view id.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'saveBtn' and method 'onDeleteClick'");
        target.saveBtn = Utils.castView(view, R.id.btn_save, "field 'saveBtn'", Button.class);
        // The view is kept here so that unbind can remove its listener after the activity field is
        // cleared.
        saveBtnView = view;
        // Debouncing here stops a quick double tap from sending two modify requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreEditSupplierOrCarActivity target = this.target;
        // A second unbind throws. Setting target to null first is what marks the binding as
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.etContentName = null;
        target.etContentPerson = null;
        target.etContentPhone = null;
        target.tvTitleName = null;
        target.tvTitlePerson = null;
        target.saveBtn = null;

        // Both listeners are detached, so neither view can call back into the activity after
        // unbinding.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
    }
}
