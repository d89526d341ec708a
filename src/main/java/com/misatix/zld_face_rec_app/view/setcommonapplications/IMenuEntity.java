package com.misatix.zld_face_rec_app.view.setcommonapplications;

/**
 * Menu ids are plain ints 1 to 31. The hex values 0x00001 to 0x00009 equal decimal 1 to 9 and are
 * not bit flags, because 0x00003 is just 3. Keep every value unique so an id maps to exactly one
 * menu.
 */
public interface IMenuEntity {
    // 考勤处理
    int ATTENDANCE = 0x00001;
    // 人才管理
    int PEOPLE_PLAY = 0x00002;
    // 工程区域
    int ENGINEERING_AREA = 0x00003;
    // 班组管理
    int TEAM_MANAGEMENT = 0x00004;
    // 数据中心
    int DATA_CENTER = 0x00005;
    // 参数管理
    int PARAMETER_MANAGEMENT = 0x00006;
    // 智能工装
    int ARTIFACTS = 0x00007;
    // 机械管理
    int MECHANICAL_MANAGEMENT = 0x00008;
    // 材料管理
    int MATERIAL_MANAGEMENT = 0x00009;
    // 工人管理
    int WORKERS_MANAGEMENT = 10;
    // 员工管理
    int STAFF_MANAGEMENT = 11;
    // 员工职级
    int STAFF_POSITION = 12;
    // 每日考勤
    int ATTENDANCE_DAILY = 13;
    // 考勤月报
    int ATTENDANCE_MONTHLY_REPORT = 14;
    // 工资管理
    int PAYROLL = 15;
    // 视频监控
    int VIDEO_MONITORING = 16;
    // 塔吊监控
    int TOWER_CRANE_MONITORING = 17;
    // 环境监测
    int THE_ENVIRONMENTAL_MONITORING = 18;
    // 安全检查
    int SECURITY_CHECK = 19;
    // 质量检查
    int QUALITY_INSPECTION = 20;
    // 入职体温登记
    int BODY_TEMPERATURE_REGISTER = 21;
    // 加班申请
    int WORK_OVERTIME = 22;
    // 修改考勤申诉
    int MODIFY_THE_ATTENDANCE = 23;
    //! 待办事宜
    int ARTIFACTS_TO_COMPLETE = 24;
    //! 已办事宜
    int HAVE_BEEN_APPROVAL = 25;
    //! 待批审批
    int PENDING_APPROVAL = 26;
    //! 我的申请
    int I_AM_A = 27;
    //! 考勤机管理
    int ATTENDANCE_MACHINE = 28;
    //! 安全帽预警
    int SAFETY_HELMET = 29;
    //! 考勤卡管理
    int ATTENDANCE_CARD = 30;
    //! 施工日志
    int CONSTRUCTION_LOG = 31;
}
