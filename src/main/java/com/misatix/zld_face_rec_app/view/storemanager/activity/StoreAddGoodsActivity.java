/*
 * Builds one goods line for a stock-in or stock-out order and hands it back to the launching
 * screen as an activity result. initView reads the mode flag and an optional existing line from
 * the Intent, then wires the count and price fields so each edit recomputes the amount through
 * calcTotal, and wires the name field so typing starts a server search shown as an inline list.
 * The chosen goods live in selectGoods, which is filled from the edited line, from a search pick,
 * or from the result of StoreSelectGoodsActivity. The toolbar confirm button validates the inputs,
 * and confirmInfo packs them into a GoodsListBean, sets a result code that separates add from
 * edit, and finishes.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.luck.picture.lib.tools.ToastManage;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreStockEntity;
import com.misatix.zld_face_rec_app.presenter.storemanager.IStoreManageContract;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.SimpleTextWatcher;
import com.misatix.zld_face_rec_app.util.StoreUnitHelper;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.storemanager.adapter.GoodsPopupListAdapter;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.DecimalDigitsInputFilter;
import com.misatix.zld_face_rec_app.widget.IndicatorEditText;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.cytelio.util.StringFormatUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class StoreAddGoodsActivity extends BaseAnalyticsActivity {
    @BindView(R.id.view_frame)
    View blankView;
    @BindView(R.id.ll_input_root)
    LinearLayout llInputRoot;
    @BindView(R.id.ll_store_goods_in)
    LinearLayout llStoreGoodsIn;
    @BindView(R.id.ll_store_goods_out)
    LinearLayout llStoreGoodsOut;
    @BindView(R.id.fl_goods_name)
    FrameLayout flGoodsName;
    @BindView(R.id.ll_unit)
    FrameLayout flUnitLayout;
    @BindView(R.id.et_goods_name)
    EditText etInputGoodsName;
    @BindView(R.id.tv_goods_out_name)
    TextView tvGoodsOutName;
    @BindView(R.id.tv_goods_out_brand)
    TextView tvGoodsOutBrand;
    @BindView(R.id.tv_goods_out_model)
    TextView tvGoodsOutModel;
    @BindView(R.id.tv_goods_unit)
    TextView tvGoodsUnit;
    @BindView(R.id.tv_goods_brand)
    EditText tvGoodsBrand;
    @BindView(R.id.tv_good_model)
    TextView tvGoodsModel;
    @BindView(R.id.tv_current_count)
    TextView tvCurrentCount;
    @BindView(R.id.tv_store_count)
    EditText etInputCount;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    @BindView(R.id.tv_goods_price)
    EditText etInputPrice;
    @BindView(R.id.et_input_content)
    IndicatorEditText etInputContent;
    @BindView(R.id.tv_store_amount)
    TextView tvAmount;
    @BindView(R.id.tv_title_store_count)
    TextView tvTitleStoreCount;
    @BindView(R.id.tv_title_goods_out_name)
    TextView tvTitleGoodsOutName;
    @BindView(R.id.tv_title_goods_in_name)
    TextView tvTitleGoodsInName;
    @BindView(R.id.tv_title_goods_unit)
    TextView tvTitleGoodsUnit;
    @BindView(R.id.tv_title_goods_price)
    TextView tvTitleGoodsPrice;
    @BindView(R.id.tv_title_store_amount)
    TextView tvTitleAmount;
    @BindView(R.id.ll_search_layout)
    LinearLayout llSearchLayout;
    @BindView(R.id.recycler_view)
    RecyclerView popRecyclerView;
    /**
     * True for stock-in, where name, brand, model and unit are typed; false for stock-out, where
     * the goods come from StoreSelectGoodsActivity. Read from "intent_01", defaulting to true.
     */
    private boolean isStoreIn;
    /**
     * onActivityResult handles a result only when this code arrives together with
     * REQUEST_CODE_GOODS.
     */
    private static final int RESULT_SELECT_GOODS = 2000;
    /**
     * Returned when there was no "intent_02" extra, meaning a new line; RESULT_SELECT_REFRESH is
     * returned when editing an existing one.
     */
    private static final int RESULT_SELECT_ADD = 3002;
    private static final int RESULT_SELECT_REFRESH = 3004;
    private static final int REQUEST_CODE_GOODS = 1000;
    /**
     * Upper bound for both the count and the price in the confirm checks.
     */
    private static final double INPUT_MAX_PRICE_VALUE = 999999.99;
    private static final double INPUT_MIN_PRICE_VALUE = 0.0;
    /**
     * A count must be at least 0.01, so a count of 0 is rejected while a price of 0 passes.
     */
    private static final double INPUT_MIN_COUNT_VALUE = 0.01;
    private float totalPrice;
    /**
     * Last successfully parsed values. They are kept when a field is empty or starts with ".", so
     * the amount keeps using the previous number.
     */
    private float mInputPrice;
    private float mInputCount;
    /**
     * Raw text from the latest watcher calls; each watcher re-parses both fields, not just its
     * own.
     */
    private String currPriceInput;
    private String currCountInput;
    /**
     * Starts as an empty bean rather than null. confirmInfo still checks for null because
     * onActivityResult can assign a missing extra.
     */
    private StoreStockEntity.ResultsBean selectGoods = new StoreStockEntity.ResultsBean();
    /**
     * Passed through unchanged from "intent_03" to the goods selection screen.
     */
    private ArrayList<String> stringArrayListExtra;
    private GoodsPopupListAdapter mGoodsPopupadapter;
    private List<StoreStockEntity.ResultsBean> mGoodsPopupList = new ArrayList<>();
    /**
     * Allows one search request at a time. Text typed while a request is pending starts no new
     * search. Both callbacks reset the flag.
     */
    private boolean goodsSearching;
    private IStoreManageContract.Presenter mStoreManagerPresenter;
    /**
     * Holds the position chosen in the unit dialog, or the unit of picked or edited goods. Both
     * are shown through StoreUnitHelper and sent as the line's unit in stock-in mode.
     */
    private int unitValue;
    private MultiSelectorDialog mStoreUnitSelector;
    private PopupWindow mGoodsPopup;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_add_goods;
    }

    @Override
    protected void initView() {
        // Views must be bound before any of the view access below.
        ButterKnife.bind(this);
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // Must be read before setDiffTypeUI and initIntentData, which both branch on it.
        isStoreIn = intent.getBooleanExtra("intent_01", true);
        stringArrayListExtra = intent.getStringArrayListExtra("intent_03");
        setDiffTypeUI();
        // The same "intent_02" check in confirmInfo picks the result code, so edit mode stays
        // consistent from start to finish.
        if (intent.hasExtra("intent_02")) {
            initIntentData();
            ToolbarUtils.initToolbar(this, "编辑物料", v -> onBackPressed());
        } else {
            ToolbarUtils.initToolbar(this, "添加物料", v -> onBackPressed());
        }
        etInputGoodsName.bringToFront();
        // One filter array is shared by the count and price fields.
        InputFilter[] filters = new InputFilter[]{new DecimalDigitsInputFilter(6, 2)};
        etInputCount.setFilters(filters);
        etInputPrice.setFilters(filters);
        etInputCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Count uses onTextChanged and price uses afterTextChanged, but both run the same
                // recomputation. Each reads the other field's last cached text.
                currCountInput = s.toString();
                if (!TextUtils.isEmpty(currPriceInput) && !currPriceInput.substring(0, 1).equals(".")) {
                    mInputPrice = Float.parseFloat(currPriceInput);
                }
                if (!TextUtils.isEmpty(currCountInput) && !currCountInput.substring(0, 1).equals(".")) {
                    mInputCount = Float.parseFloat(currCountInput);
                }
                // The total is recomputed from both fields on every change of either field, using
                // the cached value for a field that is empty or starts with ".".
                // In edit mode, the values seeded in initIntentData keep this right when only one
                // field is retyped.
                totalPrice = mInputCount * mInputPrice;
                // The display comes from calcTotal, not totalPrice. With count 3 and price 0.1 the
                // decimal product is exactly 0.3. The float product sits slightly above 0.3, and
                // rounding UP would show 0.31.
                tvAmount.setText(String.valueOf(formatDouble2(calcTotal())));
            }
        });

        etInputPrice.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                currPriceInput = s.toString();
                if (!TextUtils.isEmpty(currPriceInput) && !currPriceInput.substring(0, 1).equals(".")) {
                    mInputPrice = Float.parseFloat(currPriceInput);
                }
                if (!TextUtils.isEmpty(currCountInput) && !currCountInput.substring(0, 1).equals(".")) {
                    mInputCount = Float.parseFloat(currCountInput);
                }
                totalPrice = mInputCount * mInputPrice;
                tvAmount.setText(String.valueOf(formatDouble2(calcTotal())));
            }
        });

        etInputGoodsName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field starts no search and keeps the previous selection and list.
                if (TextUtils.isEmpty(s)) return;
                // Stops the setText calls after a pick or in initIntentData from starting a search
                // and wiping the selection they just set.
                if (TextUtils.equals(s.toString(), selectGoods.getName())) return;
                // Any other edit drops the picked goods, so an old id and stock are not sent with
                // a renamed item.
                selectGoods = new StoreStockEntity.ResultsBean();
                etInputGoodsName.setSelection(etInputGoodsName.getText().toString().length());
                searchGoodsList(s.toString());
            }
        });
    }

    /**
     * Only called when "intent_02" is present. Copies the edited line into selectGoods so
     * confirmInfo can send back its id and stock. It then fills the views for the current mode.
     */
    private void initIntentData() {
        StoreInOrOutEntity.ResultsBean.GoodsListBean goodsListBean = getIntent().getParcelableExtra("intent_02");
        selectGoods.setName(goodsListBean.getGoods__name());
        selectGoods.setBrand(goodsListBean.getGoods__brand());
        selectGoods.setModel(goodsListBean.getGoods__model());
        selectGoods.setStock(String.valueOf(goodsListBean.getGoods__stock()));
        selectGoods.setUnit(goodsListBean.getGoods__unit());
        selectGoods.setNum(goodsListBean.getNum());
        selectGoods.setPrice(goodsListBean.getPrice());
        selectGoods.setAmount(goodsListBean.getAmount());
        selectGoods.setDesc(goodsListBean.getDesc());
        selectGoods.setId(goodsListBean.getGoods__id());
        // Seeded so confirmInfo keeps the original unit if the unit dialog is never opened.
        unitValue = goodsListBean.getGoods__unit();
        if (isStoreIn) {
            etInputGoodsName.setText(goodsListBean.getGoods__name());
            tvGoodsModel.setText(goodsListBean.getGoods__model());
            tvGoodsBrand.setText(goodsListBean.getGoods__brand());
            tvCurrentCount.setText(String.valueOf(selectGoods.getStock()));
            tvGoodsUnit.setText(StoreUnitHelper.convertUnit2Str(selectGoods.getUnit()));
        } else {
            fillOutGoodsInfo(selectGoods);
        }
        // The caches are set before the setText calls below because those calls fire the watchers.
        // When the count watcher runs, the price field is still empty, so calcTotal falls back to
        // this cached price.
        mInputCount = (float) selectGoods.getNum();
        mInputPrice = (float) selectGoods.getPrice();
        etInputCount.setText(String.valueOf(selectGoods.getNum()));
        etInputPrice.setText(String.valueOf(selectGoods.getPrice()));
        etInputContent.setText(selectGoods.getDesc());
        // This overwrites the amount the watchers just computed, so an edited line first shows its
        // saved amount.
        tvAmount.setText(String.valueOf(formatDouble2(selectGoods.getAmount())));
    }

    /**
     * BigDecimal.valueOf(double) takes the double's shortest decimal form, and UP rounds away from
     * zero whenever any digit is dropped. For example, 1.001 becomes 1.01.
     */
    public static double formatDouble2(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.UP).doubleValue();
    }

    /**
     * Multiplies the decimal text of both fields, falling back to the cached floats. For example,
     * count "3" and price "2.5" give 7.5.
     */
    private double calcTotal() {
        return toDecimal(etInputCount.getText().toString(), mInputCount)
                .multiply(toDecimal(etInputPrice.getText().toString(), mInputPrice)).doubleValue();
    }

    /**
     * Uses the same fallback rule as the watchers. Float.toString yields the float's shortest
     * decimal form, so a cached 2.5f becomes exactly 2.5.
     */
    private static BigDecimal toDecimal(String input, float cached) {
        if (TextUtils.isEmpty(input) || input.startsWith(".")) {
            return new BigDecimal(Float.toString(cached));
        }
        return new BigDecimal(input);
    }

    /**
     * Requests page 1, up to 100 stock entries matching key in the current project, with the
     * session id prefixed by "SID ". The work runs on the io scheduler and results are delivered
     * on the main thread.
     */
    private void searchGoodsList(String key) {
        if (goodsSearching) {
            return;
        }
        goodsSearching = true;
        AppClient.getApiStores()
                .getStoreStockList("SID " + AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId(),
                        key, 1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<StoreStockEntity>() {
                    @Override
                    protected void onErrorResponse(String errorMessage) {
                        goodsSearching = false;
                    }

                    @Override
                    protected void onSuccessResponse(StoreStockEntity storeStockEntity) {
                        goodsSearching = false;
                        // No results hides the list but leaves the old items in mGoodsPopupList.
                        if (storeStockEntity.getResults() == null || storeStockEntity.getResults().isEmpty()) {
                            llSearchLayout.setVisibility(View.GONE);
                            return;
                        }
                        // Refilled in place because the adapter holds this same list object.
                        mGoodsPopupList.clear();
                        mGoodsPopupList.addAll(storeStockEntity.getResults());
                        if (null != mGoodsPopupadapter) {
                            mGoodsPopupadapter.notifyDataSetChanged();
                        }
                        showGoodsPopup(flUnitLayout);
                    }
                });
    }

    /**
     * Required titles get a red asterisk. Only stock-in marks the unit as required and shows the
     * typed-goods block; stock-out shows the picker block.
     */
    private void setDiffTypeUI() {
        if (isStoreIn) {
            llStoreGoodsIn.setVisibility(View.VISIBLE);
            llStoreGoodsOut.setVisibility(View.GONE);
            SpannableStringBuilder unitText = StringFormatUtil.formatStringColor("*单位", "*", Color.parseColor("#f0614e"));
            tvTitleGoodsUnit.setText(unitText);
            SpannableStringBuilder countText = StringFormatUtil.formatStringColor("*入库数量", "*", Color.parseColor("#f0614e"));
            tvTitleStoreCount.setText(countText);
            SpannableStringBuilder priceText = StringFormatUtil.formatStringColor("*入库单价(元)", "*", Color.parseColor("#f0614e"));
            tvTitleGoodsPrice.setText(priceText);
            tvTitleAmount.setText("入库金额(元)");
        } else {
            SpannableStringBuilder countText = StringFormatUtil.formatStringColor("*出库数量", "*", Color.parseColor("#f0614e"));
            tvTitleStoreCount.setText(countText);
            SpannableStringBuilder priceText = StringFormatUtil.formatStringColor("*出库单价(元)", "*", Color.parseColor("#f0614e"));
            tvTitleGoodsPrice.setText(priceText);
            llStoreGoodsIn.setVisibility(View.GONE);
            llStoreGoodsOut.setVisibility(View.VISIBLE);
            tvTitleAmount.setText("出库金额(元)");
        }
        // Both name titles get the text, since only one of their blocks is visible.
        SpannableStringBuilder nameText = StringFormatUtil.formatStringColor("*物料名称", "*", Color.parseColor("#f0614e"));
        tvTitleGoodsInName.setText(nameText);
        tvTitleGoodsOutName.setText(nameText);
    }

    @OnClick({R.id.tv_toolbar_right, R.id.tv_goods_out_name, R.id.ll_unit, R.id.ll_out_goods_name})
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Checks run in order: name, unit (stock-in only), count, a leading "." in count,
            // count range, price, a leading "." in price, then price range. The first failure
            // shows a toast and returns.
            case R.id.tv_toolbar_right: {
                String name = etInputGoodsName.getText().toString();
                String outName = tvGoodsOutName.getText().toString();
                String count = etInputCount.getText().toString();
                if (isStoreIn) {
                    if (TextUtils.isEmpty(name)) {
                        showToastMessage("物料名称不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(tvGoodsUnit.getText().toString())) {
                        showToastMessage("请输入单位");
                        return;
                    }
                    if (TextUtils.isEmpty(count)) {
                        showToastMessage("入库数量不能为空");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(outName)) {
                        showToastMessage("物料名称不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(count)) {
                        showToastMessage("出库数量不能为空");
                        return;
                    }
                    selectGoods.getStock();
                }
                // count is non-empty at this point, so taking the first character is safe.
                if (etInputCount.getText().toString().substring(0, 1).equals(".")) {
                    ToastManage.s(StoreAddGoodsActivity.this, "请输入正确的数量");
                    return;
                }
                // Parses the text exactly. "0" fails the 0.01 minimum, while "0.01" and
                // "999999.99" pass.
                double countValue = new BigDecimal(count).doubleValue();
                if (countValue < INPUT_MIN_COUNT_VALUE || countValue > INPUT_MAX_PRICE_VALUE) {
                    showToastMessage(String.format("数量范围 %s ~ %s", INPUT_MIN_COUNT_VALUE, INPUT_MAX_PRICE_VALUE));
                    return;
                }
                String price = etInputPrice.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    showToastMessage("请输入单价");
                    return;
                }
                if (etInputPrice.getText().toString().substring(0, 1).equals(".")) {
                    ToastManage.s(StoreAddGoodsActivity.this, "请输入正确的价格");
                    return;
                }
                // Price may be 0 but not above INPUT_MAX_PRICE_VALUE.
                double priceValue = new BigDecimal(price).doubleValue();
                if (priceValue < INPUT_MIN_PRICE_VALUE || priceValue > INPUT_MAX_PRICE_VALUE) {
                    showToastMessage(String.format("单价范围 %s ~ %s", INPUT_MIN_PRICE_VALUE, INPUT_MAX_PRICE_VALUE));
                    return;
                }
                if (TextUtils.isEmpty(etInputCount.getText().toString())) {
                    ToastManage.s(StoreAddGoodsActivity.this, "请输入数量");
                    return;
                }
                if (TextUtils.isEmpty(etInputPrice.getText().toString())) {
                    ToastManage.s(StoreAddGoodsActivity.this, "请输入价格");
                    return;
                }
                confirmInfo(name, priceValue, countValue);
                break;
            }
            // Stock-out goods picker. It receives the current selection and the pass-through list,
            // and its choice returns in onActivityResult.
            case R.id.ll_out_goods_name: {
                Intent intent = new Intent(this, StoreSelectGoodsActivity.class);
                intent.putExtra("intent_01", selectGoods);
                if (stringArrayListExtra != null) {
                    intent.putStringArrayListExtra("intent_03", stringArrayListExtra);
                }
                startActivityForResult(intent, REQUEST_CODE_GOODS);
                break;
            }
            case R.id.ll_unit:
                showSelectUnit();
                break;
        }
    }

    /**
     * 确认信息
     */
    private void confirmInfo(String name, double price, double count) {
        // In stock-out mode, name, brand, model and unit come from selectGoods. In stock-in mode
        // they come from the input fields and unitValue.
        String desc = etInputContent.getText().toString();
        StoreInOrOutEntity.ResultsBean.GoodsListBean goodsListBean = new StoreInOrOutEntity.ResultsBean.GoodsListBean();
        if (selectGoods != null && !isStoreIn) {
            goodsListBean.setGoods__name(selectGoods.getName());
            goodsListBean.setGoods__brand(selectGoods.getBrand());
            goodsListBean.setGoods__model(selectGoods.getModel());
            goodsListBean.setGoods__unit(selectGoods.getUnit());
        } else {
            goodsListBean.setGoods__name(name);
            goodsListBean.setGoods__brand(tvGoodsBrand.getText().toString());
            goodsListBean.setGoods__model(tvGoodsModel.getText().toString());
            goodsListBean.setGoods__unit(unitValue);
        }
        goodsListBean.setPrice(price);
        // Parsed from the displayed text after removing commas, so the sent amount is the
        // rounded-up figure the user saw.
        goodsListBean.setAmount(new BigDecimal(tvAmount.getText().toString().replace(",", "")).doubleValue());
        goodsListBean.setNum(count);
        if (selectGoods != null) {
            goodsListBean.setGoods__id(selectGoods.getId());
            // An empty stock string is sent as 0.
            goodsListBean.setGoods__stock(Double.parseDouble(TextUtils.isEmpty(selectGoods.getStock()) ? "0" : selectGoods.getStock()));
        }
        goodsListBean.setDesc(desc);
        Intent intent = new Intent();
        intent.putExtra("intent_06", goodsListBean);
        // The caller can tell an edited line from a new one by this code.
        int result = getIntent().hasExtra("intent_02") ? RESULT_SELECT_REFRESH : RESULT_SELECT_ADD;
        setResult(result, intent);
        finish();
    }

    /**
     * The dialog is built once and reused, so it reopens on the last choice. Confirming stores the
     * chosen position in unitValue and shows that list entry.
     */
    private void showSelectUnit() {
        if (mStoreUnitSelector == null) {
            mStoreUnitSelector = new MultiSelectorDialog(this)
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE).setFirstLoop(false);
            List<String> firstList = StoreUnitHelper.getUnitList();
            mStoreUnitSelector.setFirstList(firstList);
            mStoreUnitSelector.setOnPositiveClickListener(() -> {
                unitValue = mStoreUnitSelector.getFirstSelectPosition();
                tvGoodsUnit.setText(firstList.get(unitValue));
            });
        }
        mStoreUnitSelector.show();
        // Reports the dialog display to the GrowingIO analytics SDK after showing it.
        VdsAgent.showDialog((Dialog) mStoreUnitSelector);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored.
        if (requestCode == REQUEST_CODE_GOODS && resultCode == RESULT_SELECT_GOODS) {
            // A missing extra leaves selectGoods null. confirmInfo guards against this, and the
            // views keep their previous text.
            selectGoods = (StoreStockEntity.ResultsBean) data.getSerializableExtra("intent_06");
            if (selectGoods != null) {
                fillOutGoodsInfo(selectGoods);
            }
        }
    }

    /**
     * Shows stock-out goods details. A missing brand or model is shown as a placeholder text, and
     * stock and unit share the model line.
     */
    private void fillOutGoodsInfo(StoreStockEntity.ResultsBean bean) {
        tvGoodsOutBrand.setVisibility(View.VISIBLE);
        tvGoodsOutModel.setVisibility(View.VISIBLE);
        tvGoodsOutName.setText(bean.getName());
        tvGoodsOutBrand.setText(String.format("品牌: %s", TextUtils.isEmpty(bean.getBrand()) ? "未知" : bean.getBrand()));
        tvGoodsOutModel.setText(String.format("规格: %s 　　 数量: %s 　　 单位: %s",
                TextUtils.isEmpty(bean.getModel()) ? "未知" : bean.getModel(), bean.getStock(), StoreUnitHelper.convertUnit2Str(bean.getUnit())));
    }

    @Override
    public void onBackPressed() {
        if (mGoodsPopup != null && mGoodsPopup.isShowing()) {
            mGoodsPopup.dismiss();
        }
        BaseSimpleDialog dialog = new BaseSimpleDialog(this);
        dialog.setMessage("尚未保存,是否退出？");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", (dialog1, which) -> StoreAddGoodsActivity.super.onBackPressed());
        dialog.create().show();
    }

    @OnClick(R.id.et_goods_name)
    public void onGoodsNameClick(View view) {
        showGoodsPopup(view);
    }

    /**
     * Shows the search layout only when there are results. It builds a fresh layout manager and
     * adapter on each call, both bound to mGoodsPopupList.
     */
    private void showGoodsPopup(View goodsName) {
        if (!mGoodsPopupList.isEmpty()) {
            llSearchLayout.setVisibility(View.VISIBLE);
        }
        popRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mGoodsPopupadapter = new GoodsPopupListAdapter(this, mGoodsPopupList);
        mGoodsPopupadapter.setOnItemClickListener((itemView, position) -> {
            // Ignores rapid repeat taps, so one pick is applied once.
            if (isFastClick()) return;
            llSearchLayout.setVisibility(View.GONE);
            // The picked entry becomes selectGoods, so confirmInfo later sends its id and stock.
            selectGoods = mGoodsPopupList.get(position);
            if (selectGoods != null) {
                // This text equals the new selectGoods name, so the name watcher returns early and
                // starts no new search.
                etInputGoodsName.setText(selectGoods.getName());
                tvGoodsModel.setText(String.valueOf(selectGoods.getModel()));
                unitValue = selectGoods.getUnit();
                tvGoodsUnit.setText(StoreUnitHelper.convertUnit2Str(selectGoods.getUnit()));
                tvGoodsBrand.setText(String.valueOf(selectGoods.getBrand()));
                tvCurrentCount.setText(String.valueOf(selectGoods.getStock()));
            }
        });
        popRecyclerView.setAdapter(mGoodsPopupadapter);
        // Tapping the blank area hides the list but keeps its items for the next tap on the name
        // field.
        blankView.setOnClickListener(v -> {
            llSearchLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Space below view inside the content area: content height minus the view's screen top minus
     * the view's height. For example, 1800 − 400 − 100 gives 1300.
     */
    private int getPopupHeight(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int screenHeight = findViewById(android.R.id.content).getHeight() - location[1] - view.getHeight();
        return screenHeight;
    }

}
