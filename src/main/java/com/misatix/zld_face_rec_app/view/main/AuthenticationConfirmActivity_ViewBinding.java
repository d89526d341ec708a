/*
 * Binds the confirmation screen's four text views and its authentication button into the
 * activity's fields, and sends debounced clicks on that button to onAuthenticationClick. unbind
 * reverses this. Every lookup throws when its id is missing from the searched view tree, so the
 * layout must contain all five ids. unbind may run only once, because it clears target and a
 * second call then throws.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class AuthenticationConfirmActivity_ViewBinding implements Unbinder {
    private AuthenticationConfirmActivity target;

    private View btnAuthenticationView;

    @UiThread
    public AuthenticationConfirmActivity_ViewBinding(AuthenticationConfirmActivity target) {
        // The window's decor view is used as the search root, so the activity's content must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthenticationConfirmActivity_ViewBinding(final AuthenticationConfirmActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
        View view;
        // One lookup serves both the field and the click listener, and the description names both
        // so that a missing view reports both uses.
        view = Utils.findRequiredView(source, R.id.btn_authentication, "field 'btnAuthentication' and method 'onAuthenticationClick'");
        target.btnAuthentication = Utils.castView(view, R.id.btn_authentication, "field 'btnAuthentication'", Button.class);
        // The button is also kept here so that unbind can detach its listener after the activity's
        // field has been nulled.
        btnAuthenticationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAuthenticationClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthenticationConfirmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvIdCard = null;
        target.tvGender = null;
        target.tvNation = null;
        target.btnAuthentication = null;

        // Removing the listener drops the anonymous class's captured reference to target, so the
        // button no longer keeps the activity reachable.
        btnAuthenticationView.setOnClickListener(null);
        btnAuthenticationView = null;
    }
}
