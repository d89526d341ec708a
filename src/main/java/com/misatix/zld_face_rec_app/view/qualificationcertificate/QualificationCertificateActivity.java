/*
 * Shows the details of one company qualification certificate, passed in through the launching
 * Intent, and lets the user delete or edit it. startActivity packs a
 * CompanyGeneralEntiry.ResultsBean under KEY_RESULTSBEAN. initView reads it back, creates the
 * presenter, looks up the views and fills them through fillData. Deleting asks for confirmation
 * and then hands the certificate id to the presenter, which reports back through notifySucess.
 * Editing opens AddCertificateActivity with the same bean and closes this screen.
 */
package com.misatix.zld_face_rec_app.view.qualificationcertificate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.model.companygeneral.CompanyGeneralEntiry;
import com.misatix.zld_face_rec_app.presenter.qualificationcertificate.IQualificationCertificateContracts;
import com.misatix.zld_face_rec_app.presenter.qualificationcertificate.QualificationCertificatePresenterImpl;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.addcertificate.AddCertificateActivity;
import com.misatix.zld_face_rec_app.view.companygeneral.RefreshGeneral;

import org.greenrobot.eventbus.EventBus;

public class QualificationCertificateActivity extends BaseAnalyticsActivity implements View.OnClickListener, IQualificationCertificateContracts.View {
    /**
     * The extra key under which startActivity stores the bean and initView reads it back.
     */
    public static String KEY_RESULTSBEAN = "key_resultsbean";

    private IQualificationCertificateContracts.Presenter mPresenter;
    private ImageView mToolbarBackImg;
    private TextView mToolbarTitleTv;
    private TextView mToolbarRightTv;
    private FrameLayout mViewToolbar;
    private TextView mQualificationTypeDescTv;
    private TextView mQualificationTypeTv;
    private TextView mCertificateNumberDescTv;
    private TextView mCertificateNumberTv;
    private TextView mLicenseIssuingAgenciesDescTv;
    private TextView mLicenseIssuingAgenciesTv;
    private TextView mReleaseDateDescTv;
    private TextView mReleaseDateTv;
    private TextView mValidityCertificateDescTv;
    private TextView mValidityCertificateTv;
    private TextView mRangeQualificationsDescTv;
    private TextView mRangeQualificationsTv;

    /**
     * The certificate shown on this screen. fillData, the delete confirmation and the edit action
     * all read it.
     */
    private CompanyGeneralEntiry.ResultsBean resultsBean;

    /**
     * Builds an explicit Intent for this activity that carries the bean as a Parcelable extra,
     * matching the getParcelableExtra read in initView.
     */
    public static void startActivity(Context mContext, CompanyGeneralEntiry.ResultsBean resultsBean) {
        Intent intent = new Intent();
        intent.setClass(mContext, QualificationCertificateActivity.class);
        intent.putExtra(KEY_RESULTSBEAN,resultsBean);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qualificationcertificate;
    }

