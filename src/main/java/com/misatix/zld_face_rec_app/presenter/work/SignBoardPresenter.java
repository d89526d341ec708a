/*
 * Loads attendance rates for a project and turns them into two board items for the view: today's
 * summary, and a history entry that holds both the raw list and a chart line built from it. It
 * also reads and writes the project's attendance-rate message subscription. Each request runs on
 * the IO scheduler and delivers on the main thread. Failures are shown as toasts and are not
 * passed to the view. The chart code asks the view for its Activity, so the view must still be
 * attached when data arrives.
 */
package com.misatix.zld_face_rec_app.presenter.work;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.gson.Gson;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.work.AbsSignBoard;
import com.misatix.zld_face_rec_app.model.work.SignBoardEntity;
import com.misatix.zld_face_rec_app.model.work.SignBoardHistoryItem;
import com.misatix.zld_face_rec_app.model.work.SignBoardTodayItem;
import com.misatix.zld_face_rec_app.model.work.SignSubscribeEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SignBoardPresenter implements ISignBoardContracts.Presenter {

    private ISignBoardContracts.View mView;


    public SignBoardPresenter(ISignBoardContracts.View view) {
        this.mView = view;
    }

    /**
     * A null response gives no view update. Otherwise the view always receives exactly two items,
     * today first and history second, even when the history list is null or short.
     */
    private void conversionData(SignBoardEntity data) {
        if (data != null) {
            List<AbsSignBoard> list = new ArrayList<>();
            // 今日签到
            SignBoardTodayItem today = new SignBoardTodayItem();
            today.todayBean = data.getToday();
            list.add(today);
            // 签到历史
            SignBoardHistoryItem historyItem = new SignBoardHistoryItem();
            for (int index = 0; index < 7; index++) {

            }
            historyItem.lineData = generateHistoryDataLine(data.getHistory());
            historyItem.historyList = data.getHistory();
            list.add(historyItem);
            mView.flushData(list);
        }
    }

    /**
     * Always builds seven points with x values 0 to 6, where point i takes the rate of history
     * element i. History elements past the seventh are ignored.
     */
    private LineData generateHistoryDataLine(List<SignBoardEntity.HistoryBean> data) {
        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Missing elements become 0, so a history of three rates [80, 90, 70] gives points
            // (0,80), (1,90), (2,70), and then (3,0) through (6,0).
            if (StringUtil.isNull(data) || data.size() < i + 1) {
                values1.add(new Entry(i, 0));
            } else {
                values1.add(new Entry(i, data.get(i).getRate()));
            }
        }

        // A single data set with an empty label. Circles are drawn at each point but values are
        // not, and the area under the smoothed cubic curve is filled.
        LineDataSet d1 = new LineDataSet(values1, "");
        d1.setColor(Color.parseColor("#f6952c"));
        d1.setCircleColor(Color.parseColor("#f6952c"));
        d1.setLineWidth(2f);
        d1.setCircleRadius(4f);
        d1.setDrawCircles(true);
        d1.setHighLightColor(Color.parseColor("#f6952c"));
        d1.setDrawValues(false);
        d1.setDrawFilled(true);
        d1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(mView.getActivity(), R.drawable.fade_yellow);
            d1.setFillDrawable(drawable);
        } else {
            d1.setFillColor(Color.BLACK);
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(d1); // add the datasets

        // create a data object with the datasets
        LineData lineData = new LineData(dataSets);
        return lineData;
    }

    @Override
    public void getSignData(String project) {

        // The count of 7 matches the seven points that the history chart always draws.
        AppClient.getApiStores()
                .getAttendanceRates("SID " + AppDataCache.getUserInfo().getSid(), project, 7)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SignBoardEntity>() {
                    @Override
                    protected void onErrorResponse(String errorMessage) {
                        ToastUtils.showToast(errorMessage);
                    }

                    @Override
                    protected void onSuccessResponse(SignBoardEntity signBoardEntity) {
                        conversionData(signBoardEntity);
                    }
                });
    }

    @Override
    public void getIsSubscribe(String project) {

        AppClient.getApiStores()
                .getMessageSubscriber("SID " + AppDataCache.getUserInfo().getSid(), project)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SignSubscribeEntity>() {
                    @Override
                    protected void onErrorResponse(String errorMessage) {
                        ToastUtils.showToast(errorMessage);
                    }

                    @Override
                    protected void onSuccessResponse(SignSubscribeEntity signSugEntity) {
                        // The view's toggle is set from the attendance_rate_enable field of the
                        // response.
                        mView.setIsSub(signSugEntity.isAttendance_rate_enable());
                    }
                });
    }

    @Override
    public void setIsSubscribe(String project, boolean isSub) {
        // The body is this entity serialized to JSON with Gson, holding the project and the
        // requested flag. On success only a fixed toast is shown and the flag is not read back, so
        // the view keeps the state it set itself.
        SignSubscribeEntity sub = new SignSubscribeEntity();
        sub.setAttendance_rate_enable(isSub);
        sub.setProject(project);

        String subscribeStr = new Gson().toJson(sub);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), subscribeStr);
        AppClient.getApiStores()
                .setMessageSubscriber("SID " + AppDataCache.getUserInfo().getSid(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SignSubscribeEntity>() {
                    @Override
                    protected void onErrorResponse(String errorMessage) {
                        ToastUtils.showToast(errorMessage);
                    }

                    @Override
                    protected void onSuccessResponse(SignSubscribeEntity signSugEntity) {
                        ToastUtils.showToast("设置成功!");
                    }
                });
    }
}
