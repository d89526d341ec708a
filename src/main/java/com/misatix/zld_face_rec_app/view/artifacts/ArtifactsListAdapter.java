/*
 * Recycler adapter that shows each WorkPiecePayBean as a row of adapter_artifacts_list_item with
 * only its name; row taps are handled by the list screen.
 */
package com.misatix.zld_face_rec_app.view.artifacts;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.model.artifacts.ArtifactsEntity;

import java.util.List;

public class ArtifactsListAdapter extends CustomBaseRecyclerAdapter<ArtifactsEntity.WorkPiecePayBean> {


    public ArtifactsListAdapter(Context mContext, @Nullable List<ArtifactsEntity.WorkPiecePayBean> list, int headerView) {
        super(mContext, list, R.layout.adapter_artifacts_list_item);
    }

    @Override
    protected void convert(CustomBaseViewHolder helper, ArtifactsEntity.WorkPiecePayBean item, int position, List<Object> payloads) {
        // A null item returns early and leaves the row unchanged.
        if (item == null) return;
        TextView tvName = helper.getView(R.id.tv_name);
        // The name is set as it is, without the StringUtil.getSafeTxt wrapping used in the detail
        // screens.
        tvName.setText(item.getName());
    }
}
