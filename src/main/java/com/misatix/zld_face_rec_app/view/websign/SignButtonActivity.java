/*
 * Runs the sign-in entry screen for one course, identified by a URL passed in the starting intent.
 * On start it fetches the course from the server and enables the sign image only when the course
 * belongs to the project cached in AppDataCache. A tap asks for camera permission and then opens
 * FaceClockActivity with the course id. The fetch subscription is kept so onDestroy can dispose it
 * if the activity closes before the response arrives.
 */
package com.misatix.zld_face_rec_app.view.websign;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.websign.CourseInfoEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.work.FaceClockActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignButtonActivity extends BaseAnalyticsActivity {
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.img_sign)
    ImageView imgSign;
    /**
     * Null until the course request succeeds; the click handler checks it so the face screen never
     * opens without a course id.
     */
    private CourseInfoEntity courseInfoEntity;
    private Disposable courseDisposable;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "培训签到", true);
        String iqrUrl = getIntent().getStringExtra("intent_01");
        // Stays disabled until the project check passes, so taps made while the request is in
        // flight are ignored.
        imgSign.setEnabled(false);
        showRoundProgressDialog();
        // The session id is sent with an "SID " prefix. The request runs on an io thread, and
        // results come back on the main thread so the callbacks can update views directly.
        AppClient.getApiStores().getCourseInfo("SID " + AppDataCache.getUserInfo().getSid(), iqrUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> courseDisposable = d)
                .subscribe(new HttpObserver<CourseInfoEntity>() {
                    @Override
                    protected void onErrorResponse(String msg) {
                        closeRoundProgressDialog();
                        // On any failure the tip reads as "no course" and the image stays
                        // disabled.
                        tvTip.setText(getResources().getString(R.string.course_none));
                        imgSign.setEnabled(false);
                    }

                    @Override
                    protected void onSuccessResponse(CourseInfoEntity bean) {
                        courseInfoEntity = bean;
                        closeRoundProgressDialog();
                        // Signing is allowed only when the course's project_id equals the id of
                        // the cached current project; otherwise a toast asks the user to switch
                        // project.
                        if(AppDataCache.getProjectBean().getId() == bean.getCourse().getProject_id()){
                            imgSign.setEnabled(true);
                            tvTip.setText(String.format("正在签到《%s》课程", bean.getCourse().getName()));
                        }else{
                            imgSign.setEnabled(false);
                            showToastMessage("工程不匹配，请切换工程");
                        }
                    }
                });
    }

    @OnClick(R.id.img_sign)
    public void onSignBtnClick() {
        if(courseInfoEntity == null){
            showToastMessage("未获取到课程信息,请重试。");
            return;
        }
        requestPermission(() -> {
            Intent intent =  new Intent(SignButtonActivity.this, FaceClockActivity.class);
            // The course id travels under the same "intent_01" key this screen read its URL from,
            // with isFromWebSign set so the next screen can tell where it was opened from.
            intent.putExtra("intent_01", courseInfoEntity.getCourse().getId());
            intent.putExtra("isFromWebSign",true);
            startActivity(intent);

        }, Manifest.permission.CAMERA);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_button;
    }

    @Override
    protected void onDestroy() {
        // Null when no subscription has happened yet.
        if (courseDisposable != null) {
            courseDisposable.dispose();
        }
        super.onDestroy();
    }
}
