/*
 * Connects PersonalPayrollEditActivity's fields to its views and sends clicks from six views to
 * the one method target.onViewClick: the delete and save buttons, the should-pay, signature and
 * bank-name areas, and the bank icon. onViewClick therefore has to tell these apart by the view it
 * receives. Each clickable view is kept in its own field so that unbind() can detach its listener.
 * The listeners are DebouncingOnClickListener instances, so rapid repeated clicks are not all
 * delivered.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class PersonalPayrollEditActivity_ViewBinding implements Unbinder {
  private PersonalPayrollEditActivity target;

  /**
   * These six fields hold the clickable views only so unbind() can remove their listeners; their
   * names are used as they stand.
   */
  private View view2131296336;

  private View view2131296356;

  private View view2131296588;

  private View view2131296589;

  private View view2131296658;

  private View view2131296531;

  @UiThread
  public PersonalPayrollEditActivity_ViewBinding(PersonalPayrollEditActivity target) {
    // The decor view root means every id below is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPayrollEditActivity_ViewBinding(final PersonalPayrollEditActivity target,
      View source) {
    this.target = target;

    // This one local is reused for each clickable view before it is stored in its own field.
    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The view at et_bank_no must be an AutoCompleteTextView or a subclass, otherwise binding
    // throws.
    target.etBankNo = Utils.findRequiredViewAsType(source, R.id.et_bank_no, "field 'etBankNo'", AutoCompleteTextView.class);
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
    target.etRealPay = Utils.findRequiredViewAsType(source, R.id.et_real_pay, "field 'etRealPay'", EditText.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.imgSignatureTag = Utils.findRequiredViewAsType(source, R.id.img_signature_tag, "field 'imgSignatureTag'", ImageView.class);
    // The delete button is both a field and a click source, so it is found once and then cast, and
    // the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view2131296336 = view;
    // The anonymous listener captures target, which is one reason unbind() detaches every
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.imgNeedPayTag = Utils.findRequiredViewAsType(source, R.id.img_need_pay_tag, "field 'imgNeedPayTag'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.imgBankTag = Utils.findRequiredViewAsType(source, R.id.img_bank_tag, "field 'imgBankTag'", ImageView.class);
    // The should-pay area has no field on the activity; it is only kept here for the listener and
    // its later removal.
    view = Utils.findRequiredView(source, R.id.fl_should_pay, "method 'onViewClick'");
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_signature, "method 'onViewClick'");
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bank_icon, "method 'onViewClick'");
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_bank_name, "method 'onViewClick'");
    view2131296531 = view;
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
    PersonalPayrollEditActivity target = this.target;
    // Guards against a second unbind(); target is cleared before the fields so a repeat call fails
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTeam = null;
    target.tvPhone = null;
    target.etBankNo = null;
    target.tvNeedPay = null;
    target.etRealPay = null;
    target.tvSignature = null;
    target.imgSignatureTag = null;
    target.btnDelete = null;
    target.btnSave = null;
    target.imgNeedPayTag = null;
    target.tvBankName = null;
    target.imgBankTag = null;

    // Removing each listener breaks the reference from the view back to the captured activity
    // before the stored view is dropped.
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
  }
}
