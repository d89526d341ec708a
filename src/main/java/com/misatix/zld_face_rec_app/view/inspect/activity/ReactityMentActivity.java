/*
 * Collects a rectification requirement as text, sends it to the server as a partial update of one
 * rectify record, then closes with a result. initView reads the record (intent_01) from the
 * starting intent, along with whether it is a safety or a quality record (intent_02, false by
 * default). onCommitClick is wired to the toolbar's right button. It checks the text, sends it
 * through AppClient's API on an IO thread, and handles the reply on the main thread.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.inspect.SafeRectifyEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReactityMentActivity extends BaseAnalyticsActivity {
    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    private SafeRectifyEntity.ResultsBean resultsBean;
    private boolean isSafe;
    /**
     * Result code set on success, so the caller receives 2000 along with an empty intent.
     */
    private int REACTITYMENT = 2000;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "整改要求", true);
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        resultsBean = getIntent().getParcelableExtra("intent_01");
        isSafe = getIntent().getBooleanExtra("intent_02", false);
    }

    @OnClick(R.id.tv_toolbar_right)
    public void onCommitClick() {
        // The dialog opens before validation, so the empty-text branch has to close it itself
        // before returning.
        showRoundProgressDialog();
        String message = etInputContent.getText().toString();
        // Only an empty string is rejected; text made only of spaces is sent as is.
        if (TextUtils.isEmpty(message)) {
            showToastMessage("请填写整改要求");
            closeRoundProgressDialog();
            return;
        }
        Map<String, RequestBody> datas = new HashMap<>();
        // Both parts are sent as text/plain bodies: flag is always "0" and remark carries the
        // entered text.
        datas.put("flag", RequestBody.create(MediaType.parse("text/plain"), "0"));
        datas.put("remark", RequestBody.create(MediaType.parse("text/plain"), message));
        // The second argument chooses the record kind, "security_rectify" when isSafe and
        // "quality_rectify" otherwise; the first argument is "SID " followed by the cached user's
        // sid.
        AppClient.getApiStores().partialupdateRectifySafe("SID " + AppDataCache.getUserInfo().getSid(), isSafe ? "security_rectify" : "quality_rectify", resultsBean.getId(), datas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {

                    @Override
                    protected void onErrorResponse(String responseThrowable) {
                        closeRoundProgressDialog();
                        showToastMessage(responseThrowable);
                    }

                    @Override
                    protected void onSuccessResponse(String safeRectityEntityHttpResult) {
                        closeRoundProgressDialog();
                        showToastMessage("操作成功");
                        Intent intent = new Intent();
                        // Result 2000 is the only signal sent back; the intent carries no extras.
                        ReactityMentActivity.this.setResult(REACTITYMENT, intent);
                        finish();
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rectifyment;
    }
}
