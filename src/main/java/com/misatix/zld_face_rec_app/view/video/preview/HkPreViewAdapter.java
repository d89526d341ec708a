/*
 * Binds each HKVideoImpl to a row of the camera list. The row shows its title, an online or
 * offline label with a coloured dot and matching text colours, a camera-type label, and a local
 * cover image loaded through Glide. Online state comes only from status, while both the type label
 * and the cover choice come from cameraType.
 */
package com.misatix.zld_face_rec_app.view.video.preview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;

import java.util.List;

public class HkPreViewAdapter extends CustomBaseRecyclerAdapter<HKVideoImpl> {

    /**
     * Shared load options for covers: memory and disk caching are both turned off, so each bind
     * loads the image again, and load_failed is shown if loading fails.
     */
    private final RequestOptions mOptions = new RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
            .error(R.mipmap.load_failed);

    public HkPreViewAdapter(Context context, @Nullable List<HKVideoImpl> data, int checkedMode) {
        super(context, data, R.layout.adapter_video_center_list);

    }

    @Override
    protected void convert(CustomBaseViewHolder holder, HKVideoImpl item, int position, List<Object> payloads) {
        // A null item binds nothing, so the row keeps whatever its views already show.
        if (item != null) {

            ImageView iv_video_cover = (ImageView) holder.getView(R.id.iv_video_cover);
            TextView tv_video_name = (TextView) holder.getView(R.id.tv_video_node_name);
            TextView tv_video_type = (TextView) holder.getView(R.id.tv_video_type);
            TextView tv_video_state = (TextView) holder.getView(R.id.tv_video_state);

            tv_video_name.setText(item.title);

            // Only status equal to VIDEO_ONLINE (1) counts as online. 0 or any other value takes
            // the offline branch; for example, status 2 shows the offline label with a grey dot
            // and grey text.
            if (item.status == HKVideoImpl.VIDEO_ONLINE) {
                tv_video_state.setText("在线");
                tv_video_state.setActivated(true);

                Drawable drawable = getContext().getResources().getDrawable(R.drawable.green_circle);
                // setCompoundDrawables draws nothing without bounds, so the dot is first sized to
                // its minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_video_state.setCompoundDrawables(drawable, null, null, null);


                tv_video_name.setTextColor(getContext().getResources().getColor(R.color.color_2f2f2f));
                tv_video_state.setTextColor(getContext().getResources().getColor(R.color.color_5cc94e));

            } else {
                tv_video_state.setText("离线");
                tv_video_state.setActivated(false);
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.gray_circle);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_video_state.setCompoundDrawables(drawable, null, null, null);

                tv_video_name.setTextColor(getContext().getResources().getColor(R.color.video_state_offline));
                tv_video_state.setTextColor(getContext().getResources().getColor(R.color.video_state_offline));
            }
            int coverRes;
            //摄像头类型：0：枪,1:半球,2:快球
            if (item.cameraType == HKVideoImpl.GUN || item.cameraType == HKVideoImpl.GUN_MIRROR) {
                tv_video_type.setText("枪机");
                coverRes = R.mipmap.video_cover_type_normal;
            } else if (item.cameraType == HKVideoImpl.GLOBE_HALF) {
                tv_video_type.setText("半球");
                coverRes = R.mipmap.video_cover_type_control;
            } else if (item.cameraType == HKVideoImpl.GLOBE) {
                tv_video_type.setText("快球");
                coverRes = R.mipmap.video_cover_type_control;
            } else {
                tv_video_type.setText("");
                coverRes = R.mipmap.video_cover_type_normal;
            }

            Glide.with(getContext()).load(coverRes).apply(mOptions).into(iv_video_cover);


        }
    }
}
