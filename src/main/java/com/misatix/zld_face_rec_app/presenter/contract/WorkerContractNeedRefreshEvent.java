/*
 * Carries no data; EditContractPresenterImpl posts it after contract creation and attachment
 * upload replies.
 */
package com.misatix.zld_face_rec_app.presenter.contract;

public class WorkerContractNeedRefreshEvent {
    // 合同信息需要刷新时发送
}
