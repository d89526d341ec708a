/*
 * Shows each SubUserBean as a row that holds its company name. A checked row shows the check icon
 * and blue text, and every other row hides the icon and uses black text. Pixel widths are computed
 * once in the constructor from dp sizes and the screen width, and each bind uses them to cap how
 * wide the name can grow.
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
import com.misatix.zld_face_rec_app.model.login.SubUserBean;
import com.cytelio.base.BaseRecyclerAdapter;
import com.cytelio.util.UiUtil;

import java.util.List;

public class MineCompanyAdapter extends BaseRecyclerAdapter<MineCompanyAdapter.ViewHolder, SubUserBean> {

    private int flagWidth ;
    private int arrowWidth ;
    private int dividerWidth ;
    private int screenWidth ;

    /**
     * Converts the dp sizes to pixels once, so binding a row needs no conversions.
     */
    public MineCompanyAdapter(Context context, List<SubUserBean> listData) {
        super(context, listData);
        flagWidth = UiUtil.dip2px(context, 60);
        arrowWidth = UiUtil.dip2px(context, 15);
        dividerWidth = UiUtil.dip2px(context, 10);
        screenWidth = UiUtil.getScreenWidth(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_mine_project, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubUserBean bean = listData.get(position);

        if(bean != null){
            holder.tvCompanyName.setText(bean.getCompanyName());
            // Width kept free at the right of the name. An unchecked row keeps one divider, 10 dp.
            // A checked row adds the arrow and another divider, 10 + 15 + 10 = 35 dp. The name's
            // maximum width is the screen width minus that amount in pixels.
            int rightWidth = dividerWidth;

            if(bean.isChecked()){
                holder.imgCheck.setVisibility(View.VISIBLE);
                rightWidth += arrowWidth+dividerWidth;
                holder.tvCompanyName.setTextColor(context.getResources().getColor(R.color.text_blue));
            }else{
                holder.tvCompanyName.setTextColor(context.getResources().getColor(R.color.text_black));
                holder.imgCheck.setVisibility(View.GONE);
            }


            holder.tvCompanyName.setMaxWidth(screenWidth - rightWidth);
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.tv_project_name)
        TextView tvCompanyName;
        @BindView(R.id.img_check)
        ImageView imgCheck;
        @BindView(R.id.tv_flag)
        TextView tvFlag;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The icon starts hidden; onBindViewHolder sets it for each row's checked state.
            imgCheck.setVisibility(View.GONE);
        }
    }
}
