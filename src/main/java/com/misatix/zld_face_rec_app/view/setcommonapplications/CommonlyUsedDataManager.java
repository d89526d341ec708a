/*
 * Stores a list of common menu entries in shared preferences as fastjson text, keyed by the
 * signed-in user and company, and reads them back refreshed against a built-in catalogue.
 * getInstance hands out one shared instance. Every read and write goes through getCommonUserKey,
 * so the key depends on what AppDataCache holds at call time, and a change of user or company
 * changes which list is read. setCommonlyUsedData writes the whole list and clear blanks it.
 * getCommonlyUsedData parses the list and replaces the icon, Id and target class of each entry
 * that getAllMenu's catalogue matches by name. A separate boolean flag is stored under the same
 * key prefix.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.SPUtils;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.view.approach.InputIDCardActivity;
import com.misatix.zld_face_rec_app.view.approve.add.ApproveAmendAddActivity;
import com.misatix.zld_face_rec_app.view.approve.add.ApproveOverWorkAddActivity;
import com.misatix.zld_face_rec_app.view.approve.add.ApprovePieceFinishAddActivity;
import com.misatix.zld_face_rec_app.view.approve.process.ApproveListMyActivity;
import com.misatix.zld_face_rec_app.view.approve.process.ApproveListSuccessActivity;
import com.misatix.zld_face_rec_app.view.approve.process.ApproveListWaitActivity;
import com.misatix.zld_face_rec_app.view.artifacts.ArtifactsListActivity;
import com.misatix.zld_face_rec_app.view.cardandhelmet.HelmetListActivity;
import com.misatix.zld_face_rec_app.view.cardandhelmet.LocationCardListActivity;
import com.misatix.zld_face_rec_app.view.constructionlog.ConstructionLogActivity;
import com.misatix.zld_face_rec_app.view.crane.CraneMachineActivity;
import com.misatix.zld_face_rec_app.view.daily.AttendanceDailyListActivity;
import com.misatix.zld_face_rec_app.view.employee.EmployeeListActivity;
import com.misatix.zld_face_rec_app.view.enviroment.EnvionmentActivity;
import com.misatix.zld_face_rec_app.view.inspect.activity.QualityInspecteListActivity;
import com.misatix.zld_face_rec_app.view.inspect.activity.SafeInspecteListActivity;
import com.misatix.zld_face_rec_app.view.main.MachineManageActivity;
import com.misatix.zld_face_rec_app.view.monthly.MonthlyReportListActivity;
import com.misatix.zld_face_rec_app.view.payroll.PayrollListActivity;
import com.misatix.zld_face_rec_app.view.projectarea.ShowProjectAreaActivity;
import com.misatix.zld_face_rec_app.view.projectarea.WorkerLocationAndPathActivity;
import com.misatix.zld_face_rec_app.view.storemanager.activity.StoreManagerActivity;
import com.misatix.zld_face_rec_app.view.team.TeamListActivity;
import com.misatix.zld_face_rec_app.view.temperature.BodyTemperatureRegisterListActivity;
import com.misatix.zld_face_rec_app.view.video.activity.VideoCenterActivity;
import com.misatix.zld_face_rec_app.view.work.SignActivity;
import com.misatix.zld_face_rec_app.view.worker.ContractWorkerListActivity;

import java.util.ArrayList;
import java.util.List;

public class CommonlyUsedDataManager {

    /**
     * Set once by getInstance. It is volatile so that, under double-checked locking, a thread that
     * sees a non-null reference also sees a fully built instance.
     */
    private static volatile CommonlyUsedDataManager mCommonlyUsedDataManager;

    /**
     * Private, so instances come only from getInstance.
     */
    private CommonlyUsedDataManager(){

    }

    public boolean isManyCountIn(Context context){
        // Reads the boolean stored under the user key plus a fixed suffix, e.g. "12_7_abc" for
        // user 12 in company 7. Its value when unset comes from SPUtils.
        return SPUtils.getSharedBooleanData(context.getApplicationContext(),getCommonUserKey()+"abc");
    }

    public void setManyCountIn(Context context,boolean isOpenManyCountInSetting){
        // Writes the same preference isManyCountIn reads, so both must keep the identical suffix.
        SPUtils.setSharedBooleanData(context.getApplicationContext(),getCommonUserKey()+"abc",isOpenManyCountInSetting);
    }

    /**
     * Builds the per-user key as user id, underscore, company id, underscore: user 12 in company 7
     * gives "12_7_". If user info is missing, the id is -1 or the company id is null, every such
     * case shares one fixed fallback key. AppDataCache.getUserInfo() is read afresh for each
     * check.
     */
    public String getCommonUserKey(){
        if (AppDataCache.getUserInfo()!=null
                && AppDataCache.getUserInfo().getUser_id()!=-1
                && AppDataCache.getUserInfo().getCompany_id()!=null) {
            return AppDataCache.getUserInfo().getUser_id() + "_" + AppDataCache.getUserInfo().getCompany_id() + "_";
        }
        else {
            return "abc_cba_";
        }
    }

    public static CommonlyUsedDataManager getInstance(){
        // Double-checked locking. The outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (mCommonlyUsedDataManager == null){
            synchronized (CommonlyUsedDataManager.class){
                if (mCommonlyUsedDataManager == null){
                    mCommonlyUsedDataManager = new CommonlyUsedDataManager();
                }
            }
        }
        return mCommonlyUsedDataManager;
    }

    public  void setCommonlyUsedData(Context context , List<IMenuEntity> menuEntityList){
        // Serializes the whole list with fastjson, then overwrites whatever was stored for the
        // current user key; earlier data is not merged.
        String datas = JSON.toJSONString(menuEntityList);
        SPUtils.setSharedStringData(context.getApplicationContext(),getCommonUserKey(), datas);
    }


    public void clear(Context context) {
        // Overwrites the current user's stored list with an empty value, so a later
        // getCommonlyUsedData returns null rather than a list.
        SPUtils.setSharedStringData(context.getApplicationContext(),getCommonUserKey(), "");
    }

    public List<CommenEntity> getCommonlyUsedData(Context context ,String userKey){
        // Returns null for a null context, for a missing or empty stored value, or when parsing
        // throws.
        if (context == null){
            return null;
        }
        // The key comes from getCommonUserKey, so the list read belongs to whoever is signed in at
        // this moment.
        String jsonValues = SPUtils.getSharedStringData(context.getApplicationContext() ,getCommonUserKey());
        if (!TextUtils.isEmpty(jsonValues)){
            try {
                // Each JSON object becomes a CommenEntity. A malformed value throws and ends in
                // the catch below.
                List<CommenEntity> commenEntityList = JSON.parseArray(jsonValues,CommenEntity.class);
                if (StringUtil.isNotNull(commenEntityList)){
                    // Rebuilt on each call from the current string resources, so a stored menuName
                    // matches only if it equals the resource text as it reads now.
                    List<CommenEntity> allMenuList = getAllMenu(context);
                    for (CommenEntity commenEntity : commenEntityList){
                        // Entries with Id STAFF_MANAGEMENT are returned exactly as stored, without
                        // the catalogue refresh.
                        if (commenEntity.Id == IMenuEntity.STAFF_MANAGEMENT){
                            continue;
                        }
                        // contains and indexOf use CommenEntity.equals, which compares menuName
                        // only, so entries are matched by name, not Id. A stored entry named with
                        // the payroll string but holding an old icon value gets
                        // R.mipmap.menu_pay_bill, the catalogue Id and PayrollListActivity.
                        // Entries with no match keep their stored values.
                        if (allMenuList.contains(commenEntity)){
                            commenEntity.menuPic = allMenuList.get(allMenuList.indexOf(commenEntity)).menuPic;
                            commenEntity.Id = allMenuList.get(allMenuList.indexOf(commenEntity)).Id;
                            commenEntity.targetClass = allMenuList.get(allMenuList.indexOf(commenEntity)).targetClass;
                        }
                    }
                }
             // Entries are updated in place, so this is the parsed list itself. If
             // StringUtil.isNotNull rejects it, it is returned without the refresh.
             return   commenEntityList;
            }catch (Exception e){
                // A parse failure is only logged, and the method then falls through to return
                // null.
                e.printStackTrace();
            }
        }
       return null;
    }


    /**
     * Builds the full catalogue of 30 entries in the order they are added below. indexOf returns
     * the first entry with a given name, so this order decides the match if two resource strings
     * are equal.
     */
    private List<CommenEntity> getAllMenu(Context context){

        // Names come from these resources, so they follow the current configuration's language.
        Resources resources =context.getResources();
        List<CommenEntity> menuEntityList = new ArrayList<>();

        // Every catalogue entry starts with selected false; the Id constants come from
        // IMenuEntity.
        CommenEntity rectificationCommenEntity = new CommenEntity(false, resources.getString(R.string.engineering_area), R.mipmap.menu_project_area,IMenuEntity.ENGINEERING_AREA,ShowProjectAreaActivity.class);
        CommenEntity teamManagerCommenEntity = new CommenEntity(false, resources.getString(R.string.team_management), R.mipmap.menu_organization,IMenuEntity.TEAM_MANAGEMENT, TeamListActivity.class);
        // Built without an Activity class, so its targetClass is null, and a stored entry matched
        // to it is refreshed to null too.
        CommenEntity secondaryCommenEntity = new CommenEntity(false, resources.getString(R.string.data_center),R.mipmap.menu_data_center,IMenuEntity.DATA_CENTER);

        CommenEntity  dataCenterCommenEntity = new CommenEntity(false, resources.getString(R.string.artifacts) ,R.mipmap.menu_piece_pi ,IMenuEntity.ARTIFACTS, ArtifactsListActivity.class);
        CommenEntity mechanicsManagmentCommenEntity = new CommenEntity(false, resources.getString(R.string.mechanical_management), R.mipmap.menu_mechanics,IMenuEntity.MECHANICAL_MANAGEMENT, MachineManageActivity.class);
        CommenEntity storeManagerCommenEntity = new CommenEntity(false, resources.getString(R.string.material_management) ,R.mipmap.menu_store_manage,IMenuEntity.MATERIAL_MANAGEMENT, StoreManagerActivity.class);
        CommenEntity constractionLogCommenEntity = new CommenEntity(false, resources.getString(R.string.construction_log),R.mipmap.constructionlog,IMenuEntity.CONSTRUCTION_LOG, ConstructionLogActivity.class);
        CommenEntity contractWorkerListCommenEntity = new CommenEntity(false, resources.getString(R.string.workers_management),R.mipmap.menu_contract_manager,IMenuEntity.WORKERS_MANAGEMENT, ContractWorkerListActivity.class);
        CommenEntity employeeCommenEntity = new CommenEntity(false, resources.getString(R.string.staff_management),R.mipmap.menu_staff_manager,IMenuEntity.STAFF_MANAGEMENT, EmployeeListActivity.class);
        CommenEntity workLocationAddressCommenEntity = new CommenEntity(false, resources.getString(R.string.staff_position),R.mipmap.menu_work_address,IMenuEntity.STAFF_POSITION, WorkerLocationAndPathActivity.class);

        CommenEntity clockCommenEntity = new CommenEntity(false, resources.getString(R.string.attendance),R.mipmap.menu_clock,IMenuEntity.ATTENDANCE, SignActivity.class);
        CommenEntity approachCommenEntity = new CommenEntity(false, resources.getString(R.string.people_play),R.mipmap.menu_approach,IMenuEntity.PEOPLE_PLAY, InputIDCardActivity.class);
        CommenEntity dayDocCommenEntity = new CommenEntity(false, resources.getString(R.string.attendance_daily),R.mipmap.menu_day_doc,IMenuEntity.ATTENDANCE_DAILY, AttendanceDailyListActivity.class);
        CommenEntity monthReportCommenEntity = new CommenEntity(false, resources.getString(R.string.attendance_monthly_report),R.mipmap.menu_month_doc,IMenuEntity.ATTENDANCE_MONTHLY_REPORT, MonthlyReportListActivity.class);
        CommenEntity pamentCommenEntity = new CommenEntity(false, resources.getString(R.string.payroll), R.mipmap.menu_pay_bill,IMenuEntity.PAYROLL, PayrollListActivity.class);
        CommenEntity videoCommenEntity = new CommenEntity(false, resources.getString(R.string.video_monitoring),R.mipmap.menu_record_center,IMenuEntity.VIDEO_MONITORING, VideoCenterActivity.class);
        CommenEntity craneMachineCommenEntity = new CommenEntity(false, resources.getString(R.string.tower_crane_monitoring),R.mipmap.menu_crane_machine,IMenuEntity.TOWER_CRANE_MONITORING, CraneMachineActivity.class);
        CommenEntity EnvionmentCommenEntity = new CommenEntity(false, resources.getString(R.string.the_environmental_monitoring),R.mipmap.menu_enviroment_monitor,IMenuEntity.THE_ENVIRONMENTAL_MONITORING, EnvionmentActivity.class);
        CommenEntity securityCommentEntity = new CommenEntity(false, resources.getString(R.string.the_security_check),R.mipmap.menu_security,IMenuEntity.SECURITY_CHECK, SafeInspecteListActivity.class);
        CommenEntity qualityCommenEntity = new CommenEntity(false, resources.getString(R.string.quality_inspection),R.mipmap.menu_quality,IMenuEntity.QUALITY_INSPECTION, QualityInspecteListActivity.class);
        CommenEntity temperatureCommenEntity = new CommenEntity(false,resources.getString(R.string.the_body_temperature_to_register),R.mipmap.menu_temperature,IMenuEntity.BODY_TEMPERATURE_REGISTER, BodyTemperatureRegisterListActivity.class);

        CommenEntity overTimeCommenEntity = new CommenEntity(false, resources.getString(R.string.work_overtime),R.mipmap.menu_overtime,IMenuEntity.WORK_OVERTIME, ApproveOverWorkAddActivity.class);
        CommenEntity attendanceModifyCommenEntity = new CommenEntity(false, resources.getString(R.string.modify_the_attendance),R.mipmap.menu_clock_exception,IMenuEntity.MODIFY_THE_ATTENDANCE, ApproveAmendAddActivity.class);
        CommenEntity workArtifactsCommenEntity = new CommenEntity(false, resources.getString(R.string.artifacts_to_complete),R.mipmap.menu_piece,IMenuEntity.ARTIFACTS_TO_COMPLETE, ApprovePieceFinishAddActivity.class);
        CommenEntity alreadyHasBeenCommenEntity = new CommenEntity(false, resources.getString(R.string.have_been_approval), R.mipmap.menu_mine_agree,IMenuEntity.HAVE_BEEN_APPROVAL, ApproveListSuccessActivity.class);
        CommenEntity proposedCommenEntity = new CommenEntity(false, resources.getString(R.string.pending),R.mipmap.menu_mine_apply,IMenuEntity.PENDING_APPROVAL, ApproveListWaitActivity.class);
        CommenEntity waitHasBeenCommenEntity = new CommenEntity(false, resources.getString(R.string.i_am_a),R.mipmap.menu_wait_approval,IMenuEntity.I_AM_A, ApproveListMyActivity.class);

        // Also has no Activity class, so its targetClass is null.
        CommenEntity attendanceMachineCommenEntity = new CommenEntity(false, resources.getString(R.string.attendance_machine),R.mipmap.menu_machine,IMenuEntity.ATTENDANCE_MACHINE);
        CommenEntity safetyHelmetCommenEntity = new CommenEntity(false, resources.getString(R.string.a_safety_helmet),R.mipmap.menu_safe_hats,IMenuEntity.SAFETY_HELMET, HelmetListActivity.class);
        CommenEntity attendanceCardCommenEntity = new CommenEntity(false, resources.getString(R.string.attendance_card),R.mipmap.menu_clock_card,IMenuEntity.ATTENDANCE_CARD, LocationCardListActivity.class);

        // The order of these adds is the order indexOf searches.
        menuEntityList.add(rectificationCommenEntity);
        menuEntityList.add(teamManagerCommenEntity);
        menuEntityList.add(secondaryCommenEntity);
        menuEntityList.add(dataCenterCommenEntity);
        menuEntityList.add(mechanicsManagmentCommenEntity);
        menuEntityList.add(storeManagerCommenEntity);
        menuEntityList.add(constractionLogCommenEntity);
        menuEntityList.add(contractWorkerListCommenEntity);
        menuEntityList.add(employeeCommenEntity);
        menuEntityList.add(workLocationAddressCommenEntity);
        menuEntityList.add(clockCommenEntity);
        menuEntityList.add(approachCommenEntity);
        menuEntityList.add(dayDocCommenEntity);
        menuEntityList.add(monthReportCommenEntity);
        menuEntityList.add(pamentCommenEntity);
        menuEntityList.add(videoCommenEntity);
        menuEntityList.add(craneMachineCommenEntity);
        menuEntityList.add(EnvionmentCommenEntity);
        menuEntityList.add(securityCommentEntity);
        menuEntityList.add(qualityCommenEntity);
        menuEntityList.add(temperatureCommenEntity);
        menuEntityList.add(overTimeCommenEntity);
        menuEntityList.add(attendanceModifyCommenEntity);
        menuEntityList.add(workArtifactsCommenEntity);
        menuEntityList.add(alreadyHasBeenCommenEntity);
        menuEntityList.add(proposedCommenEntity);
        menuEntityList.add(waitHasBeenCommenEntity);
        menuEntityList.add(attendanceMachineCommenEntity);
        menuEntityList.add(safetyHelmetCommenEntity);
        menuEntityList.add(attendanceCardCommenEntity);

        return menuEntityList;
    }
}
