/*
 * Binding class that ButterKnife.bind creates for TextViewWithDetele. The constructor fills the
 * two @BindView fields from the inflated layout and sends clicks on the arrow icon to
 * onViewClicked. unbind undoes both, once.
 */
package com.misatix.zld_face_rec_app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class TextViewWithDetele_ViewBinding implements Unbinder {
  private TextViewWithDetele target;

  private View view2131296776;

  @UiThread
  public TextViewWithDetele_ViewBinding(TextViewWithDetele target) {
    this(target, target);
  }

  @UiThread
  public TextViewWithDetele_ViewBinding(final TextViewWithDetele target, View source) {
    this.target = target;

    View view;
    target.tvSelectTilte = Utils.findRequiredViewAsType(source, R.id.tv_select_tilte, "field 'tvSelectTilte'", TextView.class);
    // Both lookups throw when the id is missing from the source view tree or the view has another
    // type.
    view = Utils.findRequiredView(source, R.id.iv_select_arrow, "field 'ivSelectArrow' and method 'onViewClicked'");
    target.ivSelectArrow = Utils.castView(view, R.id.iv_select_arrow, "field 'ivSelectArrow'", ImageView.class);
    view2131296776 = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextViewWithDetele target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectTilte = null;
    target.ivSelectArrow = null;

    view2131296776.setOnClickListener(null);
    view2131296776 = null;
  }
}
