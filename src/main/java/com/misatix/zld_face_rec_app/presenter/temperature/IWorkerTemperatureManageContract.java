package com.misatix.zld_face_rec_app.presenter.temperature;

import java.util.Map;

/**
 * Contract between the worker temperature list screen and its presenter. The view's callbacks are
 * the only way results come back.
 */
public interface IWorkerTemperatureManageContract {
    interface View {
        void showProgress();
        void onSuccess(Object data);
        void onFailure(String msg);
    }
    /**
     * WorkerTemperaturePresenter binds these arguments by position, not by name: the second goes
     * out as the sort type, the fifth as the current page and the sixth as the page count.
     */
    interface Presenter {
        void requestTemperatureList(String sid, int currentPage, String cityUid, Map<String, Object> timeMap, int pageCount, int pageSize);
    }
}
