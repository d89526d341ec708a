/*
 * Shows a list of menu entries, with a banner on top and refresh gestures turned off, and routes
 * taps on them to web pages or activities. After the view is built, the presenter loads the
 * machine list and the banner. Both banner callbacks pass the stored commonly used entries and the
 * cached permission menu list to the presenter's handlerData. flushData then fills the adapter and
 * puts any cached banner first. EventBus events for permission and commonly-used changes reload
 * the banner. The subscription made in initViews is removed in onDestroyView.
 */
package com.misatix.zld_face_rec_app.view.main.projectinfo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misatix.zld_face_rec_app.HTML.CommonWebViewActivity;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.PermissionDataChangedEvent;
import com.misatix.zld_face_rec_app.presenter.projectinfo.NProjectInfoContract;
import com.misatix.zld_face_rec_app.presenter.projectinfo.NProjectInfoPresenter;
import com.misatix.zld_face_rec_app.util.NetworkUtil;
import com.misatix.zld_face_rec_app.util.WxUtil;
import com.misatix.zld_face_rec_app.view.main.MachineManageActivity;
import com.misatix.zld_face_rec_app.view.payroll.PayrollListActivity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.BannerEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommenEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommonlyUsedDataManager;
import com.misatix.zld_face_rec_app.view.setcommonapplications.FlushCommonUsed;
import com.misatix.zld_face_rec_app.view.setcommonapplications.IMenuEntity;
import com.misatix.zld_face_rec_app.view.video.activity.VideoCenterActivity;
import com.misatix.zld_face_rec_app.view.video.activity.VideoIntroduceActivity;
import com.misatix.zld_face_rec_app.view.yunmengvideo.CloudMengVideoActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the project-info contract, taking list, banner, machine and navigation
 * callbacks from the presenter.
 */
public class NewProjectInfoFragment extends BaseAnalyticsFragment implements NProjectInfoContract.View{


    /**
     * Set in initViews; onResume, the event handlers and the banner callbacks all call it, so they
     * rely on initViews having run first.
     */
    private NProjectInfoContract.Presenter mProjectInfoPresenter;

    /**
     * Created with a null list; its contents are replaced on each flushData.
     */
    private ProjectInfoAdapter mProjectInfoAdapter;

    private RecyclerView mRecyclerView;

    /**
     * Used only as a container: pull-to-refresh and load-more are both turned off below.
     */
    private SmartRefreshLayout mRefreshLayout;

    //工资管理权限
    private int payRollPermission = 0;

    public static NewProjectInfoFragment newInstance() {
        return new NewProjectInfoFragment();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.common_refresh_layout;
    }

    @Override
    protected void initView() {

    }

