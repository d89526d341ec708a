/*
 * Renders rectification orders in a RecyclerView: each row shows a zero-prefixed order number, the
 * joined names of the order's items, the first item's receiver, the inspection day and a colored
 * status badge. The isSafe flag given at construction picks whether each ResultsBean's items come
 * from its rectify list or its quality list. listData comes from BaseRecyclerAdapter and is read
 * by position in onBindViewHolder.
 */
package com.misatix.zld_face_rec_app.view.inspect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.inspect.SafeRectifyEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class SafeRectifyAdapter extends BaseRecyclerAdapter<SafeRectifyAdapter.ViewHolder, SafeRectifyEntity.ResultsBean> {
    /**
     * name, result and rectify_items are scratch state rebuilt on every bind; as fields they only
     * hold the values of the most recently bound row.
     */
    private StringBuilder name;
    private StringBuilder result;
    private Boolean isSafe;

    private List<SafeRectifyEntity.ResultsBean.RectifyItemsBean> rectify_items;
    public SafeRectifyAdapter(Context context, List<SafeRectifyEntity.ResultsBean> resultsBeans,Boolean isSafe) {
        super(context, resultsBeans);
        this.isSafe = isSafe;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_inspect_safequality, parent, false);
        return new SafeRectifyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SafeRectifyEntity.ResultsBean resultsBean = listData.get(position);

        holder.tv_store_title_code.setText("整改单编号:");
        holder.tv_store_title_result.setText("整改人:");

        name = new StringBuilder();
        result = new StringBuilder();

        if (resultsBean != null) {
            // Prefixes the id with five zeros without padding to a fixed width, e.g. id 42 shows
            // as 0000042 and id 1234 as 000001234.
            holder.tvWeightNumber.setText("00000"+resultsBean.getId());


            if(isSafe){
                rectify_items = resultsBean.getRectify_items();
            }else{
                rectify_items = resultsBean.getQuality_recitems();
            }

            if(rectify_items!= null){
                // Each item adds its name followed by 、 and its receiver name followed by a comma;
                // a null list leaves both builders empty.
                for (SafeRectifyEntity.ResultsBean.RectifyItemsBean rectifyItemsBean:rectify_items) {
                    name.append(rectifyItemsBean.getName()+ "、");
                    result.append(rectifyItemsBean.getReceiver_name()+ ",");
                }
            }

            // Drops only the trailing separator, e.g. items A and B build A、B、 and show A、B; with
            // no items the text is set to empty so a recycled row does not keep old names.
            if(name!= null && name.length()>0)
                holder.tvWeightName.setText(name.substring(0,name.length()-1));
            else
                holder.tvWeightName.setText("");

            // Cuts at the first comma, so only the first item's receiver is shown, e.g. X,Y, shows
            // X.
            if(result!= null && result.length()>0)
                holder.tv_weight_end.setText(result.substring(0,result.indexOf(",")));
            else
                holder.tv_weight_end.setText("");

            // When day or the status has no value, that view keeps whatever a
            // recycled holder showed before.
            if(resultsBean.getDay() != null){
                holder.tvStoreDate.setText("检查日期:"+resultsBean.getDay());
            }
            // Status 0 gets the pending text, color and background, and 1 the finished ones.
            if (resultsBean.getStatus() == 0) {
                holder.tvContentState.setText("待整改");
                holder.tvContentState.setTextColor(Color.parseColor("#ffad40"));
                holder.tvContentState.setBackgroundResource(R.drawable.store_status_unweighed);
            } else if (resultsBean.getStatus() == 1) {
                holder.tvContentState.setText("整改完成");
                holder.tvContentState.setTextColor(Color.parseColor("#23c59a"));
                holder.tvContentState.setBackgroundResource(R.drawable.store_status_weighed);
            }

        }
    }




    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_weight_number)
        TextView tvWeightNumber;      //单号
        @BindView(R.id.tv_store_state)
        TextView tvContentState;      //单子状态
        @BindView(R.id.tv_weight_name)
        TextView tvWeightName;        //整改问题
        @BindView(R.id.tv_weight_end)
        TextView tv_weight_end;       //整改人
        @BindView(R.id.tv_store_date)
        TextView tvStoreDate;          //检查日期
        @BindView(R.id.tv_store_title_code)
        TextView tv_store_title_code; //顶部标签一
        @BindView(R.id.tv_store_title_result)
        TextView tv_store_title_result;//顶部标签二



        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }
}
