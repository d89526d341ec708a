/*
 * Declares the presenter and view for checking the sign-in scope. The presenter tracks location,
 * asks the backend over a websocket for the nearby project work areas, and reports which area the
 * user is in. The view sends the presenter's JSON request text over the socket and hands the
 * pushed reply back to notifyProjectAreaChanged. The view then receives one area's status, a list
 * of several areas to choose from, or an error.
 */
package com.misatix.zld_face_rec_app.presenter.signscopelocation;

import com.cytelio.common.CommonEntity;

import java.util.ArrayList;

public interface ISignScopeLocationContract {

    /**
     * The value set through setSelectAreaId is the area the user picked when several areas match,
     * and it decides which of them later pushes report.
     */
    interface Presenter {

        /**
         * 刷新数据
         */
        void refresh();

        /**
         * 取得选择多个工区的设置的工区
         */
        int getSelectAreaId();

        /**
         * 设置工区id
         */
        void setSelectAreaId(int id);

        /**
         * 开始定位
         */
        void startLocation();

        /**
         * 停止定位
         */
        void stopLocation();

        /**
         * 当工区列表通过websocket接口推送来时。
         *
         * @param entity {"command":{"path":"project.consumer.ProjectAreaList","type":"push","code":1},
         *               "data":{"project_areas":[]}}
         */
        void notifyProjectAreaChanged(CommonEntity<String> entity);

        /**
         * 取得工区数据
         */
        ProjectAreaEntity getProjectEntity();

        /**
         * 取得当前纬度
         */
        double getLatitude();

        /**
         * 取得当前经度
         */
        double getLongitude();

        /**
         * activity消亡时调用
         */
        void onDestroy();

    }

    /**
     * Callbacks the presenter makes after location fixes and area pushes; foundMultiIArea's flag
     * says whether the earlier selected area is among the matches.
     */
    interface View {

        /**
         * 发现了多个可用工区。由用户选择其中哪个工区进行签到。
         *
         * @param multiIArea 当前所在的工区
         * @param isCanSign  是否可用于签到
         */
        void foundMultiIArea(ArrayList<ProjectAreaEntity.ProjectAreasBean> multiIArea, boolean isCanSign);

        /**
         * 多个可用工区变更成一个可用工区。
         */
        void multiAreaChangeToSingleArea();

        /**
         * 定位完成。
         */
        void notifyLocationFinish(boolean isSuccess);

        /**
         * 工区的状态发生了变化
         *
         * @param isIn               是否在绑定的工区内
         * @param projectAreasBean   可用的工区。
         * @param hasBoundMachine    是否绑定了打卡机
         * @param hasMultiArea       是否有工区
         * @param isSingleAreaMerger 上次是否处于多个工区内
         */
        void notifyProjectAreaStatusChanged(boolean isIn,
                                            ProjectAreaEntity.ProjectAreasBean projectAreasBean,
                                            boolean hasBoundMachine, boolean hasMultiArea,
                                            boolean isSingleAreaMerger);

        /**
         * 通过websocket接口发送指令给后台
         */
        void sendTextForProjectAreaWithWebSocket(String jsonText);

        /**
         * 获得工区失败
         */
        void getProjectAreaError(String msg);

    }

}
