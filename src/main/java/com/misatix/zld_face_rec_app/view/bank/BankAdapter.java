/*
 * Shows a list of Bank records in a RecyclerView, one adapter_bank row per bank that displays only
 * its name. Rows are inflated with the base adapter's inflater, and each bind reads the record at
 * that position from the inherited listData.
 */
package com.misatix.zld_face_rec_app.view.bank;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.db.Bank;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class BankAdapter extends BaseRecyclerAdapter<BankAdapter.ViewHolder, Bank> {

    BankAdapter(Context context, List<Bank> listData) {
        super(context, listData);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself, since item views must not already
        // have a parent.
        return new ViewHolder(inflater.inflate(R.layout.adapter_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvName.setText(listData.get(position).getName());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, so binding only sets text.
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
