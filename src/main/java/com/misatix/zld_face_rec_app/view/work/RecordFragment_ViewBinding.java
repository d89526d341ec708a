/*
 * Connects RecordFragment to its inflated layout by filling its three view fields and sending
 * clicks on the date row to showDatePickerDialog. unbind undoes both steps and can run only once.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class RecordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes a second unbind detectable.
   */
  private RecordFragment target;

  /**
   * Keeps the date-row view so unbind can detach its click listener.
   */
  private View view2131296889;

  @UiThread
  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, fails here with an exception naming the field.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.imgSelectTimeTag = Utils.findRequiredViewAsType(source, R.id.img_select_time_tag, "field 'imgSelectTimeTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_date, "method 'showDatePickerDialog'");
    view2131296889 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePickerDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.listView = null;
    target.imgSelectTimeTag = null;

    // Removing the listener drops the view's reference back to the fragment.
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
  }
}
