/*
 * Hosts the attendance screen: a ViewPager with a clock-in page and a records page, two tab
 * buttons that switch between them, and a toolbar title and tab icons that follow the selected
 * page. initView, called by the base activity, reports a sign event to the Umeng aspect, binds
 * views, builds the pager, requests any missing permissions and then starts face-engine activation
 * through the presenter when it is needed. Permission results go to the presenter first and reach
 * the default handling only when the presenter does not take them.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.aop.UmengEventAgentAspectJ;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.presenter.activeface.ActiveFaceEnginePresenter;
import com.misatix.zld_face_rec_app.presenter.activeface.IActiveFaceEngineContract;
import com.misatix.zld_face_rec_app.util.PermissionUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.common.CustomFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class SignActivity extends BaseAnalyticsActivity implements IActiveFaceEngineContract.View {

    /**
     * Built once in the static block and reused on every initView call, so each call only creates
     * the per-instance join point.
     */
    private static JoinPoint.StaticPart initViewJoinPoint = null;

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.img_clock)
    ImageView imgClock;
    @BindView(R.id.img_record)
    ImageView imgRecord;
    @BindView(R.id.tv_sign_out_tag)
    TextView tvSignOutTag;
    @BindView(R.id.tv_sign_in_tag)
    TextView tvSignInTag;

    private IActiveFaceEngineContract.Presenter activeFaceEnginePresenter;

    static {
        initJoinPoints();
    }

    // Static join point describing initView, passed to the Umeng sign event aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("SignActivity.java", SignActivity.class);
        initViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.misatix.zld_face_rec_app.view.work.SignActivity", "", "", "",
                        "void"), 59);
    }

    @Override
    protected void initView() {
        JoinPoint point = Factory.makeJP(initViewJoinPoint, this, this);
        // The event is sent before ButterKnife.bind, so it is reported even if later setup throws.
        UmengEventAgentAspectJ.aspectOf().signEvent(point);
        // Must run before any use of viewPager or the tab views below, because they stay null
        // until bound.
        ButterKnife.bind(this);


        ToolbarUtils.initToolbar(this, "考勤打卡", true);
        List<Fragment> fragmentList = new ArrayList<>();
        ClockFragment clockFragment = new ClockFragment();
        RecordFragment recordFragment = new RecordFragment();
        fragmentList.add(clockFragment);
        fragmentList.add(recordFragment);

        // Page order follows list order: index 0 is ClockFragment and index 1 is RecordFragment,
        // matching the cases in onPageSelected and onViewClick.
        CustomFragmentPagerAdapter customFragmentPagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(customFragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case sets both icons and both label colours, so the previous tab never
                // stays highlighted. For example, selecting 1 gives imgRecord the select icon and
                // tvSignOutTag the first colour. Any other position changes nothing.
                switch (position) {
                    case 0:
                        tvToolbarTitle.setText("考勤打卡");
                        imgClock.setImageDrawable(getResources().getDrawable(R.mipmap.sign_select));
                        imgRecord.setImageDrawable(getResources().getDrawable(R.mipmap.sign_record_nromal));
                        tvSignInTag.setTextColor(0xFF0E8CFA);
                        tvSignOutTag.setTextColor(0xFF878787);
                        break;
                    case 1:
                        tvToolbarTitle.setText("考勤记录");
                        imgClock.setImageDrawable(getResources().getDrawable(R.mipmap.sign_normal));
                        imgRecord.setImageDrawable(getResources().getDrawable(R.mipmap.sign_record_select));
                        tvSignOutTag.setTextColor(0xFF0E8CFA);
                        tvSignInTag.setTextColor(0xFF878787);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initPermissionList(); // 初始化所需权限列表


        activeFaceEnginePresenter = new ActiveFaceEnginePresenter(this);

        // active() runs only when needActive() is true; otherwise the presenter is only created.
        if (activeFaceEnginePresenter.needActive()) {
            activeFaceEnginePresenter.active();
        }
    }

    /**
     * Collects every entry of PermissionUtil.PERMISSION that is still missing and requests them
     * all in one call. For example, if two are granted and one is not, only that one is requested.
     * When none are missing, no request is made.
     */
    public void initPermissionList() {
        List<String> mPermissionList = new ArrayList<>();
        for (int i = 0; i < PermissionUtil.PERMISSION.length; i++) {
            if (PermissionUtil.isLacksOfPermission(mActivity, PermissionUtil.PERMISSION[i])) {
                mPermissionList.add(PermissionUtil.PERMISSION[i]);
            }
        }
        String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
        // The request code 0x12 comes back in onRequestPermissionsResult, which hands it to the
        // presenter along with the results.
        if (permissions.length > 0) {
            //请求权限方法
            ActivityCompat.requestPermissions(mActivity, permissions, 0x12);
        }
    }


    @OnClick({R.id.ll_sign, R.id.ll_record})
    public void onViewClick(View view) {
        // Both ids map to pager indexes; when the page actually changes, onPageSelected updates
        // the title, icons and colours.
        switch (view.getId()) {
            case R.id.ll_sign:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_record:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public Activity getActivity() {
        // Gives the presenter the base activity's mActivity.
        return mActivity;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The presenter sees the result first; if the presenter is null or returns false, the base
        // activity handles the result instead.
        if (activeFaceEnginePresenter == null || !activeFaceEnginePresenter.dispatchPermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
