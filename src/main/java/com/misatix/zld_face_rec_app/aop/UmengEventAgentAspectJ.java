/*
 * Sends Umeng analytics events when chosen screens open or certain buttons are pressed, using
 * before advice that runs ahead of named initView or click methods. Each advice logs a line and
 * passes a fixed event key to onUmengEvent, which picks the Context to report with. A separate
 * after advice on the web view screen reads the URL from its intent, and getEventFromUrl maps the
 * URL's ending or text to an event key.
 */
package com.misatix.zld_face_rec_app.aop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.cytelio.ZldLog.ZldLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * 友盟事件打点统计
 */
@Aspect
public class UmengEventAgentAspectJ {

    private final static String TAG = "UmengEventAgentAspectJ";

    /**
     * The one instance the woven calls go through (what ajc generates for a singleton aspect).
     */
    private static final UmengEventAgentAspectJ INSTANCE = new UmengEventAgentAspectJ();

    /**
     * Returns the one shared INSTANCE, so every woven advice call goes through the same object;
     * its only fields are final constants.
     */
    public static UmengEventAgentAspectJ aspectOf() {
        return INSTANCE;
    }


    /**
     * 人员位置页面展开事件埋点
     */
    @Before("execution(* com.misatix.zld_face_rec_app.view.projectarea.WorkerLocationAndPathActivity.initView())")
    public void workerLocationPathEvent(JoinPoint joinPoint) {
        ZldLog.i(TAG,"拦截到人员位置事件");
        // The string is the event key reported to Umeng; page-open events like this one fire each
        // time initView runs, before its body executes.
        onUmengEvent(joinPoint, "pathAddress");
    }

    /**
     * 工程区域页面展开事件埋点
     */
    @Before("execution(* com.misatix.zld_face_rec_app.view.projectarea.ShowProjectAreaActivity.initView())")
    public void projectAreaEvent(JoinPoint joinPoint) {
        ZldLog.i(TAG,"拦截到工程区域事件");
        onUmengEvent(joinPoint, "projectArea");
    }

    /**
     * 考勤页面展开事件埋点
     */
    @Before("execution(* com.misatix.zld_face_rec_app.view.work.SignActivity.initView())")
    public void signEvent(JoinPoint joinPoint) {
        ZldLog.i(TAG,"拦截到考勤事件");
        onUmengEvent(joinPoint, "clock");
    }

    /**
     * 工人进场页面展开事件
     */
    @Before("execution(* com.misatix.zld_face_rec_app.view.approach.FindDeviceActivity.initView())")
    public void approachEvent(JoinPoint joinPoint) {
        ZldLog.i(TAG,"拦截到工人进场事件");
        onUmengEvent(joinPoint, "approach");
    }

    /**
     * 设备连接页面，手动录入点击事件
     */
    @Before("execution(* com.misatix.zld_face_rec_app.view.approach.FindDeviceActivity.onInputClick())")
    public void onFindDeviceInputClickEvent(JoinPoint joinPoint) {
        ZldLog.i(TAG,"拦截到设备连接页面，手动录入事件");
        // Fires on every call of onInputClick, so repeated taps are each counted as a separate
        // event.
        onUmengEvent(joinPoint, "findDeviceInputIdCard");
    }


    /**
     * 打卡页面，确定点击事件
     */
    @Before("execution(* com.misatix.zld_face_rec_app.view.work.FaceClockActivity.commitSign())")
    public void commitSignEvent(JoinPoint joinPoint) {
        ZldLog.i(TAG,"拦截到确定考勤事件");
        // Runs before commitSign's body, so the event is counted even if the commit later fails.
        onUmengEvent(joinPoint, "confirmClock");
    }

    /**
     * 工资单列表界面展开事件
     */
    @Before("execution(* com.misatix.zld_face_rec_app.view.payroll.PayrollListActivity.initView())")
    public void payrollEvent(JoinPoint joinPoint) {
        ZldLog.i(TAG,"拦截到工资单事件");
        // getEventFromUrl also yields "payBill" for a URL ending in "payroll", so the native and
        // web payroll screens add to one count.
        onUmengEvent(joinPoint, "payBill");
    }

    /**
     * 日报页面展开
     */
    @Before("execution(* com.misatix.zld_face_rec_app.view.daily.AttendanceDailyListActivity.initView())")
    public void attendanceDailyList(JoinPoint joinPoint) {
        ZldLog.i(TAG,"拦截到考勤日报事件");
        onUmengEvent(joinPoint, "clockDoc");
    }

    /**
     * 月报页面展开
     */
    @Before("execution(* com.misatix.zld_face_rec_app.view.monthly.MonthlyReportListActivity.initView())")
    public void attendanceMonthlyList(JoinPoint joinPoint) {
        ZldLog.i(TAG,"拦截到考勤月报事件");
        onUmengEvent(joinPoint, "clockMonthDoc");
    }


