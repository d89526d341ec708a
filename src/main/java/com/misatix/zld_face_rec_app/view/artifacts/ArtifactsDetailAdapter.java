/*
 * Recycler adapter that renders each finish-flow entry of a work piece as one row of
 * adapter_artifacts_datail_item, filling the finish date, count, quality rate and comment.
 */
package com.misatix.zld_face_rec_app.view.artifacts;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.model.artifacts.ArtifactsEntity;
import com.misatix.zld_face_rec_app.util.StringUtil;

import java.util.List;

public class ArtifactsDetailAdapter extends CustomBaseRecyclerAdapter<ArtifactsEntity.WorkPieceFinishFlowBean> {


    public ArtifactsDetailAdapter(Context mContext, @Nullable List<ArtifactsEntity.WorkPieceFinishFlowBean> list, int headerView) {
        super(mContext, list, R.layout.adapter_artifacts_datail_item);
    }


    @Override
    protected void convert(CustomBaseViewHolder helper, ArtifactsEntity.WorkPieceFinishFlowBean bean, int position, List<Object> payloads) {
        // A null entry returns early and leaves the row's views as they were.
        if (bean == null) return;
        TextView tvArtifactsTime = helper.getView(R.id.tv_artifacts_time);
        TextView tvArtifactsSuccessCount = helper.getView(R.id.tv_artifacts_success_count);
        TextView tvArtifactsRate = helper.getView(R.id.tv_artifacts_rate);
        TextView tvArtifactsInfo = helper.getView(R.id.tv_artifacts_info);
        tvArtifactsTime.setText(StringUtil.getSafeTxt(bean.getFinish_date()));
        // The count is turned into text by appending an empty string.
        tvArtifactsSuccessCount.setText(bean.getNum() + "");
        // quality_percent is multiplied by 100 and followed by "%" with no rounding; a double 0.5
        // shows as "50.0%".
        tvArtifactsRate.setText((bean.getQuality_percent() * 100) + "%");
        // Gives getSafeTxt "无" as the fallback text for the comment.
        tvArtifactsInfo.setText(StringUtil.getSafeTxt(bean.getComment(), "无"));
    }


}
