/*
 * Collects, as string constants, the request names and paths the app sends to its servers. Most
 * values are dotted operation names of the form service.consumer.Operation, and some are
 * slash-wrapped paths such as /upload_file/. One is a complete external HTTPS URL, and
 * CRANEMACHINE and GPS_DATA_UPDATE are bare names. Several constants share a value, for example
 * TEAM_LIST_PATH and TEAM_LIST, WORK_SELECT_TYPE and WORK_TYPE_LIST, PROCESS_CREATE and
 * APPROVER_PROCESS_CRATE, and the three AttendanceInstantList constants, so editing one leaves the
 * others unchanged. HTML_SOURCE_DOWNLOAD_PATCH is a format pattern: String.format with "x" and "y"
 * yields /app/down/x_y_qiyeapp.zip.
 */
package com.misatix.zld_face_rec_app.common;

/**
 * Has only static final String fields initialised with literals, so each is a compile-time
 * constant that Java copies into every class reading it. After changing a value, those classes
 * must be recompiled too, or they keep the old text. BANK_NAME_SEARCH ends in cardNo=, so a card
 * number is appended to it by plain concatenation. LOCATION_CARD and LOCATION_CARD_LIST hold the
 * same name.
 */
public class Api {
    /**
     * 登录
     */
    public static final String LOGIN_PATH = "employee.consumer.Login";
    /**
     * 注销
     */
    public static final String LOGOUT_PATH = "employee.consumer.Logout";
    /**
     * 登录验证码
     */
    public static final String LOGINVERIFYCODE_PATH = "employee.consumer.LoginVerifyCode";
    /**
     * 获取项目列表
     */
    public static final String PROJECT_LIST_PATH = "employer.consumer.ProjectList";
    /**
     * 获取班组列表
     */
    public static final String TEAM_LIST_PATH = "project.consumer.TeamList";
    /**
     * 班组列表
     */
    public static final String TEAM_LIST = "project.consumer.TeamList";
    /**
     * 企业列表
     */
    public static final String EMPLOYER_CONSUMER_COMPANYLIST = "employer.consumer.CompanyList";

    /**
     * 员工详情基本信息
     */
    public static final String EMPLOYEE_CONSUMER_BASICINFOLIST = "employee.consumer.BasicInfoList";

