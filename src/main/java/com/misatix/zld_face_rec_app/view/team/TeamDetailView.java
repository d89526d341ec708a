/*
 * Read-only form view that inflates the team layout into itself, blocks its inputs and fills it
 * from one team record. init() runs from every constructor. It inflates and binds the views, stops
 * keyboard entry in the name field, hides the clear icons and swallows touches on the upload
 * switch. bindData() then writes the name, contacts, company, the four duty times, the half and
 * one point values and the upload flag. When all four duty times are present, it computes the
 * expected daily hours through TeamHelper.getHour.
 */
package com.misatix.zld_face_rec_app.view.team;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.contract.TeamEntity;
import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.widget.TextViewWithClear;
import com.cytelio.util.UiUtil;

/**
 * 该类的功能描述:班组view
 */
public class TeamDetailView extends LinearLayout {

    @BindView(R.id.et_team_name)
    EditText etTeamName;

    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.img_company_icon)
    ImageView imgCompanyIcon;

    // 时间第一块
    @BindView(R.id.tv_morning_start_time)
    TextViewWithClear tvMorningStartTime; // 上午上班时间
    @BindView(R.id.tv_morning_end_time)
    TextViewWithClear tvMorningEndTime; // 上午下班时间
    @BindView(R.id.tv_afternoon_start_time)
    TextViewWithClear tvAfternoonStartTime; // 下午上班时间
    @BindView(R.id.tv_afternoon_end_time)
    TextViewWithClear tvAfternoonEndTime; // 下午下班时间
    @BindView(R.id.tv_should_time)
    TextView tvShouldTime; // 应出勤时间

    // 时间第二块
    @BindView(R.id.tv_half_start_time)
    TextViewWithClear tvHalfStartTime;
    @BindView(R.id.tv_half_end_time)
    TextViewWithClear tvHalfEndTime;
    @BindView(R.id.tv_whole_start_time)
    TextViewWithClear tvWholeStartTime;
    @BindView(R.id.tv_whole_end_time)
    TextViewWithClear tvWholeEndTime;

    @BindView(R.id.sw_team_is_upload)
    Switch swTeamIsUpload;

    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;

    public TeamDetailView(Context context) {
        super(context);
        init();
    }

    public TeamDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TeamDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Inflating with this view as root attaches the layout's children directly, so
        // ButterKnife.bind(this) can find them by id.
        inflate(getContext(), R.layout.include_team_detail, this);

        ButterKnife.bind(this);

        // 禁止 班组名称输入框使用键盘输入
        UiUtil.forbidInput(etTeamName);
        // 客户公司部分的 右边距离增加
        UiUtil.resetRightMargin(tvCompany, getResources().getDimensionPixelSize(R.dimen.default_margin_right));
        imgCompanyIcon.setVisibility(GONE); // 隐藏img
        // 取消四块时间输入框 右边的清除按钮
        tvMorningStartTime.setShowClearIcon(false);
        tvMorningEndTime.setShowClearIcon(false);
        tvAfternoonStartTime.setShowClearIcon(false);
        tvAfternoonEndTime.setShowClearIcon(false);
        // 隐藏半的时间的 清除按钮
        tvHalfStartTime.setShowClearIcon(false);
        tvHalfEndTime.setShowClearIcon(false);
        // 隐藏一的时间的 清除按钮
        tvWholeStartTime.setShowClearIcon(false);
        tvWholeEndTime.setShowClearIcon(false);

        // 参保上传禁用 swith view改变 拦截touch事件 return true
        swTeamIsUpload.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // return true，事件不再往下传递
                return true;
            }
        });
    }

    /**
     * Expects a non-null team; each call overwrites every field shown. Contact fields are made
     * non-focusable, and when a contact value is empty its hint is cleared, so the field shows
     * blank instead of a prompt.
     */
    public void bindData(TeamEntity.TeamsBean teamData) {
        etTeamName.setText(teamData.getName());
        etContactPhone.setFocusable(false);
        if(StringUtil.isNotNull(teamData.getContact_phone())){
            etContactPhone.setText(teamData.getContact_phone());
        }else{
            etContactPhone.setHint("");
        }
        etContactName.setFocusable(false);
        if(StringUtil.isNotNull(teamData.getContact_name())){
            etContactName.setText(teamData.getContact_name());
        }else{
            etContactName.setHint("");
        }
        // checkEmpty turns null into an empty string, so no null text reaches the view.
        tvCompany.setText(checkEmpty(teamData.getCompany__name()));

        // 上午上班时间
        tvMorningStartTime.setText(getTimeDescriptionString(teamData.getFirst_time_on_duty()));
        // 上午下班时间
        tvMorningEndTime.setText(getTimeDescriptionString(teamData.getFirst_time_off_duty()));
        // 下午上班时间
        tvAfternoonStartTime.setText(getTimeDescriptionString(teamData.getSecond_time_on_duty()));
        // 下午下班时间
        tvAfternoonEndTime.setText(getTimeDescriptionString(teamData.getSecond_time_off_duty()));

        // These stored values are divided by 60 before display, e.g. "30" becomes 0.5 through
        // formatOnePoint; an empty value shows 未设置.
        tvHalfStartTime.setText(getHalfOrWholeText(teamData.getHalf_point_start()));
        tvHalfEndTime.setText(getHalfOrWholeText(teamData.getHalf_point_end()));
        tvWholeStartTime.setText(getHalfOrWholeText(teamData.getOne_point_start()));
        tvWholeEndTime.setText(getHalfOrWholeText(teamData.getOne_point_end()));

        // 是否参保自动上传
        swTeamIsUpload.setChecked(teamData.isEnable_upload());

        // 如果四个时间都填写的话 计算出下应出勤时间
        if(!TextUtils.isEmpty(teamData.getFirst_time_on_duty())
                && !TextUtils.isEmpty(teamData.getFirst_time_off_duty())
                && !TextUtils.isEmpty(teamData.getSecond_time_on_duty())
                && !TextUtils.isEmpty(teamData.getSecond_time_off_duty())) {
            // Example: 08:00–12:00 and 13:00–17:00 give 4 + 4 = 8 hours, shown through
            // formatOnePoint followed by 小时. If any of the four times is empty, no parsing happens
            // and 0小时 is shown.
            tvShouldTime.setText(String.format("%s小时", NumberFormatUtil.formatOnePoint(TeamHelper.getHour(
                    teamData.getFirst_time_on_duty(),
                    teamData.getFirst_time_off_duty(),
                    teamData.getSecond_time_on_duty(),
                    teamData.getSecond_time_off_duty()))));
        } else {
            tvShouldTime.setText("0小时");
        }

    }

    /**
     * Maps null or empty to ""; any other text passes through unchanged.
     */
    private String checkEmpty(String content){
        return TextUtils.isEmpty(content) ? "" : content;
    }

    /**
     * 获取上班 下班 时间的描述 例如： 08：00  17：00
     * @param input 输入的值
     */
    private String getTimeDescriptionString(String input) {
        // An empty or null time shows 未设置; otherwise seconds are dropped, e.g. 08:00:00 becomes
        // 08:00.
        return TextUtils.isEmpty(input) ? "未设置" : TeamHelper.formatTime(input);
    }

    /**
     * Same empty rule as the duty times, but the value is treated as a number and divided by 60
     * rather than trimmed as a clock time.
     */
    private String getHalfOrWholeText(String time) {
        if (TextUtils.isEmpty(time)) {
            return "未设置";
        }
        return TeamHelper.formatHalfOrWholeText(time);
    }

}
