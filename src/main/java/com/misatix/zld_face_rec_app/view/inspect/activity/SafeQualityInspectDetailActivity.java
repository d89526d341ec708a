/*
 * Shows one safety or quality inspection record passed in by intent, and offers edit and void
 * actions when the record is at status 4 and the passed user id matches the logged-in user.
 * initView reads the record, the user id and the safety flag from the intent. It then sets the
 * toolbar and the visibility of the bottom bar and photo area, and fills the header text, a
 * check-item list and a read-only photo grid. Tapping a check item opens InspectDetailActivity;
 * edit opens InspectCreateActivity for a result; void asks for confirmation and then calls the
 * presenter's delete. A successful void, or an edit that returns RESULT_CODE_EDIT_DATA, hands that
 * code back to the caller and closes this screen.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.inspect.SafeInspectEntity;
import com.misatix.zld_face_rec_app.presenter.safeinspect.ISafeQualityManageContract;
import com.misatix.zld_face_rec_app.presenter.safeinspect.SafeQualityDetailPresenterImpl;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.view.inspect.adapter.InspectAddDetailAdapter;
import com.misatix.zld_face_rec_app.view.inspect.adapter.InspectAlbumAdapter;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.GridSpacingItemDecoration;
import com.cytelio.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SafeQualityInspectDetailActivity extends BaseAnalyticsActivity implements ISafeQualityManageContract.DetailView<Response<Void>> {


    /**
     * Request code for the edit screen; only a result for this request that is paired with
     * RESULT_CODE_EDIT_DATA closes this screen.
     */
    private static final int REQUEST_CODE_REFRESH_DETAIL_DATA = 2000;
    /**
     * Result code that is read back from the edit screen and is also set for this screen's caller
     * after an edit or a successful void.
     */
    private static final int RESULT_CODE_EDIT_DATA = 3004;

    @BindView(R.id.store_detail_title_goods)
    TextView tvStoreDetailTitleGoods;
    @BindView(R.id.store_detail_goods_recycler)
    RecyclerView goodsDetailRecycler;
    @BindView(R.id.store_detail_gallery)
    RecyclerView picGalleryRecycler;
    @BindView(R.id.ll_bottom_oprator)
    LinearLayout llBottomOprator;
    @BindView(R.id.nest_scroll_layout)
    NestedScrollView nestScrollLayout;

    @BindView(R.id.tv_inspect_code)
    TextView tvInspectCode;
    @BindView(R.id.tv_inspect_date)
    TextView tvInspectDate;
    @BindView(R.id.tv_reactify_person)
    TextView tvInspectPerson;
    @BindView(R.id.tv_store_detail_state)
    TextView tv_store_detail_state;
    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.rela_layout)
    RelativeLayout rela_layout;
    @BindView(R.id.tv_null)
    TextView tv_null;
    @BindView(R.id.view1)
    View view1;

    @BindView(R.id.btn_store_detail_delete)
    TextView btn_store_detail_delete;
    @BindView(R.id.btn_store_detail_edit)
    TextView btn_store_detail_edit;

    /**
     * Gallery entries built from the record's attachments; the photo click handler indexes this
     * same list to find the URL to open.
     */
    private ArrayList<ContractAccessoryEntity> accessoryEntities = new ArrayList<>();
    private ISafeQualityManageContract.DetailPresenter presenter;
    SafeInspectEntity.ResultsBean resultsBean;
    /**
     * User id passed in with the record; it is compared with the logged-in user to decide on the
     * bottom bar and is forwarded to the check-item detail screen.
     */
    private int userId;
    /**
     * True for a safety check, false for a quality check; it picks the toolbar title, which
     * check-item list is shown and the type sent on delete.
     */
    boolean isSafe;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_and_quality_inspect_detail;
    }

    @Override
    protected void initView() {
        // Binding must run first, because every @BindView field is null until it does.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // resultsBean is dereferenced below without a null check, so the caller must always supply
        // this extra.
        resultsBean = intent.getParcelableExtra("intent_01");
        userId = intent.getIntExtra("intent_03", 0);
        // Edit and void are offered only for status 4 and only when the passed user id equals the
        // logged-in user's id; in every other case the bar is hidden.
        if (resultsBean.getStatus() == 4) {
            if (userId == AppDataCache.getUserInfo().getUser_id()) {
                llBottomOprator.setVisibility(View.VISIBLE);
                // On a finished project the bar stays visible, but both buttons are greyed out and
                // made non-clickable.
                if (ProjectStatusChangedHelper.isProjectFinish()) {
                    btn_store_detail_delete.setBackground(getResources().getDrawable(R.drawable.gray_frame));
                    btn_store_detail_delete.setTextColor(Color.parseColor("#929292"));
                    btn_store_detail_edit.setTextColor(Color.parseColor("#929292"));
                    btn_store_detail_edit.setBackground(getResources().getDrawable(R.drawable.gray_frame));
                    btn_store_detail_edit.setClickable(false);
                    btn_store_detail_delete.setClickable(false);
                }
            } else {
                llBottomOprator.setVisibility(View.GONE);
            }
        } else {
            llBottomOprator.setVisibility(View.GONE);
        }
        // If all six attachment slots are null, placeholder text replaces the photo area; a single
        // non-null slot is enough to show the gallery.
        if (resultsBean.getAttachments().getAttachment1() == null && resultsBean.getAttachments().getAttachment2() == null
                && resultsBean.getAttachments().getAttachment3() == null && resultsBean.getAttachments().getAttachment4() == null
                && resultsBean.getAttachments().getAttachment5() == null && resultsBean.getAttachments().getAttachment6() == null) {
            tv_null.setVisibility(View.VISIBLE);
            rela_layout.setVisibility(View.GONE);
        } else {
            tv_null.setVisibility(View.GONE);
            rela_layout.setVisibility(View.VISIBLE);
        }
        isSafe = intent.getBooleanExtra("intent_02", false);
        if (isSafe) {
            ToolbarUtils.initToolbar(this, "安全检查详情", true);
        } else {
            ToolbarUtils.initToolbar(this, "质量检查详情", true);
        }
        // The presenter must exist before initGalleryRecycler, which asks it to build the gallery
        // list; the setup calls after it also rely on resultsBean and isSafe being set above.
        presenter = new SafeQualityDetailPresenterImpl(this);
        initUi();
        initRectifyRecycler();
        initGalleryRecycler();
    }


    @Override
    public void showToast(ResponseBody errBody) {

    }


    private void initUi() {
        // The id gets a fixed five-zero prefix rather than padding to a set width: id 42 shows as
        // 0000042 and id 12345 as 0000012345.
        tvInspectCode.setText("00000" + resultsBean.getId());
        tvInspectDate.setText(resultsBean.getDay());
        tvInspectPerson.setText(resultsBean.getCreator());

        // Only statuses 1, 2 and 4 have a label here; any other status leaves the state view as it
        // is laid out.
        switch (resultsBean.getStatus()) {
            case 1:
                tv_store_detail_state.setText("整改中");
                tv_store_detail_state.setTextColor(Color.parseColor("#ffad40"));
                tv_store_detail_state.setBackgroundResource(R.drawable.store_status_unweighed);
                break;
            case 2:
                tv_store_detail_state.setText("整改完成");
                tv_store_detail_state.setTextColor(Color.parseColor("#23c59a"));
                tv_store_detail_state.setBackgroundResource(R.drawable.store_status_weighed);
                break;
            case 4:
                tv_store_detail_state.setText("通过");
                tv_store_detail_state.setTextColor(Color.parseColor("#23c59a"));
                tv_store_detail_state.setBackgroundResource(R.drawable.store_status_weighed);
                break;
        }
    }


    private void initRectifyRecycler() {
        goodsDetailRecycler.setFocusable(false);
        goodsDetailRecycler.setNestedScrollingEnabled(false);
        goodsDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The list belongs to the record itself, so the header row inserted below is also added to
        // resultsBean's list.
        final List<SafeInspectEntity.ResultsBean.CheckItemsBean> items =
                isSafe ? resultsBean.getCheck_items() : resultsBean.getQuality_checkitems();
        // Empty item at position 0 serves as the header row
        items.add(0, new SafeInspectEntity.ResultsBean.CheckItemsBean());
        InspectAddDetailAdapter goodsDetailAdapter = new InspectAddDetailAdapter(SafeQualityInspectDetailActivity.this, items, false);
        goodsDetailRecycler.setAdapter(goodsDetailAdapter);
        // Taps arriving too fast after a previous one are dropped, as are taps on position 0 (the
        // header row) and on any position past the end of the list.
        goodsDetailAdapter.setOnItemClickListener((itemView, position) -> {
            if (isFastClick()) {
                return;
            }
            if (position == 0) {
                return;
            }
            if (position > items.size() - 1) {
                return;
            }
            SafeInspectEntity.ResultsBean.CheckItemsBean checkItemsBean = items.get(position);
            // The keys here carry different values from the ones this screen reads: intent_01 is
            // the safety flag, intent_02 the check item and intent_05 the record status.
            Intent intent = new Intent(SafeQualityInspectDetailActivity.this, InspectDetailActivity.class);
            intent.putExtra("intent_01", isSafe);
            intent.putExtra("intent_03", true);
            intent.putExtra("intent_02", checkItemsBean);
            intent.putExtra("intent_04", userId);
            intent.putExtra("intent_05", resultsBean.getStatus());
            startActivity(intent);
        });
    }

    private void initGalleryRecycler() {
        picGalleryRecycler.setNestedScrollingEnabled(false);
        picGalleryRecycler.setFocusable(false);
        picGalleryRecycler.setLayoutManager(new GridLayoutManager(SafeQualityInspectDetailActivity.this, 3));
        int screenWidth = UiUtil.getScreenWidth(this);
        // Horizontal spacing divides the width left over by three 100dp cells into six parts. For
        // example, if the screen is 1080px and 100dp converts to 300px, (1080 - 900) / 6 gives
        // 30px; vertical spacing is 15dp.
        picGalleryRecycler.addItemDecoration(new GridSpacingItemDecoration(3, (screenWidth - UiUtil.dip2px(SafeQualityInspectDetailActivity.this, 100) * 3) / 6, UiUtil.dip2px(SafeQualityInspectDetailActivity.this, 15)));
        // accessoryEntities is reassigned here, before the adapter and the click handler below
        // take hold of it.
        accessoryEntities = presenter.makeGalleryList(resultsBean.getAttachments(), false);
        InspectAlbumAdapter adapter = new InspectAlbumAdapter(SafeQualityInspectDetailActivity.this, accessoryEntities);
        adapter.setJustDisplay(true);
        picGalleryRecycler.setAdapter(adapter);
        adapter.setOnItemOptionClickListener(new InspectAlbumAdapter.OnItemOptionClickListener() {
            @Override
            public void onItemClick(int position) {
                if (isFastClick()) {
                    return;
                }
                // position indexes accessoryEntities, the same list that was given to the adapter.
                String url = accessoryEntities.get(position).getFileUrl();
                ShowImageActivity.open(SafeQualityInspectDetailActivity.this, url);
            }

            @Override
            public void onDeleteClick(int position) {

            }
        });
    }

    @OnClick({R.id.btn_store_detail_delete, R.id.btn_store_detail_edit})
    public void onViewClick(View view) {
        // Both buttons route here; each branch drops a tap that follows too quickly after a
        // previous one, using isFastClick.
        if (view.getId() == R.id.btn_store_detail_edit) {
            if (isFastClick()) {
                return;
            }
            Intent intent = new Intent(SafeQualityInspectDetailActivity.this, InspectCreateActivity.class);
            intent.putExtra("intent_01", isSafe);
            intent.putExtra("intent_03", true);
            intent.putExtra("intent_02", resultsBean);
            // Sends the whole record to the edit screen; onActivityResult handles only the answer
            // to REQUEST_CODE_REFRESH_DETAIL_DATA.
            startActivityForResult(intent, REQUEST_CODE_REFRESH_DETAIL_DATA);
        } else if (view.getId() == R.id.btn_store_detail_delete) {
            if (isFastClick()) {
                return;
            }
            BaseSimpleDialog alertDialog = new BaseSimpleDialog(this);
            alertDialog.setMessage("作废后无法恢复,是否确定作废？");
            alertDialog.setNegativeButton("取消", null);
            // deleteForm runs only from the positive button; the negative button has no listener.
            alertDialog.setPositiveButton("确定", (dialog, which) -> {
                deleteForm();
            });
            alertDialog.create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other request or result code is ignored, and this screen stays open.
        if (requestCode == REQUEST_CODE_REFRESH_DETAIL_DATA && resultCode == RESULT_CODE_EDIT_DATA) {
            setResult(RESULT_CODE_EDIT_DATA);
            finish();
        }
    }

    private void deleteForm() {
        // The checklist type sent follows isSafe; the session id, record id and current project id
        // complete the request.
        String type = isSafe ? "security_checklist" : "quality_checklist";
        presenter.postDeleteForm(AppDataCache.getUserInfo().getSid(), type, resultsBean.getId(), AppDataCache.getProjectBean().getId());
    }

    @Override
    public void onSuccess(Response<Void> response) {
        // Closes the progress dialog shown by onShowProgress, then passes the edit result code up
        // so the caller learns of the change, and closes this screen.
        closeRoundProgressDialog();
        showToastMessage("操作成功");
        setResult(RESULT_CODE_EDIT_DATA);
        finish();
    }

    @Override
    public void onFailure(String failReason) {
        // On failure the reason is shown and the screen stays open, so the user can try again.
        showToastMessage(failReason);
        closeRoundProgressDialog();
    }

    @Override
    public void onShowProgress() {
        showRoundProgressDialog();
    }
}