    /**
     * 劳动合同列表
     */
    public static final String WORK_CONTRACT_LIST_PATH = "project.consumer.WorkerContractList";
    /**
     * 劳动合同签名图片上传
     */
    public static final String WORKER_SIGNATURE = "/workerSignature/";
    /**
     * 通用上传图片接口
     */
    public static final String UPLOAD_FILE = "/upload_file/";
    /**
     * 删除图片接口
     */
    public static final String DELETE_MULTI_FILE = "/delete_file/";
    /**
     * 企业检索传参接口
     */
    public static final String SEARCH_COMPANY = "employer.consumer.SearchCompany";
    /**
     * 工种类别
     */
    public static final String WORK_SELECT_TYPE = "employee.consumer.WorkTypeList";
    /**
     * 班组移除
     */
    public static final String TEAM_DELETE = "project.consumer.TeamDelete";
    /**
     * 班组添加
     */
    public static final String TEAM_ADD = "project.consumer.TeamAdd";
    /**
     * 班组修改
     */
    public static final String TEAM_UPDATE = "project.consumer.TeamUpdate";
    /**
     * 工种列表
     */
    public static final String WORK_TYPE_LIST = "employee.consumer.WorkTypeList";
    /**
     * 用户跳转
     */
    public static final String USER_JUMP_TO = "employee.consumer.UserJump";
    /**
     * 请求列表
     */
    public static final String REQUEST_LIST = "workflow.consumer.RequestList";
    /**
     * 工单相关
     */
    public static final String PROCESS_CREATE = "workflow.consumer.ProcessCreate";
    //工资条相关
    /**
     * 工资条详情接口
     */
    public static final String PAYROLL_DETAIL_LIST = "project.consumer.PayRollDetailsList";
    /**
     * 工资条列表
     */
    public static final String PAYROLL_LIST = "project.consumer.PayRollList";
    /**
     * 工资条删除
     */
    public static final String PAYROLL_DELETE = "project.consumer.PayRollDelete";
    /**
     * 工资条复制
     */
    public static final String PAYROLL_COPY = "project.consumer.PayRollCopy";
    /**
     * 工资条提交
     */
    public static final String PAYROLL_COMMIT = "project.consumer.PayRollSubmit";
    /**
     * 工资条撤销
     */
    public static final String PAYROLL_REVERT = "project.consumer.PayRollRevert";
    /**
     * 工资条修改
     */
    public static final String PAYROLL_ADD_UPDATE = "project.consumer.PayRollAddOrUpdate";
    /**
     * 流程聚合接口
     */
    public static final String REQUEST_AGGREGATION = "workflow.consumer.RequestAggregation";
    /**
     * 获取OCR数据
     */
    public static final String GET_ORC_DATA = "/quicky/get_ocr_data/";
    /**
     * 验证码校验返回token
     */
    public static final String CAPTCHA_CODE = "/check_captcha/";
    /**
     * 注册验证码
     */
    public static final String REG_VERIFY = "employee.consumer.RegPhoneVerifyCode";
    /**
     * 快捷注册
     */
    public static final String QUICK_REGISTER = "employee.consumer.QuickRegister";
    /**
     * 员工注册接口
     */
    public static final String EMPLOYEE_REG = "employee.consumer.EmployeeRegister";
    /**
     * 查新web源码版本信息
     */
    public static final String HTML_SOURCE_VERSION = "/app/wv/version.json";
    /**
     * 获取web源码增量包
     */
    public static final String HTML_SOURCE_DOWNLOAD_PATCH = "/app/down/%s_%s_qiyeapp.zip";
    /**
     * 获取web源码全量包
     */
    public static final String HTML_SOURCE_DOWNLOAD_ALL = "/app/down/all_qiyeapp.zip";
    /**
     * 新建工单
     */
    public static final String APPROVER_PROCESS_CRATE = "workflow.consumer.ProcessCreate";
    /**
     * 批量新增工单
     */
    public static final String APPROVER_MULTI_PROCESS_CRATE = "workflow.consumer.MultiProcessCreate";
    /**
     * 批量处理工单
     */
    public static final String MULTI_TASK_UPDATA = "workflow.consumer.MultiTaskUpdate";
    /**
     * 上传身份证信息
     */
    public static final String PERSONAL_ID_UPDATE = "employee.consumer.PersonalIdUpdate";
    /**
     * 获取个人身份证信息
     */
    public static final String PERSONAL_ID_LIST = "employee.consumer.PersonalIdList";
    /**
     * 获取工作记录
     */
    public static final String WORK_RECORD_LIST = "project.consumer.AttendanceInstantList";
    /**
     * 移入待入场人员
     */
    public static final String WORKER_IN_EDIT = "project.consumer.WorkerInEdit";
    /**
     * 消息总览信息
     */
    public static final String MESSAGE_LIST = "operation.consumer.MsgTitleList";
    /**
     * 未读消息
     */
    public static final String UNREAD_MSG_COUNT = "operation.consumer.UnreadMsgCount";
    /**
     * 消息详情
     */
    public static final String READ_MSG_CONTENT = "operation.consumer.ReadMsgContent";
    /**
     * 消息阅读
     */
    public static final String MESSAGE_ALL_READ = "operation.consumer.MsgSetRead";
    /**
     * 重置密码验证码获取接口
     */
    public static final String RESET_PWD_VERIFY = "employee.consumer.ResetPWPhoneVerifyCode";
    /**
     * 重置密码
     */
    public static final String RESET_PASSWORD = "employee.consumer.ResetPassword";
    /**
     * 重置手机号验证码，旧手机验证码校验接口
     */
    public static final String RESET_PHONE_OLD_VERIFY = "employee.consumer.CheckPhoneVerifyCode";
    /**
     * 重置手机号新手机验证码获取接口
     */
    public static final String RESET_PHONE_NEW_VERIFY = "employee.consumer.ChangePhoneVerifyCode";
    /**
     * 重置手机号
     */
    public static final String CHANGE_PHONE = "employee.consumer.ChangePhone";
    /**
     * 检测新旧手机号
     */
    public static final String CHECK_OLD_PHONE = "employee.consumer.CheckPhone";
    /**
     * 项目区域列表
     */
    public static final String PROJECT_AREA_LIST = "project.consumer.ProjectAreaList";
    /**
     * 项目区域添加编辑
     */
    public static final String ADD_OR_UPDATE_AREA = "project.consumer.ProjectAreaAddUpdate";
    /**
     * 项目区域删除
     */
    public static final String DELETE_AREA = "project.consumer.ProjectAreaDelete";
    /**
     * app快速登录接口
     */
    public static final String QR_LOGIN = "employee.consumer.QRLoginForApp";
    /**
     * 工资列表
     */
    public static final String MARKING_LIST = "employee.consumer.MarkingList";
    /**
     * 工资总览
     */
    public static final String MARKING_SUMMARY = "employee.consumer.MarkingSummary";
    /**
     * 查询用户是否注册或已有合同
     */
    public static final String DETECT_IS_REG_OR_HAS_CONTRACT = "operation.consumer.DetectIsRegOrHasContract";
    /**
     * 劳务大厅功能合同状态
     */
    public static final String CONTRACT_STATUS = "project.consumer.WorkerContractStatus";
    /**
     * 工人签订合同
     */
    public static final String WORKER_CONTRACT_MARK = "project.consumer.WorkerContractMark";
    /**
     * 员工考勤明细
     */
    public static final String EMPLOYEE_ATTEND_DETAIL = "project.consumer.EmployeeAttendDetail";
    /**
     * 项目下员工月份考勤列表
     */
    public static final String MONTHLY_EMPLOYEE_ATTEND_LIST = "project.consumer.EmployeeAttendSummary";
    /**
     * 项目下劳务公司员工考勤回溯列表
     */
    public static final String MONTHLY_WORKER_ATTEND_LIST = "project.consumer.AttendanceSheetSummary";
    /**
     * 考勤异常
     */
    public static final String ATTEND_RESULT_LIST = "project.consumer.AttendResultList";
    /**
     * 合同工人列表
     */
    public static final String CONTRACT_WORKER_LIST = "project.consumer.ContractWorkerList";
    /**
     * 合同终止
     */
    public static final String WORKER_CONTRACT_TERMINATE = "project.consumer.WorkerContractTerminate";
    /**
     * 考勤机列表
     */
    public static final String ATTENDANCE_MACHINE_LIST = "project.consumer.AttendanceMachineList";
    /**
     * 员工考勤明细
     */
    public static final String ATTENDANCE_INSTANT_LIST = "project.consumer.AttendanceInstantList";
    /**
     * 考勤修正记录
     */
    public static final String AMEND_RECORD_LIST = "project.consumer.AmendAttendRecordList";
    /**
     * 计件列表
     */
    public static final String WORK_PIECE_LIST = "project.consumer.WorkPieceList";
    /**
     * 加班记录列表
     */
    public static final String WORK_OVER_RECORD_LIST = "project.consumer.WorkOvertimeRecordList";
    /**
     * 删除文件
     */
    public static final String DELETE_FILE = "operation.consumer.DeleteFiles";
    /**
     * 轨迹数据
     */
    public static final String LOC_HIS_LIST = "project.consumer.ListHisLoc";
    /**
     * 访问默认公用路径
     */
    public static final String SUBSCRIBE_COMMON = "operation.consumer.SubScribeCommon";
    /**
     * 塔吊监控消息推送
     */
    public static final String SUBSCRIBE_CRANEMACHINE = "operation.consumer.SubScribeCraneAlarmNotify";
    /**
     * 工人合同新增消息推送
     */
    public static final String SUBSCRIBE_CONTRACT_CHANGE = "operation.consumer.SubScribeWorkerContractAddNotify";
    /**
     * 班组调整推送
     */
    public static final String SUBSCRIBE_GROUP_CHANGE = "operation.consumer.SubScribeGroupChangeNotify";
    /**
     * 项目状态变更推送
     */
    public static final String PROJECT_STATUS_CHANGE_NOTIFY = "operation.consumer.SubScribeProjectStatusChangeNotify";
    /**
     * 银行卡号验证
     */
    public static final String BANK_NAME_SEARCH = "https://ccdcapi.alipay.com/validateAndCacheCardInfo.json?cardBinCheck=true&cardNo=";
    /**
     * 塔吊告警
     */
    public static final String CRANEMACHINE = "CraneAlarm";
    /**
     * 查询银行卡列表
     */
    public static final String BANK_LIST = "employee.consumer.WorkerBankNoList";
    /**
     * 考勤记录
     */
    public static final String ATTEND_INSTANCE_LIST = "project.consumer.AttendanceInstantList";
    /**
     * 考勤日志
     */
    public static final String ATTEND_SHEET_DETAIL = "project.consumer.AttendanceSheetDetail";
    /**
     * 卡列表
     */
    public static final String ATTENDANCE_CARD_LIST = "employer.consumer.AttendanceCardList";
    /**
     * 卡添加
     */
    public static final String ATTENDANCE_CARD_ADD = "employer.consumer.AttendanceCardAdd";
    /**
     * 卡修改
     */
    public static final String ATTENDANCE_CARD_UPDATA = "employer.consumer.AttendanceCardUpdate";
    /**
     * 卡删除
     */
    public static final String ATTENDANCE_CARD_DELETE = "employer.consumer.AttendanceCardDelete";
    /**
     * 定位卡列表
     */
    public static final String LOCATION_CARD = "employer.consumer.LocationCardList";
    /**
     * 定位卡添加
     */
    public static final String LOCATION_CARD_ADD = "employer.consumer.LocationCardAdd";
    /**
     * 定位卡修改
     */
    public static final String LOCATION_CARD_UPDATA = "employer.consumer.LocationCardUpdate";
    /**
     * 定位卡删除
     */
    public static final String LOCATION_CARD_DELETE = "employer.consumer.LocationCardDelete";
    /**
     * 定位卡列表
     */
    public static final String LOCATION_CARD_LIST = "employer.consumer.LocationCardList";

    /**
     * A bare name like CRANEMACHINE, with neither a dotted service prefix nor slashes, so it is
     * not shaped like the request names above.
     */
    public static final String GPS_DATA_UPDATE = "GpsDataUpdate";

    /**
     * Three lowercase keys that are plain identifiers, not request paths, referenced as
     * Api.Unique.NAME. Their values all differ, so a comparison with equals tells the three
     * work-contract list cases apart.
     */
    public static class Unique {
        //        劳工入场转劳务合同列表
        public static final String WORK_CONTRACT_LIST_WORKER_ALL_CONTRACT_UNIQUE = "work_contract_list_worker_all_contract_unique";
        //        劳工创建劳务合同模版列表
        public static final String WORK_CONTRACT_LIST_CONTRATC_DETAIL_UNIQUE = "work_contract_list_contract_detail_unique";
        //        劳工修改劳务合同列表
        public static final String WORK_CONTRACT_LIST_EDIT_CONTRACT_UNIQUE = "work_contract_list_edit_contract_unique";
    }


}
