/*
 * Connects ApproveAmendAddActivity to its layout. The constructor looks up each view by id, casts
 * it into the activity's field of the same type, and routes clicks on the date, person, three hour
 * views and the submit button through debouncing listeners to onViewClicked. The clickable views
 * are also stored here so unbind can detach their listeners. unbind nulls every activity field and
 * may run only once per instance.
 */
package com.misatix.zld_face_rec_app.view.approve.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.image.imageSelect.PhotoSelectView;
import com.misatix.zld_face_rec_app.widget.IndicatorEditText;
import com.misatix.zld_face_rec_app.widget.TextViewWithDetele;

public class ApproveAmendAddActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private ApproveAmendAddActivity target;

    /**
     * Each view that received a click listener is kept here so unbind can remove that listener
     * again.
     */
    private View view2131297278;
    private View view2131297282;
    private View view2131297277;
    private View view2131297276;
    private View view2131297293;
    private View view2131296325;

    @UiThread
    public ApproveAmendAddActivity_ViewBinding(ApproveAmendAddActivity target) {
        // Binds against the activity's whole window by using its decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApproveAmendAddActivity_ViewBinding(final ApproveAmendAddActivity target, View source) {
        this.target = target;

        View view;
        // Fails if the id is absent from the layout; the text names the field and the method to
        // report which binding broke.
        view = Utils.findRequiredView(source, R.id.tv_approve_date, "field 'tvApproveDate' and method 'onViewClicked'");
        target.tvApproveDate = Utils.castView(view, R.id.tv_approve_date, "field 'tvApproveDate'", TextViewWithDetele.class);
        view2131297278 = view;
        // Clicks go through the ButterKnife listener before reaching onViewClicked, which switches
        // on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_approve_person, "field 'tvApprovePerson' and method 'onViewClicked'");
        target.tvApprovePerson = Utils.castView(view, R.id.tv_approve_person, "field 'tvApprovePerson'", TextViewWithDetele.class);
        view2131297282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_approve_attend_hour, "field 'tvApproveAttendHour' and method 'onViewClicked'");
        target.tvApproveAttendHour = Utils.castView(view, R.id.tv_approve_attend_hour, "field 'tvApproveAttendHour'", TextViewWithDetele.class);
        view2131297277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_approve_area_hour, "field 'tvApproveAreaHour' and method 'onViewClicked'");
        target.tvApproveAreaHour = Utils.castView(view, R.id.tv_approve_area_hour, "field 'tvApproveAreaHour'", TextViewWithDetele.class);
        view2131297276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_approve_work_hour, "field 'tvApproveWorkHour' and method 'onViewClicked'");
        target.tvApproveWorkHour = Utils.castView(view, R.id.tv_approve_work_hour, "field 'tvApproveWorkHour'", TextViewWithDetele.class);
        view2131297293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The reason field and photo picker take no clicks, so they are found and cast in one step
        // and are not kept for unbinding.
        target.etApproveReason = Utils.findRequiredViewAsType(source, R.id.et_approve_reason, "field 'etApproveReason'", IndicatorEditText.class);
        target.photoSelect = Utils.findRequiredViewAsType(source, R.id.photo_select, "field 'photoSelect'", PhotoSelectView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_approve, "field 'btnAddApprove' and method 'onViewClicked'");
        target.btnAddApprove = Utils.castView(view, R.id.btn_add_approve, "field 'btnAddApprove'", Button.class);
        view2131296325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only view for the approver's name, filled by requestApprovers.
        target.tvApproverName = Utils.findRequiredViewAsType(source, R.id.tv_approver_name, "field 'tvApproverName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ApproveAmendAddActivity target = this.target;
        // A second call throws instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the binding from holding views through the activity after
        // teardown.
        target.tvApproveDate = null;
        target.tvApprovePerson = null;
        target.tvApproveAttendHour = null;
        target.tvApproveAreaHour = null;
        target.tvApproveWorkHour = null;
        target.etApproveReason = null;
        target.photoSelect = null;
        target.btnAddApprove = null;
        target.tvApproverName = null;

        // Removes each click listener before dropping the stored reference, so no click can reach
        // onViewClicked after unbind.
        view2131297278.setOnClickListener(null);
        view2131297278 = null;
        view2131297282.setOnClickListener(null);
        view2131297282 = null;
        view2131297277.setOnClickListener(null);
        view2131297277 = null;
        view2131297276.setOnClickListener(null);
        view2131297276 = null;
        view2131297293.setOnClickListener(null);
        view2131297293 = null;
        view2131296325.setOnClickListener(null);
        view2131296325 = null;
    }
}
