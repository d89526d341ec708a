/*
 * Binds CommenEntity menu cells on top of CustomBaseRecyclerAdapter and keeps the list from ever
 * going empty. Removing the last real entry inserts a placeholder CommenEntity, and adding an
 * entry while only a placeholder remains clears that placeholder first. In edit mode each real
 * cell shows a remove button. A tap on it drops the entry, rebinds the whole list and reports the
 * entry's Id to the registered listener. Outside edit mode the button is hidden.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommonUsedMenuAdapter extends CustomBaseRecyclerAdapter<IMenuEntity> {


    /**
     * Edit mode: decides whether placeholders get the dashed look and whether the remove button
     * shows at all.
     */
    private boolean EDITE = true;

    //设置监听
    private OnCommonUsedItemTabClickListener onItemTabClickListener;

    public CommonUsedMenuAdapter(Context context, boolean EDITE, @Nullable List<IMenuEntity> list, int mMaxAlbum) {
        super(context, list, R.layout.adapter_item_menueditea);
        this.EDITE = EDITE;
        setEmptyShow(false);
    }

    @Override
    public void addList(List<IMenuEntity> list) {
        super.addList(list);
    }

    /**
     * Example: list [placeholder] plus A gives [A]; list [B] plus A gives [B, A]. A null entry
     * adds nothing.
     */
    @Override
    public void addList(IMenuEntity list) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (dataList.size() == 1 && dataList.get(0) instanceof CommenEntity && ((CommenEntity) dataList.get(0)).isPlaceHolder) {
            dataList.clear();
        }
        if (list != null) {
            dataList.add(list);
            notifyDataSetChanged();
        }
    }

    public void addOnCommonUsedItemTabClickListener(OnCommonUsedItemTabClickListener commonUsedItemTabClickListener) {
        onItemTabClickListener = commonUsedItemTabClickListener;
    }

    @Override
    protected void convert(final CustomBaseViewHolder holder, final IMenuEntity item, int position, List<Object> payloads) {
        if (item == null) {
            return;
        }
        // Every item must be a CommenEntity; any other IMenuEntity type throws ClassCastException
        // here.
        final CommenEntity commenEntity = (CommenEntity) item;

        ImageView iv_add_subtraction = (ImageView) holder.getView(R.id.iv_add_subtraction);
        ConstraintLayout constraintlayout = (ConstraintLayout) holder.getView(R.id.constraintlayout);
        ImageView iv_menu_icon = (ImageView) holder.getView(R.id.iv_menu_icon);
        TextView tv_menu_name = (TextView) holder.getView(R.id.tv_menu_name);
        // 是否是占位符
        if (commenEntity.isPlaceHolder && EDITE) {
            constraintlayout.setBackgroundResource(R.drawable.shaoe_dash_line);
            // Clears a click listener left from an earlier bind, since RecyclerView reuses
            // holders.
            iv_add_subtraction.setOnClickListener(null);
        } else {
            constraintlayout.setBackgroundResource(R.drawable.btn_white_bg);
            iv_add_subtraction.setVisibility(View.VISIBLE);
            iv_add_subtraction.setImageResource(R.mipmap.cancel_menu);
            iv_menu_icon.setImageResource(commenEntity.menuPic);
            tv_menu_name.setText(commenEntity.menuName);
            // Set on every bind of a real entry, so the handler captures this bind's position and
            // item.
            iv_add_subtraction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, a tap does nothing, not even removal.
                    if (onItemTabClickListener != null) {
                        notifyItemRemoved(position);

                        // Removing the only entry swaps in a placeholder, e.g. [A] becomes
                        // [placeholder]. remove(item) matches by menuName through
                        // CommenEntity.equals.
                        if (getList().size() == 1) {
                            getList().remove(item);
                            CommenEntity placeHolderCommenEntity = new CommenEntity();
                            placeHolderCommenEntity.isPlaceHolder = true;
                            addList(placeHolderCommenEntity);
                        } else {
                            getList().remove(item);
                        }
                        // Rebinds every cell so the positions captured by click handlers match the
                        // list again.
                        notifyDataSetChanged();
                        onItemTabClickListener.onTabClick(commenEntity.Id);
                    }
                }
            });
        }
        // Runs after both branches and overrides their visibility. In edit mode a placeholder's
        // button is INVISIBLE, keeping its space, and a real entry's is VISIBLE. Outside edit mode
        // the button is GONE for all cells.
        iv_add_subtraction.setVisibility(EDITE ? (commenEntity.isPlaceHolder ? View.INVISIBLE : View.VISIBLE) : View.GONE);
    }


    /**
     * Receives the Id of the entry a tap has just removed.
     */
    public interface OnCommonUsedItemTabClickListener {
        void onTabClick(int itemId);
    }
}
