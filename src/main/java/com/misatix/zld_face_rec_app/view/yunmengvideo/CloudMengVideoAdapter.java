/*
 * Draws one row per camera with its title, a fixed cover image and an online or offline label.
 * Only a status equal to VIDEO_ONLINE gets the green dot, the online text, a dark title and a
 * clickable container. Every other status value gets the offline styling. Both branches set the
 * same properties, so a recycled row never keeps the previous item's look.
 */
package com.misatix.zld_face_rec_app.view.yunmengvideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;

import java.util.List;

public class CloudMengVideoAdapter extends CustomBaseRecyclerAdapter<CloudMengVideoItem> {

    /**
     * These codes are compared with CloudMengVideoItem.status here and in the list screen's tap
     * handler.
     */
    public  static  int VIDEO_OFFLINE = 0x00; //视频离线
    public  static  int VIDEO_ONLINE = 0x01; //视频在线


    public CloudMengVideoAdapter(Context context, @Nullable List<CloudMengVideoItem> data, int layoutResId) {
        super(context, data, R.layout.adapter_video_center_list);
    }

    @Override
    protected void convert(CustomBaseViewHolder holder, CloudMengVideoItem item, int position, List<Object> payloads) {
        // A null item leaves the row as it was last bound.
        if (item == null) return;

        RelativeLayout rlContainer =  (RelativeLayout) holder.getView(R.id.rl_container);
        ImageView ivVideoCover =  (ImageView) holder.getView(R.id.iv_video_cover);
        TextView tvNodeName = (TextView) holder.getView(R.id.tv_video_node_name);
        TextView tvVideoType = (TextView) holder.getView(R.id.tv_video_type);
        TextView tvVideoState = (TextView) holder.getView(R.id.tv_video_state);


        tvNodeName.setText(item.titleName);

        ivVideoCover.setImageResource(R.mipmap.video_cover_type_control);

        if (item.status == VIDEO_ONLINE){
            tvVideoState.setText(getContext().getResources().getString(R.string.online));
            rlContainer.setClickable(true);

            Drawable drawable= getContext().getResources().getDrawable(R.drawable.green_circle);
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set to its minimum size first; without this the dot gets empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvVideoState.setCompoundDrawables(drawable,null,null,null);

            tvVideoState.setTextColor(getContext().getResources().getColor(R.color.color_5cc94e));
            tvNodeName.setTextColor(getContext().getResources().getColor(R.color.color_2f2f2f));

        }else {
            Drawable drawable= getContext().getResources().getDrawable(R.drawable.gray_circle);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvVideoState.setCompoundDrawables(drawable,null,null,null);


            tvVideoState.setText(getContext().getResources().getString(R.string.unline));
            tvVideoState.setTextColor(getContext().getResources().getColor(R.color.video_state_offline));
            rlContainer.setClickable(false);
            tvNodeName.setTextColor(getContext().getResources().getColor(R.color.video_state_offline));
        }


         // The type label is hidden on every row, whatever monitoringType holds.
         tvVideoType.setVisibility(View.GONE);




    }
}
