/*
 * Shows a project's construction log one calendar day at a time. On setup the activity binds its
 * views, builds the selected date from the calendar's current day, and asks the presenter for that
 * year's dated entries and for the selected day's log. Date-list results arrive in notifyDateList,
 * which stores the manager name and marks the calendar. Read results arrive in
 * flushConstructionLog, which fills the detail panel, or in notifyNoData, which clears the panel
 * and shows the add button. Year changes, day selection, NotifyRefreshLog events and delete
 * success re-run these requests, and the add, edit and delete actions work on the held
 * mConstructionLog and selectDate.
 */
package com.misatix.zld_face_rec_app.view.constructionlog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.presenter.addconstruction.AddConstructionContract;
import com.misatix.zld_face_rec_app.presenter.addconstruction.AddConstructionPresenter;
import com.misatix.zld_face_rec_app.view.addconstruction.AddConstructionActivity;
import com.misatix.zld_face_rec_app.view.addconstruction.ConstructionLogImpl;
import com.misatix.zld_face_rec_app.view.addconstruction.NotifyRefreshLog;
import com.cytelio.util.UiUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConstructionLogActivity extends BaseAnalyticsActivity implements AddConstructionContract.View, View.OnClickListener {

    private AddConstructionContract.Presenter mPresenter;
    private CalendarLayout mCalendarlayout;
    private CalendarView mCalendarView;
    private FrameLayout mContainerFl;
    public static void startActivity(Context context){
        context.startActivity(new Intent(context, ConstructionLogActivity.class));
    }
    private ImageView  mIvArrow;
    /**
     * Manager name from the last notifyDateList. It is passed to AddConstructionActivity on add
     * and edit, and it is null until the first date list arrives.
     */
    private String manager;
    private TextView  mConstructionLogTv,mDateDescTv,mDateTv,mWeatherDescTv,mWeatherTv,mWindDescTv,mWindTv,mTemperatureDescTv,mTemperatureTv,mProductionRecordDescTv,mProductionRecordTv,mTechnicalQualityDescTv
            ,mTechnicalQualityTv,mNoteDescTv,mNoteTv,mProjectManagerTv,
            mRecorderTv;
    /**
     * The log shown for the selected day, set by flushConstructionLog and cleared by notifyNoData.
     * The add action overwrites it with a new entry that holds only the project id and date.
     */
    private ConstructionLogImpl mConstructionLog;
    private Button mDeleteBtn,mEditeBtn;
    /**
     * Year of the calendar page whose marked dates are loaded, reused by every consDatelist
     * reload.
     */
    private int mYear;
    private LinearLayout ll_container,mll_empty_view,ll_bottom_container;
    private TextView tv_toolbar_title;
    private ImageView img_toolbar_back;
    /**
     * Selected day as year-month-day with no zero padding. It is sent to read and shown in the
     * title and the date field, starts empty, and is set in initView.
     */
    private String selectDate="";
    private Button btn_add_cert;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_constructionlog;
    }
    @Override
    protected void initView() {
        mPresenter = new AddConstructionPresenter(this);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
        mIvArrow.setOnClickListener(this);
        mCalendarlayout = (CalendarLayout) findViewById(R.id.calendarlayout);

        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        mll_empty_view = (LinearLayout) findViewById(R.id.rl_empty_view);
        img_toolbar_back = (ImageView) findViewById(R.id.img_toolbar_back);
        btn_add_cert = (Button) findViewById(R.id.btn_add_cert);
        img_toolbar_back.setOnClickListener(this);
        tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);
        mContainerFl = (FrameLayout) findViewById(R.id.fl_container);

        ll_bottom_container= (LinearLayout) findViewById(R.id.ll_bottom_container);
        mConstructionLogTv= (TextView) findViewById(R.id.tv_construction_log);
        mDateDescTv= (TextView) findViewById(R.id.tv_date_desc);
        mDateTv= (TextView) findViewById(R.id.tv_date);
        mWeatherDescTv= (TextView) findViewById(R.id.tv_weather_desc);
        mWeatherTv= (TextView) findViewById(R.id.tv_weather);
        mWindDescTv= (TextView) findViewById(R.id.tv_wind_desc);
        mWindTv= (TextView) findViewById(R.id.tv_wind);
        mTemperatureDescTv= (TextView) findViewById(R.id.tv_temperature_desc);
        mTemperatureTv= (TextView) findViewById(R.id.tv_temperature);
        mProductionRecordDescTv= (TextView) findViewById(R.id.tv_production_record_desc);
        mProductionRecordTv= (TextView) findViewById(R.id.tv_production_record);
        mTechnicalQualityDescTv= (TextView) findViewById(R.id.tv_technical_quality_desc);
        mTechnicalQualityTv= (TextView) findViewById(R.id.tv_technical_quality);
        mNoteDescTv= (TextView) findViewById(R.id.tv_note_desc);
        mNoteTv= (TextView) findViewById(R.id.tv_note);
        mProjectManagerTv= (TextView) findViewById(R.id.tv_project_manager);
        mRecorderTv= (TextView) findViewById(R.id.tv_recorder);
        mDeleteBtn= (Button) findViewById(R.id.btn_delete);
        mDeleteBtn.setOnClickListener(this);
        mEditeBtn= (Button) findViewById(R.id.btn_edite);
        mEditeBtn.setOnClickListener(this);
        btn_add_cert.setOnClickListener(this);

        // Builds the initial date from the calendar's current day. The two requests below then
        // load the year's marks and that day's log.
        selectDate=mCalendarView.getCurYear()+"-"+mCalendarView.getCurMonth()+"-"+mCalendarView.getCurDay();
        tv_toolbar_title.setText(selectDate);
        mYear = mCalendarView.getCurYear();
        // mYear+"" passes the year to the presenter as a decimal string.
        mPresenter.consDatelist(AppDataCache.getProjectBean().getId(), mYear+"");
        mPresenter.read(AppDataCache.getProjectBean().getId()+"",selectDate);

        //设置年份改变的监听回调
        mCalendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {
                // Records the year and loads the marked dates for that year.
                mYear = year;
                mPresenter.consDatelist(AppDataCache.getProjectBean().getId(), mYear+"");

            }
        });

        //设置日期点击监听回调
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar , boolean isClick) {
                // Uses the same unpadded format as initView, so the title and the read key stay
                // consistent whichever path set them.
                String date=calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay();
                selectDate=date;
                tv_toolbar_title.setText(date);
                // Only read is called here, because the marked dates depend on the year, which the
                // year listener reloads.
                mPresenter.read(AppDataCache.getProjectBean().getId()+"",date);

            }
        });
        // Registered here and unregistered in onDestroy, so flushLog receives NotifyRefreshLog
        // events only during the activity's life.
        EventBus.getDefault().register(this);

        //设置日历展开折叠监听回调
        mCalendarView.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthView) {
                // Month view shows the up arrow and week view shows the down arrow.
                if(isMonthView){
                    mIvArrow.setImageResource(R.mipmap.mdl_log_up);
                }else{
                    mIvArrow.setImageResource(R.mipmap.mdl_log_down);
                }
            }
        });


    }
    private void changeCalendarDate(){
        Calendar calendar=mCalendarView.getSelectedCalendar();
        String date=calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay();
        selectDate=date;
        tv_toolbar_title.setText(date);
        mPresenter.read(AppDataCache.getProjectBean().getId()+"",date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.iv_arrow:
                
                if(mCalendarlayout.isExpand()){    //折叠

                    mCalendarlayout.shrink();
                    mIvArrow.setImageResource(R.mipmap.mdl_log_up);
                }else{    //展开

                    mIvArrow.setImageResource(R.mipmap.mdl_log_down);
                    mCalendarlayout.expand();
                }
                break;
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.btn_add_cert:
                // Builds a fresh log holding only the project id and the selected date, then opens
                // the editor in add mode (false). btn_add_cert is visible only after notifyNoData.
                mConstructionLog=new ConstructionLogImpl();
                mConstructionLog.projectId = AppDataCache.getProjectBean().getId();
                mConstructionLog.date = selectDate;
                AddConstructionActivity.startActivityforEdite(this,mConstructionLog,false,manager);
                break;
            case R.id.btn_edite:
                // Opens the editor in edit mode with the log currently held. The bottom container
                // holding this button is made visible only when flushConstructionLog receives a
                // non-null log.
                AddConstructionActivity.startActivityforEdite(this,mConstructionLog,true,manager);
                break;
            case R.id.btn_delete:
                // Deletion happens only after the user confirms in showDeleteDialog.
                showDeleteDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
     public void flushLog(NotifyRefreshLog notifyRefreshLog){
        // A true flag reloads the year's marks and, when a day is selected, that day's log.
        // selectDate is set during initView, so the empty check matters only before setup.
        if(notifyRefreshLog.refresh){
            mPresenter.consDatelist(AppDataCache.getProjectBean().getId(), mYear+"");
            if(!TextUtils.isEmpty(selectDate)){
                mPresenter.read(AppDataCache.getProjectBean().getId()+"",selectDate);
            }
        }

    }

    @Override
    public void notifyAddSucess(ConstructionLogImpl mConstructionLog) {
       // After a successful add, only the calendar marks are reloaded here.
       mPresenter.consDatelist(AppDataCache.getProjectBean().getId(), mYear+"");
    }

    /**
     * Update success is ignored here.
     */
    @Override
    public void notifyUpdateSucess(ConstructionLogImpl mConstructionLog) {

    }

    @Override
    public void flushConstructionLog(ConstructionLogImpl mConstructionLog) {
        // Stored even when null. A null log leaves the panel as it was, since only notifyNoData
        // clears it.
        this.mConstructionLog=mConstructionLog;
        if(mConstructionLog!=null) {

            ll_container.setVisibility(View.VISIBLE);
            btn_add_cert.setVisibility(View.GONE);
            mll_empty_view.setVisibility(View.GONE);
            ll_bottom_container.setVisibility(View.VISIBLE);
            // The date field shows the selected day, not a date taken from the log.
            mDateTv.setText(selectDate);
            UiUtil.setTexts(mWeatherTv, mConstructionLog.weather);
            UiUtil.setTexts(mWindTv, mConstructionLog.wind);
            UiUtil.setTexts(mTemperatureTv, mConstructionLog.temperature);
            UiUtil.setTexts(mTechnicalQualityTv, mConstructionLog.technical_record);
            UiUtil.setTexts(mProductionRecordTv, mConstructionLog.productionRecord);

            UiUtil.setTexts(mNoteTv, mConstructionLog.note);
            // Shows the label followed by the name, or the bare label when the name is null or
            // empty.
            if(!TextUtils.isEmpty(mConstructionLog.projectmanager)){
                mProjectManagerTv.setText(getResources().getString(R.string.tv_project_manager)+mConstructionLog.projectmanager);
            }else
                mProjectManagerTv.setText(getResources().getString(R.string.tv_project_manager));
            if(!TextUtils.isEmpty(mConstructionLog.recorder)){
                mRecorderTv.setText(getResources().getString(R.string.tv_recorder)+mConstructionLog.recorder);
            }else{
                mRecorderTv.setText(getResources().getString(R.string.tv_recorder));
            }
        }
    }

    @Override
    public void notifyAddError() {

    }

    @Override
    public void notifyNoData() {

        // Hides the details and bottom actions, shows the empty view and the add button, and
        // blanks every field, leaving only the two labels.
        ll_bottom_container.setVisibility(View.GONE);
        btn_add_cert.setVisibility(View.VISIBLE);

        // Cleared so that the edit and delete actions cannot act on the previous day's log.
        mConstructionLog=null;
        ll_container.setVisibility(View.GONE);
        mll_empty_view.setVisibility(View.VISIBLE);
        UiUtil.setTexts(mDateTv, null);
        UiUtil.setTexts(mWeatherTv, null);
        UiUtil.setTexts(mWindTv, null);
        UiUtil.setTexts(mTemperatureTv, null);
        UiUtil.setTexts(mTechnicalQualityTv, null);
        UiUtil.setTexts(mProductionRecordTv, null);
        UiUtil.setTexts(mNoteTv, null);
         mProjectManagerTv.setText(getResources().getString(R.string.tv_project_manager));
         mRecorderTv.setText(getResources().getString(R.string.tv_recorder));
    }

    @Override
    public void notifyDeleteSucess() {

        // Reloads the year's marks and clears the panel directly, without another read.
        mPresenter.consDatelist(AppDataCache.getProjectBean().getId(), mYear+"");
        notifyNoData();
    }

    @Override
    public void notifyDateList(String manager,Map<String, Calendar> list) {
        // The manager name arrives together with the date list. The map goes to setSchemeDate to
        // mark those days on the calendar.
        this.manager=manager;
        mCalendarView.setSchemeDate(list);
    }

    /**
     * Builds a confirmation dialog. The positive button deletes the held log by its id, and the
     * negative button only dismisses.
     */
    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否确认删除？");
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {            //添加按钮

            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                // Does nothing when no log is held, for example if notifyNoData cleared it while
                // the dialog was open.
                if(mConstructionLog!=null)
                mPresenter.delete(mConstructionLog.id);

            }
        });
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {            //添加取消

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
