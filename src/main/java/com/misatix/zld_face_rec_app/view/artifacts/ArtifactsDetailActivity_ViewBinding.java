/*
 * ButterKnife binding for ArtifactsDetailActivity: the constructor finds each bound view by id
 * under a root view and stores it in the matching activity field, and unbind clears those fields
 * and drops the target reference.
 */
package com.misatix.zld_face_rec_app.view.artifacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class ArtifactsDetailActivity_ViewBinding implements Unbinder {
  private ArtifactsDetailActivity target;

  @UiThread
  public ArtifactsDetailActivity_ViewBinding(ArtifactsDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArtifactsDetailActivity_ViewBinding(ArtifactsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvArtifactsEmpty = Utils.findRequiredViewAsType(source, R.id.tv_artifacts_empty, "field 'tvArtifactsEmpty'", TextView.class);
    target.tvArtifactsName = Utils.findRequiredViewAsType(source, R.id.tv_artifacts_name, "field 'tvArtifactsName'", TextView.class);
    target.tvPieceTitle = Utils.findRequiredViewAsType(source, R.id.tv_piece_title, "field 'tvPieceTitle'", TextView.class);
    target.tvArtifactsCount = Utils.findRequiredViewAsType(source, R.id.tv_artifacts_count, "field 'tvArtifactsCount'", TextView.class);
    target.tvArtifactsAddress = Utils.findRequiredViewAsType(source, R.id.tv_artifacts_address, "field 'tvArtifactsAddress'", TextView.class);
    target.tvToolbarOption = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_option, "field 'tvToolbarOption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtifactsDetailActivity target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.tvArtifactsEmpty = null;
    target.tvArtifactsName = null;
    target.tvPieceTitle = null;
    target.tvArtifactsCount = null;
    target.tvArtifactsAddress = null;
    target.tvToolbarOption = null;
  }
}
