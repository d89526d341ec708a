/*
 * Connects the four view fields of BankSelectActivity to views found by id, and sets them back to
 * null on unbind. The one-argument constructor searches the activity's decor view. Binding fails
 * at once if any id is missing or its view has a different type.
 */
package com.misatix.zld_face_rec_app.view.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.misatix.zld_face_rec_app.widget.EmptyView;

public class BankSelectActivity_ViewBinding implements Unbinder {
    private BankSelectActivity target;

    @UiThread
    public BankSelectActivity_ViewBinding(BankSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankSelectActivity_ViewBinding(BankSelectActivity target, View source) {
        this.target = target;

        // Each lookup carries the field name in its description, so a failed lookup names the
        // field it was filling.
        target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditTextWithClear.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.tvSearchEmpty = Utils.findRequiredViewAsType(source, R.id.tv_search_empty, "field 'tvSearchEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankSelectActivity target = this.target;
        // A second unbind throws because target is set to null on the first call. The views are
        // released so the activity no longer holds them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputContent = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.tvSearchEmpty = null;
    }
}
