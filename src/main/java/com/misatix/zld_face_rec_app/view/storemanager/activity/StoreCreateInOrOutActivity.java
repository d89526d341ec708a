/*
 * Lets the user create a new stock-in or stock-out order, or edit an existing one, and submit it
 * to the server. `initView` reads the direction flag and builds the car, attachment, goods and
 * weighing lists. It then fills them in one of four ways: an existing order to edit, a stock item,
 * a weighing record, or a blank form. Child screens started with `startActivityForResult` return
 * picks that `onActivityResult` merges into these shared lists and the running totals.
 * `commitForm` validates the form and hands a post entity to the detail presenter. `onSuccess`
 * then uploads attachments, and `showToast` sets a result code and finishes. When the goods or
 * weighing list is filled locally, a header entry with id -1 sits at index 0, and the totals and
 * conversions skip it.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreCreateInOrOutPostEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreStockEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreSupplierOrCarEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreWeighingEntity;
import com.misatix.zld_face_rec_app.presenter.contract.IAccessoryContract;
import com.misatix.zld_face_rec_app.presenter.storemanager.EditStoreAccessoryPresenterImpl;
import com.misatix.zld_face_rec_app.presenter.storemanager.IStoreManageContract;
import com.misatix.zld_face_rec_app.presenter.storemanager.StoreDetailPresenterImpl;
import com.misatix.zld_face_rec_app.util.StoreUnitHelper;
import com.misatix.zld_face_rec_app.util.StoreUploadHepler;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreAddGoodsDetailAdapter;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreAddWeightAdapter;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreAttachmentAdapter;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.StoreCarsOperatorAdapter;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.GridSpacingItemDecoration;
import com.misatix.zld_face_rec_app.widget.IndicatorEditText;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.cytelio.util.StringFormatUtil;
import com.cytelio.util.UiUtil;
import com.luck.picture.lib.config.PictureConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * Acts as the view for two presenters. The accessory presenter reports attachment list changes
 * through `notifyAccessoryDataChanged`. The detail presenter reports submit outcomes through
 * `onSuccess`, `onFailure` and `showToast`.
 */
public class StoreCreateInOrOutActivity extends BaseAnalyticsActivity implements IAccessoryContract.View,IStoreManageContract.DetailView<StoreCreateInOrOutPostEntity> {

    /**
     * Request codes pair with the result codes below. Each `onActivityResult` branch runs only
     * when the request code and its matching result code both arrive, so a child that returns
     * `RESULT_OK` or is cancelled changes nothing here.
     */
    private static final int REQUEST_CODE_SUPPLIER = 1000;
    private static final int RESULT_CODE_SELECT_SUPPLIER = 3000;
    private static final int REQUEST_CODE_CAR = 1001;
    private static final int RESULT_CODE_SELECT_CAR = 3001;
    private static final int REQUEST_CODE_ADD_GOODS = 1002;
    private static final int RESULT_CODE_ADD_GOODS = 3002;
    private static final int REQUEST_CODE_WEIGHT = 1003;

    /**
     * These result codes are set by `showToast` just before `finish`. `RESULT_CODE_EDIT_GOODS` and
     * `RESULT_CODE_WEIGHT` are instead received from the goods editor and the weighing selector.
     */
    private static final int RESULT_CODE_REFRESH_DETAIL_DATA = 3003;
    private static final int RESULT_CODE_EDIT_GOODS = 3004;
    private static final int RESULT_CODE_WEIGHT = 3005;
    private static final int RESULT_CODE_REFRESH_STORE_LIST = 2002; //刷新出入库记录
    private static final int RESULT_CODE_REFRESH_WEIGHT = 2003;//刷新称重记录
    /**
     * Set after a plain create when the response body passed to `showToast` is null.
     */
    public static final int RESULT_CODE_REFRESH_STORE_ALL_LIST = 2004;//刷新出入库所有记录

