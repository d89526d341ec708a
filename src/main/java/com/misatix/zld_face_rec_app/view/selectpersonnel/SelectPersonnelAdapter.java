/*
 * Holds the rows of the employee picker, and each row's check flag is the selection itself.
 * convert draws a row's check icon and name and forwards a tap on the row to the registered
 * listener. updateItem flips the flag of the row with the matching userId and redraws.
 * getAllSelectUser and getAllSelectUserList read the checked rows back out, as a comma-separated
 * id string and as a list.
 */
package com.misatix.zld_face_rec_app.view.selectpersonnel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonnelAdapter extends CustomBaseRecyclerAdapter<SelectPersonnelItem> {
    private OnItemClickListener onItemClickListener;

    /**
     * Rows use the adapter_item_select_person layout, which must provide iv_select_img, tv_name
     * and cl_item for convert.
     */
    public SelectPersonnelAdapter(Context mContext, @Nullable List<SelectPersonnelItem> list, int position) {
        super(mContext, list, R.layout.adapter_item_select_person);
    }

    /**
     * Matches rows by userId rather than by reference and toggles only the first match. With a
     * null item or list it just redraws. notifyDataSetChanged rebinds every row, so each icon
     * follows its flag.
     */
    public void updateItem(SelectPersonnelItem selectUser) {
        if (selectUser != null&&getList()!=null) {
            //多选
            for (SelectPersonnelItem item : getList()) {
                if (item.userId == selectUser.userId) {
                    item.check = !item.check;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public String getAllSelectUser(){
        StringBuilder stringBuilder = new StringBuilder();
        //多选后拼接
        if (getList()!=null&&getList().size()>0){
            for (SelectPersonnelItem selectUser : getList()) {
                if (selectUser.check){
                    stringBuilder.append(selectUser.userId);
                    stringBuilder.append(",");
                }
            }
            if ((stringBuilder.length()-1)>0)
                stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }else {
            return "";
        }

        return stringBuilder.toString();
    }

    /**
     * Returns the checked items themselves, not copies, in a new ArrayList. It returns null when
     * the adapter has no rows, and an empty list when rows exist but none is checked.
     */
    public List<SelectPersonnelItem> getAllSelectUserList(){
        List<SelectPersonnelItem> selectPersonnelItems = new ArrayList<>();
        if (getList()!=null&&getList().size()>0){
            for (SelectPersonnelItem selectUser : getList()) {
                if (selectUser.check){
                    selectPersonnelItems.add(selectUser);
                }
            }
        }else {
            return null;
        }
        return selectPersonnelItems;
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    public void addOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    public interface OnItemClickListener {
        void onItemClick(SelectPersonnelItem record);
    }

    @Override
    protected void convert(CustomBaseViewHolder holder, SelectPersonnelItem selectPersonnelItem, int position, List<Object> payloads) {
        if (selectPersonnelItem != null) {
            ImageView imgSelect = (ImageView) holder.getView(R.id.iv_select_img);

            TextView tvName = (TextView) holder.getView(R.id.tv_name);

            //选中状态
            if (selectPersonnelItem.check) {
                imgSelect.setImageResource(R.mipmap.choice);
            } else {
                imgSelect.setImageResource(R.mipmap.notselected);
            }

            tvName.setText(selectPersonnelItem.name);

            // A new listener is set on every bind and replaces the one from the view's previous
            // item, so a recycled row reports the item it now shows.
            holder.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(selectPersonnelItem);
                    }
                }
            });
        }
    }
}
