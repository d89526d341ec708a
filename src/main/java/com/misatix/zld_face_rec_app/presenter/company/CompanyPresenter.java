/*
 * Fetches the company board figures for a start date and turns them into one ordered list for the
 * company screen. getCompanyData sends the request on an IO thread and handles the reply on the
 * main thread. There conversionData builds a summary item from the response counts, a fixed tab
 * row from string and image resources, and one item per project held in AppDataCache. The finished
 * list goes to the view through flushData, and nothing is sent when the response is null.
 */
package com.misatix.zld_face_rec_app.presenter.company;

import android.content.Context;
import android.content.res.Resources;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppClient;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.company.AbsProject;
import com.misatix.zld_face_rec_app.model.company.CompanyEntityz;
import com.misatix.zld_face_rec_app.model.company.ProjectItem;
import com.misatix.zld_face_rec_app.model.company.ProjectOverview;
import com.misatix.zld_face_rec_app.model.company.ProjectTabItem;
import com.misatix.zld_face_rec_app.model.login.ProjectEntity;
import com.misatix.zld_face_rec_app.util.HttpObserver;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.view.companyboard.LabItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司
 */

public class CompanyPresenter implements ICompanyContracts.Presenter {
    private ICompanyContracts.View mView;
    /**
     * Used only to look up the tab labels in conversionData.
     */
    private Context context;

    public CompanyPresenter(Context context, ICompanyContracts.View view) {
        this.mView = view;
        this.context = context;
    }

    @Override
    public void getCompanyData(String beginDate) {
        // The first argument is the cached session id prefixed with "SID ", and beginDate is
        // passed through unchanged. Subscribing on the IO scheduler and observing on the main
        // thread lets the callbacks below update the view directly.
        AppClient.getApiStores().companyBoard("SID " + AppDataCache.getUserInfo().getSid(), beginDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CompanyEntityz>() {
                    @Override
                    protected void onErrorResponse(String error) {
                        // On error only a toast appears, and flushData is not called.
                        ToastUtils.showToast(error);
                    }

                    @Override
                    protected void onSuccessResponse(CompanyEntityz entityz) {
                        conversionData(entityz);
                    }
                });
    }

    private void conversionData(CompanyEntityz entityz) {
        if (entityz != null) {
            // Filled in a fixed order: the overview at index 0, the tab row at index 1, then the
            // projects from index 2 on.
            List<AbsProject> dataSource = new ArrayList<>();
            //添加项目概览
            ProjectOverview projectOverview = new ProjectOverview();
            // Concatenating with an empty string turns each count into text, so a count of 12
            // becomes "12".
            projectOverview.allProject = "" + entityz.getProject_cnt();
            projectOverview.monthProject = "" + entityz.getMonth_start_project_cnt();
            projectOverview.presentNumber = "" + entityz.getWorker_cnt();
            projectOverview.underConstructionProject = "" + entityz.getConstruction_project_cnt();
            //添加项目Tab
            ProjectTabItem projectTabItem = new ProjectTabItem();
            List<LabItem> labsList = new ArrayList<>();
            Resources res = context.getResources();
            // The five tabs are the same on every call, and each starts with its flag set to
            // false. Their order here is the order they have in mLabItem.
            LabItem item = new LabItem(res.getString(R.string.company_general), R.mipmap.companyprofile, LabItem.ID_LABSCOMPANY, false);
            labsList.add(item);
            LabItem item1 = new LabItem(res.getString(R.string.company_board), R.mipmap.companylook, LabItem.ID_LABSBOARD, false);
            labsList.add(item1);
            LabItem item2 = new LabItem(res.getString(R.string.personal_lib), R.mipmap.personnel, LabItem.ID_LABSPERSON, false);
            labsList.add(item2);
            LabItem item3 = new LabItem(res.getString(R.string.announcement_notify), R.mipmap.notice, LabItem.ID_ANNOUNCEMENT_NOTIFY, false);
            labsList.add(item3);
            LabItem item4 = new LabItem(res.getString(R.string.standingbook), R.mipmap.standingbook, LabItem.ID_STANDINGBOOK, false);
            labsList.add(item4);
            projectTabItem.mLabItem = labsList;

            //添加项目。
            List<ProjectItem> projectList = new ArrayList<>();
            // Projects come from the cached list, not from this response. A null cache gives no
            // project rows, but the overview and tab row are still sent.
            ArrayList<ProjectEntity.ProjectsBean> projects = AppDataCache.getProjectList();
            if (projects != null) {
                for (ProjectEntity.ProjectsBean project : projects) {
                    ProjectItem projectItem = new ProjectItem();
                    // Each row keeps the whole bean next to its title, so later handling can reach
                    // any project field.
                    projectItem.title = project.getName();
                    projectItem.projectsBean = project;
                    projectList.add(projectItem);
                }
            }
            dataSource.add(projectOverview);
            dataSource.add(projectTabItem);
            dataSource.addAll(projectList);
            mView.flushData(dataSource);
        }
    }
}
