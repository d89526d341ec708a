/*
 * Lets the user pick a month and a name for a payroll of the cached current project, then either
 * creates an empty payroll or copies an existing one over the WebSocket. The optional payroll id
 * from the launching intent decides which request savePayroll builds. The month chosen in the
 * picker is kept in selectMonth and also fills a default name. Replies arrive in
 * onProcessedMessage, which closes the progress dialog, posts an UpdatePayrollListEvent, opens
 * PayrollActivity for the resulting payroll and finishes. Send errors close the dialog and show
 * the server's description.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsWebSocketActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.UpdatePayrollListEvent;
import com.misatix.zld_face_rec_app.model.payroll.CopyPayrollEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.YearMonthPickerDialog;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.common.CommonEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CreatePayrollActivity extends BaseAnalyticsWebSocketActivity {

    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.et_payroll_name)
    EditText etPayrollName;
    private YearMonthPickerDialog yearMonthPickerDialog;
    private String selectMonth;

    /**
     * Opens the screen in create mode, since payrollId stays -1 without the extra.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, CreatePayrollActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in copy mode for the given payroll; passing -1 behaves as create mode.
     */
    public static void open(Context context,int payrollId) {
        Intent intent = new Intent(context, CreatePayrollActivity.class);
        intent.putExtra("intent_01",payrollId);
        context.startActivity(intent);
    }
    /**
     * -1 means create a new payroll; any other value is the payroll that savePayroll asks to copy.
     */
    private int payrollId=-1;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_payroll;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Title "新建工资单" (new payroll), with a "确定" (confirm) action that runs savePayroll.
        ToolbarUtils.initOptionToolbar(this, "新建工资单", "确定", view -> savePayroll());
        tvProjectName.setText(AppDataCache.getProjectBean().getName());
        if (getIntent().hasExtra("intent_01")){
            payrollId=getIntent().getIntExtra("intent_01",-1);
        }
    }

    @OnClick(R.id.fl_month)
    public void onMonthViewClick() {
        // The dialog is built on the first click and reused on later clicks.
        if (null == yearMonthPickerDialog) {
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so 0 is January and 11 is December, and the picker
            // spans both end years in full; the current date is the initial selection.
            startDate.set(2016, 0, 1);

            Calendar endDate = Calendar.getInstance();
            endDate.set(2035, 11, 31);

            yearMonthPickerDialog = new YearMonthPickerDialog(this,
                    startDate.getTime(), endDate.getTime(),
                    new Date());
            yearMonthPickerDialog.setOnPositiveClickListener(() -> {
                // Formats the pick as "yyyy-MM": four-digit year, dash, two-digit month. The same
                // string is shown and sent as the month.
                selectMonth = yearMonthPickerDialog.getSelectDate(new SimpleDateFormat("yyyy-MM", Locale.CHINA));
                tvMonth.setText(selectMonth);
                // Overwrites any typed name with project name + month + "工资单" (payroll).
                etPayrollName.setText(String.format("%s%s工资单", AppDataCache.getProjectBean().getName(), selectMonth));
            });
        }
        yearMonthPickerDialog.show();
    }

    private void savePayroll() {
        // The month is checked first, so with both fields empty only the month prompt "请填写月份"
        // appears.
        if (TextUtils.isEmpty(selectMonth)) {
            showToastMessage("请填写月份");
            return;
        }

        // The name must be non-empty; "请填写名称" asks for it.
        if (TextUtils.isEmpty(etPayrollName.getText().toString())) {
            showToastMessage("请填写名称");
            return;
        }

        JSONObject root=new JSONObject();
        JSONObject command=new JSONObject();
        final JSONObject parameters=new JSONObject();


        // Create mode wraps the fields in a payroll_form object with num and amount starting at 0;
        // copy mode sends the fields flat in parameters, together with payroll_id.
        if (payrollId==-1){
            JSONObject payrollForm=new JSONObject();
            command.put("path", "project.consumer.PayRollAddOrUpdate");
            parameters.put("sid", AppDataCache.getUserInfo().getSid());
            payrollForm.put("name", etPayrollName.getText().toString());
            payrollForm.put("month", selectMonth);
            payrollForm.put("project_id", AppDataCache.getProjectBean().getId());
            payrollForm.put("num", 0);
            payrollForm.put("amount", 0);
            parameters.put("payroll_form",payrollForm);
        } else {
            command.put("path", "project.consumer.PayRollCopy");
            parameters.put("sid", AppDataCache.getUserInfo().getSid());
            parameters.put("name", etPayrollName.getText().toString());
            parameters.put("payroll_id", payrollId);
            parameters.put("month", selectMonth);
            parameters.put("project_id", AppDataCache.getProjectBean().getId());
        }

        // The message has the shape {command:{path}, parameters:{sid, ...}}; the reply is matched
        // by this path.
        root.put("command",command);
        root.put("parameters",parameters);

        WebSocketHandler.getDefault().send(root.toJSONString());
        // The dialog stays up until a reply for one of the two paths or a send error closes it.
        showRoundProgressDialog();
    }

    @Override
    protected void onProcessedMessage(String path, CommonEntity<String> commonEntity) {
        // Matches the path inside the reply entity, not the path argument; "操作成功" means the
        // operation succeeded.
        if (TextUtils.equals("project.consumer.PayRollAddOrUpdate", commonEntity.getCommand().getPath())) {
            closeRoundProgressDialog();
            showToastMessage("操作成功");
            EventBus.getDefault().post(new UpdatePayrollListEvent());
            // If parsing the reply or opening PayrollActivity throws, the error is only logged and
            // the screen still finishes.
            try {
                PayrollActivity.open(this, true, JSONObject.parseObject(commonEntity.getData()).getInteger("payroll_id"), etPayrollName.getText().toString(), selectMonth);
            } catch (Exception e) {
                ZldLog.e(TAG,e);
            }
            finish();
        } else if (TextUtils.equals(commonEntity.getCommand().getPath(), "project.consumer.PayRollCopy")) {
            closeRoundProgressDialog();
            // Parses the reply into CopyPayrollEntity for the new payroll_id and the list of
            // removed users.
            CopyPayrollEntity copyPayrollEntity = JSON.parseObject(commonEntity.getData(),new TypeReference<CopyPayrollEntity>(){});
            EventBus.getDefault().post(new UpdatePayrollListEvent());
            //创建编辑工资单页面
            PayrollActivity.open(this, true,copyPayrollEntity.getPayroll_id(), etPayrollName.getText().toString(), selectMonth);

            // When the copy dropped users, finishing waits 500 ms on the main thread so that this
            // activity can show "合同异常工人已移除" (workers with abnormal contracts removed).
            if (copyPayrollEntity.getRemove_users()!=null&&!copyPayrollEntity.getRemove_users().isEmpty()){
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Skips the toast and finish if the activity closed during the delay.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    showToastMessage("合同异常工人已移除");
                    finish();
                }, 500);
            } else {
                finish();
            }

        }
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        // Closes the dialog opened by savePayroll so the screen can be used again.
        closeRoundProgressDialog();
        showToastMessage(errorResponse.getDescription());
    }
}
