/*
 * Shows one RecyclerView row per team, with the team's name and a divider line; the list data and
 * inflater come from BaseRecyclerAdapter. Each row holder binds its views through ButterKnife when
 * it is created. Binding then sets the text and the divider's visibility from the item at that
 * position.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.payroll.TeamListEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class TeamListAdapter extends BaseRecyclerAdapter<TeamListAdapter.ViewHolder, TeamListEntity.TeamsBean> {

    public TeamListAdapter(Context context, List<TeamListEntity.TeamsBean> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_payroll_team_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The divider is hidden only on the last row so that no line follows the final item; with
        // 3 teams, position 2 shows none.
        holder.viewDivider.setVisibility(position == listData.size() - 1 ? View.GONE : View.VISIBLE);
        holder.tvTeamName.setText(listData.get(position).getName());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_team_name)
        TextView tvTeamName;
        @BindView(R.id.view_divider)
        View viewDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
