/*
 * Shows the registered face photo of the cached ID card and lets the user confirm it or register
 * again. On confirm, if politic or education is empty it goes straight to
 * SimpleContractTabActivity. Otherwise it first sends politic, marriage and education to the
 * server and opens the contract page only on success. The activity stays registered on EventBus
 * from initView to onDestroy and finishes when ContractEditSuccessOrExitEvent arrives, so it
 * leaves the stack once the contract flow ends.
 */
package com.misatix.zld_face_rec_app.view.approach;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.ContractEditSuccessOrExitEvent;
import com.misatix.zld_face_rec_app.model.approach.IDCardEntity;
import com.misatix.zld_face_rec_app.model.approach.UserIDCardInfoCache;
import com.misatix.zld_face_rec_app.model.contract.EditContractIntentEntity;
import com.misatix.zld_face_rec_app.util.HttpObserverWithCode;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.contract.SimpleContractTabActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录入人脸
 */
public class InputFaceActivity extends BaseAnalyticsActivity {

    /**
     * 人脸图片
     */
    @BindView(R.id.img_face)
    ImageView imgFace;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_input_face;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ToolbarUtils.initToolbar(this, "身份信息", true);
        // Reads the entity from UserIDCardInfoCache without a null check, so the cache must
        // already hold one.
        String faceUrl = UserIDCardInfoCache.getInstance().getIdCardEntity().getRegisterFaceUrl();
        // If loading fails, the load_failed image is shown in place of the face.
        RequestOptions options = new RequestOptions().error(R.mipmap.load_failed);
        Glide.with(this).load(faceUrl).apply(options).into(imgFace);
    }

    @OnClick({R.id.btn_yes, R.id.btn_reset})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_yes:
                IDCardEntity idCardEntity = UserIDCardInfoCache.getInstance().getIdCardEntity();
                // If either field is empty the update is skipped. For example, a set politic with
                // an empty education opens the contract page without any request.
                if (TextUtils.isEmpty(idCardEntity.getPolitic()) || TextUtils.isEmpty(idCardEntity.getEducation())) {
                    openSimpleContractActivity();
                } else {
                    updatePoliticAndEducationDegree(idCardEntity.getUserId(), idCardEntity.getPolitic(), idCardEntity.isMarried(), idCardEntity.getEducation());
                }
                break;
            case R.id.btn_reset:
                // Opens face registration while leaving this activity open underneath.
                Intent intent = new Intent(this, RegisterFaceActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void updatePoliticAndEducationDegree(String userId, String politic, boolean married, String education) {
        showRoundProgressDialog();
        // The session id is sent with a "SID " prefix, and married is sent as 1 or 0. The request
        // runs on io and the results arrive on the main thread, so the dialog and toast are
        // touched on the UI thread.
        AppClient.getApiStores().updatePoliticAndEducationDegree("SID " + AppDataCache.getUserInfo().getSid(), userId,
                politic, married ? 1 : 0, education).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<ResponseBody>() {

                    @Override
                    protected void onErrorResponse(String msg, int code) {
                        // On error the user stays on this page and can confirm again.
                        closeRoundProgressDialog();
                        showToastMessage(msg);
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody responseBody) {
                        closeRoundProgressDialog();
                        openSimpleContractActivity(); // 打开签署合同Activity
                    }
                });
    }

    /**
     * 打开签署合同Activity
     */
    private void openSimpleContractActivity() {
        Intent intent = new Intent(InputFaceActivity.this, SimpleContractTabActivity.class);
        EditContractIntentEntity entity = new EditContractIntentEntity();
        entity.setEditType(0);
        entity.setContractId(-1);
        // Worker id, name and register flag are copied from the cached ID card entity. The edit
        // type and contract id are passed exactly as written.
        entity.setWorkerId(UserIDCardInfoCache.getInstance().getIdCardEntity().getWorkerId());
        entity.setUserName(UserIDCardInfoCache.getInstance().getIdCardEntity().getName());
        entity.setUserRegister(UserIDCardInfoCache.getInstance().getIdCardEntity().isRegister());
        entity.setFromApproach(true);
        intent.putExtra("intent_01", entity);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContractEditSuccessOrExitEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
