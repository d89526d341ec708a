/*
 * Defines the view and presenter sides of a worker path screen. The presenter reacts to date,
 * worker, time-range, seek and socket events. The view draws or animates a path, moves the camera,
 * shows a progress dialog and updates the seek bar and time labels.
 */
package com.misatix.zld_face_rec_app.presenter.projectarea;

import android.app.Activity;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.LatLng;
import com.misatix.zld_face_rec_app.event.WatchWorkerPathEvent;
import com.cytelio.common.CommonEntity;

import java.util.List;

public interface IWorkerPathContract {
    interface View {
        void drawPath(List<LatLng> pathList);

        void animPath(List<LatLng> pathList);

        void moveCamera(CameraUpdate cu);

        void clearView();

        Activity getActivity();

        void showRoundProgressDialog();

        void closeRoundProgressDialog();

        void setStartAndEndTime(String startTime, String endTime);

        void setCurrentSeekTime(String format);

        void setSeekBarProgress(int progress);

        void setSettingViewShow(boolean isShow);
    }

    /**
     * A worker can arrive in two ways: from search as an id string through onWorkerSearchSelected,
     * or from another page as a WatchWorkerPathEvent through onPageProvideWorker.
     */
    interface Presenter {
        void onDateSearchSelected(String selectedDate);

        void onWorkerSearchSelected(String workerId);

        void onReceiveWSMessage(String command, CommonEntity<String> commonEntity);

        void clearSearchData();

        void onStartEndTimeChanged(String startTime, String endTime);

        void onSeekChanged(int progress);

        void onPageProvideWorker(WatchWorkerPathEvent event);

        void onProgress(int progress);

        void onFragmentFirstVisible();

        void onDestroy();

    }
}
