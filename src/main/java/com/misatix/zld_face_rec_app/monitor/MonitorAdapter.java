/*
 * Shows each recorded monitor sample as one row of a RecyclerView list. Rows are inflated from
 * adapter_monitor, and the holder binds their text views through ButterKnife. onBindViewHolder
 * turns the stored raw numbers into display units: memory in megabytes and the heap share as a
 * percentage. It paints the PSS and the share red when they pass fixed limits.
 */
package com.misatix.zld_face_rec_app.monitor;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.cytelio.base.BaseRecyclerAdapter;
import com.cytelio.util.StringFormatUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 监控数据adapter
 */

public class MonitorAdapter extends BaseRecyclerAdapter<MonitorAdapter.ViewHolder, MonitorEntity> {
    /**
     * Formats share and megabyte values with one decimal place, e.g. 12.34 is shown as 12.3. The
     * same instance is reused on each bind.
     */
    private DecimalFormat decimalFormat=new DecimalFormat("0.0");
    public MonitorAdapter(Context context, List<MonitorEntity> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.adapter_monitor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MonitorEntity monitorEntity = listData.get(position);
        String recordTime = monitorEntity.getRecordTime();
        // Replaces the space in the record time so that the date and the time sit on separate
        // lines of the cell.
        if (recordTime.contains(" ")) {
            recordTime = recordTime.replace(" ", "\n");
        }
        holder.tvTime.setText(recordTime);
        // Integer division turns the kilobyte PSS into whole megabytes, e.g. 409600 / 1024 = 400,
        // which reaches the limit of 400 and is drawn red.
        long pss = monitorEntity.getPss() / 1024;
        if (pss >= 400) {
            holder.tvPss.setText(StringFormatUtil.formatStringColor(String.valueOf(pss), String.valueOf(pss), Color.RED));
        } else {
            holder.tvPss.setText(String.valueOf(pss));
        }
        // A stored 0.85 becomes 85.0 and is shown as 85.0%. Only values strictly above 80 are red,
        // so exactly 80.0% stays plain.
        float proportion = monitorEntity.getProportion() * 100;
        String r = decimalFormat.format(proportion) + "%";
        if (proportion > 80) {
            holder.tvProportion.setText(StringFormatUtil.formatStringColor(r, r, Color.RED));
        } else {
            holder.tvProportion.setText(r);
        }
        // The cast to double before dividing keeps the fraction: 268435456 bytes / 1024 / 1024 =
        // 256.0 megabytes.
        double totalMemory= (double) monitorEntity.getTotalMemory()/1024/1024;
        holder.tvTotal.setText(decimalFormat.format(totalMemory));
        double usedMemory= (double) monitorEntity.getUsedMemory()/1024/1024;
        holder.tvUsed.setText(decimalFormat.format(usedMemory));
        // The GC counters are shown as raw numbers, with no unit conversion.
        holder.tvGcCount.setText(String.valueOf(monitorEntity.getGcAllocCount()));
        holder.tvGcSize.setText(String.valueOf(monitorEntity.getGcAllocSize()));
        holder.tvGcInvocation.setText(String.valueOf(monitorEntity.getGcGlobalGcInvocationCount()));
        holder.tvGcTime.setText(String.valueOf(monitorEntity.getGcTime()));
        holder.tvGcBlockingCount.setText(String.valueOf(monitorEntity.getBlockingGCCount()));
        holder.tvGcBlockingTime.setText(String.valueOf(monitorEntity.getBlockingGCTime()));
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_pss)
        TextView tvPss;
        @BindView(R.id.tv_proportion)
        TextView tvProportion;
        @BindView(R.id.tv_total)
        TextView tvTotal;
        @BindView(R.id.tv_used)
        TextView tvUsed;
        @BindView(R.id.tv_gc_count)
        TextView tvGcCount;
        @BindView(R.id.tv_gc_size)
        TextView tvGcSize;
        @BindView(R.id.tv_gc_invocation)
        TextView tvGcInvocation;
        @BindView(R.id.tv_gc_time)
        TextView tvGcTime;
        @BindView(R.id.tv_gc_blocking_count)
        TextView tvGcBlockingCount;
        @BindView(R.id.tv_gc_blocking_time)
        TextView tvGcBlockingTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
