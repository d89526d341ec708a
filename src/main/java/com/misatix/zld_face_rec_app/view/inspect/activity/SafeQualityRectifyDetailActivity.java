/*
 * Shows one safety or quality rectification order passed in through the intent, and lets the
 * assigned receiver submit a result with photos or the creator request another round. initView
 * reads the order and the isSafe flag, then fills the header and status area, the item list and
 * the photo grid, in that order. The isSafe flag picks the record and item lists, the upload
 * endpoint and the flag passed on to child screens. The photo grid and the presenter share
 * accessoryList, which notifyAccessoryDataChanged refills. Submitting the result uploads the form,
 * while a rectify-again request opens a child screen whose result closes this one.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.event.SplashEvent;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.inspect.SafeRectifyEntity;
import com.misatix.zld_face_rec_app.presenter.contract.IAccessoryContract;
import com.misatix.zld_face_rec_app.presenter.storemanager.EditStoreAccessoryPresenterImpl;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.StoreUploadHepler;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.view.inspect.adapter.InspectCreatAlbumAdapter;
import com.misatix.zld_face_rec_app.view.inspect.adapter.RectifyAddDetailAdapter;
import com.misatix.zld_face_rec_app.view.inspect.adapter.RectifyResultAdapter;
import com.misatix.zld_face_rec_app.widget.GridSpacingItemDecoration;
import com.misatix.zld_face_rec_app.widget.IndicatorEditText;
import com.cytelio.util.StringFormatUtil;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 安全/质量整改单详情页
 */
public class SafeQualityRectifyDetailActivity extends BaseAnalyticsActivity implements IAccessoryContract.View {
    /**
     * Result code set for the caller after a successful upload, or after the rectify-again screen
     * returns RECTITYMENT.
     */
    private final static int RESULT_CODE_REFRESH = 1002;
    @BindView(R.id.store_detail_title_goods)
    TextView tvStoreDetailTitleGoods;
    @BindView(R.id.store_detail_goods_recycler)
    RecyclerView goodsDetailRecycler;
    @BindView(R.id.store_detail_gallery)
    RecyclerView picGalleryRecycler;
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

    @BindView(R.id.view2)
    View view2;

    @BindView(R.id.et_input_content)
    IndicatorEditText et_input_content;

    @BindView(R.id.rcview_detail)
    RecyclerView rcview_detail;

    @BindView(R.id.linear_editresult)
    LinearLayout linear_editresult;

    @BindView(R.id.btn_commit)
    Button btn_commit;

    @BindView(R.id.fl_ok)
    FrameLayout fl_ok;

    @BindView(R.id.tv_reactify_time)
    TextView tv_reactify_time;

    @BindView(R.id.linear_time)
    LinearLayout linear_time;

    /**
     * Result code that onActivityResult expects back from ReactityMentActivity before it closes
     * this screen.
     */
    private int RECTITYMENT=2000;

    /**
     * Request code used when starting ReactityMentActivity, so onActivityResult can tell its reply
     * apart from the photo picker's.
     */
    private int REQUIRE_RECTITYMENT=3000;

    private InspectCreatAlbumAdapter accessoryMangerAdapter;
    private IAccessoryContract.Presenter accessoryPresenter;
    /**
     * One list instance serves the gallery adapter, the presenter, the upload loop and
     * onItemClick, so all of them see the same positions.
     */
    private List<ContractAccessoryEntity> accessoryList = new ArrayList<>();

    @BindView(R.id.tv_result)
    TextView tv_result;
    /**
     * Holds either the safety or the quality records of resultsBean. Its size controls the time
     * row, whether the list is shown and the three-round limit.
     */
    private List<SafeRectifyEntity.ResultsBean.RectifyRecordsBean> rectify_records;

    /**
     * Order read from the "intent_01" extra. initUi and the click handlers read it, and
     * initRectfiyRecycler changes its item list in place.
     */
    SafeRectifyEntity.ResultsBean resultsBean;
    /**
     * True selects the safety lists and the "security_rectify" endpoint. False selects the quality
     * lists and "quality_rectify".
     */
    boolean isSafe;
    private int userId;

