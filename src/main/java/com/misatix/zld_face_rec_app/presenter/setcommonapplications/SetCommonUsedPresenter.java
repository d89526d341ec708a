/*
 * Builds the sectioned menu for picking commonly used applications from two inputs: the user's
 * permission menus and the entries already chosen as common. handlerDatas works in two passes. The
 * first pass turns checked permission menus into int section flags and ORs every menu's payroll
 * value into a bit mask. The second pass turns the Ids of the common entries into booleans. It
 * then adds a label plus a container entity for the common section and for each section whose
 * flags are set, gives each CommenEntity its title, icon, Id and target screen or local web page,
 * and hands the whole list to the view through flushData.
 */
package com.misatix.zld_face_rec_app.presenter.setcommonapplications;

import android.content.res.Resources;
import android.text.TextUtils;

import com.misatix.zld_face_rec_app.HTML.HTMLConfig;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.event.ClockPermissionEvent;
import com.misatix.zld_face_rec_app.model.main.PermissionMenu;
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
import com.misatix.zld_face_rec_app.view.enviroment.EnvionmentActivity;
import com.misatix.zld_face_rec_app.view.inspect.activity.QualityInspecteListActivity;
import com.misatix.zld_face_rec_app.view.inspect.activity.SafeInspecteListActivity;
import com.misatix.zld_face_rec_app.view.main.MachineManageActivity;
import com.misatix.zld_face_rec_app.view.monthly.MonthlyReportListActivity;
import com.misatix.zld_face_rec_app.view.payroll.PayrollHelper;
import com.misatix.zld_face_rec_app.view.payroll.PayrollListActivity;
import com.misatix.zld_face_rec_app.view.projectarea.ShowProjectAreaActivity;
import com.misatix.zld_face_rec_app.view.projectarea.WorkerLocationAndPathActivity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.ApplyForMenuEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.AttendanceManagerEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommenEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommonlyUsedEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.EquipmentManagement;
import com.misatix.zld_face_rec_app.view.setcommonapplications.ExaminationApprovalEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.IMenuEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.LabItemMenu;
import com.misatix.zld_face_rec_app.view.setcommonapplications.MonitoringCenterEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.PersonManagerMenuEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.ProjectManagerMenuEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.QualitySafetyManagerEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.SafeWorkEntity;
import com.misatix.zld_face_rec_app.view.storemanager.activity.StoreManagerActivity;
import com.misatix.zld_face_rec_app.view.team.TeamListActivity;
import com.misatix.zld_face_rec_app.view.temperature.BodyTemperatureRegisterListActivity;
import com.misatix.zld_face_rec_app.view.video.activity.VideoCenterActivity;
import com.misatix.zld_face_rec_app.view.work.SignActivity;
import com.misatix.zld_face_rec_app.view.worker.ContractWorkerListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter side of ISetCommonUsedContract. Apart from the payroll mask it keeps no menu state
 * between calls, so handlerDatas can be called again whenever the permissions or the common
 * entries change.
 */
public class SetCommonUsedPresenter implements ISetCommonUsedContract.ISetCommonUsedPresenter {
    private static final String TAG = "SelectPhotoPresenter";
    /**
     * Supplies the Context used to read string resources and receives the finished list through
     * flushData. handlerDatas calls getContext on it whenever permissionMenus is non-empty, so the
     * view must already have a context at that point.
     */
    private ISetCommonUsedContract.View mView;
    /**
     * Base URL of the bundled web pages, set once in the constructor. Web-page entries append a
     * route after the hash, so the value must keep its trailing slash.
     */
    private String           localHTMLPath;
    /**
     * Mask built in handlerDatas by OR-ing each permission menu's payroll value. It is reset to 0
     * before every first pass, so bits never carry over from one build into the next.
     */
    private int payRollPermission = 0;

    /**
     * Stores the view and builds the web base URL once, so every later handlerDatas call reuses
     * the same path.
     */
    public SetCommonUsedPresenter(ISetCommonUsedContract.View mView) {
        this.mView = mView;
        localHTMLPath = String.format("file://%s/www/index.html#/home/", HTMLConfig.getHTMLResourceDir());
    }

