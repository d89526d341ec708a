/*
 * Shows and edits how a contract's pay is issued: either full payment or base salary plus
 * performance pay, along with a monthly pay day and a base salary amount. Each constructor first
 * reads the justShow attribute where attributes are given, then init inflates the layout and binds
 * the views. In read-only mode init locks the views; otherwise it wires tap handlers that open
 * single-choice dialogs. Dialog callbacks, the pay-day clear icon and initData all write the
 * shared payType and selectDay fields and show or hide the salary rows. The getters hand those
 * fields and the salary text back to the caller.
 */
package com.misatix.zld_face_rec_app.view.contract.widget;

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

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.util.DecimalFilter;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the inflated pay-type layout as its single child and keeps the selected pay type and pay
 * day as plain fields.
 */
public class PayTypeView extends FrameLayout {

    @BindView(R.id.ll_select_pay_type)
    LinearLayout llSelectPayType;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;

    //发薪日
    @BindView(R.id.tv_pay_off_day)
    TextView tvPayOffDay;
    @BindView(R.id.et_base_salary)
    EditTextWithClear etBaseSalary;
    @BindView(R.id.fl_base_salary)
    FrameLayout flBaseSalary;
    @BindView(R.id.fl_performance)
    FrameLayout flPerformance;

    @BindView(R.id.img_pay_type_anchor)
    ImageView imgPayTypeAnchor;
    @BindView(R.id.fl_pay_type_payoff_date)
    FrameLayout flPayTypePayoffDate;
    @BindView(R.id.img_pay_off_day_anchor)
    ImageView imgPayOffDayAnchor;

    /**
     * Matches the pay-type dialog's list index: 0 is full payment, 1 is base plus performance. It
     * stays -1 only in read-only mode until initData runs, because edit mode sets it to 1 in init.
     */
    private int payType = -1;
    /**
     * Pay day of the month as text: "1" to "31" once chosen, an empty string after the user clears
     * it, and null in read-only mode until initData finds a non-empty pay day.
     */
    private String selectDay;
    /**
     * Both dialogs are built on the first tap and reused on later taps.
     */
    private MultiSelectorDialog daySelector;
    private MultiSelectorDialog payTypeSelector;
    private WorkerContractEntity.WorkerContractBean oldContract;

    /**
     * Set only from the XML attribute. Because init branches on it, initAttrs must run before
     * init, and the one-argument constructor always yields edit mode.
     */
    private boolean justShow = false;


    public PayTypeView(@NonNull Context context) {
        super(context);
        init();
    }

