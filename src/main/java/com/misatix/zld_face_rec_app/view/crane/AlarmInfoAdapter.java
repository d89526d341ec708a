/*
 * Adapts a list of alarm records to recycler rows, each showing a record's load reading and its
 * creation time. onCreateViewHolder inflates the row layout and the ViewHolder binds its two text
 * views through ButterKnife. onBindViewHolder then fills them from the record at that position.
 */
package com.misatix.zld_face_rec_app.view.crane;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.crane.AlarmInfo;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class AlarmInfoAdapter extends BaseRecyclerAdapter<AlarmInfoAdapter.ViewHolder, AlarmInfo.ResultsBean> {
    List<AlarmInfo.ResultsBean> listData;

    public AlarmInfoAdapter(Context context, List<AlarmInfo.ResultsBean> list) {
        super(context, list);
        // Keeps the very list the caller passed rather than a copy, so records the caller adds
        // show up after notifyDataSetChanged.
        this.listData = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_alarminfo_list, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        AlarmInfo.ResultsBean bean = listData.get(i);
        // A null entry leaves the holder's texts as they were last set.
        if (bean != null) {
            // The load value is turned into text by concatenation with an empty string, so setText
            // gets a string rather than an int resource id.
            viewHolder.tv_description.setText(bean.getReal().getLoad()+"");
            viewHolder.tv_time.setText(bean.getCreate_time());
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_description)
        TextView tv_description;

        public ViewHolder(View view) {
            super(view);
            // Binding in the constructor sets both fields before onBindViewHolder can use them.
            ButterKnife.bind(this, view);
        }
    }
}
