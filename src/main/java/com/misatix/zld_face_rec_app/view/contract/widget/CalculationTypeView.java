/*
 * Lets the user pick how a worker's contract is paid (by hour, day, month or piece) and enter the
 * rate, or shows those terms read-only when the justShow layout attribute is set. initData parses
 * the contract's time-pay or piece-pay JSON and switches the panel between a price field and a
 * list of pieces backed by pieceList. Adding or editing a piece goes through AddPieceActivity,
 * launched from the Activity given to setActivity. Its result must be handed back by the host
 * through performActivityResult. Callers read the outcome through getCalculationType, getPrice and
 * getPieceList.
 */
package com.misatix.zld_face_rec_app.view.contract.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.contract.PieceEntity;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.util.DecimalFilter;
import com.misatix.zld_face_rec_app.view.contract.AddPieceActivity;
import com.misatix.zld_face_rec_app.view.contract.PieceAdapter;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.DateUtil;
import com.cytelio.widget.AutoLineFeedLayoutManager;
import com.cytelio.widget.DateTimePickerHelper;

import java.util.ArrayList;
import java.util.List;

public class CalculationTypeView extends FrameLayout {
    /**
     * Request code the host Activity checks so it can route the AddPieceActivity result into
     * performActivityResult.
     */
    public static final int REQUEST_ADD_PIECE = 33329;
    private static final String TAG = "CalculationTypeView";
    @BindView(R.id.tv_contract_type)
    TextView tvContractType;
    @BindView(R.id.et_input_price)
    EditText etInputPrice;
    @BindView(R.id.tv_input_price_unit)
    TextView tvInputPriceUnit;
    @BindView(R.id.fl_input_price)
    FrameLayout flInputPrice;
    @BindView(R.id.recycler_view_piece)
    RecyclerView recyclerViewPiece;
    @BindView(R.id.fl_piece_type)
    FrameLayout flPieceType;
    @BindView(R.id.img_calculation_type_anchor)
    ImageView imgCalculationTypeAnchor;
    @BindView(R.id.ll_select_calculation_type)
    LinearLayout llSelectCalculationType;

    private MultiSelectorDialog contractTypeSelector;
    /**
     * Codes are 0 hour, 1 day, 2 month and 3 piece. The value stays -1 in read-only mode until
     * initData finds pay data; editable views start at 1.
     */
    private int calculationType = -1;

    private Activity mActivity;

    /**
     * The adapter is built over this list. In editable mode its last element is a blank
     * PieceEntity that serves as the add slot, so real pieces sit before it.
     */
    private List<PieceEntity> pieceList = new ArrayList<>();
    private PieceAdapter pieceAdapter;
    /**
     * pieceAdapter stays null until piece pay has been shown once, because the list is built
     * lazily by showByPieceSalary.
     */
    private boolean recyclerIsInit = false;
    /**
     * Set only from the XML attribute, so the one-argument constructor leaves it false.
     */
    private boolean justShow = false;
    /**
     * Null until the first initData call, which is how initData recognises a first load.
     */
    private WorkerContractEntity.WorkerContractBean oldContract;

    public CalculationTypeView(@NonNull Context context) {
        super(context);
        init();
    }