    public PayTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        init();
    }

    public PayTypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        init();
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PayTypeView);
            // Reads the justShow attribute of the PayTypeView styleable and defaults to editable.
            justShow = typedArray.getBoolean(R.styleable.PayTypeView_justShow, justShow);
            typedArray.recycle();
        }
    }

    /**
     * Fills the view from a saved contract, and must be called after construction because it uses
     * the bound views. Any payment_method other than 1 is shown as full payment, and the base
     * salary text is written only for type 1. An empty pay day leaves the previous selectDay in
     * place, which is "15" in edit mode and null in read-only mode.
     */
    public void initData(WorkerContractEntity.WorkerContractBean oldContract) {
        this.oldContract = oldContract;
        payType = oldContract.getPayment_method();
        if (payType == 1) {
            showPerformance();
            etBaseSalary.setText(oldContract.getBasic_salary());
            tvPayType.setText("基本工资+绩效工资");
        } else {
            showAllPay();
            tvPayType.setText("全额发放");
        }
        if (!TextUtils.isEmpty(this.oldContract.getPay_day())) {
            selectDay = this.oldContract.getPay_day();
            tvPayOffDay.setText(String.format("每月 %s 日", this.oldContract.getPay_day()));
        }

    }

    private void init() {
        // Inflated with attachToRoot false and then added explicitly, so the layout's root becomes
        // this FrameLayout's only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pay_type, this, false);
        addView(view);
        // Binding has to come before any field access below; until it runs, every @BindView field
        // is null.
        ButterKnife.bind(this, view);

        // Read-only mode sets no click listeners, so the pay type and pay day can change only
        // through initData.
        if (justShow) {
            //只读
            flPayTypePayoffDate.setVisibility(VISIBLE);
            //隐藏右侧图标
            imgPayTypeAnchor.setVisibility(View.GONE);
            etBaseSalary.setEnabled(false);
            imgPayOffDayAnchor.setVisibility(View.GONE);
        } else {
            llSelectPayType.setOnClickListener(v -> {
                showPayTypePopup();
            });
            flPayTypePayoffDate.setOnClickListener(v->{showDayPopup();});
            etBaseSalary.setEnabled(true);
            etBaseSalary.addTextChangedListener(new DecimalFilter(etBaseSalary, 2));
            imgPayOffDayAnchor.setVisibility(View.VISIBLE);

            // The anchor works as a toggle. With no day shown it opens the picker; otherwise it
            // clears the label, sets selectDay to "" and swaps back to the arrow icon. Picking a
            // day in the dialog puts the delete icon back.
            imgPayOffDayAnchor.setOnClickListener(v -> {
                if (TextUtils.isEmpty(tvPayOffDay.getText())) {
                    showDayPopup();
                }else{
                    //清空发薪日
                    tvPayOffDay.setText("");
                    selectDay = "";
                    imgPayOffDayAnchor.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_right));
                }
            });
            //默认每月15号发
            selectDay = "15";
            tvPayOffDay.setText(String.format("每月 %s 日", selectDay));
            imgPayOffDayAnchor.setImageDrawable(getResources().getDrawable(R.mipmap.gray_delete));
            //默认基本工资+绩效工资
            payType = 1;
            flPayTypePayoffDate.setVisibility(VISIBLE);
            showPerformance();
        }
    }

    private void showPayTypePopup() {
        if (payTypeSelector == null) {
            payTypeSelector = new MultiSelectorDialog(getContext()).setSelectNum(MultiSelectorDialog.SelectNum.SINGLE)
                    .setFirstLoop(false);
            List<String> list = new ArrayList<>();
            list.add("全额发放");
            list.add("基本工资+绩效工资");
            payTypeSelector.setFirstList(list);
            payTypeSelector.setOnPositiveClickListener(() -> {
                flPayTypePayoffDate.setVisibility(VISIBLE);
                // The selected position is stored directly as payType, so the list order above
                // defines the codes: index 0 is full payment and index 1 is base plus performance.
                payType = payTypeSelector.getFirstSelectPosition();
                //全额发放
                if (payType == 0) {
                    showAllPay();
                } else {
                    showPerformance();
                }
            });
        }
        payTypeSelector.show();
    }

    /**
     * Hides both salary rows but keeps the base salary text, so getBaseSalary still returns
     * whatever was typed.
     */
    private void showAllPay() {
        tvPayType.setText("全额发放");
        flBaseSalary.setVisibility(View.GONE);
        flPerformance.setVisibility(View.GONE);
    }

    //基本工资+绩效工资
    private void showPerformance() {
        tvPayType.setText("基本工资+绩效工资");
        flBaseSalary.setVisibility(View.VISIBLE);
        flPerformance.setVisibility(View.VISIBLE);
    }

    private void showDayPopup() {
        if (daySelector == null) {
            daySelector = new MultiSelectorDialog(getContext());
            daySelector.setSelectNum(MultiSelectorDialog.SelectNum.SINGLE);
            List<String> list = new ArrayList<>();
            // Offers days 1 to 31 for every month. Position p maps to day p+1; for example,
            // position 14 gives "15".
            for (int i = 1; i <= 31; i++) {
                list.add(String.valueOf(i));
            }
            daySelector.setFirstList(list);
            daySelector.setOnPositiveClickListener(() -> {
                selectDay = list.get(daySelector.getFirstSelectPosition());
                tvPayOffDay.setText(String.format("每月 %s 日", selectDay));
                imgPayOffDayAnchor.setImageDrawable(getResources().getDrawable(R.mipmap.gray_delete));
            });
        }
        daySelector.show();
    }

    /**
     * Returns -1, 0 or 1, as described on payType.
     */
    public int getPayType() {
        return payType;
    }

    //发薪日
    public String getPayOffDay() {
        return selectDay;
    }

    /**
     * Returns the field's text even when payment is full and the row is hidden, so the result can
     * be an empty string or a stale amount.
     */
    public String getBaseSalary() {
        return etBaseSalary.getText().toString();
    }

}
