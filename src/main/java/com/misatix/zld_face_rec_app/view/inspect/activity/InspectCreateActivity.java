/*
 * Builds a safety or quality inspection form, either new or editing an existing record, and
 * submits it as a multipart request. initView reads the mode flags from the intent and sets up two
 * lists: an image grid backed by accessoryList, and a check-item list backed by two parallel
 * lists. Those are inspectDetailList for display, with a header row at index 0, and
 * inspectCreatlList for the JSON payload. Check items come back from InspectAddActivity through
 * onActivityResult and pass through TransferBean, while picked images flow through the accessory
 * presenter. On confirm, commitForm validates and serialises the items, may ask for confirmation,
 * then EditInspect or CreatInspect builds the part map on a worker thread, posts it, and finishes
 * with a result code on success.
 */
package com.misatix.zld_face_rec_app.view.inspect.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.inspect.InspectCreateEntity;
import com.misatix.zld_face_rec_app.model.inspect.InspectDetailEntity;
import com.misatix.zld_face_rec_app.model.inspect.SafeInspectEntity;
import com.misatix.zld_face_rec_app.presenter.contract.IAccessoryContract;
import com.misatix.zld_face_rec_app.presenter.safeinspect.ISafeQualityManageContract;
import com.misatix.zld_face_rec_app.presenter.safeinspect.SafeQualityDetailPresenterImpl;
import com.misatix.zld_face_rec_app.presenter.storemanager.EditStoreAccessoryPresenterImpl;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.util.video.ParseUtlis;
import com.misatix.zld_face_rec_app.view.inspect.adapter.InspectAddDetailAdapter;
import com.misatix.zld_face_rec_app.view.inspect.adapter.InspectCreatAlbumAdapter;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.GridSpacingItemDecoration;
import com.cytelio.util.StringFormatUtil;
import com.cytelio.util.UiUtil;
import com.luck.picture.lib.config.PictureConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 功能描述: 新建/修改安全/质量检查
 */
