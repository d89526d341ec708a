/*
 * Shows one inspection item and the status of its linked rectification; the intent chooses which
 * of two item shapes carries the data. initView reads the extras, builds the presenter, fills the
 * labels from the passed item and asks the presenter for the rectification record. The presenter
 * answers through onShowProgress, onSuccess or onFailure, and onSuccess stores the record and
 * overwrites the status label. The commit button forwards that stored record to the rectification
 * detail screen, so it does nothing until a request has succeeded.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.inspect.SafeInspectEntity;
import com.misatix.zld_face_rec_app.model.inspect.SafeRectifyEntity;
import com.misatix.zld_face_rec_app.presenter.safeinspect.ISafeQualityManageContract;
import com.misatix.zld_face_rec_app.presenter.safeinspect.SafeQualityDetailPresenterImpl;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;

import okhttp3.ResponseBody;

public class InspectDetailActivity extends BaseAnalyticsActivity implements ISafeQualityManageContract.DetailView{
    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.toolbar_view)
    FrameLayout toolbarView;
    @BindView(R.id.tv_inspect_item)
    TextView tvInspectItem;
    @BindView(R.id.tv_title_in_or_out_count)
    TextView tvTitleInOrOutCount;
    @BindView(R.id.tv_inspect_result)
    TextView tvInspectResult;
    @BindView(R.id.tv_inspect_detail)
    TextView tvInspectDetail;
    @BindView(R.id.tv_reactify_person)
    TextView tvReactifyPerson;
    @BindView(R.id.tv_reactify_requeir)
    TextView tvReactifyRequeir;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    @BindView(R.id.tv_reactify_status)
    TextView tv_reactify_status;
    private SafeQualityDetailPresenterImpl presenter;
    /**
     * Null until onSuccess delivers a rectification record; onViewClick checks it before
     * navigating.
     */
    private SafeRectifyEntity.ResultsBean reactifyEntity;
    private boolean isCheck,isSafe;
    /**
     * Set only on the isCheck path. The else branch declares a local of another type with the same
     * name, so this field stays null there and onResume skips the refresh.
     */
    SafeInspectEntity.ResultsBean.CheckItemsBean goodsListBean;
    private int userId;
    private int status;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this,"检查明细",true);
        // Absent extras fall back to false or 0, so an intent without intent_03 takes the
        // rectify-item branch.
        isCheck = getIntent().getBooleanExtra("intent_03",false);
        isSafe = getIntent().getBooleanExtra("intent_01",false);
        userId = getIntent().getIntExtra("intent_04",0);
        status = getIntent().getIntExtra("intent_05",0);
        // The presenter must exist before either branch calls requestRectify, which dereferences
        // it.
        presenter = new SafeQualityDetailPresenterImpl(this);
        if(isCheck){
            goodsListBean = getIntent().getParcelableExtra("intent_02");
            requestRectify(goodsListBean.getRectify());
            tvInspectItem.setText(goodsListBean.getName());
            // Result 0 hides the rectification block and 1 shows it; any other value sets neither
            // the result text nor the visibility, leaving what the layout declares.
            if (goodsListBean.getResult() == 0) {
                tvInspectResult.setText("通过");
                fl_layout.setVisibility(View.GONE);
            } else if (goodsListBean.getResult() == 1) {
                tvInspectResult.setText("需整改");
                fl_layout.setVisibility(View.VISIBLE);
            }
            // Status 4 blanks the status label here; onSuccess may fill it again from the fetched
            // record.
            if(status==4){
                tv_reactify_status.setText("");
            }

            tvInspectDetail.setText(goodsListBean.getContent());
            tvReactifyPerson.setText(goodsListBean.getReceiver_name());
            tvReactifyRequeir.setText(goodsListBean.getRequirements());
        }else{
            fl_layout.setVisibility(View.GONE);
            SafeRectifyEntity.ResultsBean.RectifyItemsBean goodsListBean = getIntent().getParcelableExtra("intent_02");
            requestRectify(goodsListBean.getRectify());
            tvInspectItem.setText(goodsListBean.getName());
            if(goodsListBean.getResult()==0){
                tvInspectResult.setText("通过");
            }else if(goodsListBean.getResult()==1){
                tvInspectResult.setText("需整改");
            }
            // Status values other than 0 and 1 leave the label untouched; status 2, for example,
            // keeps the layout's text until onSuccess replaces it.
            switch (status) {
                case 0:
                    tv_reactify_status.setText("待整改");
                    break;
                case 1:
                    tv_reactify_status.setText("整改完成");
                    break;
            }
            tvInspectDetail.setText(goodsListBean.getContent());
            tvReactifyPerson.setText(goodsListBean.getReceiver_name());
            tvReactifyRequeir.setText(goodsListBean.getRequirements());
        }
    }

    @OnClick({R.id.btn_commit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // The forwarded keys do not mean what they mean on the way in: isSafe arrives as
                // intent_01 but leaves as intent_02, and userId arrives as intent_04 but leaves as
                // intent_03.
                if (reactifyEntity != null) {
                    Intent intent = new Intent(this, SafeQualityRectifyDetailActivity.class);
                    intent.putExtra("intent_01", reactifyEntity);
                    intent.putExtra("intent_02", isSafe);
                    intent.putExtra("intent_03", userId);
                    startActivity(intent);
                }
                break;
        }
    }
    @Override
    public void onSuccess(Object object) {
        closeRoundProgressDialog();
        // Results of any other type are ignored apart from closing the progress dialog, and record
        // status values outside 0 and 1 leave the label as it was.
        if(object instanceof SafeRectifyEntity.ResultsBean ){
            reactifyEntity = (SafeRectifyEntity.ResultsBean) object;
            if(reactifyEntity.getStatus()==0){
                tv_reactify_status.setText("待整改");
            }else if(reactifyEntity.getStatus()==1){
                tv_reactify_status.setText("整改完成");
            }
        }
    }

    @Override
    public void onShowProgress() {
        showRoundProgressDialog();
    }

    @Override
    public void showToast(ResponseBody responseBody) {

    }

    @Override
    public void onFailure(String message) {
        closeRoundProgressDialog();
        showToastMessage(message);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_inspect_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the status whenever the screen returns to the foreground, for example after
        // the rectification detail screen closes.
        if (goodsListBean != null){
            requestRectify(goodsListBean.getRectify());
        }
    }

    /**
     * isSafe selects whether a security_rectify or a quality_rectify record is read for the given
     * id, always with the cached user's session id.
     */
    private void requestRectify(int id) {
        if(isSafe){
            presenter.readRectifyQuality(AppDataCache.getUserInfo().getSid(), id,"security_rectify");
        }else{
            presenter.readRectifyQuality(AppDataCache.getUserInfo().getSid(), id,"quality_rectify");
        }

    }
}
