/*
 * Shows one crane's device info: name, filing number, structure type and front and back arm
 * lengths. getInstance stores the list entry in the fragment arguments, and initView reads it back
 * and asks the presenter for detail using the session id and crane id. The presenter calls
 * showProgress, then onSuccess or onFailure, and both close the progress dialog. Name, number and
 * type come from the list entry, while the arm lengths come from the first detail record.
 */
package com.misatix.zld_face_rec_app.view.crane;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineDetailInfo;
import com.misatix.zld_face_rec_app.model.crane.CraneMachineListEntity;
import com.misatix.zld_face_rec_app.presenter.crane.detail.CraneDetailInfoPresenter;
import com.misatix.zld_face_rec_app.presenter.crane.detail.ICraneDetailInfoContract;

import java.util.List;

/**
 * @classname:  CraneMachineInfoFragment
 * @description: 塔吊设备信息
 */
public class CraneMachineInfoFragment extends BaseAnalyticsFragment implements ICraneDetailInfoContract.View {

    @BindView(R.id.tv_crane_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_crane_detail_code)
    TextView tvDetailCode;
    @BindView(R.id.tv_crane_detail_type)
    TextView tvDetailType;
    @BindView(R.id.tv_crane_detail_before_length)
    TextView tvDetailBeforeLength;
    @BindView(R.id.tv_crane_detail_after_length)
    TextView tvDetailAfterLength;

    /**
     * Stays null when no arguments exist, and then the getId call in initView throws.
     */
    private CraneMachineListEntity.ResultsBean mDeviceInfo;

    private ICraneDetailInfoContract.Presenter presenter;

    /**
     * Passing the entry through arguments lets the framework restore it when it re-creates the
     * fragment.
     */
    public static CraneMachineInfoFragment getInstance(CraneMachineListEntity.ResultsBean mDeviceInfo) {
        CraneMachineInfoFragment mCraneMachineInfoFragment = new CraneMachineInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_01", mDeviceInfo);
        mCraneMachineInfoFragment.setArguments(bundle);
        return mCraneMachineInfoFragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_crane_machine_info;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDeviceInfo = (CraneMachineListEntity.ResultsBean) bundle.getSerializable("intent_01");
        }
        //设备详情
        presenter = new CraneDetailInfoPresenter(this);
        presenter.getCraneDetailInfo(AppDataCache.getUserInfo().getSid(), mDeviceInfo.getId());
    }


    @Override
    public void showProgress() {
        showRoundProgressDialog();
    }

    @Override
    public void onSuccess(List<CraneMachineDetailInfo> craneMachineDetailInfos) {
        closeRoundProgressDialog();
        // A null or empty reply shows "-" in all five fields.
        if (craneMachineDetailInfos == null || craneMachineDetailInfos.isEmpty()) {
            tvDetailName.setText("-");
            tvDetailCode.setText("-");
            tvDetailType.setText("-");
            tvDetailBeforeLength.setText("-");
            tvDetailAfterLength.setText("-");
        } else {
            // Only the first detail record is ever displayed.
            fillData(craneMachineDetailInfos.get(0));
        }

    }

    private void fillData(CraneMachineDetailInfo mData) {
        // A null first record leaves the fields as they were.
        if (mData == null) return;
        tvDetailName.setText(mDeviceInfo.getName());//设备名称
        tvDetailCode.setText(mDeviceInfo.getDevice_sn());//备案编号
        // Structure type 0 shows the flat-jib label, and any other value shows the luffing-jib
        // label.
        tvDetailType.setText((mDeviceInfo.getStructure_type() == 0) ? "平臂塔吊" : "动臂塔吊");//设备类型
        // Each length is shown as its string form followed by a space and the meter unit.
        tvDetailBeforeLength.setText(String.format("%s 米", String.valueOf(mData.getFront_arm_length())));
        tvDetailAfterLength.setText(String.format("%s 米", String.valueOf(mData.getBack_arm_length())));
    }

    @Override
    public void onFailure(String errorMsg) {
        closeRoundProgressDialog();
        // The presenter's error text is shown as a toast.
        showToastMessage(errorMsg);
    }
}
