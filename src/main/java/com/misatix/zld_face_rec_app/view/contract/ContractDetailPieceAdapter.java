/*
 * Shows a list of PieceEntity items in a RecyclerView, one row per entity with its name, number,
 * unit, price and address. onCreateViewHolder inflates the row layout and builds a
 * PieceViewHolder, whose constructor binds the five TextViews. onBindViewHolder then copies the
 * entity at the given position into those views. listData and inflater are inherited from
 * BaseRecyclerAdapter.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.contract.PieceEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class ContractDetailPieceAdapter extends BaseRecyclerAdapter<ContractDetailPieceAdapter.PieceViewHolder, PieceEntity> {
    public ContractDetailPieceAdapter(Context context, List<PieceEntity> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(PieceViewHolder holder, int position) {
        // Looks the entity up again for each of the five fields, so position must index listData
        // at bind time.
        holder.tvPieceName.setText(listData.get(position).getName());
        holder.tvPieceNumber.setText(listData.get(position).getNumber());
        holder.tvPieceUnit.setText(listData.get(position).getUnit());
        holder.tvPiecePrice.setText(listData.get(position).getPrice());
        holder.tvPieceAddress.setText(listData.get(position).getAddress());
    }

    @Override
    public PieceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the row to the RecyclerView.
        return new PieceViewHolder(inflater.inflate(R.layout.adapter_contract_detail_piece, parent, false));
    }

    class PieceViewHolder extends BaseRecyclerAdapter.ViewHolder{
        @BindView(R.id.tv_piece_name)
        TextView tvPieceName;
        @BindView(R.id.tv_piece_number)
        TextView tvPieceNumber;
        @BindView(R.id.tv_piece_unit)
        TextView tvPieceUnit;
        @BindView(R.id.tv_piece_price)
        TextView tvPiecePrice;
        @BindView(R.id.tv_piece_address)
        TextView tvPieceAddress;

        PieceViewHolder(View view) {
            super(view);
            // Fills the five fields from the row view through the matching PieceViewHolder
            // binding, so they are null until this line has run.
            ButterKnife.bind(this, view);
        }
    }
}
