/*
 * Shows attachment images in a RecyclerView, where some entries are "add" tiles and the rest are
 * image tiles with a delete icon. getItemViewType picks the tile from each entry's isAddView flag,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder loads images with Glide
 * for image tiles only. Taps on any tile and on a delete icon go to one OnItemOptionClickListener
 * with the adapter position. justDisplay hides the delete icons.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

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
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;

import java.util.List;

public class StoreAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int ADD_VIEW = 0;
    private final int MANGER_VIEW = 1;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor stores the caller's list itself, so changes the caller makes appear here
     * after a notify call.
     */
    private List<ContractAccessoryEntity> listData;
    private OnItemOptionClickListener onItemOptionClickListener;
    private boolean justDisplay = false;

    public StoreAttachmentAdapter(Context context, List<ContractAccessoryEntity> listData) {
        this.context = context;
        this.listData = listData;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ADD_VIEW gets the image tile layout.
        return viewType == ADD_VIEW ? new AddViewHolder(inflater.inflate(R.layout.adapter_add_accessory, parent, false))
                : new MangerViewHolder(inflater.inflate(R.layout.adapter_show_accessory, parent, false));
    }

    public class MangerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_accessory)
        ImageView imgAccessory;
        @BindView(R.id.img_delete)
        ImageView imgDelete;

        MangerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Both tile types report plain taps through onItemClick, so the listener tells them
            // apart by looking up the entry at that position.
            view.setOnClickListener(v -> {
                if (onItemOptionClickListener != null) {
                    onItemOptionClickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        AddViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                if (onItemOptionClickListener != null) {
                    onItemOptionClickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Add tiles have fixed content, so only image tiles need binding.
        if (holder instanceof MangerViewHolder) {
            MangerViewHolder mangerHolder = (MangerViewHolder) holder;
            // Files picked on the device load by their own path. Other files are stored relative
            // to the server, so Environment's HTTP base URL is put in front; a base "B" and path
            // "p.jpg" give "Bp.jpg" with no separator added.
            if(listData.get(position).isFromDisk()) {
                Glide.with(context).load(listData.get(position).getFileUrl()).into(mangerHolder.imgAccessory);
            }else{
                Glide.with(context).load(String.format("%s%s", Environment.getInstance().getHttpUrl(),listData.get(position).getFileUrl()))
                        .into(mangerHolder.imgAccessory);
            }
            // Both branches set the visibility because holders are recycled between edit and
            // read-only states.
            if (justDisplay) {
                mangerHolder.imgDelete.setVisibility(View.GONE);
            } else {
                mangerHolder.imgDelete.setVisibility(View.VISIBLE);
            }
            // A new delete listener is attached on every bind. Like tile taps, it reads
            // getAdapterPosition at click time.
            mangerHolder.imgDelete.setOnClickListener(v -> {
                if (onItemOptionClickListener != null) {
                    onItemOptionClickListener.onDeleteClick(mangerHolder.getAdapterPosition());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so neither binding nor getItemViewType is reached for it.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry must be non-null, since the flag is read without a check.
        return listData.get(position).isAddView() ? ADD_VIEW : MANGER_VIEW;
    }

    public interface OnItemOptionClickListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }

    public void setOnItemOptionClickListener(OnItemOptionClickListener onItemOptionClickListener) {
        this.onItemOptionClickListener = onItemOptionClickListener;
    }

    /**
     * Only affects later binds; the caller must refresh for tiles already on screen.
     */
    public void setJustDisplay(boolean justDisplay) {
        this.justDisplay = justDisplay;
    }

    public boolean isJustDisplay() {
        return justDisplay;
    }
}
