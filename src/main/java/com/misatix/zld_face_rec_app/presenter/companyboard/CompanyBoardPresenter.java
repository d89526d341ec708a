/*
 * Fetches the company board figures for a start date and turns them into five chart and summary
 * cards for the board screen. getCompanyData runs the request on an IO thread and handles the
 * reply on the main thread, where conversionData builds the cards in a fixed order. Three cards
 * carry a LineData made by one of the three generate methods. These share one shape: each count
 * becomes a point at its list index, styled with its own colour and fill drawable. The view's
 * getActivity supplies the context for loading those drawables, and the finished list is sent with
 * flushFata.
 */
package com.misatix.zld_face_rec_app.presenter.companyboard;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.company.CompanyEntityz;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.view.companyboard.AbsCompanyBoard;
import com.misatix.zld_face_rec_app.view.companyboard.ApproachBoardItem;
import com.misatix.zld_face_rec_app.view.companyboard.AttendanceBoardItem;
import com.misatix.zld_face_rec_app.view.companyboard.PersonelRankBoardItem;
import com.misatix.zld_face_rec_app.view.companyboard.PersonnelStatisticsBoardItem;
import com.misatix.zld_face_rec_app.view.companyboard.PresentNumberBoardItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司
 */

public class CompanyBoardPresenter implements ICompanyBoardContracts.Presenter {
    private ICompanyBoardContracts.View mView;

    public CompanyBoardPresenter(ICompanyBoardContracts.View view) {
        this.mView = view;
    }

    @Override
    public void getCompanyData(String beginDate) {
        // This is the same request the company screen makes: the session id prefixed with "SID ",
        // and the start date as given.
        AppClient.getApiStores().companyBoard("SID " + AppDataCache.getUserInfo().getSid(), beginDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CompanyEntityz>() {
                    @Override
                    protected void onErrorResponse(String error) {
                        // On error only a toast appears, and flushFata is not called.
                        ToastUtils.showToast(error);
                    }

                    @Override
                    protected void onSuccessResponse(CompanyEntityz entityz) {
                        conversionData(entityz);
                    }
                });
    }

