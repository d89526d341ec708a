package com.misatix.zld_face_rec_app.presenter.projectinfo;

import android.content.Context;

import com.misatix.zld_face_rec_app.model.main.PermissionMenu;
import com.misatix.zld_face_rec_app.view.setcommonapplications.BannerEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommenEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.IMenuEntity;

import java.util.List;

/**
 * 项目信息的 契约类 对象
 * 该类定义了,项目信息的 View 接口 及 Presenter 接口
 */
public interface NProjectInfoContract {
    /**
     * 项目 信息 功能  的  View 接口
     */
    interface View {
        /**
         * 提示 View 没有数据
         */
        void notifyNoData();
        /**
         * 刷新拉取出来的监控设备地址
         * @param machineUrls
         */
        void flushMachineUrls(List<String> machineUrls);
        /**
         * 刷新菜单数据
         * @param results
         * @param payrollPermission
         */
        void flushData(List<IMenuEntity> results, int payrollPermission);
        /**
         * 刷新活动图片
         *
         * @param result
         */
        void flushBanner(BannerEntity result);
        /**
         * 提示 View 图片活动图片 不存在
         */
        void notifyNoBannerData();

        /**
         *  跳转 视频 介绍
         */
        void toVideoIntroduce();

        /**
         * Navigation hook named as it stands; the contract passes no data with it, so the View
         * picks what to open.
         */
        void toCloundMeng();
        /**
         * 跳转 视频中心
         * @param videoInfoState
         */
        void toVideoCenter(boolean videoInfoState);

        /**
         * @return 上下文
         */
        Context getContext();
    }

    /**
     * Presenter side of the project info contract, driven by the View declared above.
     */
    interface Presenter {
        /**
         * 拉取活动图片信息
         */
        void toLoadBanner();
        /**
         * 拉取 监控设备 信息
         */
        void loadMachine();

        /**
         * Loads the HK account; the contract gives it no parameters and no return value.
         */
        void loadHKAccount();


        /**
         * 获取视频列表
         */
        void toLoadVideoList();

        /**
         * Loads the CliundMeng video list, alongside toLoadVideoList.
         */
        void toLoadCliundMengVideoList();

        /**
         * 处理 菜单数据
         * @param listOthers
         * @param permissionMenus
         */
        void handlerData(List<CommenEntity> listOthers, List<PermissionMenu> permissionMenus);
    }


}
