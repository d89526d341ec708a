/*
 * List adapter base that recycles item views through a holder kept in each view's tag. Subclasses
 * create holders in newView and fill them in bindView from mList, the data list held by
 * CommonAdapter.
 */
package com.misatix.zld_face_rec_app.image.imageSelect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCommonAdapter<T, H extends ViewHolder> extends CommonAdapter<T> {
    protected final Context mContext;
    
    public BaseCommonAdapter(Context context) {
        this.mContext = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H viewHolder;
        // A new view gets its holder stored as its tag, which is what makes the unchecked cast
        // back to H valid when the view is reused.
        if (convertView == null) {
            viewHolder = newView(parent, position);
            convertView = viewHolder.itemView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (H) convertView.getTag();
        }
        
        // Positions at or past the end of mList are bound with null data.
        bindView(viewHolder, position,
                position >= mList.size() ? null : mList.get(position));
        return convertView;
    }
    
    /**
     * 生成ViewHolder
     *
     * @param parent
     * @param position
     * @return
     */
    protected abstract H newView(ViewGroup parent, int position);
    
    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     * @param data
     */
    protected abstract void bindView(H holder, int position, T data);
}
