/*
 * Connects CardAndHelmetListActivity's annotated fields to views found under a root view and
 * routes taps on the search anchor and the add button to onViewClick. The constructor fills the
 * three fields and keeps both clickable views, so unbind can later detach their listeners and null
 * every reference. unbind may run only once per binding.
 */
package com.misatix.zld_face_rec_app.view.cardandhelmet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

public class CardAndHelmetListActivity_ViewBinding implements Unbinder {
  private CardAndHelmetListActivity target;

  private View view2131297125;

  private View view2131296324;

  @UiThread
  public CardAndHelmetListActivity_ViewBinding(CardAndHelmetListActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardAndHelmetListActivity_ViewBinding(final CardAndHelmetListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.search_anchor, "field 'searchAnchor' and method 'onViewClick'");
    target.searchAnchor = Utils.castView(view, R.id.search_anchor, "field 'searchAnchor'", SearchAnchorView.class);
    view2131297125 = view;
    // DebouncingOnClickListener drops clicks that follow too closely before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The recycler view gets no listener, so it is found and cast in a single step and not kept
    // here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    view2131296324 = view;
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
    CardAndHelmetListActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchAnchor = null;
    target.recyclerView = null;
    target.btnAdd = null;

    // Removing the listeners stops the views from reaching the activity through their click
    // handlers.
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
  }
}