    /**
     * Views are bound before anything reads them, and the extras are read before initUi uses
     * resultsBean. The presenter is built last, after the gallery adapter that displays the same
     * accessoryList.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent=getIntent();
        resultsBean=intent.getParcelableExtra("intent_01");
        isSafe=intent.getBooleanExtra("intent_02",false);
        userId=intent.getIntExtra("intent_03",0);
        ToolbarUtils.initToolbar(this, "整改单详情", true);

        // The records list must be chosen before initUi, because initUi reads its size and hands
        // it to RectifyResultAdapter.
        if(isSafe){
            rectify_records = resultsBean.getRectify_records();
        }else{
            rectify_records = resultsBean.getQuality_records();
        }
        initUi();
        initRectfiyRecycler();
        initGalleryRecycler();
        accessoryPresenter = new EditStoreAccessoryPresenterImpl(this, this, accessoryList);

    }

    @Override
    public void setAccessoryDisplay(boolean fullSize, boolean refresh) {

    }

    /**
     * Fills the header and then sets the status badge, time row and action button from the status
     * and the current user. It then attaches the history list.
     */
    private void initUi() {
        // The id is shown behind five zeros, so id 42 becomes "0000042".
        tvInspectCode.setText("00000" + resultsBean.getId());
        tvInspectDate.setText(resultsBean.getDay());
        tvInspectPerson.setText(resultsBean.getCreator_name());

        // Builds the result label and passes "*" with colour #f0614e to
        // StringFormatUtil.formatStringColor.
        SpannableStringBuilder stringBuilder=StringFormatUtil.formatStringColor("*整改结果","*", Color.parseColor("#f0614e"));
        tv_result.setText(stringBuilder);
        //根据creator和receiver判断按钮类型
        int creator=resultsBean.getCreator();
        // The receiver is the user who may submit a result while the status is 0. The creator may
        // ask for another round once the status is 1.
        int receiver=resultsBean.getReceiver();
        // Only status 0 (pending) and 1 (completed) are handled. Any other value leaves the badge,
        // button and editor as the layout defines them.
        switch (resultsBean.getStatus()){
            case 0:
                tv_store_detail_state.setText("待整改");
                tv_store_detail_state.setTextColor(Color.parseColor("#ffad40"));
                tv_store_detail_state.setBackgroundResource(R.drawable.store_status_unweighed);
                // With more than one record, the time row shows the first ten characters of the
                // second-to-last record's modify time. With three records, that is index 1.
                if(rectify_records.size()>1){
                    linear_time.setVisibility(View.VISIBLE);
                    tv_reactify_time.setText(rectify_records.get(rectify_records.size()-2).getModify_time().substring(0,10));
                }else{
                    linear_time.setVisibility(View.GONE);
                }
                // Only the receiver gets the visible button labelled "整改完成" and the result editor.
                // onViewClick reads this label to choose its branch.
                if(AppDataCache.getUserInfo().getUser_id()==receiver){
                    fl_ok.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    btn_commit.setText("整改完成");
                    linear_editresult.setVisibility(View.VISIBLE);
                }else{
                    view2.setVisibility(View.GONE);
                    fl_ok.setVisibility(View.GONE);
                    linear_editresult.setVisibility(View.GONE);
                }
                break;
            case 1:
                tv_store_detail_state.setText("整改完成");
                linear_time.setVisibility(View.VISIBLE);
                tv_reactify_time.setText(resultsBean.getFinish_date());
                tv_store_detail_state.setTextColor(Color.parseColor("#23c59a"));
                tv_store_detail_state.setBackgroundResource(R.drawable.store_status_weighed);
                // Only the creator sees the button, labelled "再次整改". The result editor stays
                // hidden because no new result is entered here.
                if(AppDataCache.getUserInfo().getUser_id()==creator){
                    fl_ok.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    btn_commit.setText("再次整改");
                    linear_editresult.setVisibility(View.GONE);
                }else{
                    fl_ok.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    linear_editresult.setVisibility(View.GONE);
                }

                // When the project is finished, the button stays visible but is greyed and made
                // unclickable.
                if(ProjectStatusChangedHelper.isProjectFinish()){
                    btn_commit.setBackground(getResources().getDrawable(R.drawable.gray_frame));
                    btn_commit.setTextColor(Color.parseColor("#929292"));
                    btn_commit.setClickable(false);
                }
                break;
        }
        // The history list is hidden when there are no records, but the adapter is still attached
        // below.
        if(rectify_records!=null&&rectify_records.size()>0){
            rcview_detail.setVisibility(View.VISIBLE);
        }else{
            rcview_detail.setVisibility(View.GONE);
        }
        rcview_detail.setFocusable(false);
        rcview_detail.setNestedScrollingEnabled(false);
        rcview_detail.setLayoutManager(new LinearLayoutManager(this));
        RectifyResultAdapter rectifyResultAdapter=new RectifyResultAdapter(this,rectify_records);
        rcview_detail.setAdapter(rectifyResultAdapter);
    }

