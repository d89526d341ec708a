/*
 * Screen that creates or edits one construction log. startActivityforEdite passes in a
 * ConstructionLogImpl, an edit flag and a manager name as intent extras. initView reads these
 * extras and then calls fillData to fill the text fields. The toolbar's confirm button copies
 * every field back into the log and sends it to the presenter as an update or as an add. On
 * success the presenter's callback posts a NotifyRefreshLog on the default EventBus and closes the
 * screen. The back button and the toolbar arrow both open a confirmation dialog before leaving.
 */
package com.misatix.zld_face_rec_app.view.addconstruction;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.haibin.calendarview.Calendar;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.presenter.addconstruction.AddConstructionContract;
import com.misatix.zld_face_rec_app.presenter.addconstruction.AddConstructionPresenter;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddConstructionActivity extends BaseAnalyticsActivity implements AddConstructionContract.View {




    /**
     * Intent extra keys that startActivityforEdite writes and initView reads. The two sides must
     * use the same constants.
     */
    public static String KEY_CONSTRUCTIONLOGIMPL = "key_ConstructionLogImpl";
    public static String KEY_ISEDITE = "key_isedite";
    public static String KEY_MANAGER = "key_manager";

    private TextView tv_toolbar_title;

    private AddConstructionContract.Presenter mPresenter;

    private EditText mProjectManagerEt;

    private String manager;

    private EditText mRecordEt;

    private EditText mProductionRecordDescEt;

    private EditText mTechnicalQualityEt;

    private EditText mNoteEt;

    private EditText mTvTemperatureEt;

    private EditText mWindEt;

    private EditText mWeathEt;

    /**
     * Stays false unless the extra is true. It decides the update or add path, the title, and how
     * fillData prefills the fields.
     */
    private boolean isEdite;

    /**
     * Set only from the intent extra. If that extra is missing, the confirm button does nothing in
     * either mode.
     */
    private ConstructionLogImpl mConstructionLog;





    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addconstruction;
    }


    /**
     * start  AddConstructionActivity  for edit
     *
     * @param context
     */
    public static void startActivityforEdite(Context context, ConstructionLogImpl log, boolean isedite, String manager) {
        // Used for adding too, with isedite false. A log object must still be passed, because
        // confirm only saves when mConstructionLog is non-null.
        Intent intent = new Intent(context, AddConstructionActivity.class);
        intent.putExtra(KEY_CONSTRUCTIONLOGIMPL, log);
        intent.putExtra(KEY_ISEDITE, isedite);
        intent.putExtra(KEY_MANAGER, manager);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        ToolbarUtils.initOptionToolbar(this, getResources().getString(R.string.add_constructiont_log), getResources().getString(R.string.sure), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // Edit path: only the eight text fields are overwritten. The id, date and
                // projectId that arrived in the intent pass through unchanged to update.
                if (isEdite) {
                    if (mConstructionLog != null) {
                        mConstructionLog.wind = mWindEt.getText().toString();
                        mConstructionLog.weather = mWeathEt.getText().toString();
                        mConstructionLog.temperature = mTvTemperatureEt.getText().toString();
                        mConstructionLog.productionRecord = mProductionRecordDescEt.getText().toString();
                        mConstructionLog.technical_record = mTechnicalQualityEt.getText().toString();
                        mConstructionLog.note = mNoteEt.getText().toString();
                        mConstructionLog.projectmanager = mProjectManagerEt.getText().toString();
                        mConstructionLog.recorder = mRecordEt.getText().toString();



                        mPresenter.update(mConstructionLog);
                    }

                } else {
                    // Add path: like the edit path, but projectId is also taken from the current
                    // project in AppDataCache before add is called.
                    if (mConstructionLog != null){

                        mConstructionLog.wind = mWindEt.getText().toString();
                        mConstructionLog.weather = mWeathEt.getText().toString();
                        mConstructionLog.temperature = mTvTemperatureEt.getText().toString();
                        mConstructionLog.productionRecord = mProductionRecordDescEt.getText().toString();
                        mConstructionLog.technical_record = mTechnicalQualityEt.getText().toString();
                        mConstructionLog.note = mNoteEt.getText().toString();
                        mConstructionLog.projectmanager = mProjectManagerEt.getText().toString();
                        mConstructionLog.recorder = mRecordEt.getText().toString();
                        mConstructionLog.projectId = AppDataCache.getProjectBean().getId();

                        mPresenter.add(mConstructionLog);


                    }
                }


            }
        });

        // The arrow goes through onBackPressed, so it shows the same unsaved-changes dialog as the
        // system back button.
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();

            }
        });

        mProjectManagerEt = findViewById(R.id.et_project_manager);
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        mRecordEt = findViewById(R.id.et_record);
        mProductionRecordDescEt = findViewById(R.id.et_production_record_desc);
        mTechnicalQualityEt = findViewById(R.id.et_technical_quality);
        mNoteEt = findViewById(R.id.et_note);

        mTvTemperatureEt = findViewById(R.id.et_tv_temperature);

        mWindEt = findViewById(R.id.et_wind);
        mWeathEt = findViewById(R.id.et_weath);

        // The presenter is created before the intent is read. Its callbacks only fire after a
        // confirm tap.
        mPresenter = new AddConstructionPresenter(this);


        // The three extras must be read before the title is set and before fillData runs, because
        // both depend on them.
        if (getIntent() != null) {
            if (getIntent().getParcelableExtra(KEY_CONSTRUCTIONLOGIMPL) != null) {
                mConstructionLog = getIntent().getParcelableExtra(KEY_CONSTRUCTIONLOGIMPL);
            }
            isEdite = getIntent().getBooleanExtra(KEY_ISEDITE, false);
            manager = getIntent().getStringExtra(KEY_MANAGER);
        }

        if (isEdite) {
            tv_toolbar_title.setText(getResources().getString(R.string.edite_constructiont_log));
        } else {
            tv_toolbar_title.setText(getResources().getString(R.string.add_constructiont_log));

        }

        // fillData runs last, once isEdite, manager and mConstructionLog hold their intent values.
        fillData();


    }


    private void fillData() {
        // Edit mode copies the stored values into the fields. An empty or null manager or recorder
        // is shown as an empty field.
        if (isEdite) {
            mWindEt.setText(mConstructionLog.wind);
            mWeathEt.setText(mConstructionLog.weather);
            mTvTemperatureEt.setText(mConstructionLog.temperature);
            mProductionRecordDescEt.setText(mConstructionLog.productionRecord);
            mTechnicalQualityEt.setText(mConstructionLog.technical_record);
            mNoteEt.setText(mConstructionLog.note);
            if (!TextUtils.isEmpty(mConstructionLog.projectmanager)) {
                mProjectManagerEt.setText(mConstructionLog.projectmanager);
            } else {

                mProjectManagerEt.setText("");
            }
            if (!TextUtils.isEmpty(mConstructionLog.recorder)) {
                mRecordEt.setText(mConstructionLog.recorder);
            } else {
                mRecordEt.setText("");
            }
        } else {
            // Add mode fills only the manager, from the extra, and the recorder, from the
            // logged-in user's real name, and each only when it is non-empty. The other fields
            // keep their layout defaults.
            if (!TextUtils.isEmpty(manager)) {
                mProjectManagerEt.setText(manager);
            }
            if (!TextUtils.isEmpty(AppDataCache.getUserInfo().getRealname())) {
                mRecordEt.setText(AppDataCache.getUserInfo().getRealname());
            }
        }
    }

    @Override
    public void notifyAddSucess(ConstructionLogImpl constructionLog) {
        ToastUtils.showToast(getResources().getString(R.string.add_sucess));
        // Tells any subscriber that a log changed. notifyUpdateSucess posts the same event and
        // shows the same add_sucess toast.
        EventBus.getDefault().post(new NotifyRefreshLog(true));
        finish();

    }

    @Override
    public void notifyUpdateSucess(ConstructionLogImpl constructionLog) {
        ToastUtils.showToast(getResources().getString(R.string.add_sucess));
        EventBus.getDefault().post(new NotifyRefreshLog(true));
        finish();
    }

    @Override
    public void notifyAddError() {
        // On error the screen still closes after the toast, so whatever was typed is dropped.
        ToastUtils.showToast(getResources().getString(R.string.edite_error));
        finish();
    }


    /**
     * This screen does not use these contract callbacks, so they are left empty.
     */
    @Override
    public void notifyDeleteSucess() {
    }


    @Override
    public void flushConstructionLog(ConstructionLogImpl constructionLog) {

    }

    @Override
    public void notifyDateList(String month, Map<String, Calendar> map) {

    }

    @Override
    public void notifyNoData() {

    }

    /**
     * This replaces the default back behaviour. The activity finishes only through the dialog's
     * positive button.
     */
    @Override
    public void onBackPressed() {
        showSureDialog();
    }

    public void showSureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("尚未保存,是否退出？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                finish();
            }
        });
        // The negative button does nothing more, and the dialog just closes, leaving the user on
        // the form.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }
}
