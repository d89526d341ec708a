/*
 * Lists inspection check items as a small table. The row at position 0 is a header with the column
 * titles, and each later row shows an item's name, its result and the person assigned to rectify
 * it. The isCanDelete flag, fixed at construction, decides whether data rows show a delete button
 * or a right arrow. Taps on the delete button go to the listener set through
 * setOnDeleteItemClickListener.
 */
package com.misatix.zld_face_rec_app.view.inspect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.inspect.SafeInspectEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class InspectAddDetailAdapter extends BaseRecyclerAdapter<InspectAddDetailAdapter.ViewHolder, SafeInspectEntity.ResultsBean.CheckItemsBean> {

    private boolean isCanDelete;
    private OnDeleteItemClickListener  listener;

    public InspectAddDetailAdapter(Context context, List<SafeInspectEntity.ResultsBean.CheckItemsBean> listData,
                                   boolean isCanDelete) {
        super(context, listData);
        this.isCanDelete = isCanDelete;
    }

    @NonNull
    @Override
    public InspectAddDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_inspect_detail, parent, false);

        return new InspectAddDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InspectAddDetailAdapter.ViewHolder holder, int position) {
        SafeInspectEntity.ResultsBean.CheckItemsBean result = listData.get(position);
      // A null entry binds nothing, so its row keeps whatever its recycled views last showed.
      if (result!=null){
            // The data at position 0 is never shown; it only has to be non-null for the header
            // titles to be drawn.
            if (position == 0) {
                holder.tvGoodsName.setText("检查项");
                holder.tvGoodsCount.setText("结果");
                holder.tvGoodsAmount.setText("整改人");
                holder.tvDelete.setVisibility(View.GONE);
                // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
                holder.iv_right_arrow.setVisibility(View.INVISIBLE);
            } else {
                holder.tvGoodsName.setText(result.getName());
                // A result of 0 shows the pass text and 1 shows the needs-rectification text. Any
                // other value leaves the text the recycled view already had.
                if (result.getResult()==0){
                    holder.tvGoodsCount.setText("通过");
                }else if (result.getResult()==1){
                    holder.tvGoodsCount.setText("需整改");
                }
                // A dash is shown here, since String.valueOf would otherwise print "null".
                if (result.getReceiver_name() == null) {
                    holder.tvGoodsAmount.setText("-");
                } else {
                    holder.tvGoodsAmount.setText(String.valueOf(result.getReceiver_name()));
                }
                // Data rows show either the delete button or the arrow, never both.
                if (isCanDelete) {
                    holder.tvDelete.setVisibility(View.VISIBLE);
                    holder.iv_right_arrow.setVisibility(View.GONE);
                } else {
                    holder.tvDelete.setVisibility(View.GONE);
                    holder.iv_right_arrow.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        TextView tvGoodsName;

        TextView tvGoodsCount;

        TextView tvGoodsAmount;

        TextView tvDelete;

        ImageView iv_right_arrow;

        public ViewHolder(View itemView) {
            super(itemView);

            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvGoodsCount = itemView.findViewById(R.id.tv_goods_num);
            tvGoodsAmount = itemView.findViewById(R.id.tv_goods_money);
            tvDelete = itemView.findViewById(R.id.tv_delete_goods);
            iv_right_arrow = itemView.findViewById(R.id.iv_right_arrow);

            // The click handler is attached once per holder, so it reads the adapter position at
            // click time. While an item is being removed, that position can be
            // RecyclerView.NO_POSITION.
            tvDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onDeleteItem(getAdapterPosition());
                    }
                }
            });
        }

    }

    /**
     * Clicks made before a listener is set are ignored.
     */
    public void setOnDeleteItemClickListener(OnDeleteItemClickListener  listener) {
        this.listener = listener;
    }
    public  interface OnDeleteItemClickListener {
        void onDeleteItem(int position);
    }
}
