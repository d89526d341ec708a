/*
 * Fills each sign list row with a worker's real name, team name and work type name, taken from a
 * SignNoEntity.ResultsBean.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.presenter.work.SignNoEntity;

import java.util.List;

public class SignNoListAdapter extends CustomBaseRecyclerAdapter<SignNoEntity.ResultsBean> {

    public SignNoListAdapter(Context context, @Nullable List<SignNoEntity.ResultsBean> data, int layoutId) {
        // The layout is fixed to adapter_sign_no_list whatever layoutId is passed, so the fragment
        // can pass 0.
        super(context, data, R.layout.adapter_sign_no_list);
    }

    @Override
    protected void convert(CustomBaseViewHolder holder, SignNoEntity.ResultsBean data, int position, List<Object> payloads) {
        // A null entry leaves the recycled row's previous texts in place.
        if (data != null) {
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvTeamName = holder.getView(R.id.tv_team_name);
            TextView tvProfession = holder.getView(R.id.tv_profession);

            tvName.setText(data.getWorker__employee__realname());
            tvTeamName.setText(data.getTeam__name());
            tvProfession.setText(data.getWorktype__name());
        }
    }
}
