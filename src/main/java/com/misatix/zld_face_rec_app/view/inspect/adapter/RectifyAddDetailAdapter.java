/*
 * Binds a list of rectify items to rows of a table whose first row is a fixed header. List entry 0
 * is never shown as data: its row gets column labels for item, result and assignee instead. Data
 * rows show the item name, a pass or needs-rectify label taken from the result code, and the
 * receiver name or a dash. The constructor flag sets, for the adapter's whole lifetime, whether
 * data rows show a delete button or a right arrow. A delete tap is passed by adapter position to
 * the listener registered through setOnDeleteItemClickListener.
 */
package com.misatix.zld_face_rec_app.view.inspect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.inspect.SafeRectifyEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class RectifyAddDetailAdapter extends BaseRecyclerAdapter<RectifyAddDetailAdapter.ViewHolder, SafeRectifyEntity.ResultsBean.RectifyItemsBean> {
    /**
     * Set once at construction and applied to every data row when it is bound.
     */
    private boolean isCanDelete;

    public RectifyAddDetailAdapter(Context context, List<SafeRectifyEntity.ResultsBean.RectifyItemsBean> listData,boolean isCanDelete) {
        super(context, listData);
        this.isCanDelete=isCanDelete;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent ,int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate
                (R.layout.adapter_add_inspect_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SafeRectifyEntity.ResultsBean.RectifyItemsBean bean = listData.get(position);
        // A null entry skips all binding, so the row keeps whatever the reused views showed
        // before; this holds at the header position too.
        if (bean != null) {
            // Position 0 is the header, and list entry 0 only has to be non-null because none of
            // its fields are read. INVISIBLE keeps the arrow's space in the header row, while GONE
            // would remove it.
            if (position==0){
                holder.tvGoodsName.setText("检查项");
                holder.tvGoodsCount.setText("结果");
                holder.tvGoodsAmount.setText("整改人");
                holder.tvDelete.setVisibility(View.GONE);
                holder.iv_right_arrow.setVisibility(View.INVISIBLE);
            }else {
                holder.tvGoodsName.setText(bean.getName());
                // Only result codes 0 and 1 set a label; any other code leaves the text from this
                // holder's previous bind.
                if (bean.getResult()==0){
                    holder.tvGoodsCount.setText("通过");
                }else if (bean.getResult()==1){
                    holder.tvGoodsCount.setText("需整改");
                }
                if (bean.getReceiver_name()==null) {
                    holder.tvGoodsAmount.setText("-");
                } else {
                    holder.tvGoodsAmount.setText(String.valueOf(bean.getReceiver_name()));
                }
                // Every data row reads the same flag, so either all data rows show delete or all
                // show the arrow.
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
        TextView tvGoodsName, tvGoodsCount, tvGoodsAmount, tvDelete;
        ImageView iv_right_arrow;

        public ViewHolder(View view) {
            super(view);
            tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            tvGoodsCount = (TextView) view.findViewById(R.id.tv_goods_num);
            tvGoodsAmount = (TextView) view.findViewById(R.id.tv_goods_money);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete_goods);
            iv_right_arrow = (ImageView) view.findViewById(R.id.iv_right_arrow);
            // The listener field is read at click time, so a listener set after holders exist
            // still gets clicks. The header never shows this button, so the first data item
            // reports position 1. getAdapterPosition can be NO_POSITION (-1) while the row is
            // being removed.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onDeleteItem(getAdapterPosition());
                    }
                }
            });
        }
    }


    /**
     * Replaces any earlier listener; with null, delete taps do nothing.
     */
    public void setOnDeleteItemClickListener(OnDeleteItemClickListener listener) {
        this.listener = listener;
    }

    private OnDeleteItemClickListener listener;

    public interface OnDeleteItemClickListener {
        void onDeleteItem(int position);
    }

}
