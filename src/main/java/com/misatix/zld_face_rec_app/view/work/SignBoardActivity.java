/*
 * Shows the current project's sign board: a RecyclerView of AbsSignBoard items and a switch for
 * the project's subscription state. initView sets up the views and the presenter, then asks the
 * presenter for both the board data and the subscription state of the project held in
 * AppDataCache. The presenter answers through flushData and setIsSub. After that, turning the
 * switch sends the new state back through the presenter.
 */
package com.misatix.zld_face_rec_app.view.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.work.AbsSignBoard;
import com.misatix.zld_face_rec_app.presenter.work.ISignBoardContracts;
import com.misatix.zld_face_rec_app.presenter.work.SignBoardPresenter;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;

import java.util.List;

public class SignBoardActivity extends BaseAnalyticsActivity implements ISignBoardContracts.View {

    private RecyclerView mRecycleView;
    private SignBoardAdapter mSignAdapter;
    private ISignBoardContracts.Presenter mPesenter;
    private Switch mSwBoard;


    /**
     * Needs no extras, because the project is read from AppDataCache.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SignBoardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ToolbarUtils.initToolbar(this, getResources().getString(R.string.sign_board), true);
        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in mSignAdapter so flushData can hand it items later.
        mRecycleView.setAdapter(mSignAdapter = new SignBoardAdapter(this, null, 0));
        mSwBoard = (Switch) findViewById(R.id.sw_sign_board);
        // Both requests below go through this presenter and pass the project id as a string.
        mPesenter = new SignBoardPresenter(this);
        mPesenter.getSignData(AppDataCache.getProjectBean().getId() + "");
        mPesenter.getIsSubscribe(AppDataCache.getProjectBean().getId() + "");
    }

    @Override
    public void flushData(List<AbsSignBoard> signBoards) {
        mSignAdapter.addList(signBoards);
    }

    @Override
    public void setIsSub(boolean isSub) {
        // The state is set before the listener is attached, so on the first call the value from
        // the presenter is not sent back as a user change.
        mSwBoard.setChecked(isSub);
        mSwBoard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reports the toggle to the GrowingIO agent before the app handles it.
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                // Each toggle sends the new checked value, paired with the current project id,
                // back to the presenter.
                if (mPesenter != null) {
                    mPesenter.setIsSubscribe(AppDataCache.getProjectBean().getId() + "", b);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_board;
    }


    @Override
    public Activity getActivity() {
        return this;
    }
}
