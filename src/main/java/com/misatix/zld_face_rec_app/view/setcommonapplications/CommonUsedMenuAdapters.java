/*
 * Shows the editable common-menu list in a RecyclerView and derives the placeholder cell from an
 * empty list instead of storing one. A null or empty list reports one item of HOLDER_TYPE;
 * otherwise every position is ITEM_TYPE_IMAGE. The list passed in is kept by reference, so
 * removals here also change the caller's list. Tapping a real cell removes its entry, sends
 * fine-grained change notifications and reports the entry's Id through a CommonUsedMenuAdapter
 * listener.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 编辑常用菜单适配器
 */
public class CommonUsedMenuAdapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null and empty are treated alike by getItemViewType and getItemCount.
     */
    private List<IMenuEntity> mCommonUsedList ;
    // 判断是否是占位符
    private int HOLDER_TYPE = 0x001;
    /**
     * The two view types must stay distinct, since onCreateViewHolder picks the holder class by
     * comparing against HOLDER_TYPE.
     */
    private int ITEM_TYPE_IMAGE = 0x002;

    //占位符最多显示的数量
    private int mMaxAlbum = 1;
    //设置监听
    private CommonUsedMenuAdapter.OnCommonUsedItemTabClickListener onItemTabClickListener;

    public CommonUsedMenuAdapters(List<IMenuEntity> commonUsedList) {
        this.mCommonUsedList = commonUsedList;

    }

    /**
     * There is no placeholder to clear, since it comes only from an empty list. Adding to an empty
     * list changes position 0's view type, so the full refresh rebinds it: [] shows one
     * placeholder, and after adding A it shows A.
     */
    public void addList(IMenuEntity list) {
        if (mCommonUsedList == null) {
            mCommonUsedList = new ArrayList<>();
        }
        if (list != null) {
            mCommonUsedList.add(list);
            notifyDataSetChanged();
        }
    }

    /**
     * The view type depends only on whether the list is empty, never on position.
     */
    @Override
    public int getItemViewType(int position) {
        if (mCommonUsedList == null || mCommonUsedList.isEmpty()){
            return HOLDER_TYPE;
        }
        return ITEM_TYPE_IMAGE;
    }



    public void addOnCommonUsedItemTabClickListener(CommonUsedMenuAdapter.OnCommonUsedItemTabClickListener commonUsedItemTabClickListener) {

        onItemTabClickListener = commonUsedItemTabClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both types inflate the same layout and differ only in holder class, which
        // onBindViewHolder uses to choose how to bind.
        if (viewType == HOLDER_TYPE){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_item_menueditea,parent,false);
            return new HolderAdaptersHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_item_menueditea,parent,false);
            return new CommonUsedMenuAdaptersHolder(view);
        }

    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof HolderAdaptersHolder){
            HolderAdaptersHolder holderAdaptersHolder = (HolderAdaptersHolder) holder;
            // Placeholder positions at or beyond mMaxAlbum are collapsed. Because an empty list
            // reports one item, only position 0 occurs, and it stays visible.
            if (position >= mMaxAlbum){
                holderAdaptersHolder.constraintlayout.setVisibility(View.GONE);
                return;
            }
            // 是否是占位符
            holderAdaptersHolder.constraintlayout.setVisibility(View.VISIBLE);
            holderAdaptersHolder.constraintlayout.setBackgroundResource(R.drawable.shaoe_dash_line);

        } else {
            // Casts to CommenEntity, so the list must hold only that type.
            final IMenuEntity menuEntity = mCommonUsedList.get(position);
            final CommenEntity commenEntity = (CommenEntity) menuEntity;
            CommonUsedMenuAdaptersHolder commonUsedMenuAdaptersHolder = (CommonUsedMenuAdaptersHolder) holder;
            commonUsedMenuAdaptersHolder.constraintlayout.setBackgroundResource(R.color.white);
            commonUsedMenuAdaptersHolder.iv_add_subtraction.setVisibility(View.VISIBLE);
            commonUsedMenuAdaptersHolder.iv_add_subtraction.setImageResource(R.mipmap.cancel_menu);
            commonUsedMenuAdaptersHolder.iv_menu_icon.setImageResource(commenEntity.menuPic);
            commonUsedMenuAdaptersHolder.tv_menu_name.setText(commenEntity.menuName);

            // Here the whole cell is the tap target, not the remove icon, and a tap does nothing
            // unless a listener is set.
            commonUsedMenuAdaptersHolder.constraintlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemTabClickListener != null) {
                        // Announces the removal at the position captured at bind time. remove then
                        // matches the entry by menuName through CommenEntity.equals.
                        notifyItemRemoved(position);
                        mCommonUsedList.remove(menuEntity);
                        if (mCommonUsedList.isEmpty()) {
                            // The placeholder takes the last entry's place, so the count stays 1.
                            notifyItemInserted(0);
                        }
                        // Rebinds the cells from the removed position to the end. Each cell's click
                        // handler captured its position at bind time, so the rebind refreshes it.
                        notifyItemRangeChanged(position, getItemCount() - position);
                        onItemTabClickListener.onTabClick(commenEntity.Id);
                    }
                }
            });
        }

    }

    /**
     * Returns one for an empty list so the placeholder cell exists: an empty list gives 1, three
     * entries give 3.
     */
    @Override
    public int getItemCount() {
        return (mCommonUsedList == null || mCommonUsedList.isEmpty()) ? 1: mCommonUsedList.size() ;
    }


    /**
     * Holds only the cell container, which is all that placeholder binding touches.
     */
    public class HolderAdaptersHolder extends RecyclerView.ViewHolder{

        ConstraintLayout constraintlayout;

        public HolderAdaptersHolder(@NonNull View itemView) {
            super(itemView);
            constraintlayout = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout);

        }
    }

    /**
     * Looks up the cell's views once per holder, so rebinding does not repeat findViewById.
     */
    public class  CommonUsedMenuAdaptersHolder extends  RecyclerView.ViewHolder{

        ImageView iv_add_subtraction;
        ImageView iv_menu_icon;
        TextView tv_menu_name;
        ConstraintLayout constraintlayout;

        public CommonUsedMenuAdaptersHolder(@NonNull View itemView) {
            super(itemView);
            iv_add_subtraction = (ImageView) itemView.findViewById(R.id.iv_add_subtraction);
            iv_menu_icon = (ImageView) itemView.findViewById(R.id.iv_menu_icon);
            tv_menu_name = (TextView) itemView.findViewById(R.id.tv_menu_name);
            constraintlayout = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout);

        }
    }


    /**
     * Single-method callback taking an item id.
     */
    public interface OnCommonUsedItemTabClickListener {
        void onTabClick(int itemId);
    }
}
