/*
 * Screen that lists the company dashboard as a vertical RecyclerView of chart rows. initView
 * builds the list with an empty CompanyBoardAdapter, then creates the presenter and asks it to
 * load data for the cached user's company id. The presenter calls back through flushFata with the
 * row items, which are appended to the adapter. getActivity hands the presenter this screen.
 */
package com.misatix.zld_face_rec_app.view.companyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.presenter.companyboard.CompanyBoardPresenter;
import com.misatix.zld_face_rec_app.presenter.companyboard.ICompanyBoardContracts;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;

import java.util.List;

public class CompanyBoardActivity extends BaseAnalyticsActivity implements ICompanyBoardContracts.View {


    private RecyclerView mRecycleView;
    private ICompanyBoardContracts.Presenter mPesenter;
    private CompanyBoardAdapter mCompanyBoardAdapter;

    /**
     * Starts the screen from any Context; no extras are passed, because the company id is read
     * from AppDataCache in initView.
     */
    public static void StartActivity(Context context) {
        Intent intent = new Intent(context, CompanyBoardActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_company_coard;
    }

    @Override
    protected void initView() {
        ToolbarUtils.initToolbar(this, getResources().getString(R.string.company_board), true);
        mRecycleView = findViewById(R.id.recycleView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data and layout id 0; the layout for each row comes from
        // its getLayoutId.
        mRecycleView.setAdapter(mCompanyBoardAdapter = new CompanyBoardAdapter(this, null, 0));

        // The presenter is created after the adapter exists, because its callback writes straight
        // into mCompanyBoardAdapter.
        mPesenter = new CompanyBoardPresenter(this);
        mPesenter.getCompanyData(AppDataCache.getUserInfo().getCompany_id());


    }

    @Override
    public void flushFata(List<AbsCompanyBoard> absCompanyBoards) {
        mCompanyBoardAdapter.addList(absCompanyBoards);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
