/*
 * Displays accessory images in a RecyclerView with the same behaviour as InspectAlbumAdapter.
 * Entries flagged isAddView become an add tile, and the rest load their file URL through Glide
 * into an image row with a delete icon. The listener receives onItemClick for taps on any row and
 * onDeleteClick for the delete icon, and justDisplay hides those icons. getListData also gives
 * callers the adapter's own list.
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

public class InspectCreatAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>   {

    private Context context;
    private List<ContractAccessoryEntity> listData;
    private LayoutInflater inflater;
    /**
     * These codes link getItemViewType to onCreateViewHolder.
     */
    private final int ADD_VIEW = 0;
    private final int MANGER_VIEW = 1;
    private boolean justDisplay = false;
    private OnItemOptionClickListener onItemOptionClickListener;

    public InspectCreatAlbumAdapter(Context context, List<ContractAccessoryEntity> listData) {
        this.context = context;
        this.listData = listData;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than ADD_VIEW, including MANGER_VIEW, inflates the image layout.
        if (viewType == ADD_VIEW) {
            return new AddViewHolder(inflater.inflate(R.layout.adapter_add_accessory, parent, false));
        } else {
            return new MangerViewHolder(inflater.inflate(R.layout.adapter_show_accessory, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Add tiles need no binding; their tap handler is set once when the holder is created.
        if (holder instanceof MangerViewHolder) {
            final MangerViewHolder holders = (MangerViewHolder) holder;
            ContractAccessoryEntity entity = listData.get(position);
            // Glide loads asynchronously and cancels any earlier request on the same recycled
            // ImageView.
            Glide.with(context).load(listData.get(position).getFileUrl())
                    .into(holders.imgAccessory);

            if (justDisplay) {
                holders.imgDelete.setVisibility(View.GONE);
            } else {
                holders.imgDelete.setVisibility(View.VISIBLE);
            }
            // The handler is set again on each bind because it captures this bind's position. Row
            // taps instead use getAdapterPosition at click time.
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
        // A null list yields zero items, so no binds or view type lookups happen for it.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, entries [image, image, add] map to view types 1, 1, 0.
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
     * The flag takes effect only on rows bound afterwards, and the caller must trigger a rebind
     * for visible rows.
     */
    public void setJustDisplay(boolean justDisplay) {
        this.justDisplay = justDisplay;
    }

    public boolean isJustDisplay() {
        return justDisplay;
    }

    /**
     * This returns the list the adapter draws from, not a copy. After adding or removing entries
     * through it, the caller must notify the adapter so counts and positions stay in step.
     */
    public List<ContractAccessoryEntity> getListData() {
        return listData;
    }
}
