/*
 * Shows project areas in a RecyclerView, one row per SelectProjectAreaEntity, with the area name
 * and a status icon that appears only for selected entries. Each holder's row is inflated once and
 * then rebound with another entity's data as rows scroll.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.work.SelectProjectAreaEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class SelectProjectAreaAdapter extends BaseRecyclerAdapter<SelectProjectAreaAdapter.ViewHolder, SelectProjectAreaEntity> {
    public SelectProjectAreaAdapter(Context context, List<SelectProjectAreaEntity> selectProjectAreaEntities) {
        super(context, selectProjectAreaEntities);
    }

    @NonNull
    @Override
    public SelectProjectAreaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView and leaves attaching the row to the RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.adapter_select_project_area, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectProjectAreaAdapter.ViewHolder holder, int position) {
        holder.tvAreaName.setText(listData.get(position).getName());

        // GONE rather than INVISIBLE, so an unselected row keeps no space for the icon; for
        // example, isSelect() returning false hides it completely.
        holder.imgStatus.setVisibility(listData.get(position).isSelect() ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_area_name)
        TextView tvAreaName;
        @BindView(R.id.img_status)
        ImageView imgStatus;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tvAreaName and imgStatus through the matching ViewBinding; onBindViewHolder
            // relies on both being set.
            ButterKnife.bind(this, itemView);
        }
    }
}