    /**
     * Views bound by ButterKnife at the start of `initView`; every later step there relies on them
     * being non-null.
     */
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_input_content)
    IndicatorEditText etInputConent;
    @BindView(R.id.tv_store_goods_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_store_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_store_recorder)
    TextView tvRecorder;
    @BindView(R.id.tv_title_detail)
    TextView tvTitleDetail;
    @BindView(R.id.tv_title_recipient)
    TextView tvTitleRecipient;
    @BindView(R.id.tv_title_date)
    TextView tvTitleDate;
    @BindView(R.id.tv_title_type)
    TextView tvTitleType;

    /**
     * The recipient, team and work part fields are shown only for outbound orders, because
     * `setDiffTypeUi` makes their frames visible only in that case.
     */
    @BindView(R.id.tv_recipient)
    EditText etInputRecipient;
    @BindView(R.id.tv_recipient_team)
    EditText etInputRecipientTeam;
    @BindView(R.id.tv_work_part)
    EditText etInputWorkPart;
    @BindView(R.id.tv_supplier)
    TextView tvSupplier;

    @BindView(R.id.recycler_accessory)
    RecyclerView picRecycler;

    @BindView(R.id.fl_store_supplier)
    FrameLayout flStoreSupplier;
    @BindView(R.id.fl_store_recipient)
    FrameLayout flStoreRecipient;
    @BindView(R.id.fl_store_recipient_team)
    FrameLayout flStoreRecipientTeam;
    @BindView(R.id.fl_store_work_part)
    FrameLayout flStoreWorkPart;

    /**
     * Quick-store fields; `commitForm` reads these instead of the normal recipient fields when the
     * quick panel is active.
     */
    @BindView(R.id.et_store_material_person)
    EditText etStoreMaterialPerson;
    @BindView(R.id.et_store_material_group)
    EditText etStoreMaterialGroup;
    @BindView(R.id.et_store_part)
    EditText etStorePart;

    @BindView(R.id.cars_recycler)
    RecyclerView carsRecycler;
    @BindView(R.id.item_recycler)
    RecyclerView itemRecycler;
    @BindView(R.id.item_weight_recycler)
    RecyclerView itemWeightRecycler;
    @BindView(R.id.tv_weight_add)
    TextView tvAddWeight;

    /**
     * The quick out-store row is visible only on a blank new inbound order; the switch shows or
     * hides the detail panel beneath it.
     */
    @BindView(R.id.ll_quick_out_store)
    LinearLayout llQuickOutStore;
    @BindView(R.id.ll_quick_out_store_detail)
    LinearLayout llQuickOutStoreDetail;
    @BindView(R.id.sw_quick_out_store)
    Switch swQuickOutStore;

    /**
     * Must be set by `initIntentData` before `ToolbarUtils.initToolbar` runs in `initView`.
     */
    String toolbarTitle;//toolbar标题
    /**
     * Read from extra `intent_01`, defaulting to `true`. It picks the labels, the date field, the
     * type list, the server endpoint names and the attachment category.
     */
    private boolean isStoreIn;//是否为入库，false为出库
    StoreInOrOutEntity.ResultsBean.AttachmentBean attachmentBean;
    /**
     * Holds a yyyy-MM-dd string from the picker, or the server's in or out time when editing.
     * `commitForm` requires it and sends it as both the in time and the out time.
     */
    private String selectDate;
    /**
     * The current moment, passed twice to the date picker after the 2016-01-01 date.
     */
    private Date initDayDate;
    final SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private StoreCarsOperatorAdapter mCarsAdapter;
    private StoreAddGoodsDetailAdapter goodsAdapter;
    private StoreAttachmentAdapter accessoryMangerAdapter;
    private IAccessoryContract.Presenter accessoryPresenter;
    private boolean isPicAdded;//是否选择了附件图片

    /**
     * The same list instance is handed to the attachment adapter and to
     * `EditStoreAccessoryPresenterImpl`, so updates replace its contents in place rather than
     * swapping the list.
     */
    private List<ContractAccessoryEntity> accessoryList = new ArrayList<>();
    /**
     * Shared with `goodsAdapter`. When filled locally, index 0 is a header row with goods id -1,
     * so the visible count is the size minus one.
     */
    private List<StoreInOrOutEntity.ResultsBean.GoodsListBean> goodsList = new ArrayList<>();
    private List<String> goodNumList = new ArrayList<>();
    /**
     * Backs the car adapter and is sent to the car picker. Duplicate checks use `contains`, which
     * relies on the bean's `equals`.
     */
    private ArrayList<StoreSupplierOrCarEntity.ResultsBean> selectCarList = new ArrayList<>();//已选车辆
    /**
     * In edit mode only the id is filled in, from the order's provider, and only when a provider
     * name exists.
     */
    StoreSupplierOrCarEntity.ResultsBean selectSupplier;//选择供应商
    /**
     * True only for a blank new inbound order; it gates both the quick-store row and quick
     * submission.
     */
    private boolean isShowQuickStore;

    /**
     * Non-null only in edit mode; it supplies the status, id and old attachment used on resubmit.
     */
    private StoreInOrOutEntity.ResultsBean mEditResultsBean;
    private boolean isEdit;
    private IStoreManageContract.DetailPresenter postPresenter;
    private StoreCreateInOrOutPostEntity responseData;
    private DatePickerDialog datePickerDialog;


    /**
     * Row index of the goods item opened for editing; it is consumed when `RESULT_CODE_EDIT_GOODS`
     * comes back.
     */
    private int editGoodsPosition;
    /**
     * Kept as a `float`; it is recomputed from the goods rows after each add, edit or delete.
     */
    private float totalAmount;
    /**
     * Filled only in the edit and stock-item paths. The displayed count is taken from the goods
     * list size instead.
     */
    private int totalCount;
    private MultiSelectorDialog mStoreTypeSelector;
    /**
     * Zero-based position in the type selector's list, or the server's type code when editing; it
     * is sent as the order type.
     */
    private int mStoreTypeValue;
    /**
     * Entries of the form "goodsId|summedNum" built by `caculateNum` for the goods picker.
     */
    private ArrayList<String> caculateList;
    /**
     * Computed in `commitForm` and read later in `onSuccess`, which decides whether the post
     * entity goes along with the attachment upload.
     */
    boolean isCommitQuickStore;
    /**
     * Kept as a field so `onSuccess` can pass it to the attachment upload in quick mode.
     */
    private StoreCreateInOrOutPostEntity creatEntity;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_create_in_or_out;
    }

    /**
     * Order matters here. `isStoreIn` must be read before the labels and `goodsAdapter` use it.
     * The adapters must exist before `initIntentData` notifies them. The accessory presenter is
     * created last, after the edit path may have put gallery entries into `accessoryList`.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        isStoreIn = intent.getBooleanExtra("intent_01", true);
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);
        setDiffTypeUi();
        initCarsRecycler();
        initPicRecycler();
        initGoodsItemRecycler();
        initWeightItemRecycler();
        initSelectDate();
        initQuickStore();

        // Created before `initIntentData` because `fillEditData` calls
        // `postPresenter.makeGalleryList`.
        postPresenter = new StoreDetailPresenterImpl(this);
        initIntentData(intent);
        // The back arrow goes through `onBackPressed`, so it also shows the unsaved-changes
        // confirmation.
        ToolbarUtils.initToolbar(this, toolbarTitle, v -> onBackPressed());
        // Subtracts the header row from the count: a header plus two goods gives a size of 3 and
        // shows 2. An empty list shows 0.
        initTotalCountAndAmount(goodsList.isEmpty() ? 0 : goodsList.size() - 1, totalAmount);
        accessoryPresenter = new EditStoreAccessoryPresenterImpl(this, this, accessoryList);
    }

    /**
     * 初始化快速出库开关
     */
    private void initQuickStore() {
        // Only the detail panel's visibility changes. `commitForm` reads that visibility, not the
        // switch state.
        swQuickOutStore.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                llQuickOutStoreDetail.setVisibility(View.VISIBLE);
            } else {
                llQuickOutStoreDetail.setVisibility(View.GONE);
            }
        });
        // Runs after the listener is attached, so a switch that was checked gets turned off
        // through the listener and hides the panel.
        swQuickOutStore.setChecked(false);
    }

    /**
     * Created in `initWeightItemRecycler`, before `initIntentData` checks it for null.
     */
    private StoreAddWeightAdapter weightAdapter;

    /**
     * 磅单列表，点击条目进入磅单选择
     */
    private void initWeightItemRecycler() {
        // Nested scrolling and focus are disabled so this list does not take scrolling or focus
        // from the surrounding form.
        itemWeightRecycler.setNestedScrollingEnabled(false);
        itemWeightRecycler.setFocusable(false);
        itemWeightRecycler.setLayoutManager(new LinearLayoutManager(this));
        weightAdapter = new StoreAddWeightAdapter(this, weightList);
        itemWeightRecycler.setAdapter(weightAdapter);
        weightAdapter.setOnDeleteItemClickListener(position -> {
            if (position < 0 || position > weightList.size()) {
                return;
            }
            // Removes the entry from the shared list the adapter reads. Cars that were added from
            // this weighing stay in `selectCarList`.
            weightList.remove(position);
            weightAdapter.notifyItemRemoved(position);

        });
        // Tapping any row opens the same selector as the add button, with the whole current list;
        // the reply is handled under `REQUEST_CODE_WEIGHT`.
        weightAdapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(StoreCreateInOrOutActivity.this, StoreWeightSelectActivity.class);
            intent.putExtra("intent_01", weightList);
            startActivityForResult(intent, REQUEST_CODE_WEIGHT);
        });
    }

    /**
     * Declared as `ArrayList` so it can be put into an `Intent` directly, as it is when opening
     * the weighing selector.
     */
    ArrayList<StoreWeighingEntity.ResultsBean> weightList = new ArrayList<>();

    /**
     * Copies an existing order into the form. The adapters must already exist because it notifies
     * them, and a null bean returns early.
     */
    private void fillEditData(StoreInOrOutEntity.ResultsBean resultsBean) {
        if (resultsBean == null) {
            return;
        }
        // Inbound orders use the in time and outbound orders the out time; the same string is
        // later sent for both.
        selectDate = isStoreIn ? resultsBean.getIn_time() : resultsBean.getOut_time();
        tvDate.setText(selectDate);
        // Shows the label for the server's type code and keeps the raw code, so resubmitting
        // without reselecting keeps the original type.
        tvType.setText(isStoreIn ? StoreUnitHelper.convertInType(resultsBean.getType()) : StoreUnitHelper.convertOutType(resultsBean.getType()));
        mStoreTypeValue = resultsBean.getType();
        // Outbound-only fields; empty values are left unset.
        if (!isStoreIn) {
            String workPart = resultsBean.getPart();
            if (!TextUtils.isEmpty(workPart)) {
                etInputWorkPart.setText(workPart);
            }
            String recipient = resultsBean.getRecipient();
            if (!TextUtils.isEmpty(recipient)) {
                etInputRecipient.setText(recipient);
            }
            String recipientTeam = resultsBean.getRecipient_team();
            if (!TextUtils.isEmpty(recipientTeam)) {
                etInputRecipientTeam.setText(recipientTeam);
            }
        }

        List<StoreInOrOutEntity.ResultsBean.VehicleBean> vehicle = resultsBean.getVehicle();

        if (vehicle != null && !vehicle.isEmpty()) {
            // Server vehicles are converted into car beans through `StoreUnitHelper` before being
            // shown.
            selectCarList.addAll(StoreUnitHelper.convertVehicle2Cars(vehicle));
        }
        mCarsAdapter.notifyDataSetChanged(selectCarList);

        // Appends the server's goods rows as they are; no header row is inserted here.
        goodsList.addAll(resultsBean.getGoods_list());
        goodsAdapter.notifyDataSetChanged();

        StoreInOrOutEntity.ResultsBean.AttachmentBean attachment = resultsBean.getAttachment();
        // Gallery entries built from the attachment are placed at the front of `accessoryList`.
        ArrayList<ContractAccessoryEntity> list = postPresenter.makeGalleryList(attachment);
        accessoryList.addAll(0, list);
        // `StoreUploadHepler` is seeded with the same attachment. `onDeleteClick` later forwards
        // each deleted position to it as well.
        StoreUploadHepler.initData(attachment);
        accessoryMangerAdapter.notifyDataSetChanged();

        tvRecorder.setText(resultsBean.getOperator_name());
        // A null amount throws `NullPointerException` and non-numeric text throws
        // `NumberFormatException`.
        totalAmount = Float.parseFloat(resultsBean.getAmount());
    }

    private void initGoodsItemRecycler() {
        itemRecycler.setNestedScrollingEnabled(false);
        itemRecycler.setFocusable(false);
        itemRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives `isStoreIn`, so this must run after `initView` has read the
        // direction.
        goodsAdapter = new StoreAddGoodsDetailAdapter(this, goodsList, isStoreIn);
        itemRecycler.setAdapter(goodsAdapter);
        // After a row is removed, the amount is re-summed from index 1 and the count becomes size
        // minus one. For example, a header plus three goods with one deleted leaves a size of 3
        // and shows 2.
        goodsAdapter.setOnDeleteItemClickListener(position -> {
            if (position < 0 || position > goodsList.size()) {
                return;
            }
            goodsList.remove(position);
            goodsAdapter.notifyItemRemoved(position);
            totalAmount = calculatorAmount(goodsList);
            initTotalCountAndAmount(goodsList.size() - 1, totalAmount);
        });
        goodsAdapter.setOnItemClickListener((view, position) -> {
            // Returns without opening the editor when `isFastClick()` is true.
            if (isFastClick()) {
                return;
            }
            if (position == 0) {
                return; //recyclerView 顶部item是一个静态view。
            }
            // Remembers the row so the edited bean can replace it in place. The bean is sent as
            // `intent_02` and the direction as `intent_01`.
            editGoodsPosition = position;
            StoreInOrOutEntity.ResultsBean.GoodsListBean bean = goodsList.get(position);
            Intent intent = new Intent(StoreCreateInOrOutActivity.this, StoreAddGoodsActivity.class);
            intent.putExtra("intent_01", isStoreIn);
            intent.putExtra("intent_02", bean);
            startActivityForResult(intent, REQUEST_CODE_ADD_GOODS);
        });
    }

    /**
     * 车辆删除的上次点击时间，用于防止重复点击
     */
    long deleteClickTime = 0;

    /**
     * Three-column grid of attachment tiles; each tap either adds an attachment or opens a full
     * image.
     */
    private void initPicRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        picRecycler.setLayoutManager(gridLayoutManager);
        picRecycler.setNestedScrollingEnabled(false);
        // Despite its name, this holds the width left after three 80dp tiles. On a 1080px screen
        // at density 3, that is 1080 - 3 * 240 = 360px, and one sixth of it, 60px, is passed to
        // the decoration.
        final int screenWidth = UiUtil.getScreenWidth(this) - UiUtil.dip2px(this, 80) * 3;
        picRecycler.addItemDecoration(new GridSpacingItemDecoration(3, screenWidth / 6, UiUtil.dip2px(this, 15)));
        accessoryMangerAdapter = new StoreAttachmentAdapter(this, accessoryList);
        accessoryMangerAdapter.setJustDisplay(false);
        picRecycler.setAdapter(accessoryMangerAdapter);

        accessoryMangerAdapter.setOnItemOptionClickListener(new StoreAttachmentAdapter.OnItemOptionClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // The same position goes to both the presenter and `StoreUploadHepler`, so both
                // drop the same entry.
                accessoryPresenter.onAccessoryDeleteClick(position);
                StoreUploadHepler.delete(position);
            }

            @Override
            public void onItemClick(int position) {
                // Set on every tap, including taps that only view an image.
                isPicAdded = true;
                if (accessoryList.get(position).isAddView()) { //添加附件
                    accessoryPresenter.onAccessoryAddClick();
                } else {//查看附件大图
                    // Files from disk are opened by their own path. Server files get the base URL
                    // prefixed as "base/fileUrl".
                    String path = accessoryList.get(position).isFromDisk() ? accessoryList.get(position).getFileUrl() : String.format("%s/%s", Environment.getInstance().getHttpUrl(), accessoryList.get(position).getFileUrl());
                    ShowImageActivity.open(StoreCreateInOrOutActivity.this, path);
                }
            }
        });
    }

    /**
     * 当前时间
     */
    private void initSelectDate() {
        Calendar calendar = Calendar.getInstance();
        // Adding zero days leaves the date unchanged, so `initDayDate` is the current moment.
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        initDayDate = calendar.getTime();
    }

    /**
     * 车辆RecyclerView
     */
    private void initCarsRecycler() {
        carsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mCarsAdapter = new StoreCarsOperatorAdapter(this, selectCarList);
        carsRecycler.setAdapter(mCarsAdapter);
        // Debounces deletes with a 500 ms window. With taps at 1000, 1300 and 1600 ms, the second
        // tap is dropped. The third is accepted because the time is updated only on accepted
        // deletes (1600 - 1000 = 600).
        mCarsAdapter.setOnDeleteItemListener(position -> {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - deleteClickTime < 500) {
                return;
            }
            deleteClickTime = currentTimeMillis;
            selectCarList.remove(position);
            mCarsAdapter.notifyItemRemoved(position);
        });
    }

    /**
     * 刷新明细汇总
     */
    private void initTotalCountAndAmount(int total, float amount) {
        // Shows the count and amount, each with its number in 18dp blue. The amount is formatted
        // from the `float`'s own text, so 12.5f shows "12.5" and 10000000f shows "1.0E7".
        SpannableStringBuilder countInfo = StringFormatUtil.formatStringColorAndSize(String.format("合计物料条目: %s 条", total), String.valueOf(total), UiUtil.dip2px(this, 18), Color.parseColor("#1c93ff"));
        tvTotalCount.setText(countInfo);

        SpannableStringBuilder amountInfo = StringFormatUtil.formatStringColorAndSize(String.format("合计金额: %s 元", amount), String.valueOf(amount), UiUtil.dip2px(this, 18), Color.parseColor("#1c93ff"));
        tvTotalAmount.setText(amountInfo);

    }

    /**
     * 区分创建和编辑，对应不同的数据填充
     */
    private void initIntentData(Intent intent) {
        // Picks one mode by checking the extras in order: `intent_02` means edit, `intent_06`
        // means a stock item, `intent_05` means a weighing record, and anything else is a blank
        // form.
        if (intent.hasExtra("intent_02")) {//编辑
            mEditResultsBean = intent.getParcelableExtra("intent_02");
            fillEditData(mEditResultsBean);
            toolbarTitle = isStoreIn ? "编辑入库单" : "编辑出库单";
            isEdit = true;
            // The supplier is restored only when a provider name exists, and then only its id, so
            // the supplier picker gets an id-only bean.
            if (!TextUtils.isEmpty(mEditResultsBean.getProvider_name())) {
                selectSupplier = new StoreSupplierOrCarEntity.ResultsBean();
                selectSupplier.setId(mEditResultsBean.getProvider());
            }
            tvSupplier.setText(mEditResultsBean.getProvider_name());
            // Edit mode overwrites the count and amount with the server's values, replacing those
            // set inside `fillEditData`.
            totalCount = mEditResultsBean.getGoods_cnt();
            totalAmount = Float.parseFloat(mEditResultsBean.getAmount());
            etInputConent.setText(mEditResultsBean.getDesc());
            etInputRecipient.setText(mEditResultsBean.getRecipient());
            etInputRecipientTeam.setText(mEditResultsBean.getRecipient_team());

            List<StoreWeighingEntity.ResultsBean> weighing_order = mEditResultsBean.getWeighing_order();
            // The server's weighing orders are appended without a header entry.
            weightList.addAll(weighing_order);
            if (weightAdapter != null) {
                weightAdapter.notifyDataSetChanged(weightList);
            }

        } else if (intent.hasExtra("intent_06")) {//从库存物料新建入库单或者出库单

            // Turns the launching stock item into one goods row; the stock text is parsed as a
            // `double`.
            StoreInOrOutEntity.ResultsBean.GoodsListBean bean = new StoreInOrOutEntity.ResultsBean.GoodsListBean();
            StoreStockEntity.ResultsBean serializableExtra = (StoreStockEntity.ResultsBean) intent.getSerializableExtra("intent_06");

            bean.setGoods__name(serializableExtra.getName());
            bean.setGoods__id(serializableExtra.getId());
            bean.setGoods__brand(serializableExtra.getBrand());
            bean.setGoods__model(serializableExtra.getModel());
            bean.setGoods__stock(Double.parseDouble(serializableExtra.getStock()));

            bean.setNum(serializableExtra.getNum());
            bean.setPrice(serializableExtra.getPrice());
            bean.setAmount(serializableExtra.getAmount());
            bean.setDesc(serializableExtra.getDesc());
            bean.setGoods__unit(serializableExtra.getUnit());
            // `goodsList` is still empty in this branch, so the header row is always added before
            // the item.
            if (goodsList.isEmpty()) {
                StoreInOrOutEntity.ResultsBean.GoodsListBean bean2 = new StoreInOrOutEntity.ResultsBean.GoodsListBean();
                bean2.setGoods__id(-1);
                bean2.setGoods__name("物料名称");
                goodsList.add(0, bean2);
            }
            goodsList.add(bean);
            // The amount is that single item's amount. The loop counts rows whose id is not -1, so
            // a header plus the item gives `totalCount` 1.
            totalAmount = (float) bean.getAmount();
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i).getGoods__id() != -1) {
                    totalCount++;
                }

            }
            toolbarTitle = isStoreIn ? "新建入库单" : "新建出库单";
        } else if (getIntent().hasExtra("intent_05")) {
            StoreWeighingEntity.ResultsBean parcelableExtra = getIntent().getParcelableExtra("intent_05");


            // Reads the same extra as `initView`, so the direction does not change here.
            isStoreIn = intent.getBooleanExtra("intent_01", true);
            // `weightList` is empty at this point, so a header entry with id -1 is always added
            // first.
            if (weightList.isEmpty()) {
                StoreWeighingEntity.ResultsBean bean = new StoreWeighingEntity.ResultsBean();
                bean.setId(-1);
                bean.setVehicle__number("车牌号");
                weightList.add(bean);
            }

            // The weighing record is listed, and its vehicle number and vehicle id also become a
            // selected car.
            weightList.add(parcelableExtra);
            String vehicle__number = parcelableExtra.getVehicle__number();
            int vehicle = parcelableExtra.getVehicle();

            StoreSupplierOrCarEntity.ResultsBean bean2 = new StoreSupplierOrCarEntity.ResultsBean();
            bean2.setNumber(vehicle__number);
            bean2.setId(vehicle);
            selectCarList.add(bean2);
            if (mCarsAdapter != null) {
                mCarsAdapter.notifyDataSetChanged(selectCarList);
            }

            toolbarTitle = isStoreIn ? "新建入库单" : "新建出库单";
            // No goods exist yet, so the total starts at zero.
            totalAmount = 0;
        } else {//新建入库单或者出库单
            // A blank form; the quick-store row is offered only for inbound orders.
            isEdit = false;
            toolbarTitle = isStoreIn ? "新建入库单" : "新建出库单";
            if (isStoreIn) {
                isShowQuickStore = true;
            }
        }
        // This runs after every branch, so the quick-store row is hidden for edits, stock-item
        // launches and weighing launches.
        if (isShowQuickStore) {
            llQuickOutStore.setVisibility(View.VISIBLE);
        } else {
            llQuickOutStore.setVisibility(View.GONE);
        }
    }

    /**
     * Every back action, including the toolbar arrow, asks for confirmation and leaves only on the
     * positive button. `finish()` in `showToast` does not pass through here.
     */
    @Override
    public void onBackPressed() {
        BaseSimpleDialog dialog = new BaseSimpleDialog(this);
        dialog.setMessage("尚未保存,是否退出？");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", (dialog1, which) -> super.onBackPressed());
        dialog.create().show();
    }

    /**
     * 区分出库  入库,标签类型
     */
    private void setDiffTypeUi() {
        // Required field titles get a red asterisk. Outbound orders also show the recipient, team
        // and work part, and hide the supplier.
        if (isStoreIn) {
            SpannableStringBuilder spannableString = StringFormatUtil.formatStringColor("*入库日期", "*", Color.parseColor("#f0614e"));
            SpannableStringBuilder ssString = StringFormatUtil.formatStringColor("*入库类型", "*", Color.parseColor("#f0614e"));
            SpannableStringBuilder lastString = StringFormatUtil.formatStringColor("*入库明细", "*", Color.parseColor("#f0614e"));
            tvTitleDate.setText(spannableString);
            tvTitleType.setText(ssString);
            tvTitleDetail.setText(lastString);
        } else {
            SpannableStringBuilder dateTitle = StringFormatUtil.formatStringColor("*出库日期", "*", Color.parseColor("#f0614e"));
            SpannableStringBuilder typeTitle = StringFormatUtil.formatStringColor("*出库类型", "*", Color.parseColor("#f0614e"));
            SpannableStringBuilder recipientTitle = StringFormatUtil.formatStringColor("*领料人", "*", Color.parseColor("#f0614e"));
            SpannableStringBuilder detailTitle = StringFormatUtil.formatStringColor("*出库明细", "*", Color.parseColor("#f0614e"));
            tvTitleDate.setText(dateTitle);
            tvTitleType.setText(typeTitle);
            tvTitleRecipient.setText(recipientTitle);
            tvTitleDetail.setText(detailTitle);

            flStoreWorkPart.setVisibility(View.VISIBLE);
            flStoreRecipient.setVisibility(View.VISIBLE);
            flStoreRecipientTeam.setVisibility(View.VISIBLE);
            flStoreSupplier.setVisibility(View.GONE);
        }
        // Defaults the recorder to the current user; in edit mode `fillEditData` runs later and
        // replaces it with the order's operator.
        tvRecorder.setText(AppDataCache.getUserInfo().getRealname());
    }


    /**
     * Routes taps on the form's fields and the toolbar confirm button to dialogs, child screens or
     * submission.
     */
    @OnClick({R.id.tv_toolbar_right, R.id.fl_store_date, R.id.tv_weight_add, R.id.fl_store_type, R.id.fl_store_supplier, R.id.tv_car, R.id.tv_detail})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_store_date: {
                showStoreDateDialog();
                break;
            }
            // Opens the same weighing selector as tapping a weighing row.
            case R.id.tv_weight_add: {
                Intent intent = new Intent(StoreCreateInOrOutActivity.this, StoreWeightSelectActivity.class);
                intent.putExtra("intent_01", weightList);
                startActivityForResult(intent, REQUEST_CODE_WEIGHT);
                break;
            }
            case R.id.fl_store_type: {
                showStoreTypeDialog();
                break;
            }
            // Passes the current supplier so the picker receives the existing choice.
            case R.id.fl_store_supplier: {//选择供应商
                Intent intent = new Intent(StoreCreateInOrOutActivity.this, StoreSelectSupplierActivity.class);
                intent.putExtra("intent_01", selectSupplier);
                startActivityForResult(intent, REQUEST_CODE_SUPPLIER);
                break;
            }
            case R.id.tv_car: {//关联车辆。不区分出入库
                Intent intent = new Intent(StoreCreateInOrOutActivity.this, StoreSelectCarActivity.class);
                intent.putParcelableArrayListExtra("intent_01", selectCarList);
                startActivityForResult(intent, REQUEST_CODE_CAR);
                break;
            }
            // First computes the summed quantity per goods id from the current rows;
            // `caculateList` is non-null after this call, so the extra is always sent.
            case R.id.tv_detail: {//添加物料，先全取出来，通过物料id把数量和找出来
                caculateNum(goodsList);
                Intent intent = new Intent(StoreCreateInOrOutActivity.this, StoreAddGoodsActivity.class);
                intent.putExtra("intent_01", isStoreIn);
                if (caculateList != null) {
                    intent.putStringArrayListExtra("intent_03", caculateList);
                }
                startActivityForResult(intent, REQUEST_CODE_ADD_GOODS);
                break;
            }
            case R.id.tv_toolbar_right: {//提交表单
                commitForm();
                break;
            }
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null supplier from the picker clears the shown name and the selection.
        if (requestCode == REQUEST_CODE_SUPPLIER && resultCode == RESULT_CODE_SELECT_SUPPLIER) {
            selectSupplier = data.getParcelableExtra("intent_06");
            if (selectSupplier != null) {
                tvSupplier.setText(selectSupplier.getName());
            } else {
                tvSupplier.setText("");
            }

        } else if (requestCode == REQUEST_CODE_CAR && resultCode == RESULT_CODE_SELECT_CAR) {
            // A non-empty result replaces the selection, skipping duplicates; a null or empty
            // result keeps the previous cars.
            List<StoreSupplierOrCarEntity.ResultsBean> cars = data.getParcelableArrayListExtra("intent_06");
            if (cars != null && !cars.isEmpty()) {
                selectCarList.clear();
                for (int i = 0, size = cars.size(); i < size; i++) {
                    if (!selectCarList.contains(cars.get(i))) {
                        selectCarList.add(cars.get(i));
                    }
                }
            }
            mCarsAdapter.notifyDataSetChanged(selectCarList);
        } else if (requestCode == REQUEST_CODE_ADD_GOODS && resultCode == RESULT_CODE_ADD_GOODS) {
            StoreInOrOutEntity.ResultsBean.GoodsListBean goodsBean = data.getParcelableExtra("intent_06");
            if (goodsList.isEmpty()) {
                StoreInOrOutEntity.ResultsBean.GoodsListBean bean = new StoreInOrOutEntity.ResultsBean.GoodsListBean();
                bean.setGoods__id(-1);
                bean.setGoods__name("物料名称");
                goodsList.add(0, bean);
            }
            goodsList.add(goodsBean);
            goodsAdapter.notifyDataSetChanged();
            int size = goodsList.size();
            totalAmount = calculatorAmount(goodsList);
            initTotalCountAndAmount(size - 1, totalAmount);
        } else if (requestCode == REQUEST_CODE_ADD_GOODS && resultCode == RESULT_CODE_EDIT_GOODS) {
            // Replaces the row at `editGoodsPosition` saved when the editor was opened.
            StoreInOrOutEntity.ResultsBean.GoodsListBean goodsBean = data.getParcelableExtra("intent_06");
            //编辑物料后，替换position位置的数据
            goodsList.set(editGoodsPosition, goodsBean);
            goodsAdapter.notifyDataSetChanged();
            totalAmount = calculatorAmount(goodsList);
            initTotalCountAndAmount(goodsList.size() - 1, totalAmount);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            if (accessoryPresenter != null) {
                accessoryPresenter.notifyActivityResult(data);
            }
        } else if (requestCode == REQUEST_CODE_WEIGHT && resultCode == RESULT_CODE_WEIGHT) {
            // The list is rebuilt from the returned entries. The check after `clear()` is always
            // true, so a header with id -1 (and no plate label) is re-added, followed by the
            // returned entries without duplicates.
            ArrayList<StoreWeighingEntity.ResultsBean> parcelableArrayListExtra = data.getParcelableArrayListExtra("intent_05");
            if (parcelableArrayListExtra != null) {
                weightList.clear();
                if (weightList.isEmpty()) {
                    StoreWeighingEntity.ResultsBean weight = new StoreWeighingEntity.ResultsBean();
                    weight.setId(-1);
                    weightList.add(weight);
                }

                for (int i = 0, size = parcelableArrayListExtra.size(); i < size; i++) {
                    StoreWeighingEntity.ResultsBean weight = parcelableArrayListExtra.get(i);
                    if (!weightList.contains(weight)) {
                        weightList.add(weight);
                    }
                }

                // With no cars chosen yet, every returned weighing except one with id -1
                // contributes its vehicle number and vehicle id as a car. Cars already in the list
                // are skipped.
                if (selectCarList.isEmpty()) {
                    for (int i = 0; i < parcelableArrayListExtra.size(); i++) {
                        StoreWeighingEntity.ResultsBean weight = parcelableArrayListExtra.get(i);
                        StoreSupplierOrCarEntity.ResultsBean car = new StoreSupplierOrCarEntity.ResultsBean();
                        car.setNumber(weight.getVehicle__number());
                        car.setId(weight.getVehicle());
                        if (weight.getId() != -1 && !selectCarList.contains(car)) {
                            selectCarList.add(car);
                        }

                    }

                } else {
                    //已有车辆时，只补充尚未包含的车辆
                    for (int i = 0; i < parcelableArrayListExtra.size(); i++) {
                        StoreWeighingEntity.ResultsBean weight = parcelableArrayListExtra.get(i);
                        StoreSupplierOrCarEntity.ResultsBean car = new StoreSupplierOrCarEntity.ResultsBean();
                        car.setNumber(weight.getVehicle__number());
                        car.setId(weight.getVehicle());
                        car.setSelected(true);
                        if (!selectCarList.contains(car) && car.getId() != -1) {
                            selectCarList.add(car);
                        }
                    }
                }
            }
            // Both adapters are refreshed even when the selector returned no list.
            mCarsAdapter.notifyDataSetChanged(selectCarList);
            weightAdapter.notifyDataSetChanged(weightList);
        }

    }

    /**
     * 计算  有多少种物料，每个物料数量是多少
     */
    private void caculateNum(List<StoreInOrOutEntity.ResultsBean.GoodsListBean> goodsList) {
        // Works in two passes: it collects distinct ids as strings, then sums `num` for each id.
        // Rows with id 7 (num 2), id 7 (num 3) and id 9 (num 0) give ["7|5.0"]. Id 9 is dropped
        // because its total is zero.
        if (goodsList != null) {
            ArrayList<String> list1 = new ArrayList<>();//存储list中有多少个集合id
            caculateList = new ArrayList<>();
            for (int i = 0; i < goodsList.size(); i++) {
                int goods__id = goodsList.get(i).getGoods__id();
                if (!list1.contains("" + goods__id)) {
                    list1.add("" + goods__id);
                }
            }
            for (int i = 0; i < list1.size(); i++) {
                double total = 0;
                for (int j = 0; j < goodsList.size(); j++) {
                    if (list1.get(i).equals("" + goodsList.get(j).getGoods__id())) {
                        total = total + goodsList.get(j).getNum();
                    }
                }
                if (total != 0) {
                    String value = list1.get(i) + "|" + total;
                    caculateList.add(value);
                }
            }
        }
    }

    /**
     * 计算总金额
     */
    private float calculatorAmount(List<StoreInOrOutEntity.ResultsBean.GoodsListBean> goodsList) {
        // Sums the `double` amounts from index 1, skipping the header slot, then narrows to
        // `float`. A null list, or a list holding only one row, gives 0.
        if (goodsList == null) {
            return 0;
        }
        double totalAmount = 0;
        for (int i = 1; i < goodsList.size(); i++) {
            totalAmount += goodsList.get(i).getAmount();
        }
        return (float) totalAmount;
    }

    /**
     * Validates in order: date, type, then the recipient. The recipient is required in quick mode
     * or for outbound orders. At least one real goods row is also required. Only then does it
     * build the entity and send it.
     */
    private void commitForm() {

        // Quick mode needs the detail panel visible and the quick row offered, which only happens
        // on a blank inbound order.
        isCommitQuickStore = llQuickOutStoreDetail.getVisibility() == View.VISIBLE && isShowQuickStore;

        String etRecipient = etInputRecipient.getText().toString();
        String etWorkPart = etInputWorkPart.getText().toString();
        String etRecipientTeam = etInputRecipientTeam.getText().toString();
        String etContent = etInputConent.getText().toString();
        if (TextUtils.isEmpty(selectDate)) {
            showToastMessage(isStoreIn ? "请选择入库日期" : "请选择出库日期");
            return;
        }
        // The type check uses the displayed label, not `mStoreTypeValue`.
        String typeValue = tvType.getText().toString();
        if (TextUtils.isEmpty(typeValue)) {
            showToastMessage(isStoreIn ? "请选择入库类型" : "请选择出库类型");
            return;
        }


        // In quick mode, the recipient, part and team all come from the quick panel and overwrite
        // the normal fields' values.
        if (isCommitQuickStore) {
            etRecipient = etStoreMaterialPerson.getText().toString();
            etWorkPart = etStorePart.getText().toString();
            etRecipientTeam = etStoreMaterialGroup.getText().toString();
            if (TextUtils.isEmpty(etRecipient)) {
                showToastMessage("请输入领料人");
                return;
            }
        } else {
            if (!isStoreIn) {
                if (TextUtils.isEmpty(etRecipient)) {
                    showToastMessage("请输入领料人");
                    return;
                }
            }
        }


        // Fails when the list is empty or holds no rows after index 0 other than id -1, for
        // example a header row alone.
        List<StoreCreateInOrOutPostEntity.OrderGoodsBean> order_goods = convertGoods(goodsList);
        if (goodsList.isEmpty() || (order_goods != null && order_goods.isEmpty())) {
            showToastMessage("请至少添加一种物料");
            return;
        }
        creatEntity = new StoreCreateInOrOutPostEntity();

        // An edit keeps the order's existing status; a new order is sent with status 1.
        creatEntity.setStatus(mEditResultsBean != null ? mEditResultsBean.getStatus() : 1);
        creatEntity.setType(mStoreTypeValue);
        creatEntity.setDesc(etContent);
        // The float total is truncated to two decimals, so 15.567f is sent as 15.56.
        creatEntity.setAmount(formatDouble2(Double.parseDouble(String.valueOf(totalAmount))));
        creatEntity.setProject(AppDataCache.getProjectBean().getId());

        //根据出入库，施工部位、领料人、班组的显示。
        creatEntity.setPart(etWorkPart);
        creatEntity.setRecipient(etRecipient);

        creatEntity.setRecipient_team(etRecipientTeam);
        // Collects the weighing ids to send, skipping the -1 header and any repeated id.
        ArrayList<Integer> weightArray = new ArrayList<>();
        for (int i = 0; i < weightList.size(); i++) {
            int id2 = weightList.get(i).getId();
            if (id2 != -1) {
                if (!weightArray.contains(id2)) {
                    weightArray.add(id2);
                }
            }

        }
        creatEntity.setWeighing_order(weightArray);
        // The same date goes into both time fields whichever the direction.
        creatEntity.setIn_time(selectDate);
        creatEntity.setOut_time(selectDate);
        // Inbound orders send the supplier id as text, or an empty string when none is chosen;
        // outbound orders send null.
        if (isStoreIn) {
            creatEntity.setProvider(selectSupplier == null ? "" : String.valueOf(selectSupplier.getId()));
        } else {
            creatEntity.setProvider(null);
        }
        creatEntity.setVehicle(convertPostVehicle(selectCarList));
        creatEntity.setOrder_goods(order_goods);
        // The progress dialog stays open until `onFailure` or `showToast` closes it.
        showRoundProgressDialog();
        // An edit updates by the order's id; a new order uses create. The endpoint name comes from
        // the direction.
        if (isEdit) {
            creatEntity.setId(mEditResultsBean.getId());
            postPresenter.postUpdateForm(AppDataCache.getUserInfo().getSid(), isStoreIn ? "in_inventory" : "out_inventory", creatEntity);
        } else {

            postPresenter.postCreateForm(AppDataCache.getUserInfo().getSid(), isStoreIn ? "in_inventory" : "out_inventory", creatEntity, false);
        }

    }

    /**
     * 保留两位小数
     */
    public static double formatDouble2(final double v) {
        // RoundingMode.DOWN truncates toward zero rather than rounding: 12.349 becomes 12.34 and
        // -1.239 becomes -1.23. The float total is passed through its decimal text first, so 0.1f
        // arrives as 0.1 and yields 0.1.
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    /**
     * 把物料明细转换为提交用的物料数据，跳过顶部标题项
     */

    private List<StoreCreateInOrOutPostEntity.OrderGoodsBean> convertGoods(List<StoreInOrOutEntity.ResultsBean.GoodsListBean> goodsList) {
        // Only a null input returns null; otherwise the result is a list, possibly empty, which
        // `commitForm` treats as no goods.
        if (goodsList == null) {
            return null;
        }
        List<StoreCreateInOrOutPostEntity.OrderGoodsBean> reList = new ArrayList<>();
        for (int i = 0, size = goodsList.size(); i < size; i++) {
            // Index 0 is always skipped, and so is any later row with goods id -1.
            if (i >= 1) {
                StoreInOrOutEntity.ResultsBean.GoodsListBean bean = goodsList.get(i);
                if (bean.getGoods__id() != -1) {
                    StoreCreateInOrOutPostEntity.OrderGoodsBean postBean = new StoreCreateInOrOutPostEntity.OrderGoodsBean();
                    postBean.setPrice(bean.getPrice());
                    postBean.setNum(bean.getNum());
                    postBean.setAmount(bean.getAmount());
                    postBean.setName(bean.getGoods__name());
                    postBean.setModel(bean.getGoods__model());
                    postBean.setUnit(bean.getGoods__unit());
                    postBean.setBrand(bean.getGoods__brand());
                    postBean.setDesc(bean.getDesc());
                    reList.add(postBean);
                }

            }

        }
        return reList;
    }

    /**
     * Sends the car ids in list order without removing duplicates; any duplicates were already
     * screened when cars were added.
     */
    private List<Integer> convertPostVehicle(ArrayList<StoreSupplierOrCarEntity.ResultsBean> selectCarList) {
        if (selectCarList == null) {
            return null;
        }
        List<Integer> reList = new ArrayList<>();
        for (int i = 0, size = selectCarList.size(); i < size; i++) {
            StoreSupplierOrCarEntity.ResultsBean bean = selectCarList.get(i);
            reList.add(bean.getId());

        }
        return reList;
    }


    /**
     * Built once and reused, so later openings keep the last picked date. Month 0 in `Calendar` is
     * January, so the first date is 2016-01-01.
     */
    private void showStoreDateDialog() {
        if (datePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(2016, 0, 1);
            datePickerDialog = new DatePickerDialog(this, calendar.getTime(), initDayDate, initDayDate);
            datePickerDialog.setOnPositiveClickListener(() -> {
                selectDate = datePickerDialog.getSelectDate(showFormat);
                tvDate.setText(selectDate);
            });
        }
        datePickerDialog.show();
    }

    @Override
    public void setAccessoryDisplay(boolean isDisPlay, boolean isJustDisPlay) {

    }

    /**
     * Replaces the contents in place so the adapter and the presenter keep sharing the same list.
     */
    @Override
    public void notifyAccessoryDataChanged(List<ContractAccessoryEntity> entities) {
        this.accessoryList.clear();
        this.accessoryList.addAll(entities);
        accessoryMangerAdapter.notifyDataSetChanged();
    }


    /**
     * Built lazily with single selection. The label set is fixed by direction, which does not
     * change while the screen is open. The chosen position becomes the type: for example, the
     * third inbound option stores 2.
     */
    private void showStoreTypeDialog() {
        if (mStoreTypeSelector == null) {
            mStoreTypeSelector = new MultiSelectorDialog(this).setSelectNum(MultiSelectorDialog.SelectNum.SINGLE).setFirstLoop(false);
            List<String> storeTypeList = new ArrayList<>();
            if (isStoreIn) {
                storeTypeList.add("采购入库");
                storeTypeList.add("调拨入库");
                storeTypeList.add("加工入库");
                storeTypeList.add("退料入库");
                storeTypeList.add("其它入库");
            } else {
                storeTypeList.add("领料出库");
                storeTypeList.add("退回供应商");
                storeTypeList.add("销售出库");
                storeTypeList.add("其他");
            }
            mStoreTypeSelector.setFirstList(storeTypeList);
            mStoreTypeSelector.setOnPositiveClickListener(() -> {
                mStoreTypeValue = mStoreTypeSelector.getFirstSelectPosition();
                tvType.setText(storeTypeList.get(mStoreTypeValue));
            });
        }
        mStoreTypeSelector.show();
    }

    /**
     * Second step after a successful create or update: uploads attachments to the returned id. An
     * edit whose order already had attachments calls `postModifyPic` with the old attachment.
     * Every other case calls `postUploadPic`, and quick mode also passes the post entity. A null
     * response calls nothing further.
     */
    @Override
    public void onSuccess(StoreCreateInOrOutPostEntity responseData) {
        if (responseData != null) {
            this.responseData = responseData;
            if (isEdit) {
                if (mEditResultsBean.isHas_attachment()) {
                    postPresenter.postModifyPic(responseData.getId(), isStoreIn ? "in_attachment" : "out_attachment", accessoryList, mEditResultsBean.getAttachment());
                } else {
                    postPresenter.postUploadPic(responseData.getId(), isStoreIn ? "in_attachment" : "out_attachment", accessoryList, null);
                }
            } else {
                if (isCommitQuickStore) {
                    postPresenter.postUploadPic(responseData.getId(), isStoreIn ? "in_attachment" : "out_attachment", accessoryList, creatEntity);
                } else {
                    postPresenter.postUploadPic(responseData.getId(), isStoreIn ? "in_attachment" : "out_attachment", accessoryList, null);
                }
            }
        }
    }


    /**
     * Closes the progress dialog opened by `commitForm` or `onShowProgress`, then shows the
     * server's message.
     */
    @Override
    public void onFailure(String errorMessage) {
        closeRoundProgressDialog();
        showToastMessage(errorMessage);
    }


    @Override
    public void onShowProgress() {
        showRoundProgressDialog();
    }

    /**
     * Final step of a submit. An edit, or an order created from a stock item, returns
     * `RESULT_CODE_REFRESH_DETAIL_DATA` with `intent_04` set to true on the launch intent. A
     * weighing launch returns `RESULT_CODE_REFRESH_WEIGHT`. Any other create returns the all-list
     * code for a null body, or the list code otherwise. `finish()` skips the back confirmation.
     */
    @Override
    public void showToast(ResponseBody bodyString) {
        closeRoundProgressDialog();
        showToastMessage(isEdit ? "修改成功" : "创建成功");
        if (!isEdit && !getIntent().hasExtra("intent_06")) {
            if (getIntent().hasExtra("intent_05")) {
                setResult(RESULT_CODE_REFRESH_WEIGHT);
            } else {
                if (bodyString == null) {
                    setResult(RESULT_CODE_REFRESH_STORE_ALL_LIST);
                } else {
                    setResult(RESULT_CODE_REFRESH_STORE_LIST);
                }
            }
        } else {
            setResult(RESULT_CODE_REFRESH_DETAIL_DATA, getIntent().putExtra("intent_04", true));
        }
        finish();
    }

}
