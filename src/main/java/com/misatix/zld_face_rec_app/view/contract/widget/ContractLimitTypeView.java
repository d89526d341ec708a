/*
 * Compound view for a contract term: a type row (no fixed term or fixed term), a start date and an
 * end date, inflated from view_contract_limit_type and bound with ButterKnife. The justShow XML
 * attribute, read before init() builds the layout, picks the mode: read-only display, or editable
 * with a single-choice type dialog, lazily built date pickers and per-date clear icons.
 * showFreeDate and showStaticDate are the two state switches, and they keep contractLimitType, the
 * end-date text and whether the end row is enabled in step. initData seeds the view from a
 * previous contract, and callers read the result back through the getters, which return the
 * displayed text.
 */
package com.misatix.zld_face_rec_app.view.contract.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.cytelio.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 合同期限布局
 */
public class ContractLimitTypeView extends FrameLayout {
    /**
     * In editable mode this indicator is visible beside the type row; read-only mode hides it.
     */
    @BindView(R.id.img_contract_limit_anchor)
    ImageView imgContractLimitAnchor;

    @BindView(R.id.tv_contract_limit_type)
    TextView tvContractLimitType;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    /**
     * Doubles as a state icon: arrow_right while the start date is empty, gray_delete once a date
     * is set; tapping it clears the date either way.
     */
    @BindView(R.id.img_clear_start_date)
    ImageView imgClearStartDate;
    @BindView(R.id.img_clear_end_date)
    ImageView imgClearEndDate;
    @BindView(R.id.ll_select_limit_type)
    LinearLayout llSelectLimitType;
    @BindView(R.id.ll_select_start_date)
    LinearLayout llSelectStartDate;
    @BindView(R.id.ll_select_end_date)
    LinearLayout llSelectEndDate;

    /**
     * Built on the first tap of the type row and reused on later taps.
     */
    private MultiSelectorDialog contractLimitSelector;  // 合同期限选择器
    private DatePickerDialog startDatePicker;
    private DatePickerDialog endDatePicker;
    /**
     * Shared yyyy-MM-dd formatter for both pickers, created by whichever picker confirms first.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Stays -1 in read-only mode, since only the editable path calls showFreeDate or
     * showStaticDate.
     */
    private int contractLimitType = -1;   // 合同期限类型,0-无固定期限，1-固定期限
    private boolean justShow = false;  // 仅用于显示合同期限信息

    private WorkerContractEntity.WorkerContractBean oldContract; // 工人最新一版合同
    /**
     * Only stored by setContractStartDate; getStartDate reads the TextView instead.
     */
    private String contractStartDate;

    public ContractLimitTypeView(@NonNull Context context) {
        super(context);
        // The one-argument constructor skips initAttrs, so justShow keeps its false default and
        // the view is editable.
        init();
    }

