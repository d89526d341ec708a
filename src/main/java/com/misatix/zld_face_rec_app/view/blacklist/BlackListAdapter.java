/*
 * Binds each blacklist entry to an adapter_personal_item row, with the name in tv_name and the
 * reason in tv_title.
 */
package com.misatix.zld_face_rec_app.view.blacklist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.presenter.blacklist.BlackEntity;

import java.util.List;

public class BlackListAdapter extends CustomBaseRecyclerAdapter<BlackEntity.ResultsBean> {
    /**
     * The type argument is unused, and the list may be null and goes straight to the base adapter.
     */
    public BlackListAdapter(Context context,  @Nullable List<BlackEntity.ResultsBean> list, int type) {
        super(context,list,R.layout.adapter_personal_item);
    }

    @Override
    protected void convert(CustomBaseViewHolder holder, BlackEntity.ResultsBean item, int position,List<Object> payloads) {
        // A null entry binds nothing, so a reused holder keeps the text it showed before.
        if (null != item) {
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            tvTitle.setText(item.getReason());
            tvName.setText(item.getName());
        }
    }
}