    public CalculationTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run before init, since init branches on justShow.
        initAttrs(attrs);
        init();
    }

    public CalculationTypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        init();
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CalculationTypeView);

            // set properties
            justShow = typedArray.getBoolean(R.styleable.CalculationTypeView_justShow, justShow);

            typedArray.recycle();
        }
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * intent_01 carries the piece. intent_02, when present, is the index of the piece being
     * edited; without it the piece is new.
     */
    public void performActivityResult(Intent data) {
        if (data.hasExtra("intent_01")) {
            if (data.hasExtra("intent_02")) {
                int index = data.getIntExtra("intent_02", 0);
                // An out-of-range index is ignored. For example, index 3 with 3 entries leaves the
                // list unchanged.
                if (index < pieceList.size() && index >= 0) {
                    pieceList.set(index, (PieceEntity) data.getSerializableExtra("intent_01"));
                }
            } else {
                // Inserts before the trailing placeholder. With [A, blank] the size is 2, so the
                // new piece goes to index 1, giving [A, new, blank].
                pieceList.add(pieceList.size() - 1, (PieceEntity) data.getSerializableExtra("intent_01"));
            }
            pieceAdapter.notifyDataSetChanged();
        }
    }

    public void initData(WorkerContractEntity.WorkerContractBean oldContract) {
        // Checked before the field is overwritten, so later calls in editable mode don't reload
        // the pay terms over the user's changes.
        boolean firstInit = this.oldContract == null;
        this.oldContract = oldContract;
        /**
         * 只展示的时候初始化，可编辑时第一次初始化
         */
        if (justShow || firstInit) {
            String timePay = this.oldContract.getWork_time_pay();
            String piecePay = this.oldContract.getWork_piece_pay();
            try {
                // Time pay takes priority. An empty string and the literal text "null" both count
                // as missing, and only then is piece pay considered.
                if (TextUtils.isEmpty(timePay) || TextUtils.equals("null", timePay)) {
                    if (!TextUtils.isEmpty(piecePay) && !TextUtils.equals("null", piecePay)) {
                        analysisPiecePay(piecePay);
                    }
                } else {
                    analysisTimePay(timePay);
                }
            } catch (Exception e) {
                // A failure is only logged, so the view keeps whatever state it had reached.
                ZldLog.e(TAG, "initData", e);
            }
        }
    }

    /**
     * Only the first array element is used. For example, [{"pay_mount":"200","time_unit":"天"}]
     * sets the price to 200 and the type to 1, and shows the day panel.
     */
    private void analysisTimePay(String timePay) {
        try {
            JSONArray jsonArray = JSON.parseArray(timePay);
            if (jsonArray != null && jsonArray.size() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                String priceStr = getStringFromJson(jsonObject, "pay_mount");
                if (!TextUtils.isEmpty(priceStr)) {
                    etInputPrice.setText(priceStr);
                }

                String calculationTypeStr = getStringFromJson(jsonObject, "time_unit");
                // A unit other than the three cases leaves calculationType and the panel
                // unchanged.
                if (!TextUtils.isEmpty(calculationTypeStr)) {
                    switch (calculationTypeStr) {
                        case "小时":
                            calculationType = 0;
                            showByHourSalary();
                            break;
                        case "天":
                            calculationType = 1;
                            showByDaySalary();
                            break;
                        case "月":
                            calculationType = 2;
                            showByMonthSalary();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            ZldLog.e(TAG, "analysisTimePay", e);
        }
    }

    private void analysisPiecePay(String piecePay) {
        try {
            JSONArray jsonArray = JSON.parseArray(piecePay);
            if (jsonArray != null && jsonArray.size() > 0) {
                // Any non-empty array means piece pay. Showing the piece panel first ensures
                // pieceAdapter exists before the notify calls below.
                calculationType = 3;
                showByPieceSalary();

                if (justShow) {
                    // In read-only mode the list becomes exactly the parsed pieces, with no
                    // placeholder.
                    pieceList.clear();
                    pieceList.addAll(getPiecesFromPieceString(jsonArray));
                    pieceAdapter.notifyDataSetChanged();
                } else if (pieceList.isEmpty() || pieceList.size() == 1) {
                    pieceList.clear();
                    pieceList.addAll(getPiecesFromPieceString(jsonArray));
                    pieceList.add(new PieceEntity());
                    pieceAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            ZldLog.e(TAG, "analysisPiecePay", e);
        }
    }

    private String formatDate(String str) {
        try {
            str = DateUtil.formatString(str, "HH:mm:ss", "HH:mm");
        } catch (Exception e) {
            ZldLog.e(TAG, "formatDate", e);
        }
        return str;
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_calculation_type, this, false);
        addView(view);

        ButterKnife.bind(this, view);

        // Read-only mode hides the selector arrow, disables the price field and attaches no click
        // listener. Editable mode starts on day pay.
        if (justShow) {
            imgCalculationTypeAnchor.setVisibility(GONE);
            etInputPrice.setEnabled(false);
        } else {
            etInputPrice.setEnabled(true);
            llSelectCalculationType.setOnClickListener(v -> {
                showCalculationTypePopup();
            });
            calculationType = 1;
            showByDaySalary();
        }

        // Added in both modes. As a text watcher, it also sees the price that analysisTimePay sets
        // later.
        etInputPrice.addTextChangedListener(new DecimalFilter(etInputPrice, 2));
    }

    private void initRecyclerView() {
        // Set first so that later calls to showByPieceSalary don't build the list a second time.
        recyclerIsInit = true;
        if (!justShow) {
            // Adds the placeholder that becomes the add slot.
            pieceList.add(new PieceEntity());
        }
        pieceAdapter = new PieceAdapter(getContext(), pieceList);
        pieceAdapter.setJustShow(justShow);
        pieceAdapter.setOnItemClickListener(new PieceAdapter.OnItemClickListener() {
            @Override
            public void onAddItemClick(View v, int pos) {
                if (!justShow) {
                    // The result arrives without an index, so performActivityResult inserts it
                    // before the placeholder.
                    Intent intent = new Intent(getContext(), AddPieceActivity.class);
                    mActivity.startActivityForResult(intent, REQUEST_ADD_PIECE);
                }
            }

            @Override
            public void onDeleteItemClick(View v, int pos) {
                if (!justShow) {
                    pieceList.remove(pieceList.get(pos));
                    pieceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClick(View v, int pos) {
                PieceEntity pieceEntity = pieceList.get(pos);
                // pos is passed along with the piece so that a result carrying intent_02 can
                // replace the same slot.
                AddPieceActivity.open(mActivity, justShow, pieceEntity, pos, REQUEST_ADD_PIECE);
            }

        });

        AutoLineFeedLayoutManager autoLineFeedLayoutManager = new AutoLineFeedLayoutManager();
        autoLineFeedLayoutManager.setAutoMeasureEnabled(true);
        recyclerViewPiece.setLayoutManager(autoLineFeedLayoutManager);
        recyclerViewPiece.setAdapter(pieceAdapter);

    }

    public void showCalculationTypePopup() {
        // The dialog is built once and reused, so the listener reads the choice from that same
        // instance. Month pay can come from contract data but cannot be chosen here.
        if (contractTypeSelector == null) {
            contractTypeSelector = new MultiSelectorDialog(getContext())
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false);
            List<String> typeList = new ArrayList<>();
            typeList.add("按小时计酬");
            typeList.add("按天计酬");
            typeList.add("按件计酬");
            contractTypeSelector.setFirstList(typeList);
            contractTypeSelector.setOnPositiveClickListener(() -> {
                // Position 0 is hour and position 1 is day, matching the stored codes directly.
                calculationType = contractTypeSelector.getFirstSelectPosition();
                // the third list entry is piece pay, stored as type 3
                calculationType = calculationType == 2 ? 3 : calculationType;
                switch (calculationType) {
                    case 0:
                        showByHourSalary();
                        break;
                    case 1:
                        showByDaySalary();
                        break;
                    case 3:
                        showByPieceSalary();
                        break;
                }
            });
        }
        contractTypeSelector.show();
        VdsAgent.showDialog((Dialog) contractTypeSelector);
    }

    private void showByHourSalary() {
        tvContractType.setText("按小时计酬");
        tvInputPriceUnit.setText("单价（元）");
        notByPiece();
    }

    private void showByDaySalary() {
        tvContractType.setText("按天计酬");
        tvInputPriceUnit.setText("单价（元）");
        notByPiece();
    }

    private void showByMonthSalary() {
        tvContractType.setText("按月计酬");
        tvInputPriceUnit.setText("单价（元）");
        notByPiece();
    }

    /**
     * Swaps the piece list for the price field. pieceList keeps its entries while hidden.
     */
    private void notByPiece() {
        flInputPrice.setVisibility(VISIBLE);
        flPieceType.setVisibility(GONE);
    }

    private void showByPieceSalary() {
        tvContractType.setText("按件计酬");
        flInputPrice.setVisibility(GONE);
        flPieceType.setVisibility(VISIBLE);
        // Only the first switch to piece pay builds the list; later switches just change
        // visibility.
        if (!recyclerIsInit) {
            initRecyclerView();
        }
    }

    /**
     * 时间选择框
     */
    private void showDateTimePicker(TextView tv) {
        DateTimePickerHelper.showCustomTimePicker(getContext(), "HH:mm", tv.getText().toString(), tv::setText);
    }

    /**
     * Returns -1 if no type was ever set, which can happen in read-only mode when there is no pay
     * data.
     */
    public int getCalculationType() {
        return calculationType;
    }

    /**
     * Raw field text, possibly empty. It keeps the last value even after switching to piece pay.
     */
    public String getPrice() {
        return etInputPrice.getText().toString();
    }

    /**
     * Returns the same list this view edits, including the trailing blank placeholder in editable
     * mode.
     */
    public List<PieceEntity> getPieceList() {
        return pieceList;
    }

    /**
     * Builds one PieceEntity per element. location maps to address, num to number and pay_mount to
     * price.
     */
    private List<PieceEntity> getPiecesFromPieceString(JSONArray pieceJsonArray) {
        List<PieceEntity> pieceList = new ArrayList<>();
        for (int i = 0; i < pieceJsonArray.size(); i++) {
            JSONObject jsonObject = pieceJsonArray.getJSONObject(i);
            PieceEntity pieceEntity = new PieceEntity();
            pieceEntity.setName(getStringFromJson(jsonObject, "name"));
            pieceEntity.setAddress(getStringFromJson(jsonObject, "location"));
            pieceEntity.setNumber(getStringFromJson(jsonObject, "num"));
            pieceEntity.setPrice(getStringFromJson(jsonObject, "pay_mount"));
            pieceEntity.setUnit(getStringFromJson(jsonObject, "unit"));
            pieceList.add(pieceEntity);
        }
        return pieceList;
    }

    /**
     * Only a JSONException falls back to the empty string.
     */
    private static String getStringFromJson(JSONObject jsonObject, String key) {
        String value = "";
        try {
            value = jsonObject.getString(key);
        } catch (JSONException e) {
            ZldLog.e(TAG, "getStringFromJson()", e);
        }
        return value;
    }

}
