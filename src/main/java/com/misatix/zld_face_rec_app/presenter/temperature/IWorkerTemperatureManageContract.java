/*
 * Declares the view callbacks and the one request method through which a page of worker
 * temperature records is fetched.
 */
package com.misatix.zld_face_rec_app.presenter.temperature;

import java.util.Map;

public interface IWorkerTemperatureManageContract {
    interface View {
        void showProgress();
        void onSuccess(Object data);
        void onFailure(String msg);
    }
    interface Presenter {
        void requestTemperatureList(String sid, int projectId, String date, Map<String, Object> params, int page, int pageSize);
    }
}