    /**
     * Lists the order's check items and opens InspectDetailActivity for a tapped item.
     */
    private void initRectfiyRecycler() {
        goodsDetailRecycler.setFocusable(false);
        goodsDetailRecycler.setNestedScrollingEnabled(false);
        goodsDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        List<SafeRectifyEntity.ResultsBean.RectifyItemsBean> rectify_items;
        if(isSafe){
            rectify_items=resultsBean.getRectify_items();
        }else{
            rectify_items=resultsBean.getQuality_recitems();
        }
        //添加一条pass标识
        rectify_items.add(0,new SafeRectifyEntity.ResultsBean.RectifyItemsBean());
        final List<SafeRectifyEntity.ResultsBean.RectifyItemsBean> list = rectify_items;
        RectifyAddDetailAdapter rectifyAddDetailAdapter = new RectifyAddDetailAdapter(this, list, false);
        goodsDetailRecycler.setAdapter(rectifyAddDetailAdapter);
        rectifyAddDetailAdapter.setOnItemClickListener((view, position) -> {
            // A fast repeat tap is dropped before it can start a second detail screen.
            if (isFastClick()) {
                return;
            }
            // Position 0 is the marker row, so tapping it does nothing.
            if (position != 0) {//pass不做跳转
                SafeRectifyEntity.ResultsBean.RectifyItemsBean rectifyItemsBean = list.get(position);
                Intent intent = new Intent(SafeQualityRectifyDetailActivity.this, InspectDetailActivity.class);
                // Extras: "intent_01" is the safety flag, "intent_03" is false, "intent_02" is the
                // tapped item and "intent_05" is the order's status.
                intent.putExtra("intent_01", isSafe);  //是否为安全检查项
                intent.putExtra("intent_03", false);
                intent.putExtra("intent_02", rectifyItemsBean);
                intent.putExtra("intent_05",resultsBean.getStatus());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a three-column photo grid over accessoryList. Add and delete actions go to the
     * presenter, and a tap on a photo opens a viewer.
     */
    private void initGalleryRecycler() {
        picGalleryRecycler.setNestedScrollingEnabled(false);
        picGalleryRecycler.setFocusable(false);
        picGalleryRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        int screenWidth = UiUtil.getScreenWidth(this);
        // The room left after three 100 dp cells is split into sixths for the spacing. For
        // example, on a 1080 px screen where dip2px(100) returns 300, space is 180 and each
        // spacing is 30.
        int space = screenWidth - UiUtil.dip2px(this, 100) * 3;
        picGalleryRecycler.addItemDecoration(new GridSpacingItemDecoration(3, space / 6, UiUtil.dip2px(this, 15)));
        accessoryMangerAdapter = new InspectCreatAlbumAdapter(this,accessoryList);
        accessoryMangerAdapter.setJustDisplay(false);
        picGalleryRecycler.setAdapter(accessoryMangerAdapter);
        accessoryMangerAdapter.setOnItemOptionClickListener(new InspectCreatAlbumAdapter.OnItemOptionClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // A delete is passed to the presenter and to StoreUploadHepler with the same
                // position, so both refer to the same item.
                accessoryPresenter.onAccessoryDeleteClick(position);
                StoreUploadHepler.delete(position);
            }

            @Override
            public void onItemClick(int position) {
                // The add-view entry opens the presenter's add flow instead of a viewer.
                if (accessoryList.get(position).isAddView()) {
                    accessoryPresenter.onAccessoryAddClick();
                } else {
                    // A local photo opens by its own path. A server photo's relative path is
                    // joined to the configured HTTP base URL with "/".
                    String filePath = accessoryList.get(position).isFromDisk() ?
                            accessoryList.get(position).getFileUrl() :
                            String.format("%s/%s", Environment.getInstance().getHttpUrl(), accessoryList.get(position).getFileUrl());
                    ShowImageActivity.open(SafeQualityRectifyDetailActivity.this, filePath);
                }

            }

        });
    }

    /**
     * The button's label, set in initUi, chooses between opening the rectify-again screen and
     * uploading a result.
     */
    @OnClick({R.id.btn_commit})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_commit:
                if (isFastClick()) {
                    return;
                }
                // The progress dialog opens before any check, so every early exit below closes it
                // again.
                showRoundProgressDialog();
                if(btn_commit.getText().equals("再次整改")){
                    //整改次数上限判断
                    if(rectify_records.size()>=3){
                        showToastMessage("该整改单整改超过3次，无法再次整改");
                        closeRoundProgressDialog();
                    }else{
                        closeRoundProgressDialog();
                        Intent intent = new Intent(this, ReactityMentActivity.class);
                        intent.putExtra("intent_01", resultsBean);
                        intent.putExtra("intent_02",isSafe);
                        // The reply arrives in onActivityResult under REQUIRE_RECTITYMENT.
                        startActivityForResult(intent, REQUIRE_RECTITYMENT);
                    }

                }else{
                    // An empty result text stops the submit before any thread or request starts.
                    if(et_input_content.getText().toString().isEmpty()){
                        showToastMessage("请输入整改结果");
                        closeRoundProgressDialog();
                        return;
                    }
                    // Photos are decoded, compressed and encoded on a new thread. The request
                    // itself then subscribes on the io scheduler and reports back on the main
                    // thread.
                    new Thread(() -> {
                        Map<String, RequestBody> params = new HashMap<>();
                        // Photos are sent only when the list has more than one entry. Add-view
                        // entries are skipped, and the numbering counts only real photos.
                        if (accessoryList.size()>1) {
                            int i = 1;
                            for (ContractAccessoryEntity accessory : accessoryList) {
                                if (!accessory.isAddView()) {
                                    Bitmap sourceBitmap = ImageLoader.decodeFile(accessory.getFileUrl());
                                    Bitmap targetBitmap = BitmapUtil.compressBitmapToTargetSize(sourceBitmap, 1500);
                                    byte[] data = BitmapUtil.getByteArray(targetBitmap);
                                    // Both bitmaps are released once the bytes are extracted: the
                                    // compressed copy first, then the source.
                                    BitmapUtil.recycleBitmap(targetBitmap);
                                    BitmapUtil.recycleBitmap(sourceBitmap);
                                    // The key closes the part name's quote and adds a filename
                                    // attribute. For i = 1 the key is attachment1";
                                    // filename="image1.jpg.
                                    params.put(String.format("attachment%s\"; filename=\"image%s.jpg", i, i), RequestBody.create(MediaType.parse("image/jpg"), data));
                                    i++;
                                }
                            }
                        }
                        // Text parts: "flag" is sent as "1", and "consequence" is the entered
                        // result.
                        params.put("flag", RequestBody.create(MediaType.parse("text/plain"), "1"));
                        params.put("consequence",RequestBody.create(MediaType.parse("text/plain"), et_input_content.getText().toString()));
                        // The request is authorised with the cached session id, prefixed by "SID
                        // ".
                        String token = "SID " + AppDataCache.getUserInfo().getSid();
                        AppClient.getApiStores().partialupdateRectifySafe(token, isSafe ? "security_rectify" : "quality_rectify", resultsBean.getId(), params)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new HttpObserver<String>() {
                                    @Override
                                    protected void onErrorResponse(String errorMsg) {
                                        closeRoundProgressDialog();
                                        showToastMessage(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccessResponse(String response) {
                                        // On success, the handler waits 1500 ms, then closes the
                                        // dialog and posts a SplashEvent tagged "splash". It
                                        // returns RESULT_CODE_REFRESH and finishes.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                closeRoundProgressDialog();
                                                showToastMessage("整改成功");
                                                SplashEvent event=new SplashEvent();
                                                event.setTag("splash");
                                                EventBus.getDefault().post(event);
                                                setResult(RESULT_CODE_REFRESH);
                                                finish();
                                            }
                                        }, 1500);
                                    }
                                });
                    }).start();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for CHOOSE_REQUEST is handed to the presenter. A null presenter is
        // skipped.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            if (accessoryPresenter != null) {
                accessoryPresenter.notifyActivityResult(data);
            }
        }else if(requestCode==REQUIRE_RECTITYMENT&&resultCode==RECTITYMENT){
            setResult(RESULT_CODE_REFRESH);
            finish();
        }
    }

    /**
     * Clearing and refilling keeps the list object that was handed to the adapter and presenter
     * constructors, instead of replacing it.
     */
    @Override
    public void notifyAccessoryDataChanged(List<ContractAccessoryEntity> accessoryEntities) {
        accessoryList.clear();
        accessoryList.addAll(accessoryEntities);
        accessoryMangerAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_and_quality_rectify_detail;
    }
}
