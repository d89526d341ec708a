/*
 * Contract between the payroll detail screen and its presenter. The presenter receives the launch
 * intent, item and signature clicks, WebSocket replies, picked workers and activity results. It
 * pushes results back through the View: header setup, online or offline worker lists, worker count
 * and pay total, and signature state. onDestroy ends the pairing, so the presenter stops updating
 * the view after it.
 */
package com.misatix.zld_face_rec_app.presenter.payroll;

import android.app.Activity;
import android.content.Intent;

import com.misatix.zld_face_rec_app.model.payroll.OfflinePayrollDetailListEntity;
import com.misatix.zld_face_rec_app.model.payroll.PaybillListEntity;
import com.misatix.zld_face_rec_app.model.payroll.PayrollDetailListEntity;
import com.misatix.zld_face_rec_app.model.payroll.PayrollListEntity;
import com.cytelio.base.IBaseActivity;
import com.cytelio.common.CommonEntity;

import java.util.List;

public interface IPayrollContract {
    /**
     * Besides these methods, PayrollPresenter also uses the progress-dialog and toast calls this
     * View inherits from IBaseActivity.
     */
    interface View extends IBaseActivity{
        /**
         * 初始化界面
         * @param edit 可编辑/只读
         * @param payrollName 工资单名称
         * @param payrollMonth 工资单月份
         * @param payRollsBean 已有的工资单数据，可能为空
         */
        void setupView(boolean edit,String payrollName,String payrollMonth,PayrollListEntity.PayRollsBean payRollsBean);

        /**
         * 刷新工人列表数据
         * @param workerList 请求后获取的工人列表
         */
        void notifyWorkerListDataChanged(List<PayrollDetailListEntity.PayRollDetailsBean> workerList);

        /**
         * 获取 activity
         * @return activity
         */
        Activity getActivity();

        /**
         * 修改经理签名界面
         * @param manager 是否已签名
         */
        void changeManagerSignatureImage(boolean manager);

        /**
         * 修改主管签名界面
         * @param supervisor 是否已签名
         */
        void changeSupervisorSignatureImage(boolean supervisor);

        /**
         * 设置当前单的工人数与工资总和
         * @param count 工人数
         * @param amount 工资总和
         */
        void setupPayCountAndAmount(int count,double amount);

        /**
         * 获取离线工资单工人列表
         */
        void getOfflinePayrollListData(List<OfflinePayrollDetailListEntity.ResultsBean> workerList);
    }

    interface  Presenter{
        /**
         * 初始化
         * @param intent 启动携带参数
         */
        void onCreate(Intent intent);

        /**
         * 是否可编辑状态
         */
        boolean isEdit();
        /**
         * PayrollPresenter opens an edit screen for the worker in edit mode and a read-only detail
         * screen otherwise.
         */
        void onWorkerItemClick(PayrollDetailListEntity.PayRollDetailsBean workerItem);
        void onOfflineWorkerItemClick(OfflinePayrollDetailListEntity.ResultsBean workerItem);
        /**
         * These clicks either start drawing a signature or show a saved one; a drawn signature
         * comes back through onActivityResult.
         */
        void onManagerSignatureClick();
        void onSupervisorSignatureClick();
        /**
         * Gets every WebSocket message with its command name; PayrollPresenter acts only on the
         * detail-list and add-or-update commands and ignores the rest.
         */
        void onWSMessageResponse(String command, CommonEntity<String> wsEntity);
        /**
         * Workers picked to add to this payroll; PayrollPresenter ignores a null or empty list.
         */
        void onSelectedWorker(List<PaybillListEntity.ResultsBean> selectedWorkerList);
        /**
         * 通过activity返回的结果对应处理
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
        /**
         * PayrollPresenter drops its view reference here, so replies that arrive later skip every
         * screen update.
         */
        void onDestroy();
    }
}
