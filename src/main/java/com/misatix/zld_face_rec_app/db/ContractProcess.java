package com.misatix.zld_face_rec_app.db;

import android.text.TextUtils;

import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.model.work.CatchFaceBean;
import com.misatix.zld_face_rec_app.util.TimeUtils;

/**
 * 合同有效期判断，以及打卡结果对本地人脸库中人员信息的更新
 */
public class ContractProcess {

    /**
     * 合同生效中
     */
    public static final int CONTRACT_ACTIVE = 0;
    /**
     * 合同未开始
     */
    public static final int CONTRACT_NOT_STARTED = 1;
    /**
     * 合同已失效
     */
    public static final int CONTRACT_EXPIRED = 2;

    /**
     * The state of the user's contract today, from its start and finish days.
     */
    public static int getContractExpireType(User user) {
        return getContractExpireType(user.getStartDay(), user.getFinishDay());
    }

    public static int getContractExpireType(WorkerContractEntity.WorkerContractBean contract) {
        return getContractExpireType(contract.getStart_day(), contract.getFinish_day());
    }

    /**
     * Compares today with the contract's yyyy-MM-dd days: before the start day it is not started
     * (1), after the finish day expired (2), otherwise active (0), both days included. A missing
     * day (empty or the text "null"), as for a contract without fixed term, sets no limit on that
     * side. Example on 2019-05-06: 2019-05-07 to 2019-12-31 gives 1, 2019-01-01 to 2019-05-05
     * gives 2, 2019-01-01 to 2019-05-06 gives 0.
     */
    private static int getContractExpireType(String startDay, String finishDay) {
        String today = TimeUtils.getCurrentDate();
        if (isDay(startDay) && today.compareTo(startDay.substring(0, 10)) < 0) {
            return CONTRACT_NOT_STARTED;
        }
        if (isDay(finishDay) && today.compareTo(finishDay.substring(0, 10)) > 0) {
            return CONTRACT_EXPIRED;
        }
        return CONTRACT_ACTIVE;
    }

    /**
     * True for text starting with a yyyy-MM-dd day; such days compare correctly as text.
     */
    private static boolean isDay(String day) {
        return !TextUtils.isEmpty(day) && !TextUtils.equals("null", day) && day.length() >= 10;
    }

    /**
     * Copies the worker's data from a clock-in answer into the cached user: team, work type,
     * contract id and contract days. Values the answer leaves empty keep the user's old ones. The
     * caller writes the user to the database.
     */
    public static void updateUserDBBeanFromCatchFaceBean(User user, CatchFaceBean.ReturnListBean bean) {
        if (user == null || bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getTeam__name())) {
            user.setTeamName(bean.getTeam__name());
        }
        if (!TextUtils.isEmpty(bean.getWorktype__name())) {
            user.setWorkTypeName(bean.getWorktype__name());
        }
        if (bean.getContract_id() > 0) {
            user.setContractId(bean.getContract_id());
        }
        if (!TextUtils.isEmpty(bean.getStart_day())) {
            user.setStartDay(bean.getStart_day());
        }
        if (!TextUtils.isEmpty(bean.getFinish_day())) {
            user.setFinishDay(bean.getFinish_day());
        }
    }
}
