/*
 * Builds the project home screen's grouped menu from the user's permission list and saved shortcut
 * entries, and loads banners, video-monitor data and machine links for the same view. Each network
 * method sends the user's session id as "SID <sid>" through AppClient's API, runs the request on
 * the io scheduler and handles the reply on the Android main thread, where results go to the view
 * or to AppDataCache. handlerData keeps a payroll bitmask in a field and also writes static flags
 * on Constants, so its effects outlast the call. Three of the methods send the same video-list
 * request for the project's video monitor uuid. They differ only in how they parse the reply and
 * which view call follows.
 */
package com.misatix.zld_face_rec_app.presenter.projectinfo;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.event.ClockPermissionEvent;
import com.misatix.zld_face_rec_app.model.machinemanage.MachineManageEntity;
import com.misatix.zld_face_rec_app.model.main.PermissionMenu;
import com.misatix.zld_face_rec_app.util.Constants;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.video.PlayerManager;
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
import com.misatix.zld_face_rec_app.view.daily.AttendanceDailyListActivity;
import com.misatix.zld_face_rec_app.view.inspect.activity.QualityInspecteListActivity;
import com.misatix.zld_face_rec_app.view.inspect.activity.SafeInspecteListActivity;
import com.misatix.zld_face_rec_app.view.machine.MachineListActivity;
import com.misatix.zld_face_rec_app.view.main.MachineManageActivity;
import com.misatix.zld_face_rec_app.view.monthly.MonthlyReportListActivity;
import com.misatix.zld_face_rec_app.view.payroll.PayrollHelper;
import com.misatix.zld_face_rec_app.view.payroll.PayrollListActivity;
import com.misatix.zld_face_rec_app.view.projectarea.ShowProjectAreaActivity;
import com.misatix.zld_face_rec_app.view.projectarea.WorkerLocationAndPathActivity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.ApplyForMenuEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.AttendanceManagerEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.BannerEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommenEntity;
import com.misatix.zld_face_rec_app.view.employee.EmployeeListActivity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommonlyUsedDataManager;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommonlyUsedEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.EquipmentManagement;
import com.misatix.zld_face_rec_app.view.setcommonapplications.ExaminationApprovalEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.IMenuEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.ItemBanner;
import com.misatix.zld_face_rec_app.view.setcommonapplications.LabItemMenu;
import com.misatix.zld_face_rec_app.view.setcommonapplications.PersonManagerMenuEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.ProjectManagerMenuEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.QualitySafetyManagerEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.SafeWorkEntity;
import com.misatix.zld_face_rec_app.view.splash.BannerBean;
import com.misatix.zld_face_rec_app.view.splash.BannerResult;
import com.misatix.zld_face_rec_app.view.storemanager.activity.StoreManagerActivity;
import com.misatix.zld_face_rec_app.view.team.TeamListActivity;
import com.misatix.zld_face_rec_app.view.temperature.BodyTemperatureRegisterListActivity;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoBean;
import com.misatix.zld_face_rec_app.view.work.SignActivity;
import com.misatix.zld_face_rec_app.view.worker.ContractWorkerListActivity;
import com.misatix.zld_face_rec_app.view.yunmengvideo.CloudMengBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class NProjectInfoPresenter implements NProjectInfoContract.Presenter {

    /**
     * Bitmask built by OR-ing PayrollHelper.getPermissionValue over every permission in
     * handlerData. Its lowest bit decides whether the payroll item is shown, and the whole value
     * is handed to the view with the menu.
     */
    private int payRollPermission = 0;
    /**
     * Used for string resources and as the argument CommonlyUsedDataManager needs to read and
     * store the shortcut list.
     */
    private Context context;
    private NProjectInfoContract.View mView;

    /**
     * Only stores its arguments. No request starts until one of the load methods or handlerData is
     * called.
     */
    public NProjectInfoPresenter(Context context, NProjectInfoContract.View view) {
        this.mView = view;
        this.context = context;
    }

    @Override
    public void toLoadVideoList() {
        // Sends the video-list request and keeps only the server type from the reply in
        // AppDataCache. No view method is called on any path.
        AppClient.getApiStores().getVideoList("SID " + AppDataCache.getUserInfo().getSid(), "建筑人",
                AppDataCache.getProjectBean().getVideo_monitor__uuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {

                    // A failed request is ignored: the cached server type stays as it was and the
                    // view is not told.
                    @Override
                    protected void onErrorResponse(String errmsg) {

                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody videoResp) {
                        try {
                            // bytes() reads the whole body into memory and is where an IOException
                            // can come from. The text is decoded as UTF-8 before fastjson parses
                            // it.
                            String json = new String(videoResp.bytes(), "utf-8");
                            if (json!=null){
                                CloudMengBean yunmengVideoBean = JSON.parseObject(json, new TypeReference<CloudMengBean>() {
                                });
                                if (yunmengVideoBean!=null){
                                    // Caches the server type from the reply for later video code
                                    // to read; cameras and other fields are not used here.
                                    AppDataCache.setServerType(yunmengVideoBean.getServer_type());

                                }
                            }
                        } catch (IOException e) {
                            // A read failure is only printed; the cached server type is left
                            // unchanged.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Builds the menu in three passes. The first turns the checked permissions into has* flags
     * that decide which sections and items exist. The second marks which menu ids appear in the
     * saved shortcut data, and that mark becomes each item's first constructor argument. The third
     * appends, in a fixed order, a LabItemMenu label followed by its section entity for each
     * section that has at least one allowed item. The shortcut section is always first.
     */
    @Override
    public void handlerData(List<CommenEntity> data, List<PermissionMenu> permissionMenus) {
        List<IMenuEntity> list = new ArrayList<>();
        if (permissionMenus == null || permissionMenus.isEmpty()) {
            // An empty or null permission list gives an empty menu and a payroll value of 0.
            payRollPermission = 0;
            mView.flushData(list, payRollPermission);
            return;
        }

        // Reset before the OR loop so that bits from an earlier call cannot carry into this one.
        payRollPermission = 0;
        Resources resources = context.getResources();

        boolean hasAttendance = false;
        boolean hasWorkerEntry = false;
        boolean hasTeamManage = false;
        boolean hasProjectArea = false;
        boolean hasLedger = false;
        boolean hasDataCenter = false;
        boolean hasArtifacts = false;
        boolean hasMechanical = false;
        boolean hasMaterial = false;
        boolean hasConstructionLog=false;
        boolean hasPersonView = false;
        boolean hasStaffPosition = false;
        boolean hasStaffList = false;
        boolean hasAttendanceTable = false;
        boolean hasMonthlyReport = false;
        boolean hasSafetyCheck = false;
        boolean hasQualityCheck = false;
        boolean hasSafeReturn = false;
        boolean hasOvertimeApply = false;
        boolean hasAttendanceExceptionApply = false;
        boolean hasPieceFinishApply = false;
        boolean hasApprovedView = false;
        boolean hasApprovalPending = false;
        boolean hasMyApproval = false;
        boolean hasAttendanceMachine = false;
        boolean hasSafetyHelmet = false;
        boolean hasAttendanceCard = false;

        for (PermissionMenu menuEntity : permissionMenus) {
            // Runs before the isChecked test, so unchecked permissions still add their payroll
            // bits.
            payRollPermission |= PayrollHelper.getPermissionValue(menuEntity);

            // Only checked permissions turn on menu flags.
            if (menuEntity.isChecked()) {
                // The first match wins, in this order: prooId "04考勤表", then permission ids 80, 74,
                // 81 and 82, then the prooId chain below. For example, a checked entry with id 74
                // counts as the construction log whatever its prooId is. "04考勤表" enables both the
                // daily and the monthly report items.
                if (TextUtils.equals("04考勤表", menuEntity.getProoId())) {
                    hasAttendanceTable = true;
                    hasMonthlyReport = true;
                } else if (menuEntity.getPermission_id() == 80) {//复工登记
                    hasSafeReturn = true;
                } else if (menuEntity.getPermission_id() == 74) {//施工日志
                    hasConstructionLog = true;
                }else if (menuEntity.getPermission_id() == 81){//查看公示
                    // Ids 81 and 82 set static flags on Constants instead of local ones. This
                    // method only ever sets them to true.
                    Constants.HAS_LOOK_=true;
                }else if (menuEntity.getPermission_id() == 82){//添加公示  删除公示
                    Constants.HAS_ANNOUNCEMENT_ADD_DELETE=true;
                } else {
                    if (TextUtils.equals("02班组管理", menuEntity.getProoId())) {
                        hasTeamManage = true;
                    } else if (TextUtils.equals("03进出场管理", menuEntity.getProoId()) || TextUtils.equals("04进出场管理", menuEntity.getProoId())) {
                        if (TextUtils.equals("查看", menuEntity.getName())) {
                            hasPersonView = true;
                        }
                    } else if (TextUtils.equals("07工件", menuEntity.getProoId())) {
                        hasArtifacts = true;
                    } else if (TextUtils.equals("06人员位置", menuEntity.getProoId())) {
                        hasStaffPosition = true;
                    } else if (TextUtils.equals("11职员列表", menuEntity.getProoId())) {
                        hasStaffList = true;
                    } else if (TextUtils.equals("10台账管理", menuEntity.getProoId())) {
                        hasLedger = true;
                    } else if (TextUtils.equals("05数据中心", menuEntity.getProoId())) {
                        hasDataCenter = true;
                    } else if (TextUtils.equals("02工程区域", menuEntity.getProoId())) {
                        hasProjectArea = true;
                    }else if (!TextUtils.equals("06视频监控",menuEntity.getProoId())&&!TextUtils.equals("07环境监控",menuEntity.getProoId())&&!TextUtils.equals("08塔吊检测",menuEntity.getProoId())){
                        if (TextUtils.equals("10物料管理", menuEntity.getProoId())) {
                            hasMaterial = true;
                        } else if (TextUtils.equals("13质量检查", menuEntity.getProoId())) {
                            hasQualityCheck = true;
                        } else if (TextUtils.equals("12安全检查", menuEntity.getProoId())) {
                            hasSafetyCheck = true;
                        } else if (TextUtils.equals("09机械管理", menuEntity.getProoId())) {
                            hasMechanical = true;
                        } else if (TextUtils.equals("01考勤", menuEntity.getProoId())) {
                            hasAttendance = true;
                        } else if (TextUtils.equals("02工人进场", menuEntity.getProoId())) {
                            hasWorkerEntry = true;
                        } else if (TextUtils.equals("03考勤机", menuEntity.getProoId())) {
                            hasAttendanceMachine = true;
                        } else if (TextUtils.equals("02安全帽", menuEntity.getProoId())) {
                            hasSafetyHelmet = true;
                        } else if (TextUtils.equals("01考勤卡", menuEntity.getProoId())) {
                            hasAttendanceCard = true;
                        } else if (TextUtils.equals("03发起申请", menuEntity.getProoId())) {
                            // Under "03发起申请" the entry's name picks one of three apply items. Any
                            // other name adds nothing.
                            if (TextUtils.equals("加班", menuEntity.getName())) {
                                hasOvertimeApply = true;
                            } else if (TextUtils.equals("考勤异常", menuEntity.getName())) {
                                hasAttendanceExceptionApply = true;
                            } else if (TextUtils.equals("工件完成", menuEntity.getName())) {
                                hasPieceFinishApply = true;
                            }
                        } else if (TextUtils.equals("04审批", menuEntity.getProoId())) {
                            // Under "04审批", a "查看" entry turns on both the approved list and the
                            // my-approval list, while "审批" turns on only the pending list.
                            if (TextUtils.equals("查看", menuEntity.getName())) {
                                hasApprovedView = true;
                                hasMyApproval = true;
                            } else if (TextUtils.equals("审批", menuEntity.getName())) {
                                hasApprovalPending = true;
                            }
                        }
                    }

                }
            }

        }

        // One flag per menu id, set when that id appears in the saved shortcut data. Each is
        // passed as the first argument of the CommenEntity with the same id below.
        boolean clock = false;
        boolean approach = false;
        boolean project = false;
        boolean organisation = false;
        boolean pay = false;
        boolean dataCenter = false;
        boolean overtime = false;
        boolean artifacts = false;
        boolean pieceFinish = false;
        boolean mechanics = false;
        boolean storeManager = false;
        boolean constructionLog=false;

        boolean contractManager = false;
        boolean staffList = false;
        boolean workAddress = false;
        boolean dayDoc = false;
        boolean monthDoc = false;
        boolean payBill = false;
        boolean security = false;
        boolean quality = false;
        boolean temperature = false;
        boolean modifyClock = false;
        boolean mineApply = false;
        boolean mineAgree = false;
        boolean waitApproval = false;
        boolean machine = false;
        boolean safeHats = false;
        boolean clockCard = false;

        // Null or empty data leaves every one of these flags false.
        if (data != null && !data.isEmpty()) {
            // The checks are independent ifs, not an else chain, so an entity is tested against
            // every id. A repeated id just sets the same flag again.
            for (CommenEntity entity : data) {
                if (entity.Id == IMenuEntity.ATTENDANCE) {
                    clock = true;
                }
                if (entity.Id == IMenuEntity.PEOPLE_PLAY) {
                    approach = true;
                }
                if (entity.Id == IMenuEntity.ENGINEERING_AREA) {
                    project = true;
                }
                if (entity.Id == IMenuEntity.TEAM_MANAGEMENT) {
                    organisation = true;
                }
                if (entity.Id == IMenuEntity.DATA_CENTER) {
                    dataCenter = true;
                }
                if (entity.Id==IMenuEntity.CONSTRUCTION_LOG){
                    constructionLog=true;
                }
                if (entity.Id == IMenuEntity.ARTIFACTS) {
                    artifacts = true;
                }
                if (entity.Id == IMenuEntity.MECHANICAL_MANAGEMENT) {
                    mechanics = true;
                }
                if (entity.Id == IMenuEntity.MATERIAL_MANAGEMENT) {
                    storeManager = true;
                }
                if (entity.Id == IMenuEntity.WORKERS_MANAGEMENT) {
                    contractManager = true;
                }
                if (entity.Id == IMenuEntity.STAFF_MANAGEMENT) {
                    staffList = true;
                }
                if (entity.Id == IMenuEntity.STAFF_POSITION) {
                    workAddress = true;
                }
                if (entity.Id == IMenuEntity.ATTENDANCE_DAILY) {
                    dayDoc = true;
                }
                if (entity.Id == IMenuEntity.ATTENDANCE_MONTHLY_REPORT) {
                    monthDoc = true;
                }
                if (entity.Id == IMenuEntity.PAYROLL) {
                    pay = true;
                }
                if (entity.Id == IMenuEntity.SECURITY_CHECK) {
                    security = true;
                }
                if (entity.Id == IMenuEntity.QUALITY_INSPECTION) {
                    quality = true;
                }
                if (entity.Id == IMenuEntity.BODY_TEMPERATURE_REGISTER) {
                    temperature = true;
                }
                if (entity.Id == IMenuEntity.WORK_OVERTIME) {
                    overtime = true;
                }
                if (entity.Id == IMenuEntity.MODIFY_THE_ATTENDANCE) {
                    modifyClock = true;
                }
                if (entity.Id == IMenuEntity.ARTIFACTS_TO_COMPLETE) {
                    pieceFinish = true;
                }
                if (entity.Id == IMenuEntity.HAVE_BEEN_APPROVAL) {
                    mineAgree = true;
                }
                if (entity.Id == IMenuEntity.PENDING_APPROVAL) {
                    mineApply = true;
                }
                if (entity.Id == IMenuEntity.I_AM_A) {
                    waitApproval = true;
                }
                if (entity.Id == IMenuEntity.ATTENDANCE_MACHINE) {
                    machine = true;
                }
                if (entity.Id == IMenuEntity.SAFETY_HELMET) {
                    safeHats = true;
                }
                if (entity.Id == IMenuEntity.ATTENDANCE_CARD) {
                    clockCard = true;
                }
            }
        }

        // Sections go into one flat list, each as a label followed by its entity; the shortcut
        // section is always first.
        list.add(new LabItemMenu(resources.getString(R.string.commonly_used)));
        CommonlyUsedEntity commonlyUsedEntity = new CommonlyUsedEntity();
        List<IMenuEntity> itemList2 = new ArrayList<>();
        // On the first run, when the manager reports no earlier run, the shortcut list is seeded
        // with the attendance and worker-entry items the user is allowed. The seed is saved and
        // the first-run mark is set, so later calls take the list from data instead.
        if (!CommonlyUsedDataManager.getInstance().isManyCountIn(context)) {
            if (hasAttendance) {
                itemList2.add(new CommenEntity(clock, resources.getString(R.string.attendance), R.mipmap.menu_clock, IMenuEntity.ATTENDANCE, SignActivity.class));
                // On a first run with attendance permission, this event is posted here and again
                // when the personnel section below adds its attendance item.
                EventBus.getDefault().post(new ClockPermissionEvent());
            }
            if (hasWorkerEntry) {
                itemList2.add(new CommenEntity(approach, resources.getString(R.string.people_play), R.mipmap.menu_approach, IMenuEntity.PEOPLE_PLAY, InputIDCardActivity.class));
            }
            // The seeded list is stored before the first-run mark is set, so the next call can
            // read it from the manager.
            CommonlyUsedDataManager.getInstance().setCommonlyUsedData(context, itemList2);
            CommonlyUsedDataManager.getInstance().setManyCountIn(context, true);
        } else {
            // Later runs copy data as it is, except that a single placeholder entry yields an
            // empty shortcut list. For example, one placeholder gives 0 items, two entries of any
            // kind give 2, and null gives 0.
            if (data != null && data.size() == 1) {
                if (!data.get(0).isPlaceHolder) {
                    itemList2.addAll(data);
                }
            } else if (data != null && data.size() > 1) {
                itemList2.addAll(data);
            }

        }
        commonlyUsedEntity.menuEntityList = itemList2;
        list.add(commonlyUsedEntity);


        // Checks the lowest bit of the accumulated mask. For example, a mask of 3 gives 3 & 1 = 1
        // and shows payroll, while a mask of 2 gives 0 and hides it.
        boolean hasPayroll = (payRollPermission & 1) == 1;

        // Any one of the listed flags, the construction log included, opens this section.
        if (hasTeamManage || hasProjectArea || hasLedger || hasDataCenter || hasArtifacts || hasMechanical || hasMaterial || hasConstructionLog) {
            // The label is added before the entity so that it sits above its items in the flat
            // list.
            list.add(new LabItemMenu(resources.getString(R.string.engineering_management)));
            ProjectManagerMenuEntity menuEntity1 = new ProjectManagerMenuEntity();
            List<IMenuEntity> itemList1 = new ArrayList<>();
            if (hasProjectArea)
                itemList1.add(new CommenEntity(project, resources.getString(R.string.engineering_area), R.mipmap.menu_project_area, IMenuEntity.ENGINEERING_AREA, ShowProjectAreaActivity.class));
            if (hasTeamManage)
                itemList1.add(new CommenEntity(organisation, resources.getString(R.string.team_management), R.mipmap.menu_organization, IMenuEntity.TEAM_MANAGEMENT, TeamListActivity.class));
            // The data-center item opens a web page rather than an activity. It is built without a
            // class, and its target is the Vue page URL from Environment with isWebPage set.
            if (hasDataCenter) {
                String url = Environment.getInstance().getVueHtmlUrl();
                CommenEntity commenEntity = new CommenEntity(dataCenter, resources.getString(R.string.data_center), R.mipmap.menu_data_center, IMenuEntity.DATA_CENTER);
                commenEntity.targetUrl = url;
                commenEntity.isWebPage = true;
                itemList1.add(commenEntity);
            }
            if (hasArtifacts)
                itemList1.add(new CommenEntity(artifacts, resources.getString(R.string.artifacts), R.mipmap.menu_piece_pi, IMenuEntity.ARTIFACTS, ArtifactsListActivity.class));
            if (hasMechanical)
                itemList1.add(new CommenEntity(mechanics, resources.getString(R.string.mechanical_management), R.mipmap.menu_mechanics, IMenuEntity.MECHANICAL_MANAGEMENT, MachineManageActivity.class));
            if (hasMaterial)
                itemList1.add(new CommenEntity(storeManager, resources.getString(R.string.material_management), R.mipmap.menu_store_manage, IMenuEntity.MATERIAL_MANAGEMENT, StoreManagerActivity.class));
            if (hasConstructionLog){
                itemList1.add(new CommenEntity(constructionLog,resources.getString(R.string.construction_log),R.mipmap.constructionlog,IMenuEntity.CONSTRUCTION_LOG, ConstructionLogActivity.class));
            }
            menuEntity1.mProjectManagerList = itemList1;
            list.add(menuEntity1);
        }
        // Attendance or worker entry alone is enough to open this section, so those items can show
        // both here and in the shortcut section.
        if (hasPersonView || hasStaffList || hasStaffPosition || hasAttendance || hasWorkerEntry) {
            PersonManagerMenuEntity menuEntity2 = new PersonManagerMenuEntity();
            List<IMenuEntity> itemList3 = new ArrayList<>();
            list.add(new LabItemMenu(resources.getString(R.string.personnel_management)));
            if (hasPersonView)
                itemList3.add(new CommenEntity(contractManager, resources.getString(R.string.workers_management), R.mipmap.menu_contract_manager, IMenuEntity.WORKERS_MANAGEMENT, ContractWorkerListActivity.class));
            if (hasStaffList)
                itemList3.add(new CommenEntity(staffList, resources.getString(R.string.staff_management), R.mipmap.menu_staff_manager, IMenuEntity.STAFF_MANAGEMENT, EmployeeListActivity.class));
            if (hasStaffPosition)
                itemList3.add(new CommenEntity(workAddress, resources.getString(R.string.staff_position), R.mipmap.menu_work_address, IMenuEntity.STAFF_POSITION, WorkerLocationAndPathActivity.class));
            // Written only when this section is built. If none of its five flags is set, or the
            // permission list was empty, Constants.HAS_ATTENDANCE keeps whatever value it had.
            Constants.HAS_ATTENDANCE=hasAttendance;
            if (hasAttendance) {
                itemList3.add(new CommenEntity(clock, resources.getString(R.string.attendance), R.mipmap.menu_clock, IMenuEntity.ATTENDANCE, SignActivity.class));
                EventBus.getDefault().post(new ClockPermissionEvent());
            }
            if (hasWorkerEntry) {
                itemList3.add(new CommenEntity(approach, resources.getString(R.string.people_play), R.mipmap.menu_approach, IMenuEntity.PEOPLE_PLAY, InputIDCardActivity.class));
            }
            menuEntity2.mPersonManagerList = itemList3;
            list.add(menuEntity2);
        }

        // hasMonthlyReport is only set together with hasAttendanceTable, so the daily and monthly
        // items appear as a pair. Payroll can open the section on its own.
        if (hasAttendanceTable || hasMonthlyReport || hasPayroll) {
            AttendanceManagerEntity menuEntity3 = new AttendanceManagerEntity();
            List<IMenuEntity> itemList4 = new ArrayList<>();
            list.add(new LabItemMenu(resources.getString(R.string.attendance_salary)));
            if (hasAttendanceTable)
                itemList4.add(new CommenEntity(dayDoc, resources.getString(R.string.attendance_daily), R.mipmap.menu_day_doc, IMenuEntity.ATTENDANCE_DAILY, AttendanceDailyListActivity.class));
            if (hasMonthlyReport)
                itemList4.add(new CommenEntity(monthDoc, resources.getString(R.string.attendance_monthly_report), R.mipmap.menu_month_doc, IMenuEntity.ATTENDANCE_MONTHLY_REPORT, MonthlyReportListActivity.class));
            if (hasPayroll)
                itemList4.add(new CommenEntity(pay, resources.getString(R.string.payroll), R.mipmap.menu_pay_bill, IMenuEntity.PAYROLL, PayrollListActivity.class));
            menuEntity3.mAttendanceList = itemList4;
            list.add(menuEntity3);
        }


        if (hasSafetyCheck || hasQualityCheck) {
            QualitySafetyManagerEntity menuEntity4 = new QualitySafetyManagerEntity();
            List<IMenuEntity> itemList5 = new ArrayList<>();
            list.add(new LabItemMenu(resources.getString(R.string.quality_and_safety_supervision_management)));
            if (hasSafetyCheck)
                itemList5.add(new CommenEntity(security, resources.getString(R.string.the_security_check), R.mipmap.menu_security, IMenuEntity.SECURITY_CHECK, SafeInspecteListActivity.class));
            if (hasQualityCheck)
                itemList5.add(new CommenEntity(quality, resources.getString(R.string.quality_inspection), R.mipmap.menu_quality, IMenuEntity.QUALITY_INSPECTION, QualityInspecteListActivity.class));
            menuEntity4.mQualitySafetyList = itemList5;
            list.add(menuEntity4);
        }

        // This section holds only the body-temperature item, which depends solely on permission id
        // 80.
        if (hasSafeReturn) {
            SafeWorkEntity menuEntity5 = new SafeWorkEntity();
            List<IMenuEntity> itemList6 = new ArrayList<>();
            list.add(new LabItemMenu(resources.getString(R.string.safe_return_to_work)));
            itemList6.add(new CommenEntity(temperature, resources.getString(R.string.the_body_temperature_to_register), R.mipmap.menu_temperature, IMenuEntity.BODY_TEMPERATURE_REGISTER, BodyTemperatureRegisterListActivity.class));
            menuEntity5.mSafeWorkyList = itemList6;
            list.add(menuEntity5);
        }

        if (hasOvertimeApply || hasAttendanceExceptionApply || hasPieceFinishApply) {
            list.add(new LabItemMenu(resources.getString(R.string.to_apply_for)));
            ApplyForMenuEntity menuEntity6 = new ApplyForMenuEntity();
            List<IMenuEntity> itemList7 = new ArrayList<>();
            if (hasOvertimeApply)
                itemList7.add(new CommenEntity(overtime, resources.getString(R.string.work_overtime), R.mipmap.menu_overtime, IMenuEntity.WORK_OVERTIME, ApproveOverWorkAddActivity.class));
            if (hasAttendanceExceptionApply)
                itemList7.add(new CommenEntity(modifyClock, resources.getString(R.string.modify_the_attendance), R.mipmap.menu_clock_exception, IMenuEntity.MODIFY_THE_ATTENDANCE, ApproveAmendAddActivity.class));
            if (hasPieceFinishApply)
                itemList7.add(new CommenEntity(pieceFinish, resources.getString(R.string.artifacts_to_complete), R.mipmap.menu_piece, IMenuEntity.ARTIFACTS_TO_COMPLETE, ApprovePieceFinishAddActivity.class));
            menuEntity6.mApplyForList = itemList7;
            list.add(menuEntity6);
        }

        // hasApprovedView and hasMyApproval are both set by the same "查看" entry, so their two
        // items appear together. The pending item can appear alone.
        if (hasApprovedView || hasApprovalPending || hasMyApproval) {
            ExaminationApprovalEntity menuEntity7 = new ExaminationApprovalEntity();
            List<IMenuEntity> itemList8 = new ArrayList<>();
            list.add(new LabItemMenu(resources.getString(R.string.the_examination_and_approval)));
            // The three selected flags come from ids HAVE_BEEN_APPROVAL, PENDING_APPROVAL and
            // I_AM_A in data. Each matches the id given to its own item here.
            if (hasApprovedView)
                itemList8.add(new CommenEntity(mineAgree, resources.getString(R.string.have_been_approval), R.mipmap.menu_mine_agree, IMenuEntity.HAVE_BEEN_APPROVAL, ApproveListSuccessActivity.class));
            if (hasApprovalPending)
                itemList8.add(new CommenEntity(mineApply, resources.getString(R.string.pending), R.mipmap.menu_mine_apply, IMenuEntity.PENDING_APPROVAL, ApproveListWaitActivity.class));
            if (hasMyApproval)
                itemList8.add(new CommenEntity(waitApproval, resources.getString(R.string.i_am_a), R.mipmap.menu_wait_approval, IMenuEntity.I_AM_A, ApproveListMyActivity.class));
            menuEntity7.mExaminationApprovalList = itemList8;
            list.add(menuEntity7);
        }

        if (hasAttendanceMachine || hasSafetyHelmet || hasAttendanceCard) {
            list.add(new LabItemMenu(resources.getString(R.string.equipment_management)));
            EquipmentManagement menuEntity8 = new EquipmentManagement();
            List<IMenuEntity> itemList9 = new ArrayList<>();
            if (hasAttendanceMachine)
                itemList9.add(new CommenEntity(machine, resources.getString(R.string.attendance_machine), R.mipmap.menu_machine, IMenuEntity.ATTENDANCE_MACHINE, MachineListActivity.class));
            if (hasSafetyHelmet)
                itemList9.add(new CommenEntity(safeHats, resources.getString(R.string.a_safety_helmet), R.mipmap.menu_safe_hats, IMenuEntity.SAFETY_HELMET, HelmetListActivity.class));
            if (hasAttendanceCard)
                itemList9.add(new CommenEntity(clockCard, resources.getString(R.string.attendance_card), R.mipmap.menu_clock_card, IMenuEntity.ATTENDANCE_CARD, LocationCardListActivity.class));
            menuEntity8.mEquipmentManagementList = itemList9;
            list.add(menuEntity8);
        }

        // Delivers the finished list with the same mask used for the payroll check, so the view
        // can test other payroll bits itself.
        mView.flushData(list, payRollPermission);
    }

    @Override
    public void toLoadBanner() {
        // Asks for the first page of up to 10 banners with tag "0".
        Map<String, String> params = new HashMap<>();
        params.put("tag", "0");
        params.put("page", "1");
        params.put("page_size", "10");
        // Maps each banner result to an ItemBanner for flushBanner. Every failure path, including
        // a request error, an empty body, an empty result list or a read error, calls
        // notifyNoBannerData.
        AppClient.getApiStores().loadBanner("SID " + AppDataCache.getUserInfo().getSid(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {

                    @Override
                    protected void onErrorResponse(String errmsg) {
                        // Only the request-error path shows a toast; the other no-data paths are
                        // silent.
                        ToastUtils.showToast(errmsg);
                        mView.notifyNoBannerData();
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody body) {

                        try {
                            String json = new String(body.bytes(), "utf-8");
                            if (!TextUtils.isEmpty(json)) {
                                BannerResult result = JSON.parseObject(json, new TypeReference<BannerResult>() {
                                });

                                // A null result, a null list and an empty list are all treated as
                                // having no banners.
                                if (result != null && result.getResults() != null && !result.getResults().isEmpty()) {
                                    BannerEntity menuEntity = new BannerEntity();
                                    List<IMenuEntity> itemList = new ArrayList<>();
                                    for (BannerBean bean : result.getResults()) {
                                        ItemBanner itemBanner = new ItemBanner();
                                        // Copies the jump target, image URL and id of each banner
                                        // in the server's order.
                                        itemBanner.jumpUrl = bean.getJumpto();
                                        itemBanner.url = bean.getImg();
                                        itemBanner.id = bean.getId();
                                        itemList.add(itemBanner);
                                    }
                                    menuEntity.mBannerList = itemList;
                                    mView.flushBanner(menuEntity);
                                } else {
                                    mView.notifyNoBannerData();
                                }
                            } else {
                                mView.notifyNoBannerData();
                            }

                        } catch (IOException e) {
                            // On a read failure the view is told there is no banner data.
                            e.printStackTrace();
                            mView.notifyNoBannerData();
                        }

                    }
                });
    }

    @Override
    public void toLoadCliundMengVideoList() {
        // Sends the same video-list request as toLoadVideoList, caches the server type, and then
        // sends the view to the camera screen when the reply lists cameras, or to the introduction
        // otherwise.
        AppClient.getApiStores().getVideoList("SID " + AppDataCache.getUserInfo().getSid(), "建筑人",
                AppDataCache.getProjectBean().getVideo_monitor__uuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {

                    @Override
                    protected void onErrorResponse(String errmsg) {
                        // A request error sends the user to the video introduction, with no toast.
                        mView.toVideoIntroduce();
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody videoResp) {
                        try {
                            String json = new String(videoResp.bytes(), "utf-8");
                            if (!TextUtils.isEmpty(json)) {
                                CloudMengBean yunmengVideoBean = JSON.parseObject(json, new TypeReference<CloudMengBean>() {
                                });
                                if (yunmengVideoBean!=null){
                                    AppDataCache.setServerType(yunmengVideoBean.getServer_type());

                                }
                                // A parsed bean with at least one camera opens the camera screen;
                                // a null bean goes to the introduction.
                                if (yunmengVideoBean != null && !yunmengVideoBean.getCameras().isEmpty()) {
                                    mView.toCloundMeng();
                                } else {
                                    mView.toVideoIntroduce();
                                }
                            } else {
                                mView.toVideoIntroduce();
                            }
                        } catch (IOException e) {
                            // On a read failure the view falls back to the video introduction.
                            e.printStackTrace();
                            mView.toVideoIntroduce();
                        }

                    }
                });
    }


    /**
     * Login callback passed to PlayerManager in loadHKAccount that turns success or failure into
     * toVideoCenter(true/false). It reads mView only when called, so the value the constructor
     * assigns after field initialization is the one used.
     */
    private PlayerManager.LoginResultCallBack mCallBack = new PlayerManager.LoginResultCallBack() {
        @Override
        public void onSuccess() {
            mView.toVideoCenter(true);
        }

        @Override
        public void onFailure() {
            mView.toVideoCenter(false);
        }
    };

    @Override
    public void loadHKAccount() {
        // Sends the same video-list request but parses the reply as HKVideoBean. When cameras
        // exist, it caches the player init params and starts a player login whose result comes
        // back through mCallBack; otherwise the view shows the introduction.
        AppClient.getApiStores().getVideoList("SID " + AppDataCache.getUserInfo().getSid(), "建筑人",
                AppDataCache.getProjectBean().getVideo_monitor__uuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {

                    @Override
                    protected void onErrorResponse(String errmsg) {
                        // Unlike toLoadCliundMengVideoList, a request error here also shows the
                        // error text as a toast.
                        ToastUtils.showToast(errmsg);
                        mView.toVideoIntroduce();
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody videoResp) {
                        try {
                            String json = new String(videoResp.bytes(), "utf-8");
                            if (!TextUtils.isEmpty(json)) {
                                HKVideoBean videoBean = JSON.parseObject(json, new TypeReference<HKVideoBean>() {
                                });
                                // The server type is cached whenever the bean parses, even if it
                                // has no cameras.
                                if (videoBean!=null)
                                    AppDataCache.setServerType(videoBean.getServer_type());

                                // Null cameras and an empty camera list both lead to the
                                // introduction.
                                if (videoBean != null && videoBean.getCameras() != null && !videoBean.getCameras().isEmpty()) {
                                    HKVideoBean.AppInitParamsBean app_init_params = videoBean.getApp_init_params();
                                    // The init params are stored in the cache before login starts,
                                    // so they are already saved when mCallBack fires.
                                    AppDataCache.setVideoAccountInfo(app_init_params);
                                    PlayerManager.getPlayerInstance().login(app_init_params, mCallBack);

                                } else {
                                    mView.toVideoIntroduce();
                                }
                            } else {
                                mView.toVideoIntroduce();
                            }
                        } catch (IOException e) {
                            // On a read failure the view falls back to the video introduction.
                            e.printStackTrace();
                            mView.toVideoIntroduce();
                        }

                    }
                });

    }

    @Override
    public void loadMachine() {
        // Without a logged-in user or session id, it returns before any request and the view gets
        // no call.
        if (AppDataCache.getUserInfo() == null || AppDataCache.getUserInfo().getSid() == null) return;

        // Requests machine links for the current project id, with the reply typed directly as
        // MachineManageEntity rather than read from a raw body.
        AppClient.getApiStores().redirectUrl("SID " + AppDataCache.getUserInfo().getSid(), AppDataCache.getProjectBean().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<MachineManageEntity>(){

                    @Override
                    protected void onSuccessResponse(MachineManageEntity responseBody) {
                        List<String> urls = responseBody.getUrl();
                        // A null URL list is dropped without telling the view; any non-null list,
                        // even an empty one, is passed on.
                        if (urls != null) mView.flushMachineUrls(urls);
                    }

                    // Request errors are ignored, and the view keeps whatever machine links it
                    // had.
                    @Override
                    protected void onErrorResponse(String errmsg) {

                    }
                });
    }
}
