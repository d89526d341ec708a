/*
 * Feeds a RecyclerView with contract accessory thumbnails, mixing an add tile with image rows.
 * getItemViewType picks the tile from each entity's add flag, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills only image rows: it loads the picture with Glide and
 * shows or hides the delete icon by the shared justDisplay flag. Both holders report taps to one
 * optional listener, which receives the row position for item clicks and for deletes.
 */
package com.misatix.zld_face_rec_app.view.contract;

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

public class AccessoryMangerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<ContractAccessoryEntity> listData;
    private LayoutInflater inflater;
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; they must stay
     * distinct.
     */
    private final int ADD_VIEW=0;
    private final int MANGER_VIEW=1;
    private OnItemOptionClickListener onItemOptionClickListener;
    /**
     * When true, image rows hide their delete icon; starts false and changes only through
     * setJustDisplay, which rebinds every row.
     */
    private boolean justDisplay;
    public AccessoryMangerAdapter(Context context, List<ContractAccessoryEntity> listData) {
        this.context = context;
        this.listData = listData;
        this.inflater = LayoutInflater.from(context);
        this.justDisplay=false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==ADD_VIEW){
            return new AddViewHolder(inflater.inflate(R.layout.adapter_add_accessory,parent,false));
        }else{
            return new MangerViewHolder(inflater.inflate(R.layout.adapter_show_accessory,parent,false));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MangerViewHolder){
            MangerViewHolder mangerViewHolder=(MangerViewHolder)holder;
            ContractAccessoryEntity mediaListEntity = listData.get(position);
            // Entities neither read from disk nor marked as network pictures hold a
            // server-relative path, so the URL is the base HTTP URL followed by /media/ and that
            // path; the other two kinds already hold a loadable location and are passed to Glide
            // unchanged.
            if (!mediaListEntity.isFromDisk() && !mediaListEntity.isNetPic()) {
                Glide.with(context)
                        .load(String.format("%s/media/%s", Environment.getInstance().getHttpUrl(), listData.get(position).getFileUrl()))
                        .into(mangerViewHolder.imgAccessory);

            } else {
                Glide.with(context)
                        .load(listData.get(position).getFileUrl())
                        .into(mangerViewHolder.imgAccessory);
            }
            // Both branches set the visibility on every bind because recycled holders keep the
            // visibility from their previous row.
            if (justDisplay){
                mangerViewHolder.imgDelete.setVisibility(View.GONE);
            }else{
                mangerViewHolder.imgDelete.setVisibility(View.VISIBLE);

            }
            mangerViewHolder.imgDelete.setOnClickListener(v->{
                // The position is read at click time instead of taken from the bind-time
                // parameter, so it stays correct after rows are inserted or removed; a holder
                // being removed reports NO_POSITION and the click is dropped.
                int adapterPosition = mangerViewHolder.getAdapterPosition();
                if (onItemOptionClickListener!=null && adapterPosition != RecyclerView.NO_POSITION){
                    onItemOptionClickListener.onDeleteClick(adapterPosition);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and onBindViewHolder are then never
        // asked for a position.
        return listData==null?0:listData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return listData.get(position).isAddView() ? ADD_VIEW : MANGER_VIEW;
    }

    public void setOnItemOptionClickListener(OnItemOptionClickListener onItemOptionClickListener) {
        this.onItemOptionClickListener = onItemOptionClickListener;
    }

    public class MangerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_accessory)
        ImageView imgAccessory;
        @BindView(R.id.img_delete)
        ImageView imgDelete;

        MangerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is checked on each tap, so it may be set or replaced after holders
            // exist.
            itemView.setOnClickListener(v -> {
                if (onItemOptionClickListener != null) {
                    onItemOptionClickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder{

        AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (onItemOptionClickListener != null) {
                    onItemOptionClickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    public void setJustDisplay(boolean justDisplay) {
        this.justDisplay = justDisplay;
        notifyDataSetChanged();
    }

    public boolean isJustDisplay() {
        return justDisplay;
    }

    public  interface OnItemOptionClickListener{
        void onItemClick(int position);
        void onDeleteClick(int position);

    }
}
