// Generated code from Butter Knife. Do not modify!
package com.misatix.zld_face_rec_app.view.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.misatix.zld_face_rec_app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the fragment's listView field to R.id.list_view inside the given root view and clears it
 * again in unbind.
 */
public class ShowContractFragment_ViewBinding implements Unbinder {
  private ShowContractFragment target;

  @UiThread
  public ShowContractFragment_ViewBinding(ShowContractFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a ListView, and its
    // message names the field 'listView'.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowContractFragment target = this.target;
    // unbind works only once: target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field drops the fragment's reference to the list view after the view is gone.
    target.listView = null;
  }
}