public class InspectCreateActivity extends BaseAnalyticsActivity implements IAccessoryContract.View, ISafeQualityManageContract.DetailView<InspectCreateEntity> {
    /**
     * InspectAddActivity.RESULT_SELECT_ADD is the code InspectAddActivity must return for its extras
     * to be read as a check item. The two codes below are handed back to the caller: 3004 after a
     * successful edit, 1002 after a successful create.
     */
    public static final int RESULT_CODE_EDIT_DATA = 3004;//修改数据成功
    private static final int RESULT_CODE_REFRESH = 1002;//创建数据成功
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    @BindView(R.id.tv_title_date)
    TextView tvTitleDate;
    @BindView(R.id.fl_store_work_part)
    FrameLayout flStoreWorkPart;
    @BindView(R.id.tv_date)
    TextView tvDate;//检查日期
    @BindView(R.id.tv_title_detail)
    TextView tvTitleDetail;
    @BindView(R.id.tv_work_part)
    EditText etInputWorkPart;
    @BindView(R.id.recycler_accessory)
    RecyclerView picRecycler;
    @BindView(R.id.item_recycler)
    RecyclerView itemRecycler;
    /**
     * Pattern the date picker uses to produce the text shown in tvDate, which is also the text
     * sent as the day part.
     */
    final SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Both are filled in initPicRecycler, allPosition with slot numbers 1 to 6; nothing else in
     * this class reads them.
     */
    ArrayList<Integer> allPosition;
    TreeSet<Integer> movePosition;
    private List<ContractAccessoryEntity> accessoryList = new ArrayList<>();
    private InspectCreatAlbumAdapter accessoryMangerAdapter;
    private IAccessoryContract.Presenter accessoryPresenter;
    private ISafeQualityManageContract.DetailPresenter postPresenter;
    /**
     * Display list shared with inspectDetailAdapter. Index 0 is a header row inserted by
     * TransferBean, so real items start at index 1 and a list of size n holds n-1 items.
     */
    private List<SafeInspectEntity.ResultsBean.CheckItemsBean> inspectDetailList = new ArrayList<>();
    /**
     * Payload list, one entry per real check item in the same order as the display list but offset
     * by one: the item at display position p sits at p-1 here.
     */
    private List<InspectDetailEntity> inspectCreatlList = new ArrayList<>();
    private InspectAddDetailAdapter inspectDetailAdapter;//添加检查项adapter
    /**
     * Set by commitForm before EditInspect or CreatInspect run; both read it from their worker
     * thread, so it must be assigned first.
     */
    private String inspectDetailjosn;//json的检查项
    private String selectDate;
    /**
     * editGoodsPosition and isEditItem are set when a row is tapped. While isEditItem is true,
     * TransferBean replaces that row instead of appending, and only the add button clears it
     * again.
     */
    private int editGoodsPosition;//编辑检查项的位置
    private boolean isEditItem;//编辑检查项
    private boolean isSafe;//安全/质量检查
    /**
     * Chosen in initView from isSafe and passed to both create and update API calls.
     */
    private String path;//安全/质量检查指定path
    private DatePickerDialog datePickerDialog;
    private boolean isEdit = false;
    private Date initDayDate;
    /**
     * Server id of the record being edited; only assigned in edit mode and only used by
     * EditInspect.
     */
    private int id;
    /**
     * In edit mode, accessoryEntities holds the attachments already on the server and hasIndex
     * holds the slot numbers they occupy. allIndex holds the free slots among 1 to 6; for example,
     * attachments in slots 2 and 5 leave allIndex as [1, 3, 4, 6].
     */
    private ArrayList<ContractAccessoryEntity> accessoryEntities;
    private ArrayList<Integer> hasIndex;
    private ArrayList<Integer> allIndex = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_inspect_create;
    }

    @Override
    protected void initView() {
        // Binding must come first, since every @BindView field used below is null until it runs.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // intent_01 selects safety (default true) or quality, and intent_03 selects edit mode
        // (default false).
        isSafe = intent.getBooleanExtra("intent_01", true);
        isEdit = intent.getBooleanExtra("intent_03", false);
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);
        // Both adapters must exist before the edit branch, because it notifies
        // accessoryMangerAdapter and TransferBean notifies inspectDetailAdapter.
        setDiffTypeUi();
        initPicRecycler();
        initGoodsItemRecycler();
        if (isEdit) {
            // Start with all six attachment slots free, then drop the ones the existing record
            // already uses.
            allIndex.add(1);
            allIndex.add(2);
            allIndex.add(3);
            allIndex.add(4);
            allIndex.add(5);
            allIndex.add(6);
            SafeInspectEntity.ResultsBean resultsBean = getIntent().getParcelableExtra("intent_02");
            id = resultsBean.getId();
            accessoryEntities = ParseUtlis.makeGalleryList(resultsBean.getAttachments(), true);
            hasIndex = ParseUtlis.getIndexList(resultsBean.getAttachments());
            for (Integer integer : hasIndex) {
                // The argument is an Integer, so this removes by value, not by position.
                allIndex.remove(integer);
            }
            // Seed the grid with the attachments already on the server.
            accessoryList.clear();
            accessoryList.addAll(accessoryEntities);
            accessoryMangerAdapter.notifyDataSetChanged();
            tvDate.setText(resultsBean.getDay());
            if (isSafe) {
                List<SafeInspectEntity.ResultsBean.CheckItemsBean> check_items = resultsBean.getCheck_items();
                // The first server entry is dropped before the rest are converted. TransferBean
                // inserts its own header row on the first call, and since isEditItem is still
                // false each item is appended in order.
                check_items.remove(0);
                for (SafeInspectEntity.ResultsBean.CheckItemsBean itemsBean : check_items) {
                    TransferBean(itemsBean);
                }
            } else {
                List<SafeInspectEntity.ResultsBean.CheckItemsBean> quality_checkitems = resultsBean.getQuality_checkitems();
                quality_checkitems.remove(0);
                for (SafeInspectEntity.ResultsBean.CheckItemsBean itemsBean : quality_checkitems) {
                    TransferBean(itemsBean);
                }
            }
        }
        // initDayDate is the current moment and serves as both the picker's default and its latest
        // selectable date.
        initSelectDate();
        postPresenter = new SafeQualityDetailPresenterImpl(this);
        if (isSafe) {
            ToolbarUtils.initToolbar(this, isEdit ? "编辑安全检查" : "新建安全检查", view -> onBackPressed());
            path = "security_checklist";
        } else {
            ToolbarUtils.initToolbar(this, isEdit ? "编辑质量检查" : "新建质量检查", view -> onBackPressed());
            path = "quality_checklist";
        }
        //图片信息初始化添加按钮
        accessoryPresenter = new EditStoreAccessoryPresenterImpl(this, this, accessoryList);
    }

    //配置添加检查明细的
    private void initGoodsItemRecycler() {
        itemRecycler.setNestedScrollingEnabled(false);
        itemRecycler.setFocusable(false);
        itemRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds inspectDetailList itself, so every change to that list must be
        // followed by a notify call.
        inspectDetailAdapter = new InspectAddDetailAdapter(this, inspectDetailList, true);
        itemRecycler.setAdapter(inspectDetailAdapter);
        inspectDetailAdapter.setOnDeleteItemClickListener((itemPosition) -> {
            // Removes the same item from both lists, using the one-position offset between display
            // and payload.
            if (itemPosition >= 0 && itemPosition <= inspectDetailList.size()) {
                inspectCreatlList.remove(itemPosition - 1);
                inspectDetailList.remove(itemPosition);
                inspectDetailAdapter.notifyItemRemoved(itemPosition);
            }
        });
        inspectDetailAdapter.setOnItemClickListener((view, position) -> {
            // Position 0 is the header row and cannot be edited.
            if (position == 0) return;
            // Remembered so TransferBean swaps out this row when the edited item comes back.
            editGoodsPosition = position;
            isEditItem = true;
            SafeInspectEntity.ResultsBean.CheckItemsBean itemsBean = inspectDetailList.get(position);
            Intent intent = new Intent(this, InspectAddActivity.class);
            intent.putExtra("intent_02", itemsBean);
            intent.putExtra("intent_03", true);
            startActivityForResult(intent, InspectAddActivity.REQUEST_CODE_INSPECT_DETAIL);
        });

    }

    //配置图片选择的
    private void initPicRecycler() {
        allPosition = new ArrayList<>();
        movePosition = new TreeSet<>();
        allPosition.add(1);
        allPosition.add(2);
        allPosition.add(3);
        allPosition.add(4);
        allPosition.add(5);
        allPosition.add(6);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        picRecycler.setLayoutManager(gridLayoutManager);
        picRecycler.setNestedScrollingEnabled(false);
        // Leftover width after three 100dp cells is split into six gaps. For example, 1080px at
        // density 3 gives 1080 - 900 = 180, so each gap is 30px; vertical spacing is 15dp.
        int allDistance = UiUtil.getScreenWidth(this) - 3 * UiUtil.dip2px(this, 100);
        picRecycler.addItemDecoration(new GridSpacingItemDecoration(3, allDistance / 6, UiUtil.dip2px(this, 15)));
        accessoryMangerAdapter = new InspectCreatAlbumAdapter(this, accessoryList);
        accessoryMangerAdapter.setJustDisplay(false);
        picRecycler.setAdapter(accessoryMangerAdapter);
        accessoryMangerAdapter.setOnItemOptionClickListener(new InspectCreatAlbumAdapter.OnItemOptionClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // 已上传的附件只在编辑模式下存在
                if (accessoryEntities != null && position < accessoryEntities.size()) {
                    // When the tapped tile is a server attachment, its slot number moves from
                    // hasIndex back to allIndex, so EditInspect sends an empty part for it. This
                    // relies on server attachments sitting at the front of accessoryList in the
                    // same order as accessoryEntities.
                    ContractAccessoryEntity entity = accessoryEntities.get(position);
                    if (entity != null) {
                        Integer index = entity.getPosition();
                        if (hasIndex.contains(index)) {
                            // Integer.valueOf forces removal by value rather than by index.
                            hasIndex.remove(Integer.valueOf(entity.getPosition()));
                            allIndex.add(entity.getPosition());
                            accessoryEntities.remove(position);
                        }
                    }
                }
                // The presenter removes the tile from its list and reports the new list back
                // through notifyAccessoryDataChanged.
                accessoryPresenter.onAccessoryDeleteClick(position);
            }

            @Override
            public void onItemClick(int position) {
                // The add tile opens the picker through the presenter; any other tile opens a
                // full-screen viewer.
                if (accessoryList.get(position).isAddView()) {
                    accessoryPresenter.onAccessoryAddClick();
                } else {
                    // Locally picked files are opened by their path as is, while server files are
                    // relative paths and get the configured base URL prepended.
                    String imageUrl = accessoryList.get(position).isFromDisk() ?
                            accessoryList.get(position).getFileUrl() :
                            String.format("%s/%s", Environment.getInstance().getHttpUrl(), accessoryList.get(position).getFileUrl());
                    ShowImageActivity.open(InspectCreateActivity.this, imageUrl);
                }
            }
        });
    }

    private void initSelectDate() {
        Calendar calendar = Calendar.getInstance();
        // Adding zero days leaves the calendar at the current moment.
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        initDayDate = calendar.getTime();
    }

    @Override
    public void onBackPressed() {
        // Every back press, including the toolbar navigation set in initView, asks first; the
        // activity closes only after the positive button is pressed.
        BaseSimpleDialog simpleDialog = new BaseSimpleDialog(this);
        simpleDialog.setMessage("尚未保存,是否退出？");
        simpleDialog.setNegativeButton("取消", null);
        simpleDialog.setPositiveButton("确定", (dialog, which) -> {
            super.onBackPressed();
        });
        simpleDialog.create().show();
    }

    private void setDiffTypeUi() {
        // Colours the leading asterisk to mark the field as required.
        SpannableStringBuilder datetitleStr = StringFormatUtil.formatStringColor("*检查日期", "*", Color.parseColor("#f0614e"));
        SpannableStringBuilder itemtitleStr = StringFormatUtil.formatStringColor("*检查明细", "*", Color.parseColor("#f0614e"));
        tvTitleDate.setText(datetitleStr);
        tvTitleDetail.setText(itemtitleStr);
    }

    @OnClick({R.id.tv_detail, R.id.tv_toolbar_right, R.id.fl_store_date})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_right:
                // isFastClick guards each button against repeated taps.
                if (isFastClick()) return;
                commitForm();
                break;
            case R.id.tv_detail:
                if (isFastClick()) return;
                // The size includes the header row, so adding stays open until 50 real items
                // exist. For example, size 50 is a header plus 49 items, one more add brings it to
                // 51, and then the limit message shows.
                if (inspectDetailList.size() <= 50) {
                    // Clears any earlier row edit so the returned item is appended rather than
                    // replacing a row.
                    isEditItem = false;
                    Intent intent = new Intent(this, InspectAddActivity.class);
                    intent.putExtra("intent_01", isSafe);
                    intent.putExtra("intent_03", false);
                    startActivityForResult(intent, InspectAddActivity.REQUEST_CODE_INSPECT_DETAIL);
                } else {
                    showToastMessage("检查明细添加超出数量限制");
                }
                break;
            case R.id.fl_store_date:
                if (isFastClick()) return;
                showStoreDateDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Extras read: intent_01 is the name, intent_02 fills both status and result, intent_03 is
        // the content, intent_04 the receiver name, and intent_05 the requirements. The receiver
        // id intent_06 is read only when a receiver name is present.
        if (requestCode == InspectAddActivity.REQUEST_CODE_INSPECT_DETAIL && resultCode == InspectAddActivity.RESULT_SELECT_ADD) {
            SafeInspectEntity.ResultsBean.CheckItemsBean itemsBean = new SafeInspectEntity.ResultsBean.CheckItemsBean();
            itemsBean.setContent(intent.getStringExtra("intent_03"));
            itemsBean.setName(intent.getStringExtra("intent_01"));
            itemsBean.setStatus(intent.getIntExtra("intent_02", 0));
            itemsBean.setResult(intent.getIntExtra("intent_02", 0));
            itemsBean.setRequirements(intent.getStringExtra("intent_05"));
            itemsBean.setReceiver_name(intent.getStringExtra("intent_04"));
            if (intent.getStringExtra("intent_04") != null) {
                itemsBean.setReceiver_name(intent.getStringExtra("intent_04"));
                itemsBean.setReceiver(intent.getIntExtra("intent_06", 0));
            }
            TransferBean(itemsBean);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            if (accessoryPresenter != null) {
                accessoryPresenter.notifyActivityResult(intent);
            }
        }
    }

    //将返回的数据转换为创建数据
    private void TransferBean(SafeInspectEntity.ResultsBean.CheckItemsBean itemsBean) {
        InspectDetailEntity inspectCreat = new InspectDetailEntity();
        inspectCreat.setName(itemsBean.getName());
        inspectCreat.setContent(itemsBean.getContent());
        // The payload's result comes from the item's status. Receiver and requirements are copied
        // only when the item's result is non-zero, so an item with result 0 sends neither.
        inspectCreat.setResult(itemsBean.getStatus());
        if (itemsBean.getResult() != 0) {
            inspectCreat.setReceiver(itemsBean.getReceiver());
            inspectCreat.setRequirements(itemsBean.getRequirements());
        }
        // The header row is inserted only when the list is empty, that is, on the first item
        // added.
        if (inspectDetailList.isEmpty()) {
            SafeInspectEntity.ResultsBean.CheckItemsBean item = new SafeInspectEntity.ResultsBean.CheckItemsBean();
            item.setName("检查项");
            inspectDetailList.add(0, item);
        }
        // When editing a row, the old entry is removed from both lists and the new one is
        // appended, so an edited item moves to the end of the list.
        if (isEditItem) {
            inspectDetailList.remove(editGoodsPosition);
            inspectCreatlList.remove(editGoodsPosition - 1);
        }
        inspectDetailList.add(itemsBean);
        inspectCreatlList.add(inspectCreat);
        inspectDetailAdapter.notifyDataSetChanged();
    }

    //表单数据的提交
    private void commitForm() {
        // A check date is required; the text view starts empty until the picker sets it.
        if (tvDate.getText().toString().equals("")) {
            showToastMessage(isSafe ? "请选择安全检查日期" : "请选择质量检查日期");
            return;
        }
        // A size below 2 means the list holds at most the header row, with no real items.
        if (inspectDetailList.size() < 2) {
            showToastMessage("请添加检查项");
            return;
        }
        // The progress dialog opens before the optional confirmation; cancelling closes it, and
        // the request callbacks close it otherwise.
        showRoundProgressDialog();
        inspectDetailjosn = new Gson().toJson(inspectCreatlList);
        // An item needing rectification is detected by searching the compact Gson output for the
        // text "result":1.
        if (inspectDetailjosn.contains("\"result\":1")) {
            BaseSimpleDialog simpleDialog = new BaseSimpleDialog(this);
            // Not cancelable, so the dialog can only be left through its buttons, each of which
            // handles the progress dialog.
            simpleDialog.setCancelable(false);
            simpleDialog.setMessage("本次检查单中有需整改检查项，点击确定保存该检查项并生成整改单，确定保存？");
            simpleDialog.setNegativeButton("取消", (dialog, which) -> closeRoundProgressDialog());
            simpleDialog.setPositiveButton("确定", (dialog, which) -> {
                if (isEdit) {
                    EditInspect();
                } else {
                    CreatInspect();
                }
            });
            simpleDialog.create().show();
        } else {
            if (isEdit) {
                EditInspect();
            } else {
                CreatInspect();
            }
        }
    }

    //编辑检查单发送请求
    private void EditInspect() {
        // Decoding and compressing images happen on a new plain thread. The request then
        // subscribes on the io scheduler and delivers its callbacks on the main thread, where
        // dialogs and finish run.
        new Thread(() -> {
            Map<String, RequestBody> map = new HashMap<>();
            if (!allIndex.isEmpty()) {
                for (Integer index : allIndex) {
                    // Each free slot number is sent as an empty image part named attachmentN.
                    map.put(String.format("attachment%s", index, index), RequestBody.create(MediaType.parse("image/jpg"), new byte[0]));
                }
            }
            // The list always holds the add tile, so a size above 1 means it also contains images.
            // The k-th new disk file takes the k-th entry of allIndex; with allIndex [1, 3, 4, 6],
            // two new images go out as attachment1 and attachment3.
            if (accessoryList.size() > 1) {
                int add = 0;
                for (int position = 0; position < accessoryList.size(); position++) {
                    // Files not from disk are already on the server and are not uploaded
                    // again.
                    if (!accessoryList.get(position).isAddView() && accessoryList.get(position).isFromDisk()) {
                        Bitmap bitmap = ImageLoader.decodeFile(accessoryList.get(position).getFileUrl());
                        if (bitmap != null) {
                            // Both the compressed and the decoded bitmap are recycled once the
                            // compressed bytes are taken.
                            Bitmap compressed = BitmapUtil.compressBitmapToTargetSize(bitmap, 1500);
                            byte[] imageData = BitmapUtil.getByteArray(compressed);
                            BitmapUtil.recycleBitmap(compressed);
                            BitmapUtil.recycleBitmap(bitmap);
                            // The key carries a filename fragment, so once it is written into the
                            // part's name header the part reads as a file upload named imageN.jpg.
                            map.put(String.format("attachment%s\"; filename=\"image%s.jpg", allIndex.get(add), allIndex.get(add)), RequestBody.create(MediaType.parse("image/jpg"), imageData));
                        }
                        // The counter advances for every new disk file, even when decoding fails,
                        // so slot assignment follows file order.
                        add++;
                    }
                }
            }
            // The date is sent exactly as displayed, in the showFormat pattern.
            map.put("day", RequestBody.create(MediaType.parse("text/plain"), tvDate.getText().toString()));
            if (isSafe) {
                // The JSON field name depends on the inspection kind, matching the list read back
                // in initView.
                map.put("check_items", RequestBody.create(MediaType.parse("text/plain"), inspectDetailjosn));
            } else {
                map.put("quality_checkitems", RequestBody.create(MediaType.parse("text/plain"), inspectDetailjosn));
            }
            // The project id comes from the cached current project and is sent as plain text.
            map.put("project", RequestBody.create(MediaType.parse("text/plain"), AppDataCache.getProjectBean().getId() + ""));
            // Authorisation is "SID " plus the cached session id; the update call also carries the
            // record id and the safety or quality path.
            AppClient.getApiStores().updateInspect("SID " + AppDataCache.getUserInfo().getSid(), id, path, map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<InspectCreateEntity>() {
                        @Override
                        protected void onErrorResponse(String exceptionMsg) {
                            closeRoundProgressDialog();
                            showToastMessage(exceptionMsg);
                        }

                        @Override
                        protected void onSuccessResponse(InspectCreateEntity response) {
                            closeRoundProgressDialog();
                            showToastMessage("保存成功");
                            // Tells the caller an existing record was changed.
                            setResult(RESULT_CODE_EDIT_DATA);
                            finish();
                        }
                    });
        }).start();
    }

    //新建检查单请求
    private void CreatInspect() {
        new Thread(() -> {
            Map<String, RequestBody> map = new HashMap<>();
            if (accessoryList.size() > 1) {
                // Slots are numbered from 1 in list order over every tile except the add tile;
                // three picked images become attachment1, attachment2 and attachment3.
                int index = 1;
                for (ContractAccessoryEntity entity : accessoryList) {
                    if (!entity.isAddView()) {
                        Bitmap bitmap = ImageLoader.decodeFile(entity.getFileUrl());
                        Bitmap compressed = BitmapUtil.compressBitmapToTargetSize(bitmap, 1500);
                        byte[] imageData = BitmapUtil.getByteArray(compressed);
                        BitmapUtil.recycleBitmap(compressed);
                        BitmapUtil.recycleBitmap(bitmap);
                        map.put(String.format("attachment%s\"; filename=\"image%s.jpg", index, index), RequestBody.create(MediaType.parse("image/jpg"), imageData));
                        index++;
                    }
                }
            }
            map.put("day", RequestBody.create(MediaType.parse("text/plain"), tvDate.getText().toString()));
            if (isSafe) {
                map.put("check_items", RequestBody.create(MediaType.parse("text/plain"), inspectDetailjosn));
            } else {
                map.put("quality_checkitems", RequestBody.create(MediaType.parse("text/plain"), inspectDetailjosn));
            }
            map.put("project", RequestBody.create(MediaType.parse("text/plain"), AppDataCache.getProjectBean().getId() + ""));
            AppClient.getApiStores().createInspect("SID " + AppDataCache.getUserInfo().getSid(), path, map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<InspectCreateEntity>() {
                        @Override
                        protected void onErrorResponse(String exceptionMsg) {
                            closeRoundProgressDialog();
                            showToastMessage(exceptionMsg);
                        }

                        @Override
                        protected void onSuccessResponse(InspectCreateEntity response) {
                            closeRoundProgressDialog();
                            showToastMessage("创建成功");
                            // Tells the caller a new record was created.
                            setResult(RESULT_CODE_REFRESH);
                            finish();
                        }
                    });
        }).start();
    }

    private void showStoreDateDialog() {
        // Built once and reused, so the picker reopens on the last chosen date. Its range runs
        // from the fixed earliest date to initDayDate, captured in initView.
        if (datePickerDialog == null) {
            Calendar minDate = Calendar.getInstance();
            minDate.set(2010, Calendar.JANUARY, 1);
            datePickerDialog = new DatePickerDialog(this, minDate.getTime(), initDayDate, initDayDate);
            datePickerDialog.setOnPositiveClickListener(() -> {
                // Only the positive button updates the field; dismissing the picker leaves the
                // previous date in place.
                selectDate = datePickerDialog.getSelectDate(showFormat);
                tvDate.setText(selectDate);
            });
        }
        datePickerDialog.show();
    }

    @Override
    public void notifyAccessoryDataChanged(List<ContractAccessoryEntity> entityList) {
        // The contents are replaced in place because the adapter and the presenter both hold this
        // same list instance.
        accessoryList.clear();
        accessoryList.addAll(entityList);
        accessoryMangerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAccessoryDisplay(boolean isDisplay, boolean isJustShowAddBtn) {
    }

    @Override
    public void onFailure(String cause) {
        closeRoundProgressDialog();
        showToastMessage(cause);
    }

    @Override
    public void onShowProgress() {
        showRoundProgressDialog();
    }

    @Override
    public void showToast(ResponseBody response) {
        closeRoundProgressDialog();
        showToastMessage(isEdit ? "修改成功" : "创建成功");
        finish();
    }

    @Override
    public void onSuccess(InspectCreateEntity response) {
    }
}
