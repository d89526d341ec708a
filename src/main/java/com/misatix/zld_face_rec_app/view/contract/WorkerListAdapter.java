/*
 * Recycler adapter that shows each worker as one row with name, team and work type. The list and
 * the inflater come from the base adapter, so this class only inflates rows and copies the three
 * fields of the row's worker into them.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.contract.WorkerEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class WorkerListAdapter extends BaseRecyclerAdapter<WorkerListAdapter.ViewHolder, WorkerEntity.WorkersBean> {

    public WorkerListAdapter(Context context, List<WorkerEntity.WorkersBean> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row itself.
        return new WorkerListAdapter.ViewHolder(inflater.inflate(R.layout.adapter_worker_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Reads listData fresh on each bind, so a changed list shows after notifyDataSetChanged.
        viewHolder.tvName.setText(listData.get(position).getRealname());
        viewHolder.tvTeam.setText(listData.get(position).getTeam());
        viewHolder.tvWorkType.setText(listData.get(position).getWork_type());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_team)
        TextView tvTeam;
        @BindView(R.id.tv_work_type)
        TextView tvWorkType;

        public ViewHolder(View view) {
            super(view);
            // Fills the three text fields from the row view; binding fails if any id is missing
            // from the row layout.
            ButterKnife.bind(this, view);
        }
    }

}