    /**
     * Rebuilds the whole menu from scratch on every call and reuses nothing from an earlier list.
     * The view gets exactly one flushData call per invocation, either on the early return or at
     * the end. permissionMenus decides which sections and entries exist. commenEntities may be
     * null or empty, and it only fills the common section and the first constructor argument of
     * each entry.
     */
    @Override
    public void handlerDatas(List<CommenEntity> commenEntities, List<PermissionMenu> permissionMenus) {
        // Allocated before the empty check, so the early return still hands the view a non-null
        // list.
        List<IMenuEntity> resultList = new ArrayList<>();

        // With no permissions the view gets an empty list, without even the common-used label or
        // its placeholder. The common section therefore appears only when at least one permission
        // menu exists.
        if (permissionMenus == null || permissionMenus.isEmpty()) {
            mView.flushData(resultList);
            return;
        }

        // Reset before the OR loop. Without it, payroll bits from an earlier call would keep the
        // payroll entry visible after that permission was gone.
        payRollPermission =0;
        // Resources are read only after the early return, so an empty permission list never
        // touches the view's context.
        Resources resources = mView.getContext().getResources();

        //工程管理
        int showManagerTeam               = 0;        //班组
        int showManagerProjectArea        = 0;        //工作区域
        int showManagerMachineLedger      = 0;        //台账
        int showManagerDataCenter         = 0;        //数据中心
        int showManagerPieceWorker        = 0;        //工件
        int showManagerMechanics          = 0;        //机械管理
        int showStoreManage               = 0;        //物料管理

        //施工日志
        int showConstructionLog = 0;

        //安全返岗
        int showReturnToWork              = 0;

        //人员管理
        int showPersonWorkerManager       = 0;        //工人管理
        int showPersonPosition            = 0;        //工人位置
        int showPersonStaffList           = 0;        //职员列表
        int showPersonAttendance          = 0;        //工人考勤
        int showPersonApproach            = 0;        //工人进场

        //考勤管理
        int showAttendanceAttendanceDay   = 0;        //考勤日报表
        int showAttendanceMonthly         = 0;        //考勤月报表
        int showAttendanceSalary          = 0;        //工资表

        //监测中心
        int showMonitoringCenterVideo     = 0;        //视频监控
        int showMonitoringCenterCrane     = 0;        //塔吊检测
        int showMonitoringCenterEnvionment= 0;        //环境监测

        //质量安全管理
        int showManagementSecurity        = 0;        //安全检查
        int showManagementQuality         = 0;        //质量检查

        //申请
        int showApplyOvertime             = 0;        //加班
        int showApplyAmend                = 0;        //考勤异常
        int showApplyPiece                = 0;        //工件完成

        //审批
        int showApproveSuccess            = 0;        //审批查看
        int showApproveProcess            = 0;        //审批审批
        int showApproveList               = 0;        //审批列表

        //设备管理
        int showDeviceManagement          = 0;        //考勤机
        int showHelmet                    = 0;        //安全帽
        int showAttendanceCard            = 0;        //考勤卡
        if (permissionMenus != null && !permissionMenus.isEmpty()) {
            // Each matching branch sets its int flag to 1. A section further down is added when
            // any of its opening flags is non-zero, and each entry when its own flag is.
            for (PermissionMenu permissionMenu : permissionMenus) {
                // Runs for every menu, checked or not, and before the isChecked test, so payroll
                // access depends only on the values from PayrollHelper. Example: values 0x02 and
                // 0x01 OR to 0x03, which has bit 0x01 set, so the payroll entry is shown. Values
                // 0x02 and 0x04 give 0x06, so it is not.
                payRollPermission |= PayrollHelper.getPermissionValue(permissionMenu);
                // Only checked menus set flags, and the else-if chain stops at the first match.
                // Some branches also test getName: the two 进出场管理 prooIds count only when the name
                // is 查看, and 03发起申请 chooses one of three apply flags by name. The 04审批 branch with
                // the name 查看 is the only branch that sets two flags.
                if (permissionMenu.isChecked()) {
                    // The prooId test comes before the permission_id tests. A checked menu with
                    // prooId 04考勤表 therefore turns on both the daily and the monthly report,
                    // whatever its permission_id is.
                    if (TextUtils.equals("04考勤表", permissionMenu.getProoId())) {
                        showAttendanceAttendanceDay = 1;
                        showAttendanceMonthly = 1;
                    } else if (permissionMenu.getPermission_id() == 80) {
                        showReturnToWork =1;
                    } else if (permissionMenu.getPermission_id() == 74) {
                        //施工日志
                        showConstructionLog = 1;
                    } else if (TextUtils.equals("02班组管理", permissionMenu.getProoId())) {
                        //班组
                        showManagerTeam = 1;
                    } else if (TextUtils.equals("03进出场管理", permissionMenu.getProoId())
                            || (TextUtils.equals("04进出场管理", permissionMenu.getProoId()))) {
                        //工人
                        if (TextUtils.equals("查看", permissionMenu.getName())) {
                            //工人管理
                            showPersonWorkerManager = 1;
                        }

                    } else if (TextUtils.equals("07工件", permissionMenu.getProoId())) {
                        //工件
                        showManagerPieceWorker = 1;
                    } else if (TextUtils.equals("06人员位置", permissionMenu.getProoId())) {
                        //人员位置
                        showPersonPosition = 1;
                    } else if (TextUtils.equals("11职员列表", permissionMenu.getProoId())) {
                        //职员列表
                        showPersonStaffList = 1;
                    } else if (TextUtils.equals("10台账管理", permissionMenu.getProoId())) {
                        //台账
                        showManagerMachineLedger = 1;
                    } else if (TextUtils.equals("05数据中心", permissionMenu.getProoId())) {
                        //数据中心
                        showManagerDataCenter = 1;
                    } else if (TextUtils.equals("02工程区域", permissionMenu.getProoId())) {
                        //工作区域
                        showManagerProjectArea = 1;
                    } else if (TextUtils.equals("06视频监控", permissionMenu.getProoId())) {
                        // The monitoring flags come only from these exact prooId strings. Video,
                        // tower crane and environment each have their own prooId, so they can be
                        // granted separately.
                        showMonitoringCenterVideo = 1;
                    } else if (TextUtils.equals("07环境监控", permissionMenu.getProoId())) {
                        showMonitoringCenterEnvionment = 1;
                    } else if (TextUtils.equals("08塔吊检测", permissionMenu.getProoId())) {
                        // A checked menu whose prooId matches no branch sets nothing here. Its
                        // only effect is the payroll value already OR-ed in above.
                        showMonitoringCenterCrane = 1;
                    } else if (TextUtils.equals("10物料管理", permissionMenu.getProoId())) {
                        //物料管理
                        showStoreManage = 1;
                    } else if (TextUtils.equals("13质量检查", permissionMenu.getProoId())) {
                        //质量检查
                        showManagementQuality = 1;
                    } else if (TextUtils.equals("12安全检查", permissionMenu.getProoId())) {
                        //安全检查
                        showManagementSecurity = 1;
                    } else if (TextUtils.equals("09机械管理", permissionMenu.getProoId())) {
                        //机械管理
                        showManagerMechanics = 1;
                    } else if (TextUtils.equals("01考勤", permissionMenu.getProoId())) {
                        //考勤管理
                        showPersonAttendance = 1;
                    } else if (TextUtils.equals("02工人进场", permissionMenu.getProoId())) {
                        //工人进场
                        showPersonApproach = 1;
                    } else if (TextUtils.equals("03考勤机", permissionMenu.getProoId())) {
                        //设备管理-考勤机
                        showDeviceManagement = 1;
                    } else if (TextUtils.equals("02安全帽", permissionMenu.getProoId())) {
                        //安全帽
                        showHelmet = 1;
                    } else if (TextUtils.equals("01考勤卡", permissionMenu.getProoId())) {
                        //考勤卡
                        showAttendanceCard = 1;
                    } else if (TextUtils.equals("03发起申请", permissionMenu.getProoId())) {
                        //申请
                        if (TextUtils.equals("加班", permissionMenu.getName())) {
                            //加班
                            showApplyOvertime = 1;
                        } else if (TextUtils.equals("考勤异常", permissionMenu.getName())) {
                            //考勤异常
                            showApplyAmend = 1;
                        } else if (TextUtils.equals("工件完成", permissionMenu.getName())) {
                            //工件完成
                            showApplyPiece = 1;
                        }
                    } else if (TextUtils.equals("04审批", permissionMenu.getProoId())) {
                        // Inside 04审批, the name 查看 enables both the approved list and the I_AM_A
                        // list, while 审批 enables only the pending list. Any other name in this
                        // branch sets nothing.
                        if (TextUtils.equals("查看", permissionMenu.getName())) {
                            //审批已批-查看
                            showApproveSuccess = 1;
                            //待批-查看
                            showApproveList = 1;
                        } else if (TextUtils.equals("审批", permissionMenu.getName())) {
                            //待批-审批
                            showApproveProcess = 1;
                        }
                    }
                }
            }
        }

        // Second-pass flags start as false. With null or empty commenEntities, every entry built
        // below gets false as its first argument.
        boolean showClck = false;
        boolean showApproach = false;
        boolean showProjectArea = false;
        boolean showTeam = false;
        boolean showDataCenter = false;
        boolean showPiece = false;
        boolean showMechanics = false;
        boolean showStore = false;
        boolean showConstructLog = false;
        boolean showWorkerManager = false;
        boolean showPosition = false;
        boolean showAttendDaily = false;
        boolean showAttendMonthly = false;
        boolean showPayroll = false;
        boolean showVideo = false;
        boolean showTower = false;
        boolean showEnviroment = false;
        boolean showSecurity = false;
        boolean showQuality = false;
        boolean showReturn = false;
        boolean showOverTime = false;
        boolean showAmend = false;
        boolean showPiecefinish = false;
        boolean showSuccess = false;
        boolean showWait = false;
        boolean showProcess = false;
        boolean showMachine = false;
        boolean showHelmetShow = false;
        boolean showCardShow = false;

        // Second pass: it marks which items the user already has among the common entries. Each
        // show* boolean becomes the first argument of the matching CommenEntity below, so the Id
        // tested here must equal the Id passed there. Ids PARAMETER_MANAGEMENT and STAFF_MANAGEMENT
        // are not used, and unknown Ids are ignored.
        if (commenEntities != null && !commenEntities.isEmpty()) {
            for (CommenEntity mCommenEntity : commenEntities) {
                // An entity whose Id matches none of these branches sets no flag, but it is still
                // shown in the common section, because that section copies the whole list.
                if (mCommenEntity.Id == IMenuEntity.ATTENDANCE) {
                    showClck = true;
                } else if (mCommenEntity.Id == IMenuEntity.PEOPLE_PLAY) {
                    showApproach = true;
                } else if (mCommenEntity.Id == IMenuEntity.ENGINEERING_AREA) {
                    showProjectArea = true;
                } else if (mCommenEntity.Id == IMenuEntity.TEAM_MANAGEMENT) {
                    showTeam = true;
                } else if (mCommenEntity.Id == IMenuEntity.DATA_CENTER) {
                    showDataCenter = true;
                } else if (mCommenEntity.Id == IMenuEntity.ARTIFACTS) {
                    showPiece = true;
                } else if (mCommenEntity.Id == IMenuEntity.CONSTRUCTION_LOG) {
                    showConstructLog = true;
                } else if (mCommenEntity.Id == IMenuEntity.MECHANICAL_MANAGEMENT) {
                    showMechanics = true;
                } else if (mCommenEntity.Id == IMenuEntity.MATERIAL_MANAGEMENT) {
                    showStore = true;
                } else if (mCommenEntity.Id == IMenuEntity.WORKERS_MANAGEMENT) {
                    showWorkerManager = true;
                } else if (mCommenEntity.Id == IMenuEntity.STAFF_POSITION) {
                    showPosition = true;
                } else if (mCommenEntity.Id == IMenuEntity.ATTENDANCE_DAILY) {
                    showAttendDaily = true;
                } else if (mCommenEntity.Id == IMenuEntity.ATTENDANCE_MONTHLY_REPORT) {
                    showAttendMonthly = true;
                } else if (mCommenEntity.Id == IMenuEntity.PAYROLL) {
                    showPayroll = true;
                } else if (mCommenEntity.Id == IMenuEntity.VIDEO_MONITORING) {
                    showVideo = true;
                } else if (mCommenEntity.Id == IMenuEntity.TOWER_CRANE_MONITORING) {
                    showTower = true;
                } else if (mCommenEntity.Id == IMenuEntity.THE_ENVIRONMENTAL_MONITORING) {
                    showEnviroment = true;
                } else if (mCommenEntity.Id == IMenuEntity.SECURITY_CHECK) {
                    showSecurity = true;
                } else if (mCommenEntity.Id == IMenuEntity.QUALITY_INSPECTION) {
                    showQuality = true;
                } else if (mCommenEntity.Id == IMenuEntity.BODY_TEMPERATURE_REGISTER) {
                    showReturn = true;
                } else if (mCommenEntity.Id == IMenuEntity.WORK_OVERTIME) {
                    showOverTime = true;
                } else if (mCommenEntity.Id == IMenuEntity.MODIFY_THE_ATTENDANCE) {
                    showAmend = true;
                } else if (mCommenEntity.Id == IMenuEntity.ARTIFACTS_TO_COMPLETE) {
                    showPiecefinish = true;
                } else if (mCommenEntity.Id == IMenuEntity.HAVE_BEEN_APPROVAL) {
                    showSuccess = true;
                } else if (mCommenEntity.Id == IMenuEntity.PENDING_APPROVAL) {
                    // PENDING_APPROVAL sets showWait, which goes to the entry shown under the 审批
                    // permission. I_AM_A sets showProcess, which goes to the entry shown under 查看.
                    // The flag names cross, but each flag still follows its own Id.
                    showWait = true;
                } else if (mCommenEntity.Id == IMenuEntity.I_AM_A) {
                    showProcess = true;
                } else if (mCommenEntity.Id == IMenuEntity.ATTENDANCE_MACHINE) {
                    showMachine = true;
                } else if (mCommenEntity.Id == IMenuEntity.SAFETY_HELMET) {
                    showHelmetShow = true;
                } else if (mCommenEntity.Id == IMenuEntity.ATTENDANCE_CARD) {
                    showCardShow = true;
                }
            }
        }

        // common used
        resultList.add(new LabItemMenu(resources.getString(R.string.commonly_used)));
        // Once any permission exists, the common section is always present: its label is added
        // just before this line, then a CommonlyUsedEntity holding either the caller's entries or
        // one placeholder.
        CommonlyUsedEntity commonlyUsedEnity = new CommonlyUsedEntity();
        List<IMenuEntity> lists = new ArrayList<>();
        if (commenEntities != null && !commenEntities.isEmpty()) {
            // addAll copies the entity references into a new list. Later changes to the caller's
            // list do not reshape this section, but the entity objects themselves are shared.
            lists.addAll(commenEntities);
            commonlyUsedEnity.menuEntityList = lists;
            resultList.add(commonlyUsedEnity);
        } else {
            // 添加一个占位数据
            CommenEntity mCommenEntity = new CommenEntity();
            // With no common entries, one placeholder entity keeps the section's list from being
            // empty. This code gives the placeholder no title, icon or Id.
            mCommenEntity.isPlaceHolder = true;
            lists.add(mCommenEntity);
            commonlyUsedEnity.menuEntityList = lists;
            resultList.add(commonlyUsedEnity);
        }

        // Payroll visibility comes only from bit 0x01 of the mask, not from isChecked or any
        // prooId branch. Example: a mask of 0x05 gives true, and 0x04 gives false.
        boolean showPayroll2     = (payRollPermission & 0x01) == 0x01 ;//工资表

        //项目管理
        if (showManagerTeam != 0 || showManagerProjectArea != 0 ||
                showManagerMachineLedger != 0 || showManagerDataCenter != 0
                || showManagerPieceWorker != 0 || showManagerMechanics != 0 || showStoreManage != 0
                || showConstructionLog != 0) {

            // Each section adds its label and then its container, in a fixed order: common,
            // engineering, personnel, attendance and salary, monitoring, quality and safety, safe
            // return, apply, approval, equipment. The view therefore receives labels and
            // containers interleaved in that order.
            resultList.add(new LabItemMenu(resources.getString(R.string.engineering_management)));
            ProjectManagerMenuEntity mProjectManagerMenuEntity = new ProjectManagerMenuEntity();
            List<IMenuEntity> mProjectManagerList = new ArrayList<>();
            // Entries inside a container follow the order of these if blocks, not the order of the
            // flags. The work area comes before the team even though the team flag is tested first
            // in the condition.
            if (showManagerProjectArea != 0) {//工作区域
                CommenEntity mCommenEntity2 = new CommenEntity(showProjectArea, resources.getString(R.string.engineering_area), R.mipmap.menu_project_area, IMenuEntity.ENGINEERING_AREA, ShowProjectAreaActivity.class);
                mProjectManagerList.add(mCommenEntity2);
            }
            if (showManagerTeam != 0) {//班组管理
                CommenEntity mCommenEntity = new CommenEntity(showTeam, resources.getString(R.string.team_management), R.mipmap.menu_organization, IMenuEntity.TEAM_MANAGEMENT, TeamListActivity.class);
                mProjectManagerList.add(mCommenEntity);
            }
            if (showManagerDataCenter != 0) {//数据中心
                // Web entries are built without a target screen. Instead isWebPage and targetUrl
                // are set, with the route appended after the hash, giving
                // index.html#/home/statistic.
                String targetUrl = localHTMLPath + "statistic";
                CommenEntity mCommenEntity2 = new CommenEntity(showDataCenter, resources.getString(R.string.data_center), R.mipmap.menu_data_center, IMenuEntity.DATA_CENTER);
                mCommenEntity2.targetUrl = targetUrl;
                mCommenEntity2.isWebPage = true;
                mProjectManagerList.add(mCommenEntity2);
            }
            if (showManagerPieceWorker != 0) {//工件
                CommenEntity mCommenEntity2 = new CommenEntity(showPiece, resources.getString(R.string.artifacts), R.mipmap.menu_piece_pi, IMenuEntity.ARTIFACTS, ArtifactsListActivity.class);
                mProjectManagerList.add(mCommenEntity2);
            }
            if (showManagerMechanics != 0) {//机械管理
                CommenEntity mCommenEntity2 = new CommenEntity(showMechanics,resources.getString(R.string.mechanical_management), R.mipmap.menu_mechanics, IMenuEntity.MECHANICAL_MANAGEMENT, MachineManageActivity.class);
                mProjectManagerList.add(mCommenEntity2);
            }
            if (showStoreManage != 0) {//物料管理
                CommenEntity mCommenEntity2=new CommenEntity(showStore,resources.getString(R.string.material_management),R.mipmap.menu_store_manage, IMenuEntity.MATERIAL_MANAGEMENT, StoreManagerActivity.class);
                mProjectManagerList.add(mCommenEntity2);
            }
            // Construction log is the last item of this block; its flag alone also opens the
            // section.
            if (showConstructionLog !=0){//施工日志
                CommenEntity mCommenEntity2=new CommenEntity(showConstructLog,resources.getString(R.string.construction_log),R.mipmap.constructionlog, IMenuEntity.CONSTRUCTION_LOG, ConstructionLogActivity.class);
                mProjectManagerList.add(mCommenEntity2);
            }
            // showManagerMachineLedger opens this section but has no entry block. With only the
            // ledger permission, the section is added with an empty entry list.
            mProjectManagerMenuEntity.mProjectManagerList = mProjectManagerList;
            resultList.add(mProjectManagerMenuEntity);
        }

        //人员管理
        if (showPersonWorkerManager != 0 || showPersonStaffList !=0 || showPersonPosition != 0 || showPersonAttendance != 0 || showPersonApproach != 0) {
            // Here the container is created before its label is added. Only the order in
            // resultList matters, and the label still comes first there.
            PersonManagerMenuEntity mPersonManagerMenuEntity = new PersonManagerMenuEntity();
            List<IMenuEntity> resultPersonList = new ArrayList<>();
            resultList.add(new LabItemMenu(resources.getString(R.string.personnel_management)));
            // showPersonStaffList also opens this section without an entry block of its own. With
            // only the staff-list permission, the personnel container holds an empty list.
            if (showPersonWorkerManager!=0){//工人管理
                CommenEntity mCommenEntity2=new CommenEntity(showWorkerManager,resources.getString(R.string.workers_management),R.mipmap.menu_contract_manager, IMenuEntity.WORKERS_MANAGEMENT, ContractWorkerListActivity.class);
                resultPersonList.add(mCommenEntity2);
            }
            if (showPersonPosition != 0) {//人员位置
                CommenEntity mCommenEntity2 = new CommenEntity(showPosition, resources.getString(R.string.staff_position), R.mipmap.menu_work_address, IMenuEntity.STAFF_POSITION, WorkerLocationAndPathActivity.class);
                resultPersonList.add(mCommenEntity2);
            }
            if (showPersonAttendance != 0) {//考勤管理
                // The attendance entry uses showClck, which the second pass sets from the
                // ATTENDANCE Id.
                CommenEntity mCommenEntity2 = new CommenEntity(showClck, resources.getString(R.string.attendance), R.mipmap.menu_clock, IMenuEntity.ATTENDANCE, SignActivity.class);
                resultPersonList.add(mCommenEntity2);
                // Posted on the default EventBus on each call that finds the attendance
                // permission, and before flushData. Subscribers receive it again on every rebuild.
                EventBus.getDefault().post(new ClockPermissionEvent());
            }
            if (showPersonApproach != 0) {//工人进场
                CommenEntity mCommenEntity2=new CommenEntity(showApproach,resources.getString(R.string.people_play),R.mipmap.menu_approach, IMenuEntity.PEOPLE_PLAY, InputIDCardActivity.class);
                resultPersonList.add(mCommenEntity2);
            }
            mPersonManagerMenuEntity.mPersonManagerList = resultPersonList;
            resultList.add(mPersonManagerMenuEntity);
        }
        //考勤管理
        if (showAttendanceAttendanceDay != 0 || showAttendanceMonthly != 0 || showPayroll2) {
            // Opened by either report flag or the payroll bit. Since 04考勤表 sets both report flags
            // together, the daily and monthly entries appear or disappear as a pair.
            AttendanceManagerEntity mAttendanceManagerEntity = new AttendanceManagerEntity();
            List<IMenuEntity> resultAttendList = new ArrayList<>();
            resultList.add(new LabItemMenu(resources.getString(R.string.attendance_salary)));
            if (showAttendanceAttendanceDay!=0) {//考勤日报表
                CommenEntity mCommenEntity2 = new CommenEntity(showAttendDaily, resources.getString(R.string.attendance_daily), R.mipmap.menu_day_doc, IMenuEntity.ATTENDANCE_DAILY,  AttendanceDailyListActivity.class);
                resultAttendList.add(mCommenEntity2);
            }
            if (showAttendanceMonthly != 0) {//考勤月报表
                CommenEntity mCommenEntity2 = new CommenEntity(showAttendMonthly, resources.getString(R.string.attendance_monthly_report),R.mipmap.menu_month_doc, IMenuEntity.ATTENDANCE_MONTHLY_REPORT, MonthlyReportListActivity.class);
                resultAttendList.add(mCommenEntity2);
            }
            // Uses the mask-derived showPayroll2 for visibility and showPayroll from the second
            // pass as the first argument. The first decides whether the entry exists, the second
            // only how it is marked.
            if (showPayroll2) {//工资表
                CommenEntity mCommenEntity2 = new CommenEntity(showPayroll, resources.getString(R.string.payroll), R.mipmap.menu_pay_bill, IMenuEntity.PAYROLL, PayrollListActivity.class);
                resultAttendList.add(mCommenEntity2);
            }
            mAttendanceManagerEntity.mAttendanceList = resultAttendList;
            resultList.add(mAttendanceManagerEntity);
        }

        //监测中心
        if (showMonitoringCenterVideo != 0 || showMonitoringCenterCrane != 0 || showMonitoringCenterEnvionment != 0) {
            // Each flag that opens this section has its own entry block, so the monitoring
            // container always holds at least one entry.
            MonitoringCenterEntity mMonitoringCenterManagerEntity = new MonitoringCenterEntity();
            List<IMenuEntity> mMonitorCenterList = new ArrayList<>();
            resultList.add(new LabItemMenu(resources.getString(R.string.the_monitoring_center)));
            if (showMonitoringCenterVideo!=0) {//视频监控
                CommenEntity mCommenEntity2 = new CommenEntity(showVideo, resources.getString(R.string.video_monitoring), R.mipmap.menu_record_center, IMenuEntity.VIDEO_MONITORING, VideoCenterActivity.class);
                mMonitorCenterList.add(mCommenEntity2);
            }
            if (showMonitoringCenterCrane!=0) {//塔吊检测
                CommenEntity mCommenEntity2 = new CommenEntity(showTower, resources.getString(R.string.tower_crane_monitoring), R.mipmap.menu_crane_machine, IMenuEntity.TOWER_CRANE_MONITORING, CraneMachineActivity.class);
                mMonitorCenterList.add(mCommenEntity2);
            }
            if (showMonitoringCenterEnvionment!=0) {//环境监测
                CommenEntity mCommenEntity2 = new CommenEntity(showEnviroment, resources.getString(R.string.the_environmental_monitoring), R.mipmap.menu_enviroment_monitor, IMenuEntity.THE_ENVIRONMENTAL_MONITORING, EnvionmentActivity.class);
                mMonitorCenterList.add(mCommenEntity2);
            }
            mMonitoringCenterManagerEntity.mMonitoringCenterList = mMonitorCenterList;
            resultList.add(mMonitoringCenterManagerEntity);
        }

        // 质量安全管理
        if (showManagementSecurity != 0 || showManagementQuality != 0) {
            // Both opening flags have entry blocks, so this container holds one or two entries.
            QualitySafetyManagerEntity mQualitySafetyManagerEntity = new QualitySafetyManagerEntity();
            List<IMenuEntity> mQualitySafetyList = new ArrayList<>();
            resultList.add(new LabItemMenu(resources.getString(R.string.quality_and_safety_supervision_management)));
            if (showManagementSecurity != 0) {//安全检查
                CommenEntity mCommenEntity2 = new CommenEntity(showSecurity, resources.getString(R.string.the_security_check), R.mipmap.menu_security, IMenuEntity.SECURITY_CHECK, SafeInspecteListActivity.class);
                mQualitySafetyList.add(mCommenEntity2);
            }
            if (showManagementQuality != 0) {//质量检查
                CommenEntity mCommenEntity2 = new CommenEntity(showQuality, resources.getString(R.string.quality_inspection), R.mipmap.menu_quality, IMenuEntity.QUALITY_INSPECTION, QualityInspecteListActivity.class);
                mQualitySafetyList.add(mCommenEntity2);
            }

            mQualitySafetyManagerEntity.mQualitySafetyList = mQualitySafetyList;
            resultList.add(mQualitySafetyManagerEntity);
        }

        //安全返岗
        if (showReturnToWork !=0) {
            // Single-entry section driven only by permission_id 80. Its Id is
            // BODY_TEMPERATURE_REGISTER, which the second pass maps to showReturn.
            SafeWorkEntity mSafeWorkEntity=new SafeWorkEntity();
            List<IMenuEntity> mSafeWorkyList=new ArrayList<>();
            resultList.add(new LabItemMenu(resources.getString(R.string.safe_return_to_work)));
            CommenEntity mCommenEntity2=new CommenEntity(showReturn,resources.getString(R.string.the_body_temperature_to_register), R.mipmap.menu_temperature, IMenuEntity.BODY_TEMPERATURE_REGISTER, BodyTemperatureRegisterListActivity.class);
            mSafeWorkyList.add(mCommenEntity2);
            mSafeWorkEntity.mSafeWorkyList=mSafeWorkyList;
            resultList.add(mSafeWorkEntity);
        }

        //申请
        if (showApplyOvertime !=0 || showApplyAmend !=0 || showApplyPiece !=0) {
            // Each entry here comes from a separate 03发起申请 menu chosen by name: 加班, 考勤异常 or 工件完成.
            // A menu has one name, so showing all three needs three checked menus.
            resultList.add(new LabItemMenu(resources.getString(R.string.to_apply_for)));
            ApplyForMenuEntity mApplyForMenuEntity = new ApplyForMenuEntity();
            List<IMenuEntity> resultApplyList = new ArrayList<>();
            if (showApplyOvertime!=0) {//加班
                CommenEntity mCommenEntity1 = new CommenEntity(showOverTime, resources.getString(R.string.work_overtime), R.mipmap.menu_overtime, IMenuEntity.WORK_OVERTIME, ApproveOverWorkAddActivity.class);
                resultApplyList.add(mCommenEntity1);
            }
            if (showApplyAmend!=0) {//修改考勤
                CommenEntity mCommenEntity2 = new CommenEntity(showAmend, resources.getString(R.string.modify_the_attendance), R.mipmap.menu_clock_exception, IMenuEntity.MODIFY_THE_ATTENDANCE, ApproveAmendAddActivity.class);
                resultApplyList.add(mCommenEntity2);
            }
            if (showApplyPiece!=0) {//完成工件
                CommenEntity mCommenEntity3 = new CommenEntity(showPiecefinish, resources.getString(R.string.artifacts_to_complete), R.mipmap.menu_piece, IMenuEntity.ARTIFACTS_TO_COMPLETE, ApprovePieceFinishAddActivity.class);
                resultApplyList.add(mCommenEntity3);
            }
            mApplyForMenuEntity.mApplyForList = resultApplyList;
            resultList.add(mApplyForMenuEntity);
        }

        // 审批
        if (showApproveSuccess != 0 || showApproveProcess != 0 || showApproveList != 0) {
            // Opened by any of the three approval flags, and each has its own block, so the
            // container is never empty.
            ExaminationApprovalEntity mExaminationApprovalEntity = new ExaminationApprovalEntity();
            List<IMenuEntity> resultApprovalList = new ArrayList<>();
            resultList.add(new LabItemMenu(resources.getString(R.string.the_examination_and_approval)));
            if (showApproveSuccess!=0) {//审批已批
                CommenEntity mCommenEntity1 = new CommenEntity(showSuccess, resources.getString(R.string.have_been_approval), R.mipmap.menu_mine_agree, IMenuEntity.HAVE_BEEN_APPROVAL, ApproveListSuccessActivity.class);
                resultApprovalList.add(mCommenEntity1);
            }
            // The pending entry depends on the 审批 name. The I_AM_A entry below shares the 查看 flag
            // with the approved entry, so a user with only 查看 sees the approved and I_AM_A entries
            // but not the pending one.
            if (showApproveProcess != 0 ) {//待批-审批
                CommenEntity mCommenEntity2 = new CommenEntity(showWait, resources.getString(R.string.pending), R.mipmap.menu_mine_apply, IMenuEntity.PENDING_APPROVAL, ApproveListWaitActivity.class);
                resultApprovalList.add(mCommenEntity2);
            }
            if (showApproveList != 0) {//待批-列表
                CommenEntity mCommenEntity3 = new CommenEntity(showProcess, resources.getString(R.string.i_am_a), R.mipmap.menu_wait_approval, IMenuEntity.I_AM_A, ApproveListMyActivity.class);
                resultApprovalList.add(mCommenEntity3);
            }
            mExaminationApprovalEntity.mExaminationApprovalList = resultApprovalList;
            resultList.add(mExaminationApprovalEntity);
        }

        // 设备管理
        if (showDeviceManagement != 0 || showHelmet != 0 || showAttendanceCard != 0) {
            resultList.add(new LabItemMenu(resources.getString(R.string.equipment_management)));
            EquipmentManagement mEquipmentManagement = new EquipmentManagement();
            List<IMenuEntity> mEquipmentManagementList = new ArrayList<>();
            if (showDeviceManagement != 0) {//考勤机
                // The attendance machine is the second web-page entry. Its route attMachine is
                // appended to localHTMLPath, and no target screen is passed.
                String targetUrl = localHTMLPath + "attMachine";
                CommenEntity mCommenEntity2 = new CommenEntity(showMachine, resources.getString(R.string.attendance_machine), R.mipmap.menu_machine, IMenuEntity.ATTENDANCE_MACHINE);
                mCommenEntity2.isWebPage = true;
                mCommenEntity2.targetUrl = targetUrl;
                mEquipmentManagementList.add(mCommenEntity2);
            }
            // The helmet and card entries open native screens and come from the 02安全帽 and 01考勤卡
            // prooIds.
            if (showHelmet != 0) {
                CommenEntity mCommenEntity4 = new CommenEntity(showHelmetShow, resources.getString(R.string.a_safety_helmet), R.mipmap.menu_safe_hats, IMenuEntity.SAFETY_HELMET, HelmetListActivity.class);
                mEquipmentManagementList.add(mCommenEntity4);
            }
            if (showAttendanceCard != 0) {
                CommenEntity mCommenEntity5 = new CommenEntity(showCardShow, resources.getString(R.string.attendance_card), R.mipmap.menu_clock_card, IMenuEntity.ATTENDANCE_CARD, LocationCardListActivity.class);
                mEquipmentManagementList.add(mCommenEntity5);
            }
            mEquipmentManagement.mEquipmentManagementList = mEquipmentManagementList;
            resultList.add(mEquipmentManagement);
        }
        // The single hand-off on the non-empty path. The list is freshly allocated on each call,
        // and the view gets it only after every section, and the event above, has been built.
        mView.flushData(resultList);
    }
}
