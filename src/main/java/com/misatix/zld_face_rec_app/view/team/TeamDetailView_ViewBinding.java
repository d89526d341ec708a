/*
 * Looks up each of the fifteen views that TeamDetailView declares under the given root and assigns
 * them to its fields; unbind() sets them back to null. The one-argument constructor searches
 * inside the view itself. That matches init(), which inflates include_team_detail straight into
 * the TeamDetailView. Each lookup requires the id to be present with a compatible type, so
 * renaming or retyping a view in that layout must be mirrored both in the field declarations and
 * here. After unbind, the TeamDetailView's fields are null, so bindData can no longer be called
 * safely on it.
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
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.TextViewWithClear;

public class TeamDetailView_ViewBinding implements Unbinder {
  private TeamDetailView target;

  @UiThread
  public TeamDetailView_ViewBinding(TeamDetailView target) {
    this(target, target);
  }

  @UiThread
  public TeamDetailView_ViewBinding(TeamDetailView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // the view has another type, so binding fails at once instead of leaving a null field.
    target.etTeamName = Utils.findRequiredViewAsType(source, R.id.et_team_name, "field 'etTeamName'", EditText.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.imgCompanyIcon = Utils.findRequiredViewAsType(source, R.id.img_company_icon, "field 'imgCompanyIcon'", ImageView.class);
    // The eight time fields are cast to TextViewWithClear, so the layout must use that widget for
    // them; a plain TextView there would fail the cast.
    target.tvMorningStartTime = Utils.findRequiredViewAsType(source, R.id.tv_morning_start_time, "field 'tvMorningStartTime'", TextViewWithClear.class);
    target.tvMorningEndTime = Utils.findRequiredViewAsType(source, R.id.tv_morning_end_time, "field 'tvMorningEndTime'", TextViewWithClear.class);
    target.tvAfternoonStartTime = Utils.findRequiredViewAsType(source, R.id.tv_afternoon_start_time, "field 'tvAfternoonStartTime'", TextViewWithClear.class);
    target.tvAfternoonEndTime = Utils.findRequiredViewAsType(source, R.id.tv_afternoon_end_time, "field 'tvAfternoonEndTime'", TextViewWithClear.class);
    target.tvShouldTime = Utils.findRequiredViewAsType(source, R.id.tv_should_time, "field 'tvShouldTime'", TextView.class);
    target.tvHalfStartTime = Utils.findRequiredViewAsType(source, R.id.tv_half_start_time, "field 'tvHalfStartTime'", TextViewWithClear.class);
    target.tvHalfEndTime = Utils.findRequiredViewAsType(source, R.id.tv_half_end_time, "field 'tvHalfEndTime'", TextViewWithClear.class);
    target.tvWholeStartTime = Utils.findRequiredViewAsType(source, R.id.tv_whole_start_time, "field 'tvWholeStartTime'", TextViewWithClear.class);
    target.tvWholeEndTime = Utils.findRequiredViewAsType(source, R.id.tv_whole_end_time, "field 'tvWholeEndTime'", TextViewWithClear.class);
    // The switch's touch blocker is attached in init() only after this assignment, so it depends
    // on the lookup succeeding.
    target.swTeamIsUpload = Utils.findRequiredViewAsType(source, R.id.sw_team_is_upload, "field 'swTeamIsUpload'", Switch.class);
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamDetailView target = this.target;
    // target is cleared first, so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the view references; any later use of these fields in
    // TeamDetailView would hit null.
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
  }
}