    public ContractLimitTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run before init, because init chooses between read-only and editable
        // setup from justShow.
        initAttrs(attrs);
        init();
    }

    public ContractLimitTypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        init();
    }

    /**
     * 初始化属性
     */
    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(
                    attrs, R.styleable.ContractLimitTypeView);
            // Reads justShow from the ContractLimitTypeView styleable; the current field value is the
            // default when the attribute is absent.
            justShow = typedArray.getBoolean(R.styleable.ContractLimitTypeView_justShow, justShow);
            typedArray.recycle();
        }
    }

    /**
     * 设置初识数据（合同期限时间信息）
     */
    public void initData(WorkerContractEntity.WorkerContractBean oldContract) {
        this.oldContract = oldContract;
        // In read-only mode the contract's fields are copied straight into the text views; term
        // type 0 shows no fixed term, any other value fixed term.
        if (justShow) {
            // 仅显示状态
            tvContractLimitType.setText((oldContract.getTerm_type() == 0 ? "无固定期限" : "固定期限"));
            tvStartDate.setText(oldContract.getStart_day()); // 起始日期
            // 结束日期
            if (oldContract.getTerm_type() == 0 && oldContract.getFinish_day().contains("9999")) {
                tvEndDate.setText("工程结束");
            } else {
                tvEndDate.setText(oldContract.getFinish_day());
            }
        } else {
            if (this.oldContract == null) {
                return;
            }
            String lastFinishDate = this.oldContract.getFinish_day();
            // With an empty finish day or exactly 9999-12-31 the start date is left unchanged and
            // shows the arrow; otherwise it is prefilled from the previous finish day through
            // DateUtil.getTomorrowDate and gets the clear icon.
            if (TextUtils.isEmpty(lastFinishDate) || TextUtils.equals("9999-12-31", lastFinishDate)) {
                imgClearStartDate.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_right));
            } else {
                //次日
                tvStartDate.setText(DateUtil.getTomorrowDate("yyyy-MM-dd",lastFinishDate));
                imgClearStartDate.setImageDrawable(getResources().getDrawable(R.mipmap.gray_delete));
            }
            // Carries the previous term type over; both calls also reset the end-date text, so an
            // end date entered earlier is discarded.
            if (this.oldContract.getTerm_type() == 0) {
                //无固定
                showFreeDate();
            } else {
                //固定
                showStaticDate();
            }

        }
    }

    /**
     * 初始化布局
     */
    private void init() {
        // Inflating with attachToRoot false and then calling addView attaches the layout once;
        // binding against the inflated child resolves the ids inside it.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_contract_limit_type, this, false);
        addView(view);
        ButterKnife.bind(this, view);

        if (justShow) {
            imgClearStartDate.setVisibility(GONE);
            imgClearEndDate.setVisibility(GONE);
            imgClearStartDate.setVisibility(GONE);
            imgClearEndDate.setVisibility(GONE);
            imgContractLimitAnchor.setVisibility(GONE);
        } else {
            imgClearStartDate.setVisibility(VISIBLE);
            imgClearEndDate.setVisibility(VISIBLE);
            imgClearStartDate.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_right));
            imgClearEndDate.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_right));
            imgContractLimitAnchor.setVisibility(VISIBLE);

            llSelectLimitType.setOnClickListener(v -> {
                showLimitTypePopup();
            });

            llSelectStartDate.setOnClickListener(v -> {
                // The picker is created on first tap and reused; its confirm callback writes the
                // chosen date and swaps the icon to the clear image.
                if (null == startDatePicker) {
                    startDatePicker = new DatePickerDialog(getContext());
                    startDatePicker.setOnPositiveClickListener(() -> {
                        if (null == dateFormat) {
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        }
                        tvStartDate.setText(startDatePicker.getSelectDate(dateFormat));
                        imgClearStartDate.setImageDrawable(getResources().getDrawable(R.mipmap.gray_delete));
                    });
                }
                startDatePicker.show();
            });
            llSelectEndDate.setOnClickListener(v -> {
                if (null == endDatePicker) {
                    endDatePicker = new DatePickerDialog(getContext());
                    endDatePicker.setOnPositiveClickListener(() -> {
                        if (null == dateFormat) {
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        }
                        tvEndDate.setText(endDatePicker.getSelectDate(dateFormat));
                        imgClearEndDate.setImageDrawable(getResources().getDrawable(R.mipmap.gray_delete));
                    });
                }
                endDatePicker.show();
            });

            // Clearing works whatever icon is shown: it empties the text and restores the arrow.
            imgClearStartDate.setOnClickListener((View v)->{
                tvStartDate.setText("");
                imgClearStartDate.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_right));
            });

            imgClearEndDate.setOnClickListener((View v)->{
                tvEndDate.setText("");
                imgClearEndDate.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_right));
            });

            //默认显示无固定期限
            contractLimitType = 0;
            showFreeDate();
            imgClearStartDate.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_right));
        }
    }

    /*
    * 设置合同生效日期
    * */

    public void setContractStartDate(String date) {
        // The icon follows the text: gray_delete for a date, arrow_right for an empty or null one.
        this.contractStartDate = date;
        // The clear icon follows the text: gray_delete for a date, arrow_right for none.
        tvStartDate.setText(contractStartDate);
        imgClearStartDate.setImageDrawable(getResources().getDrawable(
                TextUtils.isEmpty(contractStartDate) ? R.mipmap.arrow_right : R.mipmap.gray_delete));
    }

    /**
     * 合同期限类型弹窗
     */
    private void showLimitTypePopup() {
        // List order defines the mapping: position 0 is no fixed term, position 1 fixed term, and
        // any non-zero position goes to showStaticDate.
        if (null == contractLimitSelector) {
            contractLimitSelector = new MultiSelectorDialog(getContext())
                    .setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false);
            List<String> list = new ArrayList<>();
            list.add("无固定期限");
            list.add("固定期限");
            contractLimitSelector.setFirstList(list);
            contractLimitSelector.setOnPositiveClickListener(() -> {
                contractLimitType = contractLimitSelector.getFirstSelectPosition();
                if (contractLimitType == 0) {  //不限制
                    showFreeDate();
                } else {
                    showStaticDate();
                }
            });
        }
        contractLimitSelector.show();
        // VdsAgent.showDialog is told about the dialog after it is shown, through a cast to
        // Dialog.
        VdsAgent.showDialog((Dialog) contractLimitSelector);
    }

    /**
     * Switches to fixed term: the end row is enabled, its text cleared so the hint shows, and the
     * icon reset to the arrow until a date is picked.
     */
    private void showStaticDate() {
        tvContractLimitType.setText("固定期限");
        contractLimitType = 1;
        tvEndDate.setHint("请选择");
        tvEndDate.setText("");
        llSelectEndDate.setEnabled(true);
        imgClearEndDate.setVisibility(VISIBLE);
        imgClearEndDate.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_right));
    }

    /**
     * Switches to no fixed term: the end text becomes the project-end label, the end row is
     * disabled so its click listener no longer opens the picker, and the clear icon is hidden.
     */
    private void showFreeDate() {
        tvContractLimitType.setText("无固定期限");
        contractLimitType = 0;
        tvEndDate.setText("工程结束");
        llSelectEndDate.setEnabled(false);
        imgClearEndDate.setVisibility(GONE);
    }

    /**
     * 0 for no fixed term, 1 for fixed term, -1 in read-only mode.
     */
    public int getContractLimitType() {
        return contractLimitType;
    }

    /**
     * Returns the displayed text, so an unset date comes back as an empty string.
     */
    public String getStartDate() {
        return tvStartDate.getText().toString();
    }

    /**
     * For no fixed term this is the project-end label rather than a date; for fixed term it is
     * empty until a date is chosen.
     */
    public String getFinishDate() {
        return tvEndDate.getText().toString();
    }
}