    private void conversionData(CompanyEntityz entityz) {
        // A null response is ignored, and the view is not refreshed.
        if (entityz != null) {
            // Card order is fixed: entry chart, attendance chart, six-month chart, personnel
            // statistics, then work type ranking.
            List<AbsCompanyBoard> dataSource = new ArrayList<>();
            /*近7日工人进场情况*/
            ApproachBoardItem approcachBoardItem = new ApproachBoardItem();
            approcachBoardItem.title="近7日工人进场情况";
            // Each chart card keeps both the built LineData and the raw list it came from, so the
            // original beans stay available next to the plotted points.
            LineData lineData = generateWeekDataLine(entityz.getSeven_days_entry_worker_cnt());
            approcachBoardItem.lineData = lineData;
            approcachBoardItem.sevenDaysEntryWorkerCntBeans=entityz.getSeven_days_entry_worker_cnt();
            dataSource.add(approcachBoardItem);
            /*近七日工人考勤情况*/
            AttendanceBoardItem attendanceBoardItem=new AttendanceBoardItem();
            LineData attendanceworker=generateattendanceWorkerDataLine(entityz.getSeven_days_attendance_worker_cnt());
            attendanceBoardItem.lineData=attendanceworker;
            attendanceBoardItem.title="近7日工人考勤情况";
            attendanceBoardItem.seven_days_attendance_worker_cnt=entityz.getSeven_days_attendance_worker_cnt();
            dataSource.add(attendanceBoardItem);
            /*近六月在场人数*/
            PersonelRankBoardItem personelRankItem=new PersonelRankBoardItem();
            personelRankItem.title="近6月在场人数情况";
            LineData sixDataLine = generateSixDataLine(entityz.getSix_month_worker_cnt());
            personelRankItem.lineData=sixDataLine;
            personelRankItem.sixMonthWorkerCntBeans=entityz.getSix_month_worker_cnt();
            dataSource.add(personelRankItem);
            /*在场人员统计*/
            PersonnelStatisticsBoardItem personnelStatisticsBoardItem = new PersonnelStatisticsBoardItem();
            personnelStatisticsBoardItem.title="在场人员统计";
            // This card has no chart; it holds the age, gender and native place summaries exactly
            // as received.
            personnelStatisticsBoardItem.ageSummaryBeans=entityz.getAge_summary();
            personnelStatisticsBoardItem.gendersummarybean=entityz.getGender_summary();
            personnelStatisticsBoardItem.nativeplacesummarybean=entityz.getNative_place_summary();
            dataSource.add(personnelStatisticsBoardItem);
            /*在场人员前十工种排名*/
            PresentNumberBoardItem presentNumberBoardItem=new PresentNumberBoardItem();
            presentNumberBoardItem.title="在场人员前十工种排名";
            // The work type summary is passed as received, and no sorting or trimming to ten
            // happens here.
            presentNumberBoardItem.workTypeSummaryBeans = entityz.getWork_type_summary();
            dataSource.add(presentNumberBoardItem);
            mView.flushFata(dataSource);
        }

    }
    /**
     * 近六月在场人数
     */
    private LineData generateSixDataLine(List<CompanyEntityz.SixMonthWorkerCntBean> sixstatistic) {
        // The x value is the list index and the y value is the count, so counts [3, 5, 2] give
        // points (0,3), (1,5), (2,2). The list must be non-null because size() is read. The order
        // the server returns fixes the left-to-right order.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int index = 0; index < sixstatistic.size(); index++) {
            yVals.add(new Entry(index, sixstatistic.get(index).getCount()));
        }
        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(yVals, "");
        set1.setColor(Color.parseColor("#4280fd"));
        set1.setLineWidth(2f);
        set1.setCircleRadius(4f);
        set1.setDrawCircles(true);
        // Values are not printed on the points; circles in the line colour mark them instead.
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setCircleColor(Color.parseColor("#4280fd"));
        // Fill drawables need API level 18, so older devices fall back to a plain black fill
        // colour. getActivity must return a live Activity here, because it is the context for
        // loading the drawable.
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(mView.getActivity(),R.drawable.fade_blue);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.BLACK);
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the data set
        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        return data;
    }

    /**
     * 近七日工人考勤情况
     */
    private LineData generateattendanceWorkerDataLine(List<CompanyEntityz.SevenDaysAttendanceWorkerCntBean> sevenObject) {
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // This uses the same index-to-count mapping as generateSixDataLine, so for a seven-entry
        // list the x values run from 0 to 6.
        for (int index = 0; index < sevenObject.size(); index++) {
            yVals.add(new Entry(index, sevenObject.get(index).getCount()));
        }
        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(yVals, "");
        set1.setColor(Color.parseColor("#76c2bf"));
        set1.setLineWidth(2f);
        set1.setCircleRadius(4f);
        set1.setDrawCircles(true);
        // This generator differs from the other two by turning icons off and by using its own
        // colour and the fade_green drawable.
        set1.setDrawIcons(false);
        set1.setCircleColor(Color.parseColor("#76c2bf"));
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(mView.getActivity(),R.drawable.fade_green);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.BLACK);
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the data set
        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        return data;
    }

    /**
     * 近七日进场情况
     */
    private LineData generateWeekDataLine(List<CompanyEntityz.SevenDaysEntryWorkerCntBean> sevenObject) {
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // Same mapping again: the first bean becomes x 0, and its count becomes the y value.
        for (int index = 0; index < sevenObject.size(); index++) {
            yVals.add(new Entry(index, sevenObject.get(index).getCount()));
        }
        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(yVals, "");
        set1.setColor(Color.parseColor("#f6952c"));
        set1.setLineWidth(2f);
        set1.setCircleRadius(4f);
        set1.setDrawCircles(true);
        // Only this chart sets a highlight colour, and it matches the line colour.
        set1.setHighLightColor(Color.parseColor("#f6952c"));
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(mView.getActivity(),R.drawable.fade_yellow);
            // Like the other two, this uses the fade drawable on API 18 and above and a black fill
            // colour below it.
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.BLACK);
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the data set
        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        return data;
    }
}
