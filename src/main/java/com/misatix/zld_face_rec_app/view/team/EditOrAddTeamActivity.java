/*
 * Lets the user create a new team or edit an existing one, then submits it as one JSON command
 * over the WebSocket connection. When started with a team extra, fillDataToView copies that team
 * into the form and originTeamData stays non-null; that later selects the update path, adds
 * team_id and asks for confirmation before sending. Time fields are filled only through selector
 * dialogs, and a shared text watcher keeps the computed working hours current. On confirm,
 * checkInput validates the form and performTeamRequest sends the command; onProcessedMessage or
 * onSendDataError then ends the wait, and a success notifies listeners through EventBus and closes
 * the screen. The company list is loaded over HTTP when the screen starts and feeds the company
 * popup.
 */
package com.misatix.zld_face_rec_app.view.team;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.TeamListChangedEvent;
import com.misatix.zld_face_rec_app.model.contract.TeamEntity;
import com.misatix.zld_face_rec_app.model.team.CompanyEntity;
import com.misatix.zld_face_rec_app.util.HttpObserverWithCode;
import com.misatix.zld_face_rec_app.util.NumberFormatUtil;
import com.misatix.zld_face_rec_app.util.PhoneNumberUtils;
import com.misatix.zld_face_rec_app.util.SimpleTextWatcher;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;
import com.misatix.zld_face_rec_app.widget.TextViewWithClear;
import com.cytelio.common.CommonEntity;
import com.cytelio.util.UiUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * WebSocket replies arrive through the onProcessedMessage and onSendDataError overrides, and
 * either one closes the progress dialog shown after sending.
 */
