/*
 * Shows employee results as rows with a title and a description, binding each row from the list
 * held by the base adapter. Once hideDescription has been called, every later bind blanks and
 * collapses the description instead of filling it.
 */
package com.misatix.zld_face_rec_app.view.inspect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.worker.EmployeeEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

/**   
 * <p>员工客户列表</p>
 */

public class EmployeeSelectAdapter extends BaseRecyclerAdapter<EmployeeSelectAdapter.ViewHolder,EmployeeEntity.ResultsBean> {

    //是否隐藏与讲解
    private boolean hideDescription = false;

    public EmployeeSelectAdapter(Context context, List<EmployeeEntity.ResultsBean> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.adapter_empolyee_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tvTitle.setText(listData.get(position).getTitle());
        // The flag is read on every bind, so it only affects rows bound after it changes. Rows
        // already on screen keep their state until they are rebound.
        if(!hideDescription){
            holder.tvDescription.setText(listData.get(position).getDescription());
        }else{
            holder.tvDescription.setText("");
            // GONE also frees the space the description took in the row, which clearing the text
            // alone would not.
            holder.tvDescription.setVisibility(View.GONE);
        }
    }

    /**
     * This only stores the flag and does not notify the list. A caller that wants the visible rows
     * updated must trigger a rebind itself.
     */
    public void hideDescription(){
        hideDescription = true;
    }

     class ViewHolder extends BaseRecyclerAdapter.ViewHolder{

        TextView tvTitle,tvDescription;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
        }

    }
}
