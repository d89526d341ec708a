/*
 * Connects ShowIDCardInfoActivity to its layout. The constructor fills twenty view fields of the
 * activity, checking each view's class. It gives nine clickable views a listener that passes the
 * clicked view to the activity's single onViewClick method. Four of those views also fill an
 * activity field, while the other five are kept only in this object's view fields. unbind nulls
 * every activity field, then detaches each listener and drops the view references, and it may run
 * only once.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;

public class ShowIDCardInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check there relies on this to reject a second call.
     */
    private ShowIDCardInfoActivity target;

    /**
     * Each of these holds a view that has a listener, kept only so unbind can detach it. Which
     * view each one holds is fixed solely by the assignments in the constructor.
     */
    private View view2131296348;
    private View view2131296343;
    private View view2131296850;
    private View view2131296545;
    private View view2131296574;
    private View view2131296854;
    private View view2131296921;
    private View view2131297514;
    private View view2131297317;

    @UiThread
    public ShowIDCardInfoActivity_ViewBinding(ShowIDCardInfoActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowIDCardInfoActivity_ViewBinding(final ShowIDCardInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view is of another class,
        // and the quoted string names the field in that error.
        target.tvHaveRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_have_record_tip, "field 'tvHaveRecordTip'", TextView.class);
        target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        // This view both fills etNation, typed here as TextView, and receives a click listener. It
        // is therefore fetched once as a plain View and then cast, so both uses share one
        // instance.
        view = Utils.findRequiredView(source, R.id.tv_nation, "field 'etNation' and method 'onViewClick'");
        target.etNation = Utils.castView(view, R.id.tv_nation, "field 'etNation'", TextView.class);
        view2131297514 = view;
        // DebouncingOnClickListener drops a click that arrives before a previous one has been
        // handled, so a quick double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 lets the one onViewClick method tell the nine click sources apart by
                // the view that was tapped.
                target.onViewClick(p0);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
        target.llHaveRecord = Utils.findRequiredViewAsType(source, R.id.ll_have_record, "field 'llHaveRecord'", LinearLayout.class);
        target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoRecord'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_political, "field 'flPolitical' and method 'onViewClick'");
        target.flPolitical = Utils.castView(view, R.id.fl_political, "field 'flPolitical'", LinearLayout.class);
        view2131296574 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvPolitical = Utils.findRequiredViewAsType(source, R.id.tv_political, "field 'tvPolitical'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_culture, "field 'flCulture' and method 'onViewClick'");
        target.flCulture = Utils.castView(view, R.id.fl_culture, "field 'flCulture'", LinearLayout.class);
        view2131296545 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvCulture = Utils.findRequiredViewAsType(source, R.id.tv_culture, "field 'tvCulture'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_marriage, "field 'llMarriage' and method 'onViewClick'");
        target.llMarriage = Utils.castView(view, R.id.ll_marriage, "field 'llMarriage'", LinearLayout.class);
        view2131296850 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvMarriage = Utils.findRequiredViewAsType(source, R.id.tv_marriage, "field 'tvMarriage'", TextView.class);
        target.img_marriage_tag = Utils.findRequiredViewAsType(source, R.id.img_marriage_tag, "field 'img_marriage_tag'", ImageView.class);
        target.imgPoliticTag = Utils.findRequiredViewAsType(source, R.id.img_politic_tag, "field 'imgPoliticTag'", ImageView.class);
        target.imgEducationTag = Utils.findRequiredViewAsType(source, R.id.img_education_tag, "field 'imgEducationTag'", ImageView.class);
        // These three fields require the app's EditTextWithClear class, so the lookup fails if the
        // layout declares a plain EditText for these ids.
        target.tvLicenseOrgan = Utils.findRequiredViewAsType(source, R.id.tv_license_organ, "field 'tvLicenseOrgan'", EditTextWithClear.class);
        target.tvHomeAddress = Utils.findRequiredViewAsType(source, R.id.tv_home_address, "field 'tvHomeAddress'", EditTextWithClear.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditTextWithClear.class);
        // From here on, the clickable views fill no activity field; only this object's view fields
        // keep them for unbind.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClick'");
        view2131296348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClick'");
        view2131297317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_is_me, "method 'onViewClick'");
        view2131296343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nation, "method 'onViewClick'");
        view2131296854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llgender, "method 'onViewClick'");
        view2131296921 = view;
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
        ShowIDCardInfoActivity target = this.target;
        // Rejects a repeated unbind instead of failing later on the already nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's hold on the views, so any later use of them
        // shows up as null.
        target.tvHaveRecordTip = null;
        target.tvIdCard = null;
        target.tvGender = null;
        target.etNation = null;
        target.tvPhone = null;
        target.llHaveRecord = null;
        target.llNoRecord = null;
        target.flPolitical = null;
        target.tvPolitical = null;
        target.tvTips = null;
        target.flCulture = null;
        target.tvCulture = null;
        target.llMarriage = null;
        target.tvMarriage = null;
        target.img_marriage_tag = null;
        target.imgPoliticTag = null;
        target.imgEducationTag = null;
        target.tvLicenseOrgan = null;
        target.tvHomeAddress = null;
        target.etName = null;

        // Each anonymous listener captures target, so clearing it breaks the link from the view
        // back to the activity.
        view2131297514.setOnClickListener(null);
        view2131297514 = null;
        view2131296574.setOnClickListener(null);
        view2131296574 = null;
        view2131296545.setOnClickListener(null);
        view2131296545 = null;
        view2131296850.setOnClickListener(null);
        view2131296850 = null;
        view2131296348.setOnClickListener(null);
        view2131296348 = null;
        view2131297317.setOnClickListener(null);
        view2131297317 = null;
        view2131296343.setOnClickListener(null);
        view2131296343 = null;
        view2131296854.setOnClickListener(null);
        view2131296854 = null;
        view2131296921.setOnClickListener(null);
        view2131296921 = null;
    }
}
