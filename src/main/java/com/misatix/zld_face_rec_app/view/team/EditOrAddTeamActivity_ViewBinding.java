/*
 * Wires EditOrAddTeamActivity's form fields to its layout and routes taps on the company selector
 * to the activity. The one-argument constructor searches the window's decor view, so the
 * activity's content view must already be set when binding happens. Fields and the click listener
 * stay live until unbind, which nulls all of them, detaches the listener and refuses to run twice.
 */
package com.misatix.zld_face_rec_app.view.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.TextViewWithClear;

public class EditOrAddTeamActivity_ViewBinding implements Unbinder {
  private EditOrAddTeamActivity target;

  /**
   * Kept on the binding rather than on the activity so that unbind can remove the listener it
   * installed.
   */
  private View flSelectCompany;

  @UiThread
  public EditOrAddTeamActivity_ViewBinding(EditOrAddTeamActivity target) {
    // The decor view contains the whole window, so ids from the content layout are found through
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditOrAddTeamActivity_ViewBinding(final EditOrAddTeamActivity target, View source) {
    this.target = target;

    target.etTeamName = Utils.findRequiredViewAsType(source, R.id.et_team_name, "field 'etTeamName'", EditText.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.imgCompanyIcon = Utils.findRequiredViewAsType(source, R.id.img_company_icon, "field 'imgCompanyIcon'", ImageView.class);
    // The time fields are looked up as TextViewWithClear, so the layout must declare that class
    // for these ids or the lookup throws.
    target.tvMorningStartTime = Utils.findRequiredViewAsType(source, R.id.tv_morning_start_time, "field 'tvMorningStartTime'", TextViewWithClear.class);
    target.tvMorningEndTime = Utils.findRequiredViewAsType(source, R.id.tv_morning_end_time, "field 'tvMorningEndTime'", TextViewWithClear.class);
    target.tvAfternoonStartTime = Utils.findRequiredViewAsType(source, R.id.tv_afternoon_start_time, "field 'tvAfternoonStartTime'", TextViewWithClear.class);
    target.tvAfternoonEndTime = Utils.findRequiredViewAsType(source, R.id.tv_afternoon_end_time, "field 'tvAfternoonEndTime'", TextViewWithClear.class);
    target.tvShouldTime = Utils.findRequiredViewAsType(source, R.id.tv_should_time, "field 'tvShouldTime'", TextView.class);
    target.tvHalfStartTime = Utils.findRequiredViewAsType(source, R.id.tv_half_start_time, "field 'tvHalfStartTime'", TextViewWithClear.class);
    target.tvHalfEndTime = Utils.findRequiredViewAsType(source, R.id.tv_half_end_time, "field 'tvHalfEndTime'", TextViewWithClear.class);
    target.tvWholeStartTime = Utils.findRequiredViewAsType(source, R.id.tv_whole_start_time, "field 'tvWholeStartTime'", TextViewWithClear.class);
    target.tvWholeEndTime = Utils.findRequiredViewAsType(source, R.id.tv_whole_end_time, "field 'tvWholeEndTime'", TextViewWithClear.class);
    target.swTeamIsUpload = Utils.findRequiredViewAsType(source, R.id.sw_team_is_upload, "field 'swTeamIsUpload'", Switch.class);
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    // The description names the handler method rather than a field, so a missing fl_select_company
    // reports which click method could not be wired.
    flSelectCompany = Utils.findRequiredView(source, R.id.fl_select_company, "method 'onOtherViewClick'");
    // DebouncingOnClickListener ignores repeated taps that arrive in quick succession, so a fast
    // double tap calls onOtherViewClick only once.
    flSelectCompany.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOrAddTeamActivity target = this.target;
    // The target is nulled before the fields, so a repeat unbind finds null and throws instead of
    // touching an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTeamName = null;
    target.tvCompany = null;
    target.imgCompanyIcon = null;
    target.tvMorningStartTime = null;
    target.tvMorningEndTime = null;
    target.tvAfternoonStartTime = null;
    target.tvAfternoonEndTime = null;
    target.tvShouldTime = null;
    target.tvHalfStartTime = null;
    target.tvHalfEndTime = null;
    target.tvWholeStartTime = null;
    target.tvWholeEndTime = null;
    target.swTeamIsUpload = null;
    target.etContactName = null;
    target.etContactPhone = null;

    // Removing the listener drops the view's path to the activity the anonymous listener captured,
    // so the activity can be collected even if the view outlives it.
    flSelectCompany.setOnClickListener(null);
    flSelectCompany = null;
  }
}
