package com.cytelio.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cytelio.common.OnRecyclerItemClickListener;

import java.util.List;

/**
 * RecyclerView adapter over a list the caller owns. Subclasses create and bind the rows with the
 * context, inflater and listData kept here; callers change listData and notify the adapter.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> listData;

    private OnRecyclerItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> listData) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Clicks on a whole row go to listener with the row's current position. A row whose own
     * binding sets a click listener on its item view keeps that one instead.
     */
    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.onItemClickListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                // A row being removed has no position any more.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, adapterPosition);
                }
            });
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
