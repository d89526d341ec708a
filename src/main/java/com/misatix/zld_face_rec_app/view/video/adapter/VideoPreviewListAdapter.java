/*
 * Lists camera entries (HKVideoImpl) as rows that show a cover image, a name, an online state and
 * a camera-type label. onCreateViewHolder inflates the row layout, and the ViewHolder binds its
 * four views through ButterKnife. onBindViewHolder fills them from the item at that position. It
 * colours the name by the checked flag and picks the type label and cover from cameraType. Covers
 * load through Glide with memory and disk caching turned off.
 */
package com.misatix.zld_face_rec_app.view.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.video.CameraType;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoImpl;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class VideoPreviewListAdapter extends BaseRecyclerAdapter<VideoPreviewListAdapter.ViewHolder, HKVideoImpl> {
    /**
     * Only a status equal to VIDEO_ONLINE counts as online; any other value, not just
     * VIDEO_OFFLINE, is shown as offline.
     */
    private static final int VIDEO_ONLINE = 1;
    private static final int VIDEO_OFFLINE = 0;

    /**
     * These Glide options are shared by every row. The cover is kept neither in memory nor on
     * disk, so each bind loads it again. A failed load shows load_failed.
     */
    private RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.load_failed);

    public VideoPreviewListAdapter(Context context, List<HKVideoImpl> responseFlowNodeList) {
        super(context, responseFlowNodeList);
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent,
            final int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_video_center_list, parent,
                false));
    }

    @Override
    public void onBindViewHolder(
            @NonNull final ViewHolder holder,
            final int position) {
        // Nothing is bound for a null or empty list. A null item leaves the row's previous content
        // in place.
        if (listData != null && listData.size() > 0) {
            HKVideoImpl hkVideoImpl = listData.get(position);
            if (hkVideoImpl != null) {
                holder.tvNodeName.setText(hkVideoImpl.cameraName);
                // Both branches set a colour, so a recycled row never keeps the highlight of the
                // item it showed before.
                if (hkVideoImpl.checked) {
                    holder.tvNodeName.setTextColor(Color.parseColor("#008de8"));
                } else {
                    holder.tvNodeName.setTextColor(Color.parseColor("#2f2f2f"));
                }
                // setActivated lets activated-state selectors on the state view tell online rows
                // from offline ones.
                if (hkVideoImpl.status == VIDEO_ONLINE) {
                    holder.tvState.setText("在线");
                    holder.tvState.setActivated(true);
                } else {
                    holder.tvState.setText("离线");
                    holder.tvState.setActivated(false);
                }

                // cameraType is compared against CameraType ordinals, so reordering that enum
                // changes which label and cover each camera gets. For an unmatched type, imgRes
                // stays -1 and the type text is cleared.
                int imgRes = -1;
                holder.tvVideoType.setText("");
                // GUN and GUN_MIRROR share a label and the normal cover. GLOBE_HALF and GLOBE both
                // use the control cover but get different labels.
                if (hkVideoImpl.cameraType == CameraType.GUN.ordinal()
                        || hkVideoImpl.cameraType == CameraType.GUN_MIRROR.ordinal()) {
                    holder.tvVideoType.setText("枪机");
                    imgRes = R.mipmap.video_cover_type_normal;
                } else if (hkVideoImpl.cameraType == CameraType.GLOBE_HALF.ordinal()) {
                    holder.tvVideoType.setText("半球");
                    imgRes = R.mipmap.video_cover_type_control;
                } else if (hkVideoImpl.cameraType == CameraType.GLOBE.ordinal()) {
                    holder.tvVideoType.setText("快球");
                    imgRes = R.mipmap.video_cover_type_control;
                }
                // Each bind starts a new Glide load into the same ImageView, and that load
                // replaces any request still running for a recycled row.
                Glide.with(context).load(imgRes).apply(options).into(holder.ivVideoCover);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across inserts or removals.
        return position;
    }

    /**
     * Holds one row. ButterKnife.bind fills the four fields in the constructor, so
     * adapter_video_center_list must contain all four ids.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.iv_video_cover)
        ImageView ivVideoCover;
        @BindView(R.id.tv_video_node_name)
        TextView tvNodeName;
        @BindView(R.id.tv_video_state)
        TextView tvState;
        @BindView(R.id.tv_video_type)
        TextView tvVideoType;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
