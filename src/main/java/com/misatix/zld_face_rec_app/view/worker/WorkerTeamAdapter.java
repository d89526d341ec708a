/*
 * Shows each team as a row with its name. A selected team shows a tag image and uses a blue text
 * color, and every other team hides the image and uses black. Selection is read from each item's
 * own flag, so the activity changes the items and then refreshes the adapter.
 */
package com.misatix.zld_face_rec_app.view.worker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.contract.TeamEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class WorkerTeamAdapter extends BaseRecyclerAdapter<WorkerTeamAdapter.ViewHolder, TeamEntity.TeamsBean> {

    /**
     * Both colors are resolved once in the constructor, not on every bind.
     */
    private final int textNormalColor;
    private final int textSelectColor;

    WorkerTeamAdapter(Context mContext, List<TeamEntity.TeamsBean> listData) {
        super(mContext, listData);
        this.textNormalColor = mContext.getResources().getColor(R.color.text_black);
        this.textSelectColor = mContext.getResources().getColor(R.color.text_blue);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.adapter_worker_team, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitle.setText(listData.get(position).getName());
        // Both branches set the visibility and the color, so a recycled holder never keeps the
        // state of its previous row.
        if (listData.get(position).isSelected()) {
            holder.imgTag.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(textSelectColor);
        } else {
            holder.imgTag.setVisibility(View.GONE);
            holder.tvTitle.setTextColor(textNormalColor);
        }

    }

    /**
     * Looks up the title and tag views once per holder, not once per bind.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            imgTag = (ImageView) itemView.findViewById(R.id.img_tag);
        }

        TextView tvTitle;
        ImageView imgTag;
    }
}