public class EditOrAddTeamActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.et_team_name)
    EditText etTeamName;

    @BindView(R.id.tv_morning_start_time)
    TextViewWithClear tvMorningStartTime;

    @BindView(R.id.tv_morning_end_time)
    TextViewWithClear tvMorningEndTime;

    @BindView(R.id.tv_afternoon_start_time)
    TextViewWithClear tvAfternoonStartTime;

    @BindView(R.id.tv_afternoon_end_time)
    TextViewWithClear tvAfternoonEndTime;

    @BindView(R.id.tv_half_start_time)
    TextViewWithClear tvHalfStartTime;

    @BindView(R.id.tv_half_end_time)
    TextViewWithClear tvHalfEndTime;

    @BindView(R.id.tv_whole_start_time)
    TextViewWithClear tvWholeStartTime;

    @BindView(R.id.tv_whole_end_time)
    TextViewWithClear tvWholeEndTime;

    @BindView(R.id.tv_should_time)
    TextView tvShouldTime;

    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;

    @BindView(R.id.et_contact_name)
    EditText etContactName;

    @BindView(R.id.tv_company)
    TextView tvCompany;

    @BindView(R.id.img_company_icon)
    ImageView imgCompanyIcon;

    @BindView(R.id.sw_team_is_upload)
    Switch swTeamIsUpload;

    /**
     * One dialog per time field, created on that field's first tap and reused on later taps
     * instead of being rebuilt.
     */
    private MultiSelectorDialog morningStartSelector;
    private MultiSelectorDialog morningEndSelector;
    private MultiSelectorDialog afternoonStartSelector;
    private MultiSelectorDialog afternoonEndSelector;
    private MultiSelectorDialog halfStartSelector;
    private MultiSelectorDialog halfEndSelector;
    private MultiSelectorDialog wholeStartSelector;
    private MultiSelectorDialog wholeEndSelector;

    /**
     * These option lists are shared by all selectors and filled once, when the first matching
     * dialog is created: hours 00 to 23, minutes only 00 and 30, and record times 0.5 to 24.
     */
    private final List<String> mHourList = new ArrayList<>();
    private final List<String> mMinuteList = new ArrayList<>();
    private final List<String> mRecordTimeList = new ArrayList<>();
    /**
     * A single Toast reused by showToast, so a new message replaces the text of the one already
     * shown.
     */
    Toast toast;
    private PopupWindow mCompanyPopup;
    /**
     * Filled by getCompanyList and passed to the popup adapter as the same list instance, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<CompanyEntity> mCompanyList = new ArrayList<>();
    /**
     * Sent as company_id. It is null until the user picks a company or an edited team supplies a
     * company name, and checkInput refuses to submit while it is null.
     */
    private CompanyEntity selectCompany;
    /**
     * Non-null only in edit mode. It chooses TeamUpdate over TeamAdd, adds team_id and triggers
     * the confirmation dialog.
     */
    private TeamEntity.TeamsBean originTeamData;
    /**
     * Time of the last confirm tap, used by onConfirmClick to ignore repeated taps.
     */
    private long lastConfirmClick;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_or_add_team;
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, EditOrAddTeamActivity.class);
        context.startActivity(intent);
    }

    /**
     * Edit entry point. The team travels as a Serializable extra under intent_01, and initView
     * checks for that key to choose edit mode.
     */
    public static void open(Context context, TeamEntity.TeamsBean bean) {
        Intent intent = new Intent(context, EditOrAddTeamActivity.class);
        intent.putExtra("intent_01", bean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // The request is asynchronous, so the company popup stays unavailable until it succeeds.
        getCompanyList();

        // One watcher shared by the four work-time fields; any change to any of them recomputes
        // the shown working hours.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                processWorkTime();
            }
        };

        tvMorningStartTime.addTextChangedListener(watcher);
        tvMorningEndTime.addTextChangedListener(watcher);
        tvAfternoonStartTime.addTextChangedListener(watcher);
        tvAfternoonEndTime.addTextChangedListener(watcher);

        Intent intent = getIntent();
        if (intent.hasExtra("intent_01")) {
            // Filling the form fires the watcher registered above for each work time;
            // fillDataToView then writes the hours label itself.
            originTeamData = (TeamEntity.TeamsBean) intent.getSerializableExtra("intent_01");
            //填充数据
            fillDataToView(originTeamData);
            ToolbarUtils.initOptionToolbar(this , "编辑班组" , "完成" , view -> onConfirmClick());
        } else {
            ToolbarUtils.initOptionToolbar(this , "添加班组" , "完成" , view -> onConfirmClick());
        }

        setupWorkTimeViewClick();
        setupRecordingTimeViewClick();
        initSwitch();
    }

    private void initSwitch() {
        // Turning the switch on needs no confirmation. Turning it off shows a non-cancelable
        // warning: its cancel button switches it back on and its confirm button leaves it off.
        swTeamIsUpload.setOnClickListener(v -> {
            if (swTeamIsUpload.isChecked()) return;
            new BaseSimpleDialog(EditOrAddTeamActivity.this)
                    .setTitle("提示")
                    .setMessage("关闭监管数据上传会导致班组下的工人数据、考勤数据无法上传至政府监管平台，是否确定关闭?")
                    .setCancelable(false)
                    .setNegativeButton("取消", (dialog, which) -> {
                        swTeamIsUpload.setChecked(true);
                    })
                    .setPositiveButton("确认" , null)
                    .create().show();
        });

        // Block dragging the switch so changes only go through the click handler
        swTeamIsUpload.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is consumed, so taps still reach the click listener and its
                // warning.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }

    private void fillDataToView(TeamEntity.TeamsBean bean) {
        etTeamName.setText(bean.getName());
        etContactPhone.setText(StringUtil.getSafeTxt(bean.getContact_phone()));
        etContactName.setText(StringUtil.getSafeTxt(bean.getContact_name()));
        // An empty company name leaves selectCompany null, so the user must pick a company before
        // saving.
        if (TextUtils.isEmpty(bean.getCompany__name())) {
            tvCompany.setText("");
            selectCompany = null;
        } else {
            tvCompany.setText(bean.getCompany__name());
            // Only name and id are copied into a new CompanyEntity; that is enough for the label
            // here and for company_id on submit.
            selectCompany = new CompanyEntity();
            selectCompany.setName(bean.getCompany__name());
            selectCompany.setId(bean.getCompany_id());
        }

        // Each setText fires the work-time watcher, which may already set the hours label; the
        // block below then sets it again from the raw bean values.
        tvMorningStartTime.setText(TeamHelper.formatTime(bean.getFirst_time_on_duty()));
        tvMorningEndTime.setText(TeamHelper.formatTime(bean.getFirst_time_off_duty()));
        tvAfternoonStartTime.setText(TeamHelper.formatTime(bean.getSecond_time_on_duty()));
        tvAfternoonEndTime.setText(TeamHelper.formatTime(bean.getSecond_time_off_duty()));

        // performTeamRequest later parses these texts back as hours with Float.valueOf and
        // multiplies them by 60.
        tvHalfStartTime.setText(TeamHelper.formatHalfOrWholeText(bean.getHalf_point_start()));
        tvHalfEndTime.setText(TeamHelper.formatHalfOrWholeText(bean.getHalf_point_end()));

        tvWholeStartTime.setText(TeamHelper.formatHalfOrWholeText(bean.getOne_point_start()));
        tvWholeEndTime.setText(TeamHelper.formatHalfOrWholeText(bean.getOne_point_end()));

        // If any of the four raw times is missing, the label shows 0 hours and TeamHelper.getHour
        // is not called.
        if (TextUtils.isEmpty(bean.getFirst_time_on_duty())
                || TextUtils.isEmpty(bean.getFirst_time_off_duty())
                || TextUtils.isEmpty(bean.getSecond_time_on_duty())
                || TextUtils.isEmpty(bean.getSecond_time_off_duty())) {
            tvShouldTime.setText("0小时");
        } else {

            tvShouldTime.setText(String.format("%s小时" , NumberFormatUtil.formatOnePoint(TeamHelper.getHour(
                    bean.getFirst_time_on_duty()
                    , bean.getFirst_time_off_duty()
                    , bean.getSecond_time_on_duty()
                    , bean.getSecond_time_off_duty()))));
        }

        // setChecked does not run the click listener, so loading a team with uploads off shows no
        // warning.
        swTeamIsUpload.setChecked(bean.isEnable_upload());

    }

    private void setupWorkTimeViewClick() {
        // All four fields follow one pattern: build the dialog on the first tap, attach a confirm
        // handler that writes HH:mm from the two selected positions, then show it.
        tvMorningStartTime.setOnCustomClickListener(() -> {
            if (morningStartSelector == null) {
                morningStartSelector = getWorkTimeSelectDialog();
                morningStartSelector.setOnPositiveClickListener(() -> {
                    // Example: positions 8 and 1 give "08" and "30", written as 08:30. That
                    // setText also triggers the hours watcher.
                    String hour = mHourList.get(morningStartSelector.getFirstSelectPosition());
                    String minute = mMinuteList.get(morningStartSelector.getSecondSelectPosition());
                    tvMorningStartTime.setText(String.format("%s:%s", hour, minute));
                });
            }

            morningStartSelector.show();
        });

        tvMorningEndTime.setOnCustomClickListener(() -> {
            if (morningEndSelector == null) {
                morningEndSelector = getWorkTimeSelectDialog();
                morningEndSelector.setOnPositiveClickListener(() -> {
                    String hour = mHourList.get(morningEndSelector.getFirstSelectPosition());
                    String minute = mMinuteList.get(morningEndSelector.getSecondSelectPosition());
                    tvMorningEndTime.setText(String.format("%s:%s", hour, minute));
                });
            }

            morningEndSelector.show();
        });

        tvAfternoonStartTime.setOnCustomClickListener(() -> {
            if (afternoonStartSelector == null) {
                afternoonStartSelector = getWorkTimeSelectDialog();
                afternoonStartSelector.setOnPositiveClickListener(() -> {
                    String hour = mHourList.get(afternoonStartSelector.getFirstSelectPosition());
                    String minute = mMinuteList.get(afternoonStartSelector.getSecondSelectPosition());
                    tvAfternoonStartTime.setText(String.format("%s:%s", hour, minute));
                });
            }

            afternoonStartSelector.show();
        });

        tvAfternoonEndTime.setOnCustomClickListener(() -> {
            if (afternoonEndSelector == null) {
                afternoonEndSelector = getWorkTimeSelectDialog();
                afternoonEndSelector.setOnPositiveClickListener(() -> {
                    String hour = mHourList.get(afternoonEndSelector.getFirstSelectPosition());
                    String minute = mMinuteList.get(afternoonEndSelector.getSecondSelectPosition());
                    tvAfternoonEndTime.setText(String.format("%s:%s", hour, minute));
                });
            }

            afternoonEndSelector.show();
        });
    }

    private void setupRecordingTimeViewClick() {
        // Same lazy pattern with a single list; the chosen entry, e.g. "1.5", is written into the
        // field unchanged.
        tvHalfStartTime.setOnCustomClickListener(() -> {
            if (halfStartSelector == null) {
                halfStartSelector = getRecordTimeSelectDialog();
                halfStartSelector.setOnPositiveClickListener(() -> {
                    tvHalfStartTime.setText(mRecordTimeList.get(halfStartSelector.getFirstSelectPosition()));
                });
            }

            halfStartSelector.show();
        });

        tvHalfEndTime.setOnCustomClickListener(() -> {
            if (halfEndSelector == null) {
                halfEndSelector = getRecordTimeSelectDialog();
                halfEndSelector.setOnPositiveClickListener(() -> {
                    tvHalfEndTime.setText(mRecordTimeList.get(halfEndSelector.getFirstSelectPosition()));
                });
            }

            halfEndSelector.show();
        });

        tvWholeStartTime.setOnCustomClickListener(() -> {
            if (wholeStartSelector == null) {
                wholeStartSelector = getRecordTimeSelectDialog();
                wholeStartSelector.setOnPositiveClickListener(() -> {
                    tvWholeStartTime.setText(mRecordTimeList.get(wholeStartSelector.getFirstSelectPosition()));
                });
            }

            wholeStartSelector.show();
        });

        tvWholeEndTime.setOnCustomClickListener(() -> {
            if (wholeEndSelector == null) {
                wholeEndSelector = getRecordTimeSelectDialog();
                wholeEndSelector.setOnPositiveClickListener(() -> {
                    tvWholeEndTime.setText(mRecordTimeList.get(wholeEndSelector.getFirstSelectPosition()));
                });
            }

            wholeEndSelector.show();
        });
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> response) {
        // Add and update replies end the same way; any other path is ignored here.
        if (TextUtils.equals(path, "project.consumer.TeamAdd")||TextUtils.equals(path, "project.consumer.TeamUpdate")) {
            closeRoundProgressDialog();
            showToastMessage(response.getMsg());
            // Lets subscribers of TeamListChangedEvent reload their team lists.
            EventBus.getDefault().post(new TeamListChangedEvent());
            // The screen closes 700 ms later on the main thread, after the reply message has been
            // shown.
            new Handler(Looper.getMainLooper()).postDelayed(this::finish, 700);
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        // Ends the wait started in performTeamRequest. The toast goes through runOnUiThread so it
        // is shown from the main thread.
        closeRoundProgressDialog();
        runOnUiThread(() -> {
            showToast(this, error.getDescription(), true);
        });
    }

    /**
     * The first call creates the Toast with LENGTH_LONG and later calls only change its text. Once
     * centered, the gravity stays centered for later calls even when center is false.
     */
    public void showToast(Context context, String msg, boolean center) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
        }
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }

        toast.show();

    }


    @OnClick({R.id.tv_company})
    public void onOtherViewClick(View view) {
        // Tapping the company label opens or closes the popup.
        showSelectCompanyPopup(view);
    }

    private void onConfirmClick() {
        long currentTimeMillis = System.currentTimeMillis();

        // Ignore repeated clicks within 1.5 seconds
        try {
            if (currentTimeMillis - lastConfirmClick < 1500) {
                return;
            }
        } finally {
            // The time is stored even for ignored taps, so each tap restarts the window. Example:
            // taps at 0, 1000 and 2000 ms send only the first, because 2000 − 1000 is still under
            // 1500.
            lastConfirmClick = System.currentTimeMillis();
        }

        // checkInput shows its own message when it fails.
        if (!checkInput()) return;

        // A new team is sent at once; an edit is sent only after the user confirms the dialog.
        if (originTeamData == null) {
            performTeamRequest();
        } else {
            new BaseSimpleDialog(this)
                    .setTitle("提示")
                    .setMessage("修改考勤规则会立即生效，影响当天的考勤结果，是否确认修改？")
                    .setNegativeButton("取消" , null)
                    .setPositiveButton("确认" , (dlg , btn) -> {
                        performTeamRequest();
                    })
                    .create()
                    .show();
        }

    }

    private void performTeamRequest() {
        String contactPhone = etContactPhone.getText().toString();
        String contactName = etContactName.getText().toString();

        JSONObject command = new JSONObject();
        // The reply carrying the same path is what onProcessedMessage waits for.
        if (originTeamData != null) {
            command.put("path", "project.consumer.TeamUpdate");
        } else {
            command.put("path", "project.consumer.TeamAdd");
        }

        JSONObject parameters = new JSONObject();
        parameters.put("sid", AppDataCache.getUserInfo().getSid());
        parameters.put("project_id", AppDataCache.getProjectBean().getId());
        parameters.put("name", etTeamName.getText().toString());
        parameters.put("contact_name", contactName);
        parameters.put("contact_phone", contactPhone);
        parameters.put("enable_upload", swTeamIsUpload.isChecked());
        // Not null here, because checkInput returns false while no company is selected.
        parameters.put("company_id", selectCompany.getId());
        if (originTeamData != null) {
            parameters.put("team_id", originTeamData.getId());
        }

        // checkWorkTime accepts all four times or none, so a non-empty first field means all four
        // are set.
        if (!TextUtils.isEmpty(tvMorningStartTime.getText())) {
            parameters.put("first_time_on_duty",
                    tvMorningStartTime.getText().toString());
            parameters.put("first_time_off_duty",
                    tvMorningEndTime.getText().toString());
            parameters.put("second_time_on_duty",
                    tvAfternoonStartTime.getText().toString());
            parameters.put("second_time_off_duty",
                    tvAfternoonEndTime.getText().toString());
        }

        // Hours are sent as minutes
        if (!TextUtils.isEmpty(tvHalfStartTime.getText())) {
            // Example: "1.5" becomes 90.0. As with the work times, the four values are all present
            // or all absent.
            parameters.put("half_point_start",
                    Float.valueOf(tvHalfStartTime.getText().toString()) * 60f);
            parameters.put("half_point_end",
                    Float.valueOf(tvHalfEndTime.getText().toString()) * 60f);
            parameters.put("one_point_start",
                    Float.valueOf(tvWholeStartTime.getText().toString()) * 60f);
            parameters.put("one_point_end",
                    Float.valueOf(tvWholeEndTime.getText().toString()) * 60f);
        }

        JSONObject tempJson = new JSONObject();
        tempJson.put("command", command);
        tempJson.put("parameters", parameters);
        // The send returns at once; the progress dialog then stays up until onProcessedMessage or
        // onSendDataError closes it.
        WebSocketHandler.getDefault().send(tempJson.toJSONString());

        showRoundProgressDialog();
    }

    private boolean checkInput() {
        // The name and company checks stop at the first failure.
        if (TextUtils.isEmpty(etTeamName.getText())) {
            showToastMessage("请填写班组名称");
            return false;
        }

        if (selectCompany == null) {
            showToastMessage("请选择所属公司");
            return false;
        }

        // Using & rather than && runs checkRecordTime even when checkWorkTime fails, so both
        // checks may show messages.
        boolean b = checkWorkTime() & checkRecordTime();
        // Record times need work times: recording ranges set while the first start time is empty
        // fail the form.
        if (b && !TextUtils.isEmpty(tvHalfStartTime.getText())) {
            if (TextUtils.isEmpty(tvMorningStartTime.getText())) {
                showToastMessage("请输入上下班时间");
                b = false;
            }
        }

        // The phone and contact checks still run when b is false and may show their message over
        // the earlier one; the time result is returned only after both pass.
        String phone = etContactPhone.getText().toString();
        if (TextUtils.isEmpty(phone) || !PhoneNumberUtils.isPhoneNumber(phone)) {
            showToastMessage("手机号格式不正确");
            return false;
        }

        if (StringUtil.isNull(etContactName.getText().toString())) {
            showToastMessage("请输入联系人姓名");
            return false;
        }

        return b;
    }

    private boolean checkWorkTime() {
        // check counts down from 4 for each empty field. The fields are tested from last to first,
        // so message ends up as the prompt for the earliest empty field.
        int check = 4;
        String message = "";
        if (TextUtils.isEmpty(tvAfternoonEndTime.getText())) {
            message = "请输入第二段结束时间";
            check--;
        }
        if (TextUtils.isEmpty(tvAfternoonStartTime.getText())) {
            message = "请输入第二段开始时间";
            check--;
        }
        if (TextUtils.isEmpty(tvMorningEndTime.getText())) {
            message = "请输入第一段结束时间";
            check--;
        }
        if (TextUtils.isEmpty(tvMorningStartTime.getText())) {
            message = "请输入第一段开始时间";
            check--;
        }

        // All four empty is valid: work times are optional.
        if (check == 0) return true;

        // Partly filled fails. Example: only the first segment set gives check 2 and the prompt
        // for the second segment's start.
        if (check < 4) {
            showToastMessage(message);
            return false;
        }

        String pattern = "HH:mm";
        // All four values are parsed onto the same day, so compareTo orders them by clock time,
        // and equal times pass.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);

        try {
            Date morningStart = sdf.parse(tvMorningStartTime.getText().toString());
            Date morningEnd = sdf.parse(tvMorningEndTime.getText().toString());
            Date afternoonStart = sdf.parse(tvAfternoonStartTime.getText().toString());
            Date afternoonEnd = sdf.parse(tvAfternoonEndTime.getText().toString());

            if (morningStart.compareTo(morningEnd) > 0
                    || afternoonStart.compareTo(afternoonEnd) > 0) {
                showToastMessage("结束时间必须大于等于开始时间");
                return false;
            }

            // The second segment may start exactly when the first ends, e.g. 12:00 and 12:00.
            if (morningEnd.compareTo(afternoonStart) > 0) {
                showToastMessage("第二段开始时间必须大于等于第一段结束时间");
                return false;
            }
        } catch (Exception e) {
            // Any parse failure, i.e. text not in HH:mm form, fails with a generic prompt.
            showToastMessage("请输入正确的时间");
            return false;
        }

        return true;
    }

    private boolean checkRecordTime() {
        int check = 4;
        if (TextUtils.isEmpty(tvHalfStartTime.getText())) {
            check--;
        }
        if (TextUtils.isEmpty(tvHalfEndTime.getText())) {
            check--;
        }
        if (TextUtils.isEmpty(tvWholeStartTime.getText())) {
            check--;
        }
        if (TextUtils.isEmpty(tvWholeEndTime.getText())) {
            check--;
        }

        // All four empty is valid, and a partly filled set fails with the same prompt.
        if (check == 0) return true;

        if (check < 4) {
            showToastMessage("请选择正确的时间");
            return false;
        }

        try {
            Float halfStart = Float.valueOf(tvHalfStartTime.getText().toString());
            Float halfEnd = Float.valueOf(tvHalfEndTime.getText().toString());
            Float wholeStart = Float.valueOf(tvWholeStartTime.getText().toString());
            Float wholeEnd = Float.valueOf(tvWholeEndTime.getText().toString());

            // The ranges must be ordered and must not overlap. Example: 0.5, 4, 4, 8 passes, while
            // a half end of 5 with a whole start of 4 fails.
            if (halfStart <= halfEnd && halfEnd <= wholeStart && wholeStart <= wholeEnd) {
                return true;
            }
        } catch (Exception e) {
            showToastMessage("请选择正确的时间");
            return false;
        }

        showToastMessage("请选择正确的时间");
        return false;
    }

    private void processWorkTime() {
        // Runs on every text change of the four work-time fields. While any of them is empty, the
        // label keeps its previous value.
        if (!TextUtils.isEmpty(tvMorningStartTime.getText())
                && !TextUtils.isEmpty(tvMorningEndTime.getText())
                && !TextUtils.isEmpty(tvAfternoonStartTime.getText())
                && !TextUtils.isEmpty(tvAfternoonEndTime.getText())) {

            tvShouldTime.setText(String.format("%s小时" , NumberFormatUtil.formatOnePoint(TeamHelper.getHour(
                    tvMorningStartTime.getText().toString(),
                    tvMorningEndTime.getText().toString(),
                    tvAfternoonStartTime.getText().toString(),
                    tvAfternoonEndTime.getText().toString()))));
        }

    }

    private void showSelectCompanyPopup(View view) {
        // Nothing opens until getCompanyList has loaded at least one company.
        if (mCompanyList.isEmpty()) return;

        // The popup is built once; later calls only toggle it.
        if (mCompanyPopup == null) {
            View contentView = LayoutInflater.from(this)
                    .inflate(R.layout.view_popup_team_company,
                            null,
                            false);
            // Tapping the frame around the list dismisses the popup.
            contentView.findViewById(R.id.view_frame)
                    .setOnClickListener(v -> mCompanyPopup.dismiss());

            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            CompanySelectAdapter adapter = new CompanySelectAdapter(this, mCompanyList);
            adapter.setOnItemClickListener((itemView, position) -> {
                // Ignores fast repeated taps. The tapped company replaces selectCompany and its
                // name goes to the label.
                if (isFastClick()) return;
                mCompanyPopup.dismiss();

                selectCompany = mCompanyList.get(position);
                tvCompany.setText(selectCompany.getName());
            });
            recyclerView.setAdapter(adapter);

            // Full screen width, and height reaching from below the anchor to the bottom of the
            // content area.
            mCompanyPopup = new PopupWindow(contentView, UiUtil.getScreenWidth(this), getPopupHeight(view));
            // A background drawable together with setOutsideTouchable lets a touch outside the
            // popup dismiss it.
            mCompanyPopup.setBackgroundDrawable(new BitmapDrawable());
            mCompanyPopup.setOutsideTouchable(true);

            // Every dismissal, whether from the frame, an item or an outside touch, rotates the
            // arrow back.
            mCompanyPopup.setOnDismissListener(this::closeArrow);
        }

        // A second tap on the label while the popup is open closes it.
        if (mCompanyPopup.isShowing()) {
            mCompanyPopup.dismiss();
        } else {
            mCompanyPopup.showAsDropDown(view);
            openArrow();
        }
    }

    private int getPopupHeight(View view) {
        int[] outLocation = new int[2];
        view.getLocationOnScreen(outLocation);

        // Content height minus the anchor's top on screen minus the anchor's height. Example: 1800
        // − 400 − 100 = 1300 px.
        return findViewById(android.R.id.content).getHeight() - outLocation[1] - view.getHeight();
    }

    private void getCompanyList() {
        // The session id is sent with an "SID " prefix, and the request is for the current
        // project.
        AppClient.getApiStores()
                .getCompanyList("SID " + AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserverWithCode<List<CompanyEntity>>() {
                    @Override
                    protected void onErrorResponse(String reason, int responseCode) {
                        showToastMessage(reason);
                    }

                    @Override
                    protected void onSuccessResponse(List<CompanyEntity> companyEntities) {
                        if (!mCompanyList.isEmpty()) {
                            mCompanyList.clear();
                        }

                        // A null or empty result leaves the list empty, so the popup stays closed.
                        if (companyEntities != null && !companyEntities.isEmpty()) {
                            mCompanyList.addAll(companyEntities);
                        }
                    }
                });
    }

    private MultiSelectorDialog getWorkTimeSelectDialog() {
        MultiSelectorDialog dialog = new MultiSelectorDialog(EditOrAddTeamActivity.this);
        // Two dials: the hour dial loops and the minute dial does not. Both start at position 0,
        // so the dialog opens at 00:00.
        dialog.setSelectNum(MultiSelectorDialog.SelectNum.TWO);
        dialog.setFirstLoop(true);
        dialog.setSecondLoop(false);

        // Filled only on the first call and then shared by every work-time dialog.
        if (mHourList.isEmpty()) {
            synchronized (mHourList) {
                for (int i = 0; i < 24; i++) {
                    String value;
                    if (i < 10) {
                        value = "0" + i;
                    } else {
                        value = String.valueOf(i);
                    }
                    mHourList.add(value);
                }
            }
        }

        if (mMinuteList.isEmpty()) {
            synchronized (mMinuteList) {
                mMinuteList.add("00");
                mMinuteList.add("30");
            }
        }

        dialog.setFirstList(mHourList);
        dialog.setSecondList(mMinuteList);
        dialog.setFirstInitPosition(0);
        dialog.setSecondInitPosition(0);

        return dialog;
    }

    private MultiSelectorDialog getRecordTimeSelectDialog() {
        MultiSelectorDialog dialog = new MultiSelectorDialog(this);
        dialog.setSelectNum(MultiSelectorDialog.SelectNum.SINGLE);
        dialog.setFirstLoop(true);

        // Half-hour steps from 0.5 to 24
        if (mRecordTimeList.isEmpty()) {
            synchronized (mRecordTimeList) {
                // Gives 48 entries. For i = 0 only "0.5" is added, each i from 1 to 23 adds the
                // whole and the half hour, and "24" ends the list. String.valueOf on an int gives
                // "1", while i + 0.5 is a double and gives "1.5".
                for (int i = 0; i < 24; i++) {
                    if (i != 0) {
                        mRecordTimeList.add(String.valueOf(i));
                    }
                    mRecordTimeList.add(String.valueOf(i + 0.5));

                }
                mRecordTimeList.add(String.valueOf(24));
            }
        }

        dialog.setFirstList(mRecordTimeList);
        // Starts at the first entry, 0.5.
        dialog.setFirstInitPosition(0);

        return dialog;
    }

    public void openArrow() {
        // Flips the arrow about the X axis when the popup shows; closeArrow reverses it from the
        // popup's dismiss listener.
        ObjectAnimator.ofFloat(imgCompanyIcon, "rotationX", 0, 180).start();
    }

    public void closeArrow() {
        ObjectAnimator.ofFloat(imgCompanyIcon, "rotationX", 180, 0).start();
    }

    private String checkEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

}
