/*
 * Shows one employee's name, username and role from an entity passed in the launching intent, then
 * loads that employee's face record from the server. open packs the entity under "intent_01", and
 * initView reads it back, fills the text views and starts the request. The response arrives on the
 * main thread; it sets the face fields, the option label and the image, or a default image when
 * there is no URL. Tapping the image opens it full-size once a URL is known. When
 * UpdateFaceActivity reports success, the cached face fields are cleared and the same request runs
 * again.
 */
package com.misatix.zld_face_rec_app.view.employee;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.model.contract.FaceListEntity;
import com.misatix.zld_face_rec_app.model.worker.EmployeeEntity;
import com.misatix.zld_face_rec_app.util.HttpObserverWithCode;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.approach.UpdateFaceActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EmployeeDetailActivity extends BaseAnalyticsActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.img_user_icon)
    ImageView imgUserIcon;
    @BindView(R.id.fl_icon)
    FrameLayout flIcon;
    @BindView(R.id.tv_face_option_tag)
    TextView tvFaceOptionTag;

    /**
     * Set only when the intent has the extra, and onActivityResult reads it to refetch.
     */
    private EmployeeEntity.ResultsBean originData;
    private int faceId;
    /**
     * A response with an empty image leaves the earlier URL in place, which is why it is cleared
     * before a refetch.
     */
    private String faceImageUrl;
    private String faceFeatures;

    /**
     * The entity travels as a Serializable extra, and its key must match the one initView reads.
     */
    public static void open(Context context, EmployeeEntity.ResultsBean data) {
        Intent intent = new Intent(context, EmployeeDetailActivity.class);
        intent.putExtra("intent_01", data);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Binding must come first, because fillDataToView and the response handler write to the
        // bound views.
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "职员详情", true);
        Intent intent = getIntent();
        // Without the extra, no text is filled and no request is made.
        if (intent.hasExtra("intent_01")) {
            originData = (EmployeeEntity.ResultsBean) intent.getSerializableExtra("intent_01");
            fillDataToView(originData);
            getUserFaceImage(originData.getUser_id());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_employee_detail;
    }

    @OnClick({R.id.img_user_icon, R.id.fl_icon})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_user_icon:
                // A full-size view opens only after a fetch has produced a non-empty image URL.
                if (!TextUtils.isEmpty(faceImageUrl)) {
                    ShowImageActivity.open(this, faceImageUrl);
                }
                break;
        }
    }

    private void fillDataToView(EmployeeEntity.ResultsBean data) {
        tvName.setText(data.getRealname());
        tvPhone.setText(data.getUsername());
        tvRole.setText(data.getRole_name());
    }

    /**
     * 获取该用户的人脸信息
     *
     * @param employeeId 用户ID
     */
    private void getUserFaceImage(final int employeeId) {
        // The progress dialog is closed in both the error and success callbacks.
        showRoundProgressDialog();
        // The session id is sent with an "SID " prefix; the request runs on the io scheduler and
        // its results come back on the main thread, where the views can be updated.
        AppClient.getApiStores().hpFaceIdentifyForImage("SID " + AppDataCache.getUserInfo().getSid(), employeeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<FaceListEntity>() {
                    @Override
                    protected void onErrorResponse(String message, int code) {
                        showToastMessage(message);
                        closeRoundProgressDialog();
                    }

                    @Override
                    protected void onSuccessResponse(FaceListEntity faceListEntity) {
                        closeRoundProgressDialog();
                        // Only the first result is used; a null or empty result list falls to the
                        // else branch.
                        if (faceListEntity != null && faceListEntity.getResults() != null && !faceListEntity.getResults().isEmpty()) {
                            FaceListEntity.ResultsBean resultsBean = faceListEntity.getResults().get(0);
                            faceId = resultsBean.getId();
                            // Empty fields do not overwrite values kept from an earlier response.
                            if (!TextUtils.isEmpty(resultsBean.getFaceImage())) {
                                faceImageUrl = resultsBean.getFaceImage();
                            }
                            if (!TextUtils.isEmpty(resultsBean.getCharacteristic_value3())) {
                                faceFeatures = resultsBean.getCharacteristic_value3();
                            }
                            // The label reads as "replace" when a face record exists, and as
                            // "enter avatar" otherwise.
                            tvFaceOptionTag.setText("更换");
                        } else {
                            tvFaceOptionTag.setText("录入头像");
                        }
                        if (TextUtils.isEmpty(faceImageUrl)) {
                            Glide.with(EmployeeDetailActivity.this).load(R.mipmap.no_user_face_default).into(imgUserIcon);
                        } else {
                            Glide.with(EmployeeDetailActivity.this).load(faceImageUrl).into(imgUserIcon);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match. Clearing first means that if the
        // new record has no image, the default picture is shown instead of the old URL.
        if (requestCode == UpdateFaceActivity.REQUEST_INTENT_CODE && resultCode == UpdateFaceActivity.RESULT_SUCCESS_INTENT_CODE) {
            faceImageUrl = null;
            faceFeatures = null;
            getUserFaceImage(originData.getUser_id());
        }
    }
}
