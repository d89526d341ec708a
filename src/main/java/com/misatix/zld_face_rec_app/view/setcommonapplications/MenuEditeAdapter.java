/*
 * Binds CommenEntity menu items (icon, name and selected flag) into adapter_item_menueditea rows
 * for a RecyclerView. In edit mode, an item that is already selected is dimmed and disabled and
 * has no add icon, while an unselected item shows the add icon at full opacity. Outside edit mode
 * every row is enabled and opaque, and the icon is hidden. Tapping the add icon flips the item's
 * selected flag and redraws the whole list. It then passes the item to the registered
 * OnItemTabClickListener, so the listener sees the flag after it has changed.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;

import java.util.List;

public class MenuEditeAdapter extends CustomBaseRecyclerAdapter<IMenuEntity> {

    //! 是否编辑
    private boolean EDITE = true;

    /**
     * Edite fixes the edit mode for the adapter's whole lifetime, since no setter changes EDITE
     * afterwards.
     */
    public MenuEditeAdapter(Context mContext, boolean Edite, @Nullable List<IMenuEntity> list, int currentPosition) {
        super(mContext, list, R.layout.adapter_item_menueditea);
        EDITE = Edite;
    }

    private OnItemTabClickListener onItemTabClickListener;

    public void addOnItemTabClickListener(OnItemTabClickListener onItemTabClickListener) {
        this.onItemTabClickListener = onItemTabClickListener;
    }

    @Override
    protected void convert(CustomBaseViewHolder holder, final IMenuEntity menuEntity, int position, List<Object> payloads) {
        if (menuEntity == null) return;
        // Every non-null item in the list must be a CommenEntity, or this cast throws
        // ClassCastException.
        final CommenEntity commenEntity = (CommenEntity) menuEntity;
        ImageView iv_add_subtraction = holder.getView(R.id.iv_add_subtraction);
        ConstraintLayout constraintLayout = holder.getView(R.id.constraintlayout);
        ImageView iv_menu_icon = holder.getView(R.id.iv_menu_icon);
        TextView tv_menu_name = holder.getView(R.id.tv_menu_name);
        if (EDITE) {
            if (commenEntity.selected) {
                iv_add_subtraction.setVisibility(View.GONE);
                constraintLayout.setEnabled(false);
                constraintLayout.setAlpha(0.3f);
            } else {
                iv_add_subtraction.setVisibility(View.VISIBLE);
                iv_add_subtraction.setImageResource(R.mipmap.add_menu);
                constraintLayout.setEnabled(true);
                constraintLayout.setAlpha(1f);
            }
        } else {
            iv_add_subtraction.setVisibility(View.GONE);
            constraintLayout.setEnabled(true);
            constraintLayout.setAlpha(1f);
        }
        iv_menu_icon.setImageResource(commenEntity.menuPic);
        tv_menu_name.setText(commenEntity.menuName);

        // The icon is GONE for selected items and outside edit mode, so only an unselected item in
        // edit mode can be toggled through this listener.
        iv_add_subtraction.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                commenEntity.selected = !commenEntity.selected;
                // Rebinding every row here makes the toggled item switch to its dimmed or normal
                // look before the listener is called.
                notifyDataSetChanged();
                if (onItemTabClickListener != null) {
                    onItemTabClickListener.onTabClick(menuEntity);
                }
            }
        });
    }

    /**
     * Receives the tapped item after its selected flag has already been flipped.
     */
    public interface OnItemTabClickListener {
        void onTabClick(IMenuEntity menuEntity);
    }
}
