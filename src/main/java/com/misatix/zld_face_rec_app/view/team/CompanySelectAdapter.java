/*
 * Lists companies in a RecyclerView, one row per entry showing only the company name. It uses the
 * inflater and listData inherited from BaseRecyclerAdapter.
 */
package com.misatix.zld_face_rec_app.view.team;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.team.CompanyEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class CompanySelectAdapter extends BaseRecyclerAdapter<CompanySelectAdapter.ViewHolder, CompanyEntity> {
    public CompanySelectAdapter(Context context, List<CompanyEntity> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching, because RecyclerView adds the row to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.adapter_team_popup_select_team, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTag.setText(listData.get(position).getName());
    }

    /**
     * Looks up the name view once per row, so binding only has to set text.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tvTag;

        ViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }

}
