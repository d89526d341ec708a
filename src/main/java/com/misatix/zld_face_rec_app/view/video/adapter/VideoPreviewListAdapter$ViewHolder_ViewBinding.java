/*
 * Connects a VideoPreviewListAdapter.ViewHolder to its row view. The constructor looks up four
 * required views by id (cover image, node name, state text and type text) and stores them in the
 * holder. unbind sets all four back to null. If any of those ids is missing from the row, the
 * required-view lookup throws.
 */
package com.misatix.zld_face_rec_app.view.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class VideoPreviewListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoPreviewListAdapter.ViewHolder target;

  @UiThread
  public VideoPreviewListAdapter$ViewHolder_ViewBinding(VideoPreviewListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.tvNodeName = Utils.findRequiredViewAsType(source, R.id.tv_video_node_name, "field 'tvNodeName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'tvState'", TextView.class);
    target.tvVideoType = Utils.findRequiredViewAsType(source, R.id.tv_video_type, "field 'tvVideoType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPreviewListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoCover = null;
    target.tvNodeName = null;
    target.tvState = null;
    target.tvVideoType = null;
  }
}
