/*
 * Builds one list row per project: its name, its status, a check icon when it is checked and a
 * flag when it belongs to another company. Pixel widths for these parts are worked out once in the
 * constructor, and each bind subtracts the space the visible parts need from the screen width to
 * cap the name's width.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.login.ProjectEntity;
import com.cytelio.base.BaseRecyclerAdapter;
import com.cytelio.util.UiUtil;

import java.util.List;

public class MineProjectAdapter extends BaseRecyclerAdapter<MineProjectAdapter.ViewHolder, ProjectEntity.ProjectsBean> {
    private int flagWidth;
    private int arrowWidth;
    private int dividerWidth;
    private int screenWidth;

    public MineProjectAdapter(Context context, List<ProjectEntity.ProjectsBean> listData) {
        super(context, listData);
        // Pixel widths and screen width are read only here, at construction, and reused for every
        // row.
        flagWidth = UiUtil.dip2px(context, 60);
        arrowWidth = UiUtil.dip2px(context, 15);
        dividerWidth = UiUtil.dip2px(context, 10);
        screenWidth = UiUtil.getScreenWidth(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_mine_project, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ProjectEntity.ProjectsBean data = listData.get(i);
        viewHolder.tvProjectName.setText(data.getName());
        //右侧边距,工程名称最大宽度
        int width = dividerWidth;
        if (data.isChecked()) {
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
            width += (arrowWidth + dividerWidth);
            viewHolder.tvProjectName.setTextColor(context.getResources().getColor(R.color.text_blue));
        } else {
            viewHolder.tvProjectName.setTextColor(context.getResources().getColor(R.color.text_black));
            viewHolder.imgCheck.setVisibility(View.GONE);
        }
        // Status is always shown, so its flag width plus divider is always reserved.
        viewHolder.tvProjectStatus.setVisibility(View.VISIBLE);
        viewHolder.tvProjectStatus.setText(data.getStatus());
        width += (flagWidth + dividerWidth);
        if (data.isOther_company()) {
            viewHolder.tvFlag.setVisibility(View.VISIBLE);
            width += (flagWidth + dividerWidth);
        } else
            viewHolder.tvFlag.setVisibility(View.GONE);
        // The name's maximum width is the screen width minus the reserved space, in pixels.
        viewHolder.tvProjectName.setMaxWidth(screenWidth - width);
    }

    /**
     * Holds the four row views, which ButterKnife binds in the constructor; the returned binding
     * is not kept.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_project_name)
        TextView tvProjectName;
        @BindView(R.id.img_check)
        ImageView imgCheck;
        @BindView(R.id.tv_project_status)
        TextView tvProjectStatus;
        @BindView(R.id.tv_flag)
        TextView tvFlag;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