    /**
     * Machine URLs from flushMachineUrls; only null versus non-null matters for routing, so an
     * empty list still counts as present.
     */
    private List<String> mAchineList;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Paired with the unregister in onDestroyView so events never reach a fragment whose view
        // is gone.
        EventBus.getDefault().register(this);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The -1 passed here is kept as given; items arrive later through flushData.
        mProjectInfoAdapter = new ProjectInfoAdapter(getContext(), null, -1);
        mRecyclerView.setAdapter(mProjectInfoAdapter);
        mProjectInfoPresenter = new NProjectInfoPresenter(getActivity(), this);
        //获取机器列表
        mProjectInfoPresenter.loadMachine();
        // The menu list is built only after a banner result, because flushBanner and
        // notifyNoBannerData are the places that call handlerData.
        mProjectInfoPresenter.toLoadBanner();
        mProjectInfoAdapter.addOnItemClickListener(new ProjectInfoAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemClick(IMenuEntity menuEntity) {
                // Two guards apply: the base isFastClick check, then a 1500 ms window. A click
                // accepted at time T sets lastClickTime, so a click at T+1000 is dropped and one
                // at T+1600 passes; dropped clicks don't move the window.
                if(isFastClick()){
                    return;
                }
                if ((System.currentTimeMillis() - lastClickTime) > CLICK_ANTI_TIME) {
                    lastClickTime = System.currentTimeMillis();
                } else {
                    return;
                }
                // A connect state of 0 is treated as no network, and the tap is dropped with a
                // toast.
                if (NetworkUtil.getNetworkConnectState(getContext()) == 0) {
                    showToastMessage("网络连接不可用");
                    return;
                }

                // Only CommenEntity items navigate; any other IMenuEntity, such as the banner, is
                // ignored here.
                if (menuEntity instanceof CommenEntity) {
                    CommenEntity commenEntity = (CommenEntity) menuEntity;
                    if (commenEntity.isWebPage) {
                        //跳转web页面
                        CommonWebViewActivity.open(mActivity, commenEntity.targetUrl);
                    } else {
                        if (commenEntity.targetClass != null) {
                            // A non-null machine list sends the user to the WeChat mini program;
                            // with none loaded, the native machine management screen opens.
                            if (commenEntity.targetClass == MachineManageActivity.class) {
                                if(mAchineList != null){
                                    WxUtil.ToWxAppliction(getActivity());//跳转微信小程序
                                }else {
                                    //打开机器管理页面
                                    MachineManageActivity.open(getActivity());
                                }
                            } else if (commenEntity.targetClass == PayrollListActivity.class) {
                                //显示设置工资的界面
                                PayrollListActivity.open(mActivity, payRollPermission);
                            } else if (commenEntity.targetClass == VideoCenterActivity.class) {
                                // With no cached server type, a video-center tap does nothing.
                                // "hkym" loads the cloud video list; any other type loads the
                                // account first, and the presenter then picks a destination.
                                if(AppDataCache.getServerType()!=null){
                                    //根据serverType进行二次跳转
                                    if (AppDataCache.getServerType().equals("hkym")) {
                                        //去往云梦界面
                                        mProjectInfoPresenter.toLoadCliundMengVideoList();
                                    } else {
                                        //其它类型先加载账号
                                            mProjectInfoPresenter.loadHKAccount();
                                    }
                                }
                            } else {
                                // Any other target class is started directly, with no extra
                                // arguments.
                                BaseAnalyticsActivity.startActivitys(getContext(), commenEntity.targetClass);
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * A permission change can alter the visible menu, so the banner, and with it the menu list, is
     * reloaded along with the video list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionDataChangedEvent(PermissionDataChangedEvent event) {
        mProjectInfoPresenter.toLoadBanner();
        mProjectInfoPresenter.toLoadVideoList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlushCommonUsed(FlushCommonUsed flushCommonUsed){
        //在设置常用应用界面，刷新常用应用
        if(AppDataCache.getPermissionMenuList()!=null){
            // Reloads only when a permission menu list is cached and the event asks for a flush.
            if(flushCommonUsed.flush){
                mProjectInfoPresenter.toLoadBanner();
            }
        }
    }
    //点击防抖间隔 1500ms
    private static final long CLICK_ANTI_TIME = 1500L;
    //上次点击时间
    private long lastClickTime = 0;

    /**
     * Reloaded on every resume so the machine-manage routing uses the current list.
     */
    @Override
    public void onResume() {
        super.onResume();
        //查询新的机器列表
        mProjectInfoPresenter.loadMachine();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private boolean isLoading = false;

    @Override
    public void flushData(List<IMenuEntity> projectInfoGridItems, int payrollPermission) {
        // A null list leaves the adapter as it is, but the payroll permission below is still
        // updated.
        if (projectInfoGridItems != null) {
            mProjectInfoAdapter.setList(projectInfoGridItems);
            if(bannerEntity!=null){
                //添加banner【轮播图】
                mProjectInfoAdapter.addList(0,bannerEntity);
            }
        }
        //工资管理权限
        this.payRollPermission = payrollPermission;
    }
    private BannerEntity bannerEntity;
    @Override
    public void flushBanner(BannerEntity projectInfoGridItem) {
        // A null banner doesn't clear the cached one, so an earlier banner stays in later
        // flushData calls.
        if(projectInfoGridItem!=null){
            bannerEntity = projectInfoGridItem;
        }
        // Reads the stored commonly used entries under the current user key and merges them with
        // the permission menu.
        List<CommenEntity> commenEntityList = CommonlyUsedDataManager.getInstance().getCommonlyUsedData(getActivity(), CommonlyUsedDataManager.getInstance().getCommonUserKey());
        mProjectInfoPresenter.handlerData(commenEntityList, AppDataCache.getPermissionMenuList());
    }

    @Override
    public void notifyNoData() {

    }

    @Override
    public void notifyNoBannerData() {
        // Builds the menu the same way as flushBanner but leaves the cached banner as it is.
        List<CommenEntity> commenEntityList = CommonlyUsedDataManager.getInstance().getCommonlyUsedData(getContext(), CommonlyUsedDataManager.getInstance().getCommonUserKey());
        mProjectInfoPresenter.handlerData(commenEntityList, AppDataCache.getPermissionMenuList());
    }

    @Override
    public void flushMachineUrls(List<String> oUrlList) {
        // Replaces the list outright; a null value here switches taps back to the native machine
        // screen.
        this.mAchineList = oUrlList;
    }

    @Override
    public void toVideoCenter(boolean isRefresh) {
        // isRefresh is passed through to the video center unchanged.
        VideoCenterActivity.startActivity(getContext(), isRefresh);
    }

    @Override
    public void toVideoIntroduce() {
        VideoIntroduceActivity.startActivity(getContext());
    }

    @Override
    public void toCloundMeng() {
        //进入云梦界面
        CloudMengVideoActivity.staraActivity(getContext());
    }
}
