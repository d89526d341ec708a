/*
 * Shows a mixed list in which each entry is either a contract or a team. A contract is drawn as a
 * one-line tag with the worker's real name; a team is drawn as a full TeamDetailView.
 * getItemViewType reads isContract to choose the row kind, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills it from the entry's contract or team data.
 */
package com.misatix.zld_face_rec_app.view.team;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.team.TeamDetailListEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class TeamContractAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.ViewHolder, TeamDetailListEntity> {
    private final int CONTRACT_VIEW = 0, TEAM_DETAIL_VIEW = 1;

    public TeamContractAdapter(Context context, List<TeamDetailListEntity> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Team rows are built in code rather than inflated, so their layout params have to be set
        // here by hand.
        if (viewType == TEAM_DETAIL_VIEW) {
            TeamDetailView team = new TeamDetailView(context);
            // As wide as the list, so each value gets the room beside its label.
            team.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new TeamViewHolder(team);
        }
        return new ContractViewHolder(inflater.inflate(R.layout.adapter_team_contract, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerAdapter.ViewHolder holder, int position) {
        // Checks both the view type and the holder class before casting. When the entry's data is
        // null the row is left as it was, so a recycled row keeps its old content.
        if (getItemViewType(position) == CONTRACT_VIEW && holder instanceof ContractViewHolder) {
            if (listData.get(position).getContractData() != null)
                ((ContractViewHolder) holder).tvTag.setText(listData.get(position).getContractData().getWorker__employee__realname());
        } else if (getItemViewType(position) == TEAM_DETAIL_VIEW && holder instanceof TeamViewHolder) {
            if (listData.get(position).getTeamData() != null)
                ((TeamViewHolder) holder).view.bindData(listData.get(position).getTeamData());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // true maps to CONTRACT_VIEW (0), and false to TEAM_DETAIL_VIEW (1).
        return listData.get(position).isContract() ? CONTRACT_VIEW : TEAM_DETAIL_VIEW;
    }

    class ContractViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tvTag;

        ContractViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }

    /**
     * Keeps the typed TeamDetailView so that binding can call bindData without casting itemView.
     */
    class TeamViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TeamDetailView view;

        TeamViewHolder(TeamDetailView view) {
            super(view);
            this.view = view;
        }
    }
}
