/*
 * Shows accessory images in a RecyclerView. getItemViewType picks a layout for each entry,
 * onCreateViewHolder inflates it, and onBindViewHolder fills only the image rows. Entries flagged
 * isAddView become a plain add tile; all others load their file URL into an image with a delete
 * icon. Taps on any row reach the listener's onItemClick, taps on the delete icon reach
 * onDeleteClick, and justDisplay hides the delete icons.
 */
package com.misatix.zld_face_rec_app.view.inspect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;

import java.util.List;

public class InspectAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>   {

    private Context context;
    private List<ContractAccessoryEntity> listData;
    private LayoutInflater inflater;
    /**
     * These view type codes are returned by getItemViewType and tested in onCreateViewHolder. Any
     * code other than ADD_VIEW gets the image layout.
     */
    private final int ADD_VIEW = 0;
    private final int MANGER_VIEW = 1;
    private boolean justDisplay = false;
    private OnItemOptionClickListener onItemOptionClickListener;

    public InspectAlbumAdapter(Context context, List<ContractAccessoryEntity> listData) {
        this.context = context;
        this.listData = listData;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ADD_VIEW) {
            return new AddViewHolder(inflater.inflate(R.layout.adapter_add_accessory, parent, false));
        } else {
            return new MangerViewHolder(inflater.inflate(R.layout.adapter_show_accessory, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Add tiles have nothing to bind; their click handler is attached once in the holder's
        // constructor.
        if (holder instanceof MangerViewHolder) {
            final MangerViewHolder holders = (MangerViewHolder) holder;
            ContractAccessoryEntity entity = listData.get(position);
            // Glide loads the URL asynchronously into the recycled ImageView and replaces any
            // request that view still had pending.
            Glide.with(context).load(listData.get(position).getFileUrl())
                    .into(holders.imgAccessory);

            if (justDisplay) {
                holders.imgDelete.setVisibility(View.GONE);
            } else {
                holders.imgDelete.setVisibility(View.VISIBLE);
            }
            // This handler is reattached on every bind because it captures the position passed in
            // here. The row click instead reads getAdapterPosition when the tap happens.
            holders.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemOptionClickListener != null) {
                        onItemOptionClickListener.onDeleteClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView requests no view types or binds for it.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, two images followed by one add entry give view types 1, 1, 0.
        return listData.get(position).isAddView() ? ADD_VIEW : MANGER_VIEW;
    }

    public void setOnItemOptionClickListener(OnItemOptionClickListener onItemOptionClickListener) {
        this.onItemOptionClickListener = onItemOptionClickListener;
    }

    public interface OnItemOptionClickListener {

        void onItemClick(int position);

        void onDeleteClick(int position);
    }

    public class MangerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_accessory)
        ImageView imgAccessory;
        @BindView(R.id.img_delete)
        ImageView imgDelete;

        MangerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemOptionClickListener != null) {
                        onItemOptionClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });

        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {

        AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemOptionClickListener != null) {
                        onItemOptionClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });

        }

    }


    /**
     * The flag is only stored. Rows already bound keep their delete icon state until the caller
     * has them rebound.
     */
    public void setJustDisplay(boolean justDisplay) {
        this.justDisplay = justDisplay;
    }

    public boolean isJustDisplay() {
        return justDisplay;
    }

}