    /**
     * 消息列表
     */
    @Before("execution(* com.misatix.zld_face_rec_app.view.message.MessageActivity.initView())")
    public void messageList(JoinPoint joinPoint) {
        ZldLog.i(TAG,"拦截到消息事件");
        onUmengEvent(joinPoint, "message");
    }


    /**
     * 工人管理列表界面展开事件
     */
    @Before("execution(* com.misatix.zld_face_rec_app.view.worker.WorkerListActivity.initView())")
    public void workerManager(JoinPoint joinPoint) {
        ZldLog.i(TAG,"拦截到工人管理事件");
        // Web screens whose URL ends in "teamList" report this same key.
        onUmengEvent(joinPoint, "approach_manager");
    }

    /**
     * 班组列表
     */
    @Before("execution(* com.misatix.zld_face_rec_app.view.team.TeamListActivity.initView())")
    public void teamManager(JoinPoint joinPoint) {
        ZldLog.i(TAG,"拦截到班组管理事件");
        onUmengEvent(joinPoint, "organization");
    }

    /**
     * 职员管理
     */
    @Before("execution(* com.misatix.zld_face_rec_app.view.employee.EmployeeListActivity.initView())")
    public void employeeManager(JoinPoint joinPoint) {
        ZldLog.i(TAG,"拦截到职员管理事件");
        onUmengEvent(joinPoint, "staffManager");
    }



    /**
     * When the intercepted object is not a Context, the application instance is used as the
     * context for the event.
     */
    private void onUmengEvent(JoinPoint joinPoint, String event){
        // getThis is the object whose method is executing, so for these advices it is the activity
        // itself. It is null for a static method, which then falls to the application context.
        if(joinPoint.getThis() instanceof Context){
            MobclickAgent.onEvent((Context)joinPoint.getThis(), event);
        }else{
            MobclickAgent.onEvent(ZLDApplication.getInstance(), event);
        }
    }

    /**
     * 在CommonWebViewActivity调用initView 执行完成后进行拦截处理
     * */
    @After("execution(* com.misatix.zld_face_rec_app.HTML.CommonWebViewActivity.initView())")
    public void invokeWebViewInitAspect(JoinPoint joinPoint) {
        // After advice runs once initView finishes, whether it returns or throws, so the intent is
        // read only after the screen has set itself up.
        if(joinPoint.getThis() instanceof Activity){
            Activity activity=(Activity) joinPoint.getThis();
            Intent mIntent = activity.getIntent();
            // Only the string extra keyed "intent_01" is read. A missing key, an empty string, or
            // a URL with no known match sends no event.
            if (mIntent.hasExtra("intent_01")){
                String newUrl=mIntent.getStringExtra("intent_01");
                if(!TextUtils.isEmpty(newUrl)){
                    String evet=getEventFromUrl(newUrl);
                    if(!TextUtils.isEmpty(evet)){
                        ZldLog.i(TAG,"拦截到Web页面事件："+evet);
                        MobclickAgent.onEvent(activity, evet);
                    }

                }

            }
        }
    }

    /**
     * 根据Url获取对应打点事件
     */
    private String getEventFromUrl(String newUrl){
        // Starts as "" so an unmatched URL returns an empty name, which the caller treats as no
        // event.
        String ev="";
        // The first match wins, and most tests check the URL's ending; for example, a URL ending
        // "/pieceReview" gives "pieceAgree".
        if(newUrl.endsWith("overtime")){
            ev="overtime";
        }else if(newUrl.endsWith("attendanceModify")){
            ev="clockException";
        }else if(newUrl.endsWith("pieceReview")){
            ev="pieceAgree";
        }else if(newUrl.contains("待我审核")){
            ev="waitMeAgree";
        }else if(newUrl.contains("我审核")){
            ev="mineApply";
        }else if(newUrl.endsWith("我发起")){
            ev="mineAgree";
        }else if(newUrl.endsWith("attendance")){
            ev="clockDoc";
        }else if(newUrl.endsWith("monthlyCalendar")){
            ev="clockMonthDoc";
        }else if(newUrl.endsWith("payroll")){
            ev="payBill";
        }else if(newUrl.endsWith("organization")){
            ev="organization";
        }else if(newUrl.endsWith("teamList")){
            ev="approach_manager";
        }else if(newUrl.endsWith("staffManage")){
            ev="staffManager";
        }else if(newUrl.endsWith("standingBook")){
            ev="standing";
        }else if(newUrl.endsWith("attMachine")){
            ev="machine";
        }else if(newUrl.endsWith("locCard")){
            ev="locationCard";
        }else if(newUrl.endsWith("attCard")){
            ev="clockCard";
        }else if(newUrl.endsWith("statistic")){
            ev="dataCenter";
        }else if(newUrl.endsWith("message")){
            ev="message";
        }

        return ev;
    }
}