    @Override
    protected void initView() {
        ToolbarUtils.initToolbar(this, getResources().getString(R.string.qualificationcertificates), true);
        // resultsBean stays null when there is no extra. fillData reads it without a null check,
        // so this screen expects to be opened through startActivity.
        if (getIntent()!=null){
            resultsBean = getIntent().getParcelableExtra(KEY_RESULTSBEAN);
        }
        // The presenter is created here, before either button can reach onClick, where it handles
        // deletion.
        mPresenter = new QualificationCertificatePresenterImpl(this);
        mToolbarBackImg = (ImageView) findViewById(R.id.img_toolbar_back);
        // Only the two action buttons get this activity as their listener, and onClick tells them
        // apart by id.
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_edite).setOnClickListener(this);
        mToolbarTitleTv = (TextView) findViewById(R.id.tv_toolbar_title);
        mToolbarRightTv = (TextView) findViewById(R.id.tv_toolbar_right);
        mViewToolbar = (FrameLayout) findViewById(R.id.toolbar_view);
        mQualificationTypeDescTv = (TextView) findViewById(R.id.tv_qualification_type_desc);
        mQualificationTypeTv = (TextView) findViewById(R.id.tv_qualification_type);
        mCertificateNumberDescTv = (TextView) findViewById(R.id.tv_certificate_number_desc);
        mCertificateNumberTv = (TextView) findViewById(R.id.tv_certificate_number);
        mLicenseIssuingAgenciesDescTv = (TextView) findViewById(R.id.tv_license_issuing_agencies_desc);
        mLicenseIssuingAgenciesTv = (TextView) findViewById(R.id.tv_license_issuing_agencies);
        mReleaseDateDescTv = (TextView) findViewById(R.id.tv_release_date_desc);
        mReleaseDateTv = (TextView) findViewById(R.id.tv_release_date);
        mValidityCertificateDescTv = (TextView) findViewById(R.id.tv_validity_certificate_desc);
        mValidityCertificateTv = (TextView) findViewById(R.id.tv_validity_certificate);
        mRangeQualificationsDescTv = (TextView) findViewById(R.id.tv_range_qualifications_desc);
        mRangeQualificationsTv = (TextView) findViewById(R.id.tv_range_qualifications);

        fillData(resultsBean);
    }

    /**
     * Copies the certificate fields straight into the value TextViews. The ranges list is shown
     * one entry per line, each reduced to the last '-' separated piece.
     */
    private void fillData(CompanyGeneralEntiry.ResultsBean resultsBean) {
        mQualificationTypeTv.setText(resultsBean.getCategory());
        mCertificateNumberTv.setText(resultsBean.getNum());
        mLicenseIssuingAgenciesTv.setText(resultsBean.getMechanism());
        mReleaseDateTv.setText(resultsBean.getIssue_date());
        mValidityCertificateTv.setText(resultsBean.getValid_date());

        StringBuilder stringBuilder = new StringBuilder();
        // When ranges is null or empty, the ranges TextView keeps whatever text the layout gave
        // it.
        if (resultsBean.getRanges() != null && !resultsBean.getRanges().isEmpty()) {
            for (String s : resultsBean.getRanges()) {
                // For an entry "A-B-C", split gives [A, B, C], and "C" is appended followed by a
                // newline. An entry with no '-' is appended whole. An entry made only of dashes
                // splits to an empty array and is skipped. The text therefore ends with a trailing
                // newline.
                String[] strings = s.split("-");
                if (strings != null && strings.length > 0) {
                    stringBuilder.append(strings[strings.length-1]);
                    stringBuilder.append("\n");
                }
            }
            mRangeQualificationsTv.setText(stringBuilder.toString());
        }

    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Deletion waits for confirmation. Only the positive button reaches the presenter; the
        // negative button just lets the dialog close.
        if (view.getId() == R.id.btn_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("是否确定删除资质证书？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialogInterface, int i) {
                    VdsAgent.onClick(this, dialogInterface, i);
                    // The numeric id is turned into a string by concatenating it with an empty
                    // string.
                    mPresenter.delete("" + resultsBean.getId());
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialogInterface, int i) {
                    VdsAgent.onClick(this, dialogInterface, i);
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            VdsAgent.showDialog((Dialog) alertDialog);
        }else if (view.getId() == R.id.btn_edite) {
            // finish() removes this screen from the back stack, so leaving the editor returns to
            // whatever opened this one.
            AddCertificateActivity.startActivity(this,resultsBean);
            finish();
        }
    }

    /**
     * Called by the presenter once deletion succeeds. The event posted below lets RefreshGeneral
     * subscribers reload their data before this screen closes.
     */
    @Override
    public void notifySucess() {
        ToastUtils.showToast(getApplicationContext().getResources().getString(R.string.tip_delete_sucess));
        //刷新列表数据
        EventBus.getDefault().post(new RefreshGeneral(true));
        finish();
    }
}
