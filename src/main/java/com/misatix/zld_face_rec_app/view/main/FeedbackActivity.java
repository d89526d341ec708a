/*
 * Collects a text description plus optional picked images and posts them as one multipart feedback
 * request. The images appear in a three-column grid whose adapter is given accessoryList. A
 * presenter handles adding and deleting images and pushes each new list back through
 * notifyAccessoryDataChanged. Picker results reach the presenter through onActivityResult. On
 * commit, a worker thread compresses each image, builds the request parts and subscribes to the
 * API call. Results are observed on the main thread, which closes the progress dialog and finishes
 * the screen only on success.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.presenter.contract.EditAccessoryPresenterImpl;
import com.misatix.zld_face_rec_app.presenter.contract.IAccessoryContract;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.contract.AccessoryMangerAdapter;
import com.misatix.zld_face_rec_app.widget.GridSpacingItemDecoration;
import com.cytelio.util.UiUtil;
import com.luck.picture.lib.config.PictureConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class FeedbackActivity extends BaseAnalyticsActivity implements IAccessoryContract.View {

    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private AccessoryMangerAdapter accessoryMangerAdapter;
    private List<ContractAccessoryEntity> accessoryList = new ArrayList<>();
    private IAccessoryContract.Presenter accessoryPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "建议与反馈", true);
        initRecycler();
    }

    private void initRecycler() {
        GridLayoutManager manager = new GridLayoutManager(FeedbackActivity.this, 3);
        recyclerView.setLayoutManager(manager);
        // Space left after three 100dp cells is split into sixths. For example, if 100dp maps to
        // 300px on a 1080px-wide screen, then 1080 - 900 = 180, and 180 / 6 gives 30px spacing.
        int availableWidth = UiUtil.getScreenWidth(FeedbackActivity.this) - UiUtil.dip2px(FeedbackActivity.this, 100) * 3;
        int spacing = availableWidth / 6;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, UiUtil.dip2px(FeedbackActivity.this, 15)));

        accessoryMangerAdapter = new AccessoryMangerAdapter(FeedbackActivity.this, accessoryList);
        accessoryMangerAdapter.setJustDisplay(false);
        recyclerView.setAdapter(accessoryMangerAdapter);
        accessoryMangerAdapter.setOnItemOptionClickListener(new AccessoryMangerAdapter.OnItemOptionClickListener() {
            @Override
            public void onDeleteClick(final int position) {
                accessoryPresenter.onAccessoryDeleteClick(position);
            }

            @Override
            public void onItemClick(int position) {
                // An entry flagged as an add view is a placeholder tile: tapping it asks the
                // presenter to add an image, while any other tile opens its file full screen.
                if (accessoryList.get(position).isAddView()) {
                    accessoryPresenter.onAccessoryAddClick();
                } else {
                    ShowImageActivity.open(FeedbackActivity.this, accessoryList.get(position).getFileUrl());
                }
            }
        });
        // The listener above dereferences accessoryPresenter, which works only because it is
        // assigned here, before initView returns and any tap can be dispatched.
        accessoryPresenter = new EditAccessoryPresenterImpl(FeedbackActivity.this, this);
    }

    @Override
    public void notifyAccessoryDataChanged(List<ContractAccessoryEntity> accessoryList) {
        // The list is cleared and refilled in place rather than reassigned, because this instance
        // is the one handed to the adapter at construction.
        this.accessoryList.clear();
        this.accessoryList.addAll(accessoryList);
        accessoryMangerAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_commit)
    public void onCommitClick() {
        final String description = etInputContent.getText().toString();
        // TextUtils.isEmpty rejects null and "", but text made only of spaces passes this check.
        if (TextUtils.isEmpty(description)) {
            showToastMessage("请填写内容描述");
            return;
        }
        // The dialog is shown on the UI thread before the work moves to a background thread; both
        // callbacks below close it again.
        showRoundProgressDialog();
        // Decoding and compressing images runs off the main thread, while the network call itself
        // is additionally scheduled on the io scheduler.
        new Thread(() -> {
            Map<String, RequestBody> params = new HashMap<>();
            // With one entry or none the loop is skipped; otherwise each entry not flagged as an
            // add view is uploaded.
            if (accessoryList.size() > 1) {
                // Parts are numbered from 1 in list order, counting only uploaded images, so a
                // skipped add tile does not leave a gap.
                int addFlag = 1;
                for (ContractAccessoryEntity contractAccessoryEntity : accessoryList) {
                    if (contractAccessoryEntity.isAddView()) continue;
                    Bitmap bitmap = ImageLoader.decodeFile(contractAccessoryEntity.getFileUrl());
                    Bitmap compressBitmap = BitmapUtil.compressBitmapToTargetSize(bitmap, 1500);
                    byte[] bitmapToByte = BitmapUtil.getByteArray(compressBitmap);
                    // Both bitmaps are released only after the bytes have been taken, since the
                    // bytes come from the compressed copy.
                    BitmapUtil.recycleBitmap(compressBitmap);
                    BitmapUtil.recycleBitmap(bitmap);
                    // The key carries quote characters and a filename clause after the part name;
                    // with addFlag 2 it reads pic2"; filename="image2.jpg.
                    params.put(String.format("pic%s\"; filename=\"image%s.jpg", addFlag, addFlag), RequestBody.create(MediaType.parse("image/jpg"), bitmapToByte));
                    addFlag++;
                }
            }
            // The text part is always added, after any image parts.
            params.put("content", RequestBody.create(MediaType.parse("text/plain"), description));
            // The authorization value is "SID " followed by the cached user's sid.
            AppClient.getApiStores().feedback("SID " + AppDataCache.getUserInfo().getSid(), params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBody>() {
                        @Override
                        protected void onErrorResponse(String message) {
                            closeRoundProgressDialog();
                            showToastMessage(message);
                        }

                        @Override
                        protected void onSuccessResponse(ResponseBody responseBody) {
                            closeRoundProgressDialog();
                            showToastMessage("反馈成功");
                            // Finishing happens only on success; on error the screen stays open
                            // with its input intact, so the user can retry.
                            finish();
                        }
                    });
        }).start();
    }

    @Override
    public void setAccessoryDisplay(boolean isShow, boolean justDisplay) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CHOOSE_REQUEST with RESULT_OK is forwarded. Results that arrive before the
        // presenter exists are dropped.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && accessoryPresenter != null) {
            accessoryPresenter.notifyActivityResult(data);
        }
    }
}
