/*
 * RecyclerView adapter that lists piece names and, unless justShow is set, turns the last list
 * position into an "add" cell. getItemViewType picks the holder type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills only piece cells. Clicks on cells, on delete
 * icons and on the add cell go, with their adapter position, to one OnItemClickListener. The
 * listener is read at click time, so it may be set after the holders exist.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.contract.PieceEntity;

import java.util.List;

public class PieceAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    private static final int PIECE_ITEM = 0;
    private static final int ADD_ITEM = 1;

    private Context mContext;
    private LayoutInflater inflater;
    private List<PieceEntity> listData;
    /**
     * When true, every position is a piece cell and the delete icons are hidden.
     */
    private boolean justShow = false;
    protected OnItemClickListener onItemClickListener;

    public PieceAdapter(Context context, List<PieceEntity> data) {
        mContext = context;
        listData = data;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the flag; cells already on screen keep their look until they are rebound.
     */
    public void setJustShow(boolean justShow) {
        this.justShow = justShow;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = (viewType == ADD_ITEM) ?
                new AddViewHolder(inflater.inflate(R.layout.adapter_piece_add ,parent ,false)) : new PieceViewHolder(inflater.inflate(R.layout.adapter_piece_piece ,parent ,false));

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // With justShow false and three items, positions 0 and 1 are piece cells and position 2 is
        // the add cell, so the last entry's name is never shown. A null list yields ADD_ITEM, but
        // getItemCount then returns 0, so no cell is requested.
        return (justShow || (listData != null && position != listData.size() - 1)) ? PIECE_ITEM : ADD_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Add cells carry no data and need no binding.
        if (holder instanceof PieceViewHolder) {
            PieceViewHolder pieceHolder = (PieceViewHolder) holder;
            if (justShow) {
                pieceHolder.imgDelete.setVisibility(View.GONE);
                // In show mode the name is followed by three spaces.
                pieceHolder.tvTag.setText(listData.get(position).getName() + "   ");
            } else {
                pieceHolder.tvTag.setText(listData.get(position).getName());
            }
        }
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }



    //设置回调监听
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    //回调接口
    public interface OnItemClickListener {

        /**
         * Each callback receives the clicked item view and getAdapterPosition(), which is
         * RecyclerView.NO_POSITION while the item is being removed or before layout.
         */
        void onDeleteItemClick(View view, int position);

        void onAddItemClick(View view, int position);

        void onItemClick(View view, int position);
    }

    class PieceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.tv_tag)
        TextView tvTag;

        PieceViewHolder(View itemView) {
            super(itemView);
            // Binding must happen before the listener on imgDelete below is attached.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(view-> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(itemView, getAdapterPosition());
                }

            });

            imgDelete.setOnClickListener(view-> {
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteItemClick(itemView, getAdapterPosition());
                }

            });

        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {

        AddViewHolder(View itemView) {
            super(itemView);
            // Add cells have no delete icon; the whole cell reports the add click.
            itemView.setOnClickListener(view-> {
                if (onItemClickListener != null) {
                    onItemClickListener.onAddItemClick(itemView, getAdapterPosition());
                }

            });
        }
    }
}
