/*
 * Shows a list of project records as rows with the project name and a forbidden label that appears
 * unless the status is 进行中. Rows are inflated from one layout, and their views are found through
 * ButterKnife.
 */
package com.misatix.zld_face_rec_app.model.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class ProjectListAdapter extends BaseRecyclerAdapter<ProjectListAdapter.ViewHolder, ProjectEntity.ProjectsBean> {

    public ProjectListAdapter(Context context, List<ProjectEntity.ProjectsBean> listData) {
        super(context, listData);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params resolve.
        return new ViewHolder(inflater.inflate(R.layout.adapter_team_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ProjectEntity.ProjectsBean bean = listData.get(position);

        holder.tvProjectName.setText(bean.getName());

        // TextUtils.equals is null-safe, so a null status does not throw and shows the label.
        if (TextUtils.equals("进行中", bean.getStatus())) {
            holder.tvForbidden.setVisibility(View.GONE);
        } else {
            holder.tvForbidden.setVisibility(View.VISIBLE);
        }

    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_project_name)
        TextView tvProjectName;
        @BindView(R.id.tv_forbidden)
        TextView tvForbidden;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills tvProjectName and tvForbidden from itemView; both must exist in
            // adapter_team_list or binding throws.
            ButterKnife.bind(this, itemView);
        }
    }
}
