/*
 * Shows recorded performance samples. The header row gets fixed column labels, the MonitorEntity
 * rows from PerformanceMonitorManager go into a RecyclerView, and the manager's header entity is
 * printed as key-value lines. A toolbar action asks for confirmation, deletes the manager's
 * monitor file and closes the screen. The list and header are read once in initView; nothing here
 * refreshes them.
 */
package com.misatix.zld_face_rec_app.monitor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.base.BaseAppCompatActivity;
import com.cytelio.util.FileUtil;

import java.util.List;

public class MonitorActivity extends BaseAppCompatActivity {


    @BindView(R.id.tv_info)
    TextView tvInfo;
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
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Starts the screen with no extras; the context needs to be an Activity, since no
     * FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void open(Context context
    ) {
        Intent intent = new Intent(context, MonitorActivity.class);

        context.startActivity(intent);
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_monitor;
    }

    @Override
    protected void initView() {
        // Must run before any view field is touched, because until then every @BindView field is
        // null.
        ButterKnife.bind(this);

        ToolbarUtils.initOptionToolbar(this, "Monitor", "delete", v -> confirmDeleteDialog());

        tvTime.setText("Time");
        tvPss.setText("PSS(MB)");
        tvProportion.setText("proportion");
        tvTotal.setText("total(MB)");
        tvUsed.setText("used(MB)");
        tvGcCount.setText("gcCount");
        tvGcSize.setText("gcSize");
        tvGcTime.setText("gcTime");
        // The embedded newline splits these longer labels over two lines.
        tvGcInvocation.setText("gc\nInvocation");
        tvGcBlockingCount.setText("blocking\nCount");
        tvGcBlockingTime.setText("blocking\nTime");

        List<MonitorEntity> list = PerformanceMonitorManager.getInstance().getMonitorList();

        MonitorAdapter monitorAdapter = new MonitorAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(monitorAdapter);

        MonitorHeaderEntity monitorHeader = PerformanceMonitorManager.getInstance().getMonitorHeader();

        if (monitorHeader != null) {

            StringBuilder sb = new StringBuilder();
            // Round-trips the header through JSON to get its properties as a key-value map without
            // naming each field; for example, a property abc holding 1 yields the line abc: 1.
            JSONObject object = JSON.parseObject(JSON.toJSONString(monitorHeader));
            for (String key : object.keySet()) {
                if (object.containsKey(key)) {
                    try {
                        String value = object.getString(key);
                        // Null or empty values are skipped, so unset header properties produce no
                        // line.
                        if (!TextUtils.isEmpty(value)) {
                            sb.append(key).append(": ").append(value).append("\n");
                        }
                    } catch (Exception e) {
                        // A failure on one key is logged and the loop moves on to the next.
                        ZldLog.e(TAG, e);
                    }

                }
            }
            tvInfo.setText(sb.toString());
        }

    }

    private void confirmDeleteDialog() {
        new BaseSimpleDialog(this)
                .setTitle("DELETE?")
                .setNegativeButton("cancel", null)
                .setPositiveButton("delete", (dialog, which) -> {
                    // The toast shows success or failed based on the delete result, and finish
                    // runs either way, so the screen closes after the delete attempt.
                    showToastMessage(FileUtil.deleteFile(PerformanceMonitorManager.getInstance().getMonitorFile()) ? "success" : "failed");
                    finish();
                })
                .show();
    }
}
