/*
 * Shows a company's general information as a list of mixed rows, and lets the user open a
 * certificate or add a new one. On view setup the activity registers on the EventBus, wires the
 * toolbar's add action, installs an empty adapter and asks the presenter for data using the cached
 * user's sid and company id. Incoming socket messages of the company-list type are parsed with
 * fastjson and passed to the presenter. flushData is the view callback that replaces the adapter's
 * list. A RefreshGeneral event with refresh set to true repeats the request, and registration
 * lasts until onDestroy.
 */
package com.misatix.zld_face_rec_app.view.companygeneral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.companygeneral.AbsCompanyGeneral;
import com.misatix.zld_face_rec_app.model.companygeneral.CompanyInfoEntity;
import com.misatix.zld_face_rec_app.model.companygeneral.QualificationCertificateInfo;
import com.misatix.zld_face_rec_app.presenter.companygeneral.CompanyGeneralPresenterImpl;
import com.misatix.zld_face_rec_app.presenter.companygeneral.ICompanyGeneralContracts;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.addcertificate.AddCertificateActivity;
import com.misatix.zld_face_rec_app.view.qualificationcertificate.QualificationCertificateActivity;
import com.cytelio.common.CommonEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyGeneralActivity extends BaseAnalyticsWebSocketActivity implements ICompanyGeneralContracts.View {

    private RecyclerView mRecycleView;
    private CompanyGeneralAdapter mCompanyGeneralAdapter;
    /**
     * Launches this screen with a plain explicit Intent and no extras, since the screen loads its
     * data from AppDataCache.
     */
    public static void startActivity(Context context){

        context.startActivity(new Intent(context,CompanyGeneralActivity.class));
    }
    /**
     * Assigned in initView(Bundle), before the first data request is made.
     */
    private ICompanyGeneralContracts.Presenter mPresenter;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_companygeneral;
    }

    /**
     * The no-argument initView is left empty, because all setup is done in the Bundle overload
     * below, which calls super first.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void onProcessedMessage(String type, CommonEntity<String> commonEntity) {
        // Only messages with this exact type string are handled, and any other type is ignored.
        // The data payload is a JSON string that is deserialized into a CompanyInfoEntity through
        // an anonymous TypeReference and handed to the presenter's conversationData.
        if (TextUtils.equals(type,"employer.consumer.CompanyList")) {
            CompanyInfoEntity entity = JSON.parseObject(commonEntity.getData(), new TypeReference<CompanyInfoEntity>() {
            });
            mPresenter.conversationData(entity);

        }

    }

    /**
     * Send failures are ignored here, so a failed request leaves the current list unchanged.
     */
    @Override
    public void onSendDataError(ErrorResponse response) {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onRefreshGeneral receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
        mPresenter = new CompanyGeneralPresenterImpl(this);

        // The toolbar uses the company-general title and a blue "add" option whose click opens
        // AddCertificateActivity.
        ToolbarUtils.initOptionToolbar(this, getResources().getString(R.string.company_general), getResources().getString(R.string.add),getResources().getColor(R.color.text_blue_color),new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                AddCertificateActivity.startActivity(CompanyGeneralActivity.this);
            }
        });


        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a null list and layout id -1, and it supplies each row's layout
        // itself through getLayoutId.
        mRecycleView.setAdapter(mCompanyGeneralAdapter=new CompanyGeneralAdapter(this,null,-1));
        // Asks the presenter for the list, keyed by the cached user's sid and company_id.
        mPresenter.getCompanyGeneralData(AppDataCache.getUserInfo().getSid(), AppDataCache.getUserInfo().getCompany_id());
        // Tapping a certificate row opens QualificationCertificateActivity with that row's
        // resultsBean.
        mCompanyGeneralAdapter.addOnCertionCertiListener(new CompanyGeneralAdapter.OnCertionCertiListener(){
            @Override
            public void onItemClick(QualificationCertificateInfo item) {
                QualificationCertificateActivity.startActivity(CompanyGeneralActivity.this,item.resultsBean);
            }
        });





    }

    /**
     * Delivered on the main thread, so the presenter call runs on the UI thread. Only a true
     * refresh flag triggers a reload, and an event built with the no-argument constructor carries
     * false and does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGeneral(RefreshGeneral refreshGeneral){
        if(refreshGeneral.refresh){

            mPresenter.getCompanyGeneralData(AppDataCache.getUserInfo().getSid(), AppDataCache.getUserInfo().getCompany_id());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the adapter contents with the presenter's list, and the list order becomes the row
     * order.
     */
    @Override
    public void flushData(List<AbsCompanyGeneral> baseCompanyGenerals) {
        mCompanyGeneralAdapter.setList(baseCompanyGenerals);

    }
}
