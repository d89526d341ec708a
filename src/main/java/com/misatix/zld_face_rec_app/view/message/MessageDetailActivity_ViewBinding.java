/*
 * Sets the four annotated view fields of MessageDetailActivity to views found by id and type, and
 * clears them again on unbind. The one-argument constructor searches from the window's decor view.
 * Every lookup is required, so a missing or mistyped view fails at binding time.
 */
package com.misatix.zld_face_rec_app.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
    private MessageDetailActivity target;

    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.btnReject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btnReject'", Button.class);
        target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", Button.class);
        target.flBottomOption = Utils.findRequiredViewAsType(source, R.id.fl_bottom_option, "field 'flBottomOption'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetailActivity target = this.target;
        // Calling unbind a second time throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnReject = null;
        target.btnAgree = null;
        target.flBottomOption = null;
    }
}
