/*
 * Shows one work piece passed in from the list screen and lets the user end it. startActivity
 * packs the full ArtifactsEntity and the chosen WorkPiecePayBean into the Intent. initView binds
 * the views, wires the toolbar option and an empty adapter, then initUI reads both extras back,
 * fills the header fields and lists only the finish-flow rows that belong to this piece. Ending
 * goes through a confirmation dialog to endWorkPiece, which updates the piece over HTTP and on
 * success posts RefreshListData and closes. The activity is registered on EventBus from initView
 * until onDestroy, and its own refreshList also leaves the screen when that event arrives.
 */
package com.misatix.zld_face_rec_app.view.artifacts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.artifacts.ArtifactsEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.blacklist.RefreshListData;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工件信息详情
 */
public class ArtifactsDetailActivity extends BaseAnalyticsActivity {

    /**
     * Whole response from the list screen; only its work_piece_finish_flow list is read here.
     */
    private ArtifactsEntity datailBean;
    /**
     * The selected piece: its id filters the flow rows and is the target of endWorkPiece, and its
     * status decides whether the end option shows.
     */
    private ArtifactsEntity.WorkPiecePayBean itemData;
    private ArtifactsDetailAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_artifacts_name)
    TextView tvArtifactsName;
    @BindView(R.id.tv_artifacts_count)
    TextView tvArtifactsCount;
    @BindView(R.id.tv_artifacts_address)
    TextView tvArtifactsAddress;
    @BindView(R.id.tv_artifacts_empty)
    TextView tvArtifactsEmpty;
    @BindView(R.id.tv_piece_title)
    TextView tvPieceTitle;
    @BindView(R.id.tv_toolbar_option)
    TextView tvToolbarOption;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_artifacts_detail;
    }


    /**
     * 启动当前activity
     *
     * @param context
     */
    public static void startActivity(Context context, ArtifactsEntity datailBean, ArtifactsEntity.WorkPiecePayBean itemData) {
        Intent intent = new Intent();
        // initUI reads both extras back with getSerializableExtra under these exact keys, so the
        // key strings must match there.
        intent.putExtra("datailBean", datailBean);
        intent.putExtra("itemData", itemData);
        intent.setClass(context, ArtifactsDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; refreshList can receive events only between the two
        // calls.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        ToolbarUtils.initToolbar(this, getResources().getString(R.string.artifacts_dateil), true);

        // The "结束" option opens a confirmation dialog. Only the positive button calls endWorkPiece;
        // cancel just dismisses.
        ToolbarUtils.initOptionToolbar(this, getResources().getString(R.string.artifacts_dateil), "结束", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseSimpleDialog dialog = new BaseSimpleDialog(ArtifactsDetailActivity.this);
                dialog.setMessage("工件结束后,无法对该工件发起工件完成申请,是否确定结束？");
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        endWorkPiece();
                    }
                });
                dialog.create().show();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; initUI hands it the filtered list through setList.
        adapter = new ArtifactsDetailAdapter(this, null, 0);
        recyclerView.setAdapter(adapter);

        // Must run after the views are bound and the adapter exists, since it writes to both.
        initUI();
    }

    /**
     * 结束工件
     */
    private void endWorkPiece() {
        JSONObject mJsonObject = new JSONObject();
        // The request body is the JSON {"status":1}, the same value that initUI treats as already
        // ended.
        mJsonObject.put("status", 1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mJsonObject.toString());
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the toasts, the EventBus post and finish all run on the UI thread.
        AppClient.getApiStores().updateWorkPiece("SID " + AppDataCache.getUserInfo().getSid(), itemData.getId(), requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<Map<String, String>>() {
                    @Override
                    protected void onErrorResponse(String err) {
                        ToastUtils.showToast("结束失败:" + err);
                    }

                    @Override
                    protected void onSuccessResponse(Map<String, String> getData) {
                        ToastUtils.showToast("结束成功");
                        // The list screen fetches again on this event, and this activity's own
                        // refreshList subscriber receives it too.
                        EventBus.getDefault().post(new RefreshListData(true));
                        ArtifactsDetailActivity.this.finish();

                    }
                });

    }

    /**
     * 初始化当前界面
     */
    private void initUI() {
        // The casts assume the extras were put by startActivity with these types.
        datailBean = (ArtifactsEntity) getIntent().getSerializableExtra("datailBean");
        itemData = (ArtifactsEntity.WorkPiecePayBean) getIntent().getSerializableExtra("itemData");
        if (datailBean == null) return;
        // Status 1 is the value endWorkPiece sends, so an item already at 1 gets no end option.
        if (itemData.getStatus() != 1) {
            tvToolbarOption.setVisibility(View.VISIBLE);
        } else {
            tvToolbarOption.setVisibility(View.GONE);
        }
        int id = itemData.getId();

        tvArtifactsName.setText(StringUtil.getSafeTxt(itemData.getContract__worker__employee__realname()));
        tvPieceTitle.setText(StringUtil.getSafeTxt(itemData.getName()));
        tvArtifactsAddress.setText(StringUtil.getSafeTxt(itemData.getLocation()));
        tvArtifactsCount.setText(itemData.getNum() + "");

        // Keeps only flow entries whose workpieces_id equals this piece's id; for id 7 and entries
        // with workpieces_id 7, 3, 7, the list gets the two entries with 7.
        List<ArtifactsEntity.WorkPieceFinishFlowBean> list = new ArrayList<>();
        if (StringUtil.isNotNull(datailBean.getWork_piece_finish_flow())) {
            for (ArtifactsEntity.WorkPieceFinishFlowBean item : datailBean.getWork_piece_finish_flow()) {
                if (item.getWorkpieces_id() != id) continue;
                list.add(item);
            }
        }
        // An empty result shows the empty-text view in place of the list; the two views are
        // toggled together in both branches.
        if (StringUtil.isNotNull(list)) {
            adapter.setList(list);
            tvArtifactsEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tvArtifactsEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on the main thread. Any RefreshListData, including the one endWorkPiece posts, leaves this
     * screen through onBackPressed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshListData event) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
