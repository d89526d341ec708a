/*
 * Fills RecyclerView rows from payroll list entries; each row shows pay time, status, name, a
 * money description, a month icon and a set of action buttons. The constructor turns a permission
 * bit mask from PayrollHelper into four flags. onBindViewHolder first picks status text, color and
 * button visibility from the entry's pay type and status. It then hides any button the flags
 * forbid, and hides the whole action area when no button is left. Clicks reach one
 * OnOptionClickListener as an action code plus position, except commit, which only shows a toast.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.payroll.PayrollListEntity;
import com.misatix.zld_face_rec_app.util.MonthIconCreator;
import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.cytelio.base.BaseRecyclerAdapter;
import com.cytelio.util.StringFormatUtil;
import com.cytelio.util.UiUtil;

import java.util.List;

public class PayrollAdapter extends BaseRecyclerAdapter<PayrollAdapter.ViewHolder, PayrollListEntity.PayRollsBean> {

    /**
     * Pixel size for the enlarged figures in the description, converted once from 22sp in the
     * constructor.
     */
    private int moneyTextSize;

    /**
     * One instance is shared by all rows and builds the image source that Glide loads for each
     * row's month label.
     */
    private MonthIconCreator monthIconCreator;

    /**
     * Each flag is true only when its bit is set in permissionValue. For example, a mask of
     * CREATE|EDIT (2|16 = 18) makes canCreate and canEdit true and the other two false.
     */
    private boolean canCreate;
    private boolean canDelete;
    private boolean canEdit;
    private boolean canCommit;

    public PayrollAdapter(Context context, List<PayrollListEntity.PayRollsBean> listData, int permissionValue) {
        super(context, listData);

        canCreate = (permissionValue & PayrollHelper.CREATE) == PayrollHelper.CREATE;
        canDelete = (permissionValue & PayrollHelper.DELETE) == PayrollHelper.DELETE;
        canEdit = (permissionValue & PayrollHelper.EDIT) == PayrollHelper.EDIT;
        canCommit = (permissionValue & PayrollHelper.PAY) == PayrollHelper.PAY;

        moneyTextSize = UiUtil.sp2px(context, 22.0F);

        monthIconCreator = new MonthIconCreator();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new ViewHolder(inflater.inflate(R.layout.adapter_payroll_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        PayrollListEntity.PayRollsBean payrollEntity = listData.get(position);

        int payStatus = payrollEntity.getStatus();
        int payType = payrollEntity.getPay_type();

        //发放时间
        String payTime = "发放时间：";
        // Status 0, or an empty or null pay time, shows a dash instead of a time.
        if (payStatus == 0 || TextUtils.isEmpty(payrollEntity.getPay_time())) {
            payTime += "-";
        } else {
            payTime += payrollEntity.getPay_time();
        }
        holder.tvPayTime.setText(payTime);

        // These defaults stay in place when no branch below replaces them. The color is an ARGB
        // int passed straight to setTextColor.
        String statusStr = "待提交";
        int statusColor = 0xffffad40;
        // Pay type 99 overrides the status. The row shows the completed label with the success
        // count over success plus failed (8 and 2 give 8/10) and has no action area.
        if (payType == 99) {
            statusStr = String.format("发放完成（%s/%s）",
                    payrollEntity.getSuccess_cnt(), payrollEntity.getSuccess_cnt() + payrollEntity.getFailed_cnt());
            holder.viewOptionDivider.setVisibility(View.GONE);
            holder.llOptionArea.setVisibility(View.GONE);
            statusColor = 0xff23c59a;
        } else {
            // Holders are reused, so cases 0, 1, 3 and 4 set every button's visibility explicitly.
            // Case 2 only hides the divider and the action area.
            switch (payStatus) {
                case 0:
                    statusStr = "待发放";
                    holder.viewOptionDivider.setVisibility(View.VISIBLE);
                    holder.llOptionArea.setVisibility(View.VISIBLE);
                    holder.tvOptionDelete.setVisibility(View.VISIBLE);
                    holder.tvOptionCommit.setVisibility(View.VISIBLE);
                    holder.tvOptionEdit.setVisibility(View.VISIBLE);
                    holder.tvOtherOption.setVisibility(View.GONE);
                    break;

                case 1:
                    statusStr = "待复核";
                    holder.viewOptionDivider.setVisibility(View.VISIBLE);
                    holder.llOptionArea.setVisibility(View.VISIBLE);
                    holder.tvOptionDelete.setVisibility(View.GONE);
                    holder.tvOptionCommit.setVisibility(View.GONE);
                    holder.tvOptionEdit.setVisibility(View.GONE);
                    holder.tvOtherOption.setVisibility(View.VISIBLE);
                    // tvOtherOption serves two actions. Its text here matches the code that
                    // setupClick sends, which depends on status 1 versus other statuses.
                    holder.tvOtherOption.setText("撤回");
                    break;

                case 2:
                    statusStr = "发放中";
                    holder.viewOptionDivider.setVisibility(View.GONE);
                    holder.llOptionArea.setVisibility(View.GONE);
                    break;

                case 3:
                    statusStr = String.format("发放完成（%s/%s）",
                            payrollEntity.getSuccess_cnt(), payrollEntity.getSuccess_cnt() + payrollEntity.getFailed_cnt());
                    holder.viewOptionDivider.setVisibility(View.VISIBLE);
                    holder.llOptionArea.setVisibility(View.VISIBLE);
                    holder.tvOptionDelete.setVisibility(View.GONE);
                    holder.tvOptionCommit.setVisibility(View.GONE);
                    holder.tvOptionEdit.setVisibility(View.GONE);
                    holder.tvOtherOption.setVisibility(View.VISIBLE);
                    holder.tvOtherOption.setText("复制");
                    statusColor = 0xff23c59a;
                    break;

                case 4:
                    // Status 4 leaves only delete among the buttons.
                    statusStr = "发放失败";
                    statusColor = 0xfffb684f;
                    holder.viewOptionDivider.setVisibility(View.VISIBLE);
                    holder.llOptionArea.setVisibility(View.VISIBLE);
                    holder.tvOptionDelete.setVisibility(View.VISIBLE);
                    holder.tvOptionCommit.setVisibility(View.GONE);
                    holder.tvOptionEdit.setVisibility(View.GONE);
                    holder.tvOtherOption.setVisibility(View.GONE);
                    break;
            }
        }

        holder.tvPayStatus.setText(statusStr);
        holder.tvPayStatus.setTextColor(statusColor);

        // Permission checks run after the status switch, so they can only hide buttons the status
        // showed, never show extra ones.
        if (!canCreate) {
            //没有创建权限，发放成功时，也不能复制发放
            if (payStatus == 3) {
                holder.tvOtherOption.setVisibility(View.GONE);
            }
        }
        if (!canDelete) {
            //删除
            holder.tvOptionDelete.setVisibility(View.GONE);
        }
        if (!canEdit) {
            //编辑
            holder.tvOptionEdit.setVisibility(View.GONE);
        }
        if (!canCommit) {
            //提交
            holder.tvOptionCommit.setVisibility(View.GONE);
            // Without commit permission, the withdraw option shown for status 1 is hidden as well.
            if (payStatus == 1) {
                //无提交权限时，待复核不显示操作
                holder.tvOtherOption.setVisibility(View.GONE);
            }
        }

        // The area collapses when no button is visible. For example, status 4 with canDelete false
        // leaves nothing to show.
        if (holder.tvOptionDelete.getVisibility() == View.VISIBLE
                || holder.tvOptionEdit.getVisibility() == View.VISIBLE
                || holder.tvOptionCommit.getVisibility() == View.VISIBLE
                || holder.tvOtherOption.getVisibility() == View.VISIBLE) {
            //有可见的操作则保留操作区
        } else {
            //都没有权限则隐藏操作
            holder.llOptionArea.setVisibility(View.GONE);
        }

        //发放名称
        holder.tvPayrollName.setText(payrollEntity.getName());

        //描述
        holder.tvDescription.setText(buildDescription(payrollEntity));

        //月份
        setupMonthIcon(holder.imgMonth, payrollEntity);

        // Called last, so the listeners capture this bind's position and entity.
        setupClick(holder, position, payrollEntity);
    }

    /**
     * 工资单明细信息
     *
     * @param payrollEntity 工资单
     * @return 格式化后的描述
     */
    private CharSequence buildDescription(PayrollListEntity.PayRollsBean payrollEntity) {
        // Paid rows (status 3) show only the successful amount. All other rows show head count and
        // total amount side by side, with the number text styled at moneyTextSize and bold.
        SpannableStringBuilder description = null;

        String moneyTotal = NumberFormatUtil.formatPoint(payrollEntity.getAmount());
        //发放成功
        if (payrollEntity.getStatus() == 3) {
            // amount_succ is parsed only for paid rows; other rows may leave it out.
            String moneySuccess = NumberFormatUtil.formatOnePoint(Double.parseDouble(payrollEntity.getAmount_succ()));
            description = StringFormatUtil.formatStringSize(
                    "发放成功总金额：¥" + moneySuccess,
                    "¥" + moneySuccess,
                    moneyTextSize,
                    new StyleSpan(Typeface.BOLD));
        } else {
            SpannableStringBuilder fragment1 = StringFormatUtil.formatStringSize(
                    "发放人数：" + payrollEntity.getNum(),
                    "" + payrollEntity.getNum(),
                    moneyTextSize,
                    new StyleSpan(Typeface.BOLD));

            // The two leading spaces separate this fragment from the head count once it is
            // appended.
            SpannableStringBuilder fragment2 = StringFormatUtil.formatStringSize(
                    "  发放总金额：¥" + moneyTotal,
                    "¥" + moneyTotal,
                    moneyTextSize,
                    new StyleSpan(Typeface.BOLD));

            // A new builder is made from fragment1 and fragment2 is appended to it, so both
            // fragments' spans end up in one text.
            description = new SpannableStringBuilder(fragment1)
                    .append(fragment2);
        }
        return description;
    }

    /**
     * 显示月份图标
     *
     * @param imgMonth      月份图标ImageView
     * @param payrollEntity 工资单信息
     */
    private void setupMonthIcon(ImageView imgMonth, PayrollListEntity.PayRollsBean payrollEntity) {
        // Takes the part after the first dash: "abc-07" gives "07", which is drawn as "07月". An
        // empty value or one with no dash falls back to the month_bg image.
        String month = "";
        if (!TextUtils.isEmpty(payrollEntity.getMonth()) && payrollEntity.getMonth().contains("-")) {
            String[] split = payrollEntity.getMonth().split("-");
            // "-" splits to an empty array and "x-" to one element, so in both cases month stays
            // empty.
            if (split.length >= 2) {
                month = split[1];
            }
        }

        if (TextUtils.isEmpty(month)) {
            Glide.with(context)
                    .load(R.mipmap.month_bg)
                    .into(imgMonth);
        } else {
            Glide.with(context)
                    .load(monthIconCreator.create(month + "月"))
                    .into(imgMonth);
        }
    }

    /**
     * A single listener serves all rows. While it is null, clicks on delete, edit and the other
     * option do nothing.
     */
    private OnOptionClickListener onOptionClickListener;

    private void setupClick(ViewHolder holder, final int position, final PayrollListEntity.PayRollsBean payrollEntity) {
        // When the project is finished, commit gets a gray frame and this call attaches no
        // listeners.
        if (ProjectStatusChangedHelper.isProjectFinish()) {
            holder.tvOptionCommit.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_frame));
            return;
        }

        //删除
        holder.tvOptionDelete.setOnClickListener(v -> {
            if (onOptionClickListener != null) {
                onOptionClickListener.onClick(0, position);
            }
        });

        //编辑
        holder.tvOptionEdit.setOnClickListener(v -> {
            if (onOptionClickListener != null) {
                onOptionClickListener.onClick(1, position);
            }
        });

        //提交
        holder.tvOptionCommit.setOnClickListener(v -> {
            // Commit never reaches the listener. It only shows a toast saying online payout works
            // only in the desktop web version.
            ToastUtils.showToast("在线发放功能仅支持电脑网页版操作");
        });

        //撤回，复制
        holder.tvOtherOption.setOnClickListener(v -> {
            if (onOptionClickListener != null) {
                // Status is read from the entity when the click happens: 1 gives 3, and any other
                // status, such as 3, gives 4.
                onOptionClickListener.onClick(payrollEntity.getStatus() == 1 ? 3 : 4, position);
            }
        });
    }

    /**
     * Handlers read this field when clicked, so replacing the listener also affects rows that are
     * already bound.
     */
    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }

    public interface OnOptionClickListener {
        /**
         * type is one of the action codes above. position is the adapter position at the time the
         * row was bound.
         */
        void onClick(int type, int position);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_pay_time)
        TextView tvPayTime;
        @BindView(R.id.tv_pay_status)
        TextView tvPayStatus;
        @BindView(R.id.img_month)
        ImageView imgMonth;
        @BindView(R.id.tv_payroll_name)
        TextView tvPayrollName;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.tv_option_delete)
        TextView tvOptionDelete;
        @BindView(R.id.tv_option_edit)
        TextView tvOptionEdit;
        @BindView(R.id.tv_option_commit)
        TextView tvOptionCommit;
        @BindView(R.id.tv_other_option)
        TextView tvOtherOption;
        @BindView(R.id.view_option_divider)
        View viewOptionDivider;
        @BindView(R.id.ll_option_area)
        LinearLayout llOptionArea;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // These calls come after ButterKnife.bind because they need the bound views. Commit
            // goes to a different helper than the other three buttons.
            ProjectStatusChangedHelper.onProjectStatusChanged(tvOptionCommit);
            ProjectStatusChangedHelper.onProjectStatusChangedPay(tvOptionDelete);
            ProjectStatusChangedHelper.onProjectStatusChangedPay(tvOptionEdit);
            ProjectStatusChangedHelper.onProjectStatusChangedPay(tvOtherOption);
        }
    }
}
