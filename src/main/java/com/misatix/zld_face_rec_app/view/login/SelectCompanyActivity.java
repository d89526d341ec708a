/*
 * Lets a logged-in user pick a company and apply to join it. Tapping the selector opens
 * SearchCompanyActivity for a result; onActivityResult stores the returned bean in selectCompany
 * and shows its name. The join button sends joinCompany over HTTP with the session id and worker
 * id from AppDataCache, does the work on the io scheduler and delivers the result on the main
 * thread. Success shows a toast, posts JoinCompanySuccessEvent and finishes; an error shows the
 * message and the page stays open.
 */
package com.misatix.zld_face_rec_app.view.login;

import android.content.Intent;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.JoinCompanySuccessEvent;
import com.misatix.zld_face_rec_app.model.login.CompanyEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 加入公司
 * <p>
 * For a logged-in user: pick a company through SearchCompanyActivity and ask to join it. The
 * request is sent for the user's worker record; once it succeeds a JoinCompanySuccessEvent is
 * posted and this page closes.
 */
public class SelectCompanyActivity extends BaseAnalyticsActivity {

    /**
     * Identifies the company search's result in onActivityResult.
     */
    private static final int REQUEST_COMPANY_CODE = 43514;

    private TextView tvSelectCompany;
    /**
     * Null until a company has been picked; joinCompany refuses to send while it is null.
     */
    private CompanyEntity.CompaniesBean selectCompany;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_company;
    }

    @Override
    protected void initView() {
        ToolbarUtils.initToolbar(this, "加入公司", true);
        tvSelectCompany = findViewById(R.id.tv_select_company);
        findViewById(R.id.fl_select_company).setOnClickListener(v -> SearchCompanyActivity.open(this, REQUEST_COMPANY_CODE));
        findViewById(R.id.btn_join_company).setOnClickListener(v -> {
            // A tap that isFastClick flags is ignored, so a quick double tap does not send two
            // join requests.
            if (isFastClick()) return;
            joinCompany();
        });
    }

    private void joinCompany() {
        if (selectCompany == null) {
            showToastMessage("请选择公司");
            return;
        }
        // The progress dialog is closed in both the error and the success callbacks, so every
        // outcome dismisses it.
        showRoundProgressDialog();
        // The header value is "SID " followed by the session id; for example, sid "abc" gives "SID
        // abc". AppDataCache.getUserInfo() must be non-null here, because it is dereferenced
        // twice.
        AppClient.getApiStores().joinCompany("SID " + AppDataCache.getUserInfo().getSid(),
                AppDataCache.getUserInfo().getWorker_id(), selectCompany.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        closeRoundProgressDialog();
                        showToastMessage(msg);
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody responseBody) {
                        closeRoundProgressDialog();
                        // The company name shown is read from selectCompany at the moment the
                        // request succeeds.
                        showToastMessage("已申请加入" + selectCompany.getName());
                        // The event is posted before finish, so subscribers learn that the join
                        // request was accepted.
                        EventBus.getDefault().post(new JoinCompanySuccessEvent());
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass; backing out of the search returns another result code, which
        // keeps the previous selection.
        if (requestCode == REQUEST_COMPANY_CODE && resultCode == SearchCompanyActivity.RESULT_SELECT_COMPANY && data != null) {
            Serializable object = data.getSerializableExtra("intent_01");
            // instanceof also rejects a missing extra, since null is not an instance of any type.
            if (object instanceof CompanyEntity.CompaniesBean) {
                selectCompany = (CompanyEntity.CompaniesBean) object;
                tvSelectCompany.setText(selectCompany.getName());
            }
        }
    }
}
