/*
 * Drives the construction-log screen. Each method sends one HTTP request on the IO scheduler,
 * handles the reply on the Android main thread, and reports to the view set in the constructor.
 * add and update send a JSON body built from a ConstructionLogImpl, read fetches the first log for
 * a project and date, delete removes a log by id, and consDatelist fetches the dates that have
 * logs in a year. Replies that carry a log are parsed with fastjson and mapped by conversationData
 * into a new ConstructionLogImpl. Date lists are turned into calendar entries by
 * conversationDateListData. Every request passes "SID " plus the cached user's sid as its first
 * argument.
 */
package com.misatix.zld_face_rec_app.presenter.addconstruction;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.haibin.calendarview.Calendar;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.view.addconstruction.AbsConstructionLog;
import com.misatix.zld_face_rec_app.view.addconstruction.ConstructionLogImpl;
import com.misatix.zld_face_rec_app.view.addconstruction.DateLiseBean;
import com.misatix.zld_face_rec_app.view.constructionlog.ConstructionLogBean;
import com.cytelio.ZldLog.ZldLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AddConstructionPresenter implements AddConstructionContract.Presenter {

    private AddConstructionContract.View mView;

    public AddConstructionPresenter(AddConstructionContract.View view) {

        mView = view;
    }

    /**
     * Serializes the whole JSON object to one string and sends it with a JSON content type that
     * declares UTF-8.
     */
    public static RequestBody getRequestBody(JSONObject json) {

        String result = json.toJSONString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), result);
        return body;
    }

    @Override
    public void add(AbsConstructionLog log) {

        // Only a ConstructionLogImpl is sent. Any other AbsConstructionLog is dropped with no
        // request and no view callback.
        if (log instanceof ConstructionLogImpl) {
            ConstructionLogImpl constructionLog = (ConstructionLogImpl) log;

            // The body's key names differ from the object's field names: recorder goes out as
            // creator, projectmanager as principal, and technical_record as tech_record.
            JSONObject json = new JSONObject();
            json.put("creator", constructionLog.recorder);
            json.put("weather", constructionLog.weather);
            json.put("wind", constructionLog.wind);
            json.put("date", constructionLog.date);
            json.put("temperature", constructionLog.temperature);
            json.put("production_record", constructionLog.productionRecord);
            json.put("tech_record", constructionLog.technical_record);
            json.put("notes", constructionLog.note);
            json.put("principal", constructionLog.projectmanager);
            json.put("project", constructionLog.projectId);
            RequestBody requestBody = getRequestBody(json);
            AppClient.getApiStores().constructionLog("SID " + AppDataCache.getUserInfo().getSid(), requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBody>() {
                        @Override
                        protected void onErrorResponse(String message) {
                            ToastUtils.showToast(message);
                            // The view hears of a failed add in three ways, all through
                            // notifyAddError: an error response here, a null parse result, or an
                            // IOException while reading the body.
                            mView.notifyAddError();
                        }

                        @Override
                        protected void onSuccessResponse(ResponseBody response) {

                            try {

                                String result = new String(response.bytes(), "utf-8");
                                ZldLog.d("ldl", result);
                                // The reply is parsed as one log object. Its id, copied by
                                // conversationData, is what later update and delete calls use to
                                // address the record.
                                ConstructionLogBean.ResultsBean data = JSON.parseObject(result, new TypeReference<ConstructionLogBean.ResultsBean>() {
                                });
                                if (data != null) {
                                    ConstructionLogImpl constructionLog = conversationData(data);
                                    // The view gets a new object built from the reply, not the log
                                    // passed into add.
                                    mView.notifyAddSucess(constructionLog);
                                } else {
                                    mView.notifyAddError();
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                mView.notifyAddError();

                            }
                        }
                    });
        }

    }

    @Override
    public void read(String projectId, String date) {

        // Asks for the log of one project on one date. The two trailing arguments are fixed at 1,
        // and only the first element of the results list is used.
        AppClient.getApiStores().readconstructionLog("SID " + AppDataCache.getUserInfo().getSid(), projectId, date, 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    protected void onErrorResponse(String message) {
                        ToastUtils.showToast(message);
                        // An error reply both shows a toast and reports no data, so the view can
                        // clear its fields.
                        mView.notifyNoData();


                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody response) {

                        try {

                            String result = new String(response.bytes(), "utf-8");
                            ZldLog.d("ldl", result);
                            ConstructionLogBean constructionResponse = JSON.parseObject(result, new TypeReference<ConstructionLogBean>() {
                            });
                            List<ConstructionLogBean.ResultsBean> resultsBeans;
                            // No data is reported when the reply parses to null, has no results
                            // list, or has an empty one. A null first element below is handled the
                            // same way.
                            if (constructionResponse != null && constructionResponse.getResults() != null && constructionResponse.getResults().size() > 0) {
                                resultsBeans = constructionResponse.getResults();

                            } else {
                                mView.notifyNoData();
                                return;
                            }
                            ConstructionLogBean.ResultsBean data;
                            if (resultsBeans.get(0) != null) {
                                data = resultsBeans.get(0);
                            } else {
                                mView.notifyNoData();
                                return;
                            }

                            ConstructionLogImpl constructionLog = conversationData(data);
                            // A single found log is passed to the view through
                            // flushConstructionLog, not through notifyAddSucess.
                            mView.flushConstructionLog(constructionLog);
                        } catch (IOException e) {
                            e.printStackTrace();
                            mView.notifyNoData();
                        }
                    }
                });


    }

    @NonNull
    private ConstructionLogImpl conversationData(ConstructionLogBean.ResultsBean data) {

        ConstructionLogImpl constructionLog = new ConstructionLogImpl();
        constructionLog.note = data.getNotes();
        constructionLog.wind = data.getWind();
        constructionLog.weather = data.getWeather();
        constructionLog.temperature = data.getTemperature();
        constructionLog.productionRecord = data.getProduction_record();
        constructionLog.technical_record = data.getTech_record();
        constructionLog.projectmanager = data.getPrincipal();
        constructionLog.recorder = data.getCreator();
        constructionLog.id = data.getId();
        constructionLog.projectId = AppDataCache.getProjectBean().getId();
        return constructionLog;
    }

    @Override
    public void delete(int id) {

        // Any successful reply counts as a delete, even when reading its body throws. An error
        // reply only shows a toast, and the view gets no callback.
        AppClient.getApiStores().deleteconstructionLog("SID " + AppDataCache.getUserInfo().getSid(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    protected void onErrorResponse(String message) {

                        ToastUtils.showToast(message);
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody response) {
                        try {

                            String result = new String(response.bytes(), "utf-8");
                            ZldLog.d("ldl", result);
                            mView.notifyDeleteSucess();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mView.notifyDeleteSucess();
                        }
                    }
                });
    }

    @Override
    public void update(AbsConstructionLog log) {

        // There is no instanceof check here, so passing any other AbsConstructionLog throws
        // ClassCastException. The record is picked by constructionLog.id, given as the call's id
        // argument.
        ConstructionLogImpl constructionLog = (ConstructionLogImpl) log;
        // Unlike add, this body carries no date field.
        JSONObject json = new JSONObject();
        json.put("weather", constructionLog.weather);
        json.put("wind", constructionLog.wind);
        json.put("temperature", constructionLog.temperature);
        json.put("production_record", constructionLog.productionRecord);
        json.put("tech_record", constructionLog.technical_record);
        json.put("notes", constructionLog.note);
        json.put("principal", constructionLog.projectmanager);
        json.put("creator", constructionLog.recorder);
        json.put("project ", constructionLog.projectId);



        json.put("id ", constructionLog.id);
        RequestBody requestBody = getRequestBody(json);
        AppClient.getApiStores().updateconstructionLog("SID " + AppDataCache.getUserInfo().getSid(), constructionLog.id, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    protected void onErrorResponse(String message) {
                        ToastUtils.showToast(message);
                        // Errors use notifyAddError too, so through this callback the view cannot
                        // tell a failed update from a failed add.
                        mView.notifyAddError();
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody response) {
                        try {

                            String result = new String(response.bytes(), "utf-8");
                            // The reply is parsed as one updated log object, just like the reply
                            // to add.
                            ConstructionLogBean.ResultsBean data = JSON.parseObject(result, new TypeReference<ConstructionLogBean.ResultsBean>() {
                            });
                            // A null parse result is reported through notifyAddError, the same
                            // failure callback add uses. A failed body read is reported the same way.
                            if (data != null) {
                                ConstructionLogImpl constructionLog = conversationData(data);

                                // The view gets a new object built from the reply, not the log
                                // passed into update.
                                mView.notifyUpdateSucess(constructionLog);
                            } else {
                                mView.notifyAddError();

                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            mView.notifyAddError();

                        }
                    }
                });
    }

    @Override
    public void consDatelist(int projectId, String year) {
        // The manager passed on to the view is the one from the response. If the response or its
        // date list is null, the view gets no callback.
        AppClient.getApiStores().consdatelist("SID " + AppDataCache.getUserInfo().getSid(), projectId, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBody>() {
                    @Override
                    protected void onErrorResponse(String message) {
                        // A failed request is reported as notifyAddError. A body-read IOException
                        // below is only printed, with no view callback.
                        mView.notifyAddError();
                    }

                    @Override
                    protected void onSuccessResponse(ResponseBody response) {

                        try {

                            String result = new String(response.bytes(), "utf-8");
                            DateLiseBean dateLiseBean = JSON.parseObject(result, new TypeReference<DateLiseBean>() {
                            });
                            if (dateLiseBean != null && dateLiseBean.getDate_list() != null) {
                                List<String> date_list = dateLiseBean.getDate_list();
                                // Only the date list and manager are taken from the reply. The map
                                // of marked days is built and sent to the view in one step.
                                conversationDateListData(dateLiseBean.getManager(), date_list);

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void conversationDateListData(String manager, List<String> list) {

        Map<String, Calendar> calendarMap = new HashMap<>();
        // A new formatter is made on each call. It parses leniently by default, so an out-of-range
        // part such as month 13 rolls into the next year instead of failing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (String dateStr : list) {
            Date date = null;
            try {
                date = simpleDateFormat.parse(dateStr);
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTime(date);
                int day = cal.get(java.util.Calendar.DAY_OF_MONTH);
                // The +1 turns java.util.Calendar's zero-based month into the one-based value
                // given to setMonth. For example, a month part of 03 gives 2, which is stored as
                // 3.
                int month = cal.get(java.util.Calendar.MONTH) + 1;
                int year = cal.get(java.util.Calendar.YEAR);
                // The key is the calendar entry's own toString form. Dates that give the same
                // string replace each other, so a repeated date leaves a single entry.
                calendarMap.put(getSchemeCalendar(year, month, day).toString(), getSchemeCalendar(year, month, day));
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
        // Called even when the list is empty or no entry parsed, so the view may get an empty map.
        mView.notifyDateList(manager,calendarMap);
    }

    /**
     * Builds one marked day for the calendar view. Only year, month, day and a fixed scheme color
     * are set, and each call returns a new object.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(Color.parseColor("#046cea"));//如果单独标记颜色、则会使用这个颜色

        return calendar;
    }


}
