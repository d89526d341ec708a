/*
 * Defines the view and presenter sides of the worker location screen. The presenter takes search,
 * date and socket-message events, and the view draws project areas, worker markers and camera
 * moves.
 */
package com.misatix.zld_face_rec_app.presenter.projectarea;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.LatLng;
import com.misatix.zld_face_rec_app.model.projectarea.ListHisLocEntity;
import com.cytelio.common.CommonEntity;

import java.util.List;

/**
 * 描述: 工人定位接口
 */
public interface IWorkerLocationContract {
    interface View {
        /**
         * areaList and areaNameList are parallel: the name at index i labels the polygon at index
         * i.
         */
        void drawProjectArea(List<List<LatLng>> areaList, List<String> areaNameList);

        void moveCamera(CameraUpdate cu);

        void drawWorkers(List<ListHisLocEntity.DataLocListBean> dataLocListBeanList);

        void updateWorkers(ListHisLocEntity.LocListBean locListBean);
    }

    interface Presenter {
        void initData();

        void onDestroy();

        void onWorkerSearchSelected(int selectedUserId);

        void onTeamSearchSelected(int selectedTeamId);

        void clearSearchWorkerTeam();

        void onDateSearchSelected(String selectedDate);

        void onReceiveWSMessage(String command, CommonEntity<String> commonEntity);

        String getSelectDate();
    }
}
