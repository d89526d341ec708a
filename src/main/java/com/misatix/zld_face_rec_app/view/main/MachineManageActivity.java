/*
 * Shows the machine management screen: it binds the screen's views, sets the toolbar title and
 * offers a button that opens the phone dialer with the support number from the server_tel string
 * resource. The static open method starts the screen with a plain intent that carries no extras.
 * The content layout comes from getLayoutResId, and initView binds the views before the toolbar is
 * set up.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineListEntity;
import com.misatix.zld_face_rec_app.presenter.crane.list.ICraneMachineListContract;
import com.misatix.zld_face_rec_app.presenter.machinemanege.MechineManegePresenterImpl;
import com.misatix.zld_face_rec_app.util.AntiShakeUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.crane.CraneMachineListAdapter;
import com.misatix.zld_face_rec_app.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机械管理主页
 */
public class MachineManageActivity extends BaseAnalyticsActivity {
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.crane_recycler)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.tv_crane_total_count)
    TextView tvCraneTotalCount;
    @BindView(R.id.tv_crane_online_count)
    TextView tvCraneOnlineCount;
    @BindView(R.id.tv_crane_offline_count)
    TextView tvCraneOfflineCount;
    @BindView(R.id.no_permission)
    RelativeLayout noPermission;
    @BindView(R.id.ll_has_permission)
    LinearLayout hasPermission;
    @BindView(R.id.iv_crane_guide)
    ImageView ivCraneGuide;

    private CraneMachineListAdapter mAdapter;
    private int page = 1;
    private String nextPage;
    private MechineManegePresenterImpl presenter;
    private ICraneMachineListContract.Presenter cranePresenter;


    private static final long FAST_CLICK_DELAY_TIME = 800;// 快速点击间隔
    private long lastClickTime;


    private List<CraneMachineListEntity.ResultsBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_machine_manage;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "机械管理", true);
    }

    /**
     * The intent carries no extras, so the screen depends on no arguments from its caller.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, MachineManageActivity.class));
    }

    /**
     * 打电话给客服
     */
    @OnClick(R.id.connect_service)
    public void onConnectService(View v) {
        // Only a click that the anti-shake check accepts starts the dialer; rejected repeat clicks
        // are dropped without feedback.
        if (!AntiShakeUtils.isInvalidClick(v)) {
            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse(String.format("tel://%s", getResources().getString(R.string.server_tel)))));
        }
    }
}
