/*
 * Binds whitelist result beans to rows of a RecyclerView. For each entry it writes the name and a
 * phone string produced by StringUtil.getSafePhone into two text views of one fixed row layout.
 */
package com.misatix.zld_face_rec_app.view.whitelist.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.presenter.whitelist.WhiteEntity;
import com.misatix.zld_face_rec_app.util.StringUtil;

import java.util.List;

public class WhiteListAdapter extends CustomBaseRecyclerAdapter<WhiteEntity.ResultsBean> {

    /**
     * The mLayoutId argument is not passed on, so every row inflates adapter_personal_item
     * whatever value the caller gives.
     */
    public WhiteListAdapter(Context context, @Nullable List<WhiteEntity.ResultsBean> data, int mLayoutId) {
        super(context, data, R.layout.adapter_personal_item);
    }

    @Override
    protected void convert(CustomBaseViewHolder holder, WhiteEntity.ResultsBean entity, int position, List<Object> payloads) {
        // A null entity leaves the row's text views as they are.
        if (entity != null) {
            TextView tvName = holder.getView(R.id.tv_name),
                    tvPhone = holder.getView(R.id.tv_title);
            tvName.setText(entity.getName());
            tvPhone.setText(StringUtil.getSafePhone(entity.getPhone()));
        }
    }


}
